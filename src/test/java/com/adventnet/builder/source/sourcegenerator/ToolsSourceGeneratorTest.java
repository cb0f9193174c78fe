package com.adventnet.builder.source.sourcegenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsSourceGeneratorTest {

	static String bean(String cls, String name, String panel, String cons, String more) {
		return " <bean>\n  <property name=\"ClassName\" value=\"" + cls + "\"/>\n  <property name=\"InstanceName\" value=\"" + name + "\"/>\n"
				+ "  <property name=\"Panel\" value=\"" + panel + "\"/>\n  <property name=\"Layout Constraints\" value=\"" + cons + "\"/>\n"
				+ "  <property name=\"UserCode_Bean_" + name + "\" value=\"Bean_" + name + "\"/>\n" + more + " </bean>\n";
	}

	// A screen's .config with a bean, generated as NPanelNodeWrapper.generateSource drives the generator.
	static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<screen>\n <property name=\"Type\" value=\"Application\"/>\n"
			+ bean("javax.swing.JPanel", "Top", "container", "Center", "  <property name=\"Layout Manager\" value=\"Border Layout\"/>\n")
			+ bean("javax.swing.JButton", "button1", "Top", "North", "  <property name=\"PropertyOrder\" value=\"text\"/>\n  <property name=\"text\" value=\"Press\"/>\n")
			+ "</screen>\n";

	@Test
	void screenSourceCompilesAndRegenerationKeepsUserCode(@TempDir Path dir) throws Exception {
		BuilderVariables.setTemplateDirectory(new File("home/template").getAbsolutePath());
		BuilderVariables.setBuilderDataDirectory(new File("home/data").getAbsolutePath());
		Hashtable props = new Hashtable();
		ParseHolder.putString("ProjectDirectory", dir.toString(), props, false);
		ParseHolder.putString("Package", "demo", props, false);
		ParseHolder.putString("Version", "4.4", props, false);
		CommonProjectInfo info = new CommonProjectInfo("Demo", null);
		info.setProjFileAbsPath(dir.resolve("Demo.proj").toString());
		info.parseProjectProperties(props);
		Path config = dir.resolve("Screens/Screen1.config"), java = dir.resolve("Source/Screen1.java");
		Files.createDirectories(config.getParent());
		Files.createDirectories(java.getParent());
		Files.writeString(config, CONFIG);

		generate(info, config, java);
		assertTrue(Files.readString(java).contains("button1.setText(\"Press\");"));
		assertEquals(0, compile(java, dir));

		String code = "//<UserCode_Begin_Bean_button1>\n\t\tbutton1.setToolTipText(\"kept\");\n";
		Files.writeString(java, Files.readString(java).replace("//<UserCode_Begin_Bean_button1>\n", code));
		generate(info, config, java);
		assertTrue(Files.readString(java).contains(code));
		assertEquals(0, compile(java, dir));
	}

	static void generate(CommonProjectInfo info, Path config, Path java) throws Exception {
		ToolsSourceGenerator gen = new ToolsSourceGenerator(ToolsSourceGeneratorTest.class.getClassLoader(), new BuilderParserInterfaceImpl());
		gen.setCommonProjectInfo(info);
		gen.setConfigAndSourceFile(config.toString(), java.toString(), "Screen1", null);
		gen.generateSource();
	}

	static int compile(Path java, Path dir) throws Exception {
		String cp = new File(Utility.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", cp, "-d", dir.resolve("classes").toString(), java.toString());
	}
}
