/*
 * Works on one view through its table. It adds and edits a pair, sorts by clicking the URL header,
 * and checks that edits and checks follow the shown order. It then removes two rows, where only
 * Yes removes them, and finally checks that further adds stop at the pair limit.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditPairsTest
{
	@Test
	public void rowsAreAddedEditedSortedCheckedInShownOrderAndRemoved() throws Exception
	{
		Gui.pages("http://a.example/", "http://b.example/", "http://c.example/");
		MainWindow window = Gui.start(Gui.settings(10, true), Gui.view("Shoes", "b.example", "shoes", "a.example", "shoes"));
		Gui.clickView("Shoes");

		Gui.click(window, "Add row");
		Gui.waitFor("new row", () -> Gui.table().getRowCount() == 3);
		// Row 2 is the added row. The saved file must hold the new URL and keyword side by side
		// right after the edits.
		Gui.edit(2, 0, "c.example");
		Gui.edit(2, 1, "shoes");
		assertTrue(Gui.read("conf/workspace.xml").contains("<URL>c.example</URL>\n\t\t\t<Keyword>shoes</Keyword>"));

		// Sorted by URL: a, b, c; an edit lands on the pair shown in that row.
		Gui.clickHeader(0);
		assertEquals("a.example", Gui.cell(0, 0));
		assertEquals("c.example", Gui.cell(2, 0));
		// After the sort, shown row 0 is a.example although b.example came first in the file, so
		// the saved Description must land on the a pair.
		Gui.edit(0, 2, "first");
		assertTrue(Gui.read("conf/workspace.xml").contains("<URL>a.example</URL>\n\t\t\t<Keyword>shoes</Keyword>\n\t\t\t<Description>first</Description>"));

		// A check follows the shown order.
		Gui.click(Gui.menuItem("File.Check Selected"));
		Gui.waitForCheck("c.example    shoes   10, done");
		String status = Gui.status();
		assertTrue(status, status.indexOf("a.example") < status.indexOf("b.example"));
		assertTrue(status, status.indexOf("b.example") < status.indexOf("c.example"));

		// Remove the shown rows a and b: No and closing keep them, Yes removes them.
		JTable table = Gui.table();
		// Shown rows 0 and 1 are a and b after the sort.
		Gui.onEdt(() -> { table.setRowSelectionInterval(0, 1); return null; });
		Gui.click(window, "Remove rows");
		Gui.answer("Do you want to delete selected rows?", "No");
		assertEquals(3, Gui.table().getRowCount());
		Gui.click(window, "Remove rows");
		JDialog confirm = Gui.dialog("Do you want to delete selected rows?");
		SwingUtilities.invokeAndWait(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)));
		// The window's glass pane going hidden is taken as the end of the removal action that the
		// closed dialog cancelled.
		Gui.waitFor("removal ended", () -> !window.getGlassPane().isVisible());
		assertEquals(3, Gui.table().getRowCount());
		Gui.click(window, "Remove rows");
		Gui.answer("Do you want to delete selected rows?", "Yes");
		Gui.waitFor("rows removed", () -> Gui.table().getRowCount() == 1);
		assertEquals("c.example", Gui.cell(0, 0));
		// The table is refilled before the workspace is saved.
		Gui.waitFor("removal saved", () -> {
			String saved = Gui.read("conf/workspace.xml");
			return saved.contains("c.example") && !saved.contains("a.example") && !saved.contains("b.example");
		});

		// Trial limit: five pairs a run.
		for (int i = 0; i < 3; i++)
			Gui.click(window, "Add row");
		// Only two of the three adds may take effect: the one remaining row plus two gives 3.
		Gui.waitFor("five pairs", () -> Gui.table().getRowCount() == 3);
		Thread.sleep(500);
		// The pause lets a third row appear late if the limit had not held, before the count is
		// checked again.
		assertEquals(3, Gui.table().getRowCount());
	}
}
