/*
 * Creates a view named Shoes through the toolbar button and the name prompt, and checks the tree
 * and the saved file. A second request by the menu must neither ask for a name nor add a view.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import java.util.Arrays;

import org.junit.Test;

public class NewViewTest
{
	@Test
	public void newViewAddsTheNamedViewToTheTreeAndTheWorkspaceFileOncePerRun() throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), "");

		Gui.click(window, "New View...");
		Gui.input("View Name: ", "Shoes");
		Gui.waitFor("view in tree", () -> Gui.viewNames().contains("Shoes"));
		assertTrue(Gui.read("conf/workspace.xml").contains("<Name>Shoes</Name>"));

		// Trial limit: the second view of a run is not created and nothing is asked.
		Gui.click(Gui.menuItem("File.New View..."));
		// No dialog is answered here. The pause gives a wrongly created view time to reach the
		// tree before the names are compared.
		Thread.sleep(500);
		assertEquals(Arrays.asList("Shoes"), Gui.viewNames());
	}
}
