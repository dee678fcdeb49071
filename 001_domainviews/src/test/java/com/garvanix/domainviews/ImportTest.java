/*
 * Imports a truncated XML file, which must show the "Problems importing views:" message and add no
 * view. It then imports a valid file holding one view of two pairs, which must appear in the tree
 * and in the saved workspace with both URLs.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ImportTest
{
	@Test
	public void importAddsTheFilesViewsAndABrokenFileGivesAMessage() throws Exception
	{
		Gui.start(Gui.settings(10, true), "");
		Gui.write("broken.xml", "<Workspace><View>");
		Gui.write("views.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Workspace>\n"
			+ Gui.view("Boots", "boots.example", "boots", "www.hiking.example", "hiking boots") + "\n</Workspace>");

		Gui.click(Gui.menuItem("File.Import Views..."));
		Gui.chooseFile("Import", new File("broken.xml"));
		Gui.answer("Problems importing views:", "OK");
		assertEquals(Collections.emptyList(), Gui.viewNames());

		Gui.click(Gui.menuItem("File.Import Views..."));
		Gui.chooseFile("Import", new File("views.xml"));
		// The tree is read only after the saved file names the view, so the import has finished by
		// then.
		Gui.waitFor("workspace saved", () -> Gui.read("conf/workspace.xml").contains("Boots"));
		assertEquals(Arrays.asList("Boots"), Gui.viewNames());
		String saved = Gui.read("conf/workspace.xml");
		assertTrue(saved, saved.contains("<Name>Boots</Name>") && saved.contains("<URL>www.hiking.example</URL>"));
	}
}
