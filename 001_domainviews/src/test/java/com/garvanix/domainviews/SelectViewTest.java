/*
 * Selecting a view must enable the delete, export and check actions together and open a tab with
 * the eight table columns. An unchecked pair must show no Change icon. Clicking empty tree space
 * must disable the actions again, and the Close button must close the tab.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class SelectViewTest
{
	/**
	 * Reads the enabled flag of three menu items and asserts they agree, so each call checks all
	 * three and returns the shared value.
	 */
	private static boolean viewActionsEnabled()
	{
		boolean delete = Gui.menuItem("File.Delete View...").isEnabled();
		boolean export = Gui.menuItem("File.Export Selected Views...").isEnabled();
		boolean check = Gui.menuItem("File.Check Selected").isEnabled();
		assertTrue(delete == export && export == check);
		return delete;
	}

	@Test
	public void selectingAViewOpensItsTabAndEnablesTheViewActions() throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), Gui.view("Shoes", "shoes.example", "shoes"));
		assertFalse(viewActionsEnabled());

		Gui.clickView("Shoes");
		assertTrue(viewActionsEnabled());
		JTabbedPane tabs = Gui.find(window, JTabbedPane.class);
		assertEquals("Shoes", tabs.getTitleAt(0));
		JTable table = Gui.table();
		String[] columns = {"URL", "Keyword", "Description", "Position", "Change", "Last", "Best", "Date"};
		for (int i = 0; i < columns.length; i++)
			assertEquals(columns[i], table.getColumnName(i));
		assertEquals("shoes.example", Gui.cell(0, 0));
		// An unchecked pair's change is unknown: shown as such, not as the "same" arrow.
		JLabel change = Gui.onEdt(() -> (JLabel) table.getCellRenderer(0, 4).getTableCellRendererComponent(table, table.getValueAt(0, 4), false, false, 0, 4));
		assertNull(change.getIcon());

		// null makes clickView click near the bottom of the tree, below the one view row, which
		// must clear the selection.
		Gui.clickView(null);
		assertFalse(viewActionsEnabled());

		Gui.click(window, "Close");
		Gui.waitFor("tab closed", () -> tabs.getTabCount() == 0);
	}
}
