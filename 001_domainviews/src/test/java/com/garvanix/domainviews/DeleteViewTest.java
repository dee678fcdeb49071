/*
 * Deletes a selected view by the File menu and then by the toolbar button. Answering No must leave
 * the tree and the saved file unchanged. Yes must remove the view, close its tab and leave no
 * <View> element in conf/workspace.xml.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class DeleteViewTest
{
	@Test
	public void deleteViewRemovesTheSelectedViewAfterYesOnly() throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), Gui.view("Shoes", "shoes.example", "shoes"));
		Gui.clickView("Shoes");
		JTabbedPane tabs = Gui.find(window, JTabbedPane.class);
		assertEquals(1, tabs.getTabCount());

		Gui.click(Gui.menuItem("File.Delete View..."));
		Gui.answer("Do you want to delete selected views?", "No");
		assertEquals(Arrays.asList("Shoes"), Gui.viewNames());
		assertTrue(Gui.read("conf/workspace.xml").contains("<Name>Shoes</Name>"));

		Gui.click(window, "Delete View...");
		Gui.answer("Do you want to delete selected views?", "Yes");
		// The view leaves the tree some time after the dialog closes, so the tree is polled rather
		// than read at once.
		Gui.waitFor("view removed", () -> Gui.viewNames().isEmpty());
		assertEquals(Collections.emptyList(), Gui.viewNames());
		assertEquals(0, tabs.getTabCount());
		assertFalse(Gui.read("conf/workspace.xml").contains("<View>"));
	}
}
