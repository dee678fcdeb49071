/*
 * Checks two things about ConfigManager. First, SettingsElement trees saved to XML files load back
 * with their values and nested groups intact, while a missing or malformed file raises
 * ConfigurationException. Second, when parsing XML text, an element reads as a value when it holds
 * text or nothing, and as a child element when it holds elements.
 */
package info.jalvivio.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import info.jalvivio.util.FileSystem;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigManagerTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private ConfigManager _manager = new ConfigManager();

	@Test
	public void aSavedConfigurationLoadsBackWithItsNamesValuesAndNesting() throws Exception
	{
		SettingsElement root = new SettingsElement("Settings");
		root.addConfig("A", "1");
		SettingsElement group = root.addConfig("Group");
		group.addConfig("B", "2");
		group.addConfig("C", "3");
		String path = new File(_folder.getRoot(), "settings.xml").getPath();

		_manager.saveConfiguration(root, path);

		// The saved file starts with a UTF-8 XML declaration and writes each value as a
		// tab-indented element.
		assertTrue(FileSystem.loadTextFile(path).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Settings>\n\t<A>1</A>\n"));
		SettingsElement loaded = (SettingsElement) _manager.loadConfiguration(path);
		// Comparing the two serializations checks names, values and nesting at once.
		assertEquals(root.serialize(), loaded.serialize());
		assertEquals("3", loaded.getConfig("Group").getConfigValue("C"));
	}

	@Test
	public void missingAndMalformedFilesRaiseConfigurationException() throws Exception
	{
		File malformed = new File(_folder.getRoot(), "malformed.xml");
		// The b element is never closed, so parsing fails.
		FileSystem.saveFile(malformed.getPath(), "<a><b></a>");
		for (String path : new String[] {new File(_folder.getRoot(), "missing.xml").getPath(), malformed.getPath()})
		{
			try
			{
				_manager.loadConfiguration(path);
				fail(path);
			}
			catch (ConfigurationException expected)
			{
			}
		}
	}

	@Test
	public void elementsReadAsValuesOrChildrenAndALoneElementChildIsKept() throws Exception
	{
		SettingsElement root = new SettingsElement();
		// createConfiguration fills the element it is given and returns that same element, named
		// after the root tag.
		ConfigElement filled = _manager.createConfiguration("<r>\n<empty/>\n<text>v</text>\n<lone><x>1</x></lone>\n</r>", root);

		assertSame(root, filled);
		assertEquals("r", root.getName());
		// An empty element reads as an empty value.
		assertEquals("", root.getConfigValue("empty"));
		assertEquals("v", root.getConfigValue("text"));
		// An element holding only a child element has no value of its own; the child is kept under
		// it.
		assertNull(root.getConfigValue("lone"));
		assertEquals("1", root.getConfig("lone").getConfigValue("x"));
	}
}
