/*
 * Runs StringReplacer.main on a template with packagename, classname and othermethods
 * placeholders, and checks the filled copy written beside it under the same name with a bkup
 * suffix. The values MyPackage, MyClass and MyFunctions come from main, not from the test.
 */
package com.adventnet.builder.utils.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringReplacerTest {

	@Test
	void mainFillsTheIdsIntoABackupFile(@TempDir File dir) throws Throwable {
		File template = new File(dir, "Template.java");
		Files.writeString(template.toPath(),
				"package <$*packagename*$>;\npublic class <$*classname*$> {\n<$*othermethods*$>\n}\n");
		StringReplacer.main(new String[] {template.getPath()});
		assertEquals("package MyPackage;\npublic class MyClass {\nMyFunctions\n}\n",
				Files.readString(new File(dir, "Template.javabkup").toPath()));
	}
}
