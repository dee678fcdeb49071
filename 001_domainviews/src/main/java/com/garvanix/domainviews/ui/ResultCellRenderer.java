/*
 * Paints the result table's cells, wrapping the table's default renderer for text and using
 * itself, as a label, for the Change column's arrow icons. Columns 3 to 6 are centered, rows get
 * alternating stripe backgrounds, and selection gets its own colors. An overriding light-blue
 * background marks the one row set by markRow.
 */
package com.garvanix.domainviews.ui;

import info.jalvivio.app.GUIManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ResultCellRenderer extends JLabel implements TableCellRenderer {
	Color LIGHT_YELLOW = new Color(255, 255, 239);
	Color NAVY = new Color(0, 51, 153);
	Color DEEP_NAVY = new Color(0, 0, 102);
	Color LIGHT_BLUE = new Color(232, 242, 254);
	TableCellRenderer _defaultRenderer = null;
	ImageIcon _downIcon = null;
	ImageIcon _upIcon = null;
	ImageIcon _sameIcon = null;
	/**
	 * View row index to highlight; -1 matches no row, because row indexes start at 0.
	 */
	int _markedRow = -1;

	public ResultCellRenderer(TableCellRenderer defaultRenderer) {
		_defaultRenderer = defaultRenderer;
		_downIcon = GUIManager.newImageIcon("/images/down.gif");
		_upIcon = GUIManager.newImageIcon("/images/up.gif");
		_sameIcon = GUIManager.newImageIcon("/images/same.gif");
	}

	public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int col) {
		Component cell = null;

		if (col == 8)
			return null;

		setIcon(null);
		// The Change column shows an arrow icon instead of text: "1" up, "-1" down, any other
		// known value the same-icon. ResultPanel passes a soft hyphen for unknown, shown as text.
		if (col == 4 && object != null && !object.equals("\u00AD")) {
			if (object.equals("1"))
				setIcon(_upIcon);
			else if (object.equals("-1"))
				setIcon(_downIcon);
			else
				setIcon(_sameIcon);
			setOpaque(true);
			cell = this;
		}
		else
			cell = _defaultRenderer.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, col);

		// Casting to JLabel relies on the default renderer returning a label, as Swing's
		// DefaultTableCellRenderer does.
		if (col == 3 || col == 4 || col == 5 || col == 6)
			((JLabel)cell).setHorizontalAlignment(SwingConstants.CENTER);
		else
			((JLabel)cell).setHorizontalAlignment(SwingConstants.LEFT);

		if ((row % 2) == 0)
			cell.setBackground(LIGHT_YELLOW);
		else
			cell.setBackground(Color.white);

		if (isSelected)
			cell.setBackground(NAVY);

		if (!hasFocus && !isSelected)
			cell.setForeground(DEEP_NAVY);
		else
			cell.setForeground(LIGHT_YELLOW);

		// Applied last so the mark wins over stripes and selection: a marked row 3 is light blue
		// even when selected, otherwise navy when selected and white when not.
		if (row == _markedRow) {
			cell.setBackground(LIGHT_BLUE);
		}
		return cell;
	}
	public void markRow(int rowIx) {
		_markedRow = rowIx;
	}
	public void unmarkRows() {
		_markedRow = -1;
	}
}
