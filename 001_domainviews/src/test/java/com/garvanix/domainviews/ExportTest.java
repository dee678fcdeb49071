/*
 * Imports a file with one view so that the workspace is saved. It then exports the selected view
 * by the toolbar button and all views by the menu. Each exported file must equal
 * conf/workspace.xml exactly.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import java.io.File;

import org.junit.Test;

public class ExportTest
{
	private static String export(String name) throws Exception
	{
		File file = new File(name);
		// Deleting first means the exists check below can only pass once this export has written
		// the file. The wait for the closing tag keeps a half-written file from being read.
		file.delete();
		Gui.chooseFile("Export", file);
		Gui.waitFor("exported " + name, () -> file.exists() && Gui.read(name).endsWith("</Workspace>"));
		return Gui.read(name);
	}

	@Test
	public void exportWritesTheViewsInTheFormatImportAndStartRead() throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), "");
		String imported = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Workspace>\n"
			+ Gui.view("Boots", "boots.example", "boots") + "\n</Workspace>";
		Gui.write("views.xml", imported);
		Gui.click(Gui.menuItem("File.Import Views..."));
		Gui.chooseFile("Import", new File("views.xml"));
		Gui.waitFor("view imported", () -> Gui.read("conf/workspace.xml").contains("Boots"));
		String workspace = Gui.read("conf/workspace.xml");

		Gui.clickView("Boots");
		Gui.click(window, "Export Selected Views...");
		assertEquals(workspace, export("selected.xml"));
		Gui.click(Gui.menuItem("File.Export All"));
		assertEquals(workspace, export("all.xml"));
		assertTrue(workspace.contains("<Name>Boots</Name>"));
	}
}
