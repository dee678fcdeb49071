/*
 * Checks that TableSorter, wrapped around a DefaultTableModel, sorts on header clicks and keeps
 * view and model row numbers mapped both ways. The first click on a column sorts ascending and the
 * second descending, and mixed types and nulls take fixed places. Edits go through to the model
 * row behind the shown row, and model changes come back as events at the shown row. Rows added to
 * the model end the sort.
 */
package com.garvanix.domainviews.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableSorterTest
{
	/**
	 * Clicks inside the column's header rectangle; the sorter sees the click only after
	 * setTableHeader has given it the header.
	 */
	private static void clickHeader(JTableHeader header, int column)
	{
		Rectangle r = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
	}

	private static List<Object> column(TableSorter sorter, int column)
	{
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < sorter.getRowCount(); row++)
			values.add(sorter.getValueAt(row, column));
		return values;
	}

	@Test
	public void headerClicksSortMixedValuesAndMapRowsBothWays()
	{
		// The Position column mixes numbers with a string, and the URL column has a null and an
		// upper-case value, to test how unlike values compare.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"b", 3}, {"a", "\u00AD"}, {null, 1}, {"C", 12}}, new Object[] {"URL", "Position"});
		TableSorter sorter = new TableSorter(model);
		JTable table = new JTable(sorter);
		sorter.setTableHeader(table.getTableHeader());

		clickHeader(table.getTableHeader(), 1);
		assertEquals(Arrays.asList(1, 3, 12, "\u00AD"), column(sorter, 1));
		// View row 0 holds model row 2, whose value is 1, and viewIndex maps model row 2 back to
		// view row 0.
		assertEquals(2, sorter.modelIndex(0));
		assertEquals(0, sorter.viewIndex(2));

		clickHeader(table.getTableHeader(), 1);
		// Ascending puts the numbers before the string, and descending reverses the whole order.
		assertEquals(Arrays.asList("\u00AD", 12, 3, 1), column(sorter, 1));

		clickHeader(table.getTableHeader(), 0);
		// Strings compare without regard to case, so C follows b, and null sorts last.
		assertEquals(Arrays.asList("a", "b", "C", null), column(sorter, 0));
		// Mapping any view row to its model row and back gives the same view row.
		for (int row = 0; row < 4; row++)
			assertEquals(row, sorter.viewIndex(sorter.modelIndex(row)));
	}

	@Test
	public void editsWhileSortedReachTheModelRowAndComeBackAtTheShownRow()
	{
		DefaultTableModel model = new DefaultTableModel(new Object[][] {{"b"}, {"a"}, {"c"}}, new Object[] {"URL"});
		TableSorter sorter = new TableSorter(model);
		JTable table = new JTable(sorter);
		sorter.setTableHeader(table.getTableHeader());
		clickHeader(table.getTableHeader(), 0);
		List<Integer> rows = new ArrayList<Integer>();
		sorter.addTableModelListener(e -> rows.add(e.getFirstRow()));

		// In the sorted order a, b, c, view row 0 is model row 1.
		table.setValueAt("a2", 0, 0);
		assertEquals("a2", model.getValueAt(1, 0));
		model.setValueAt("c2", 2, 0);
		assertEquals("c2", sorter.getValueAt(2, 0));
		// The events carry the shown rows: 0 for the edit at view row 0, and 2 for model row 2,
		// which also shows at row 2.
		assertEquals(Arrays.asList(0, 2), rows);

		model.addRow(new Object[] {"0"});
		// Rows added to the model drop the sort order.
		assertEquals(Arrays.asList(0, 2, 0), rows);
		// Model order returns, with the new row last.
		assertEquals(Arrays.asList("b", "a2", "c2", "0"), column(sorter, 0));
	}
}
