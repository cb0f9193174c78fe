/*
 * Checks that merging regenerated screen source keeps the user's tagged code. A screen source with
 * version 1 and user code inside the button1 tags is written to disk, then a freshly generated
 * version 2 is merged into it. The test checks that the user's code survives while the file takes
 * the new version. Both texts come from the same skeleton, so only the version and the tagged
 * bodies differ between the old and new file.
 */
package com.adventnet.builder.builderparser.visitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.beanbuilder.frame.BlockingInterfaceImpl;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.utils.string.UserCodeObjectUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MergeEngineTest {

	/**
	 * Wraps the button and label bodies with getTaggedString under the keys Bean_button1 and
	 * Bean_label1, the same keys read back from the user-code table.
	 */
	static String source(String version, String button, String label) {
		return "package demo;\n//<Begin_Version>\n//version$" + version + "\n//<End_Version>\npublic class Screen1 {\n void init() {\n  add(button1);"
				+ UserCodeObjectUtils.getTaggedString(button, "Bean_button1")
				+ " }" + UserCodeObjectUtils.getTaggedString(label, "Bean_label1") + "}\n";
	}

	// Regenerating a screen's source (ToolsSourceGenerator.save) keeps what the user wrote between the tags.
	@Test
	void regenerationKeepsUserCode(@TempDir Path dir) throws Exception {
		File java = dir.resolve("src/Screen1.java").toFile(), backup = dir.resolve("BackUp/Screen1.javabkup").toFile();
		java.getParentFile().mkdirs();
		Files.writeString(java.toPath(), source("1", "button1.setText(\"Go\");", ""));

		BuilderParserInterfaceImpl merger = new BuilderParserInterfaceImpl();
		merger.setSourceFile(java.getPath());
		merger.setBackUpFile(backup.getPath());
		// The merge keeps the file's tagged bodies over the generated ones: button1 keeps the "Go"
		// line, and label1 stays empty even though the new text carries code there.
		merger.merge(source("2", "", "label1.setText(\"new\");"));

		Hashtable code = SourceProcessor.getUserCodeHash(java);
		assertEquals("button1.setText(\"Go\");", ((UserCodeObject) code.get("Bean_button1")).getUserCode());
		assertEquals("", ((UserCodeObject) code.get("Bean_label1")).getUserCode());
		assertEquals("2", MergeEngine.getVersion(java).split("\\$")[1].trim());
		assertEquals("demo", BuilderParserInterfaceImpl.getPackageName(java.getPath()));
		// The backup holds the text as it was before the merge, hence the old version marker.
		assertTrue(Files.readString(backup.toPath()).contains("version$1"));
		// The editor guards everything but the user code: lines 1-8 up to the first begin tag, and so on.
		int[][] blocks = new BlockingInterfaceImpl().getBlocksForFile(java);
		assertEquals(8, blocks[0][1]);
		assertEquals(3, blocks.length);
	}
}
