package com.garvanix.domainviews.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a wrapped table model sorted by the column whose header was clicked last; a
 * second click on the same header reverses the order.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	/**
	 * Wrapped model; this sorter listens to it and reads and writes its cells through the row
	 * maps.
	 */
	private TableModel _model;
	private int _sortColumn = -1;
	private boolean _ascending = true;
	/**
	 * Model row of each shown row and shown row of each model row; null while unsorted.
	 */
	private int[] _modelIndexes;
	private int[] _viewIndexes;

	public TableSorter(TableModel model) {
		_model = model;
		_model.addTableModelListener(this);
	}

	public void setTableHeader(final JTableHeader header) {
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = header.columnAtPoint(e.getPoint());
				// columnAtPoint gives -1 off the columns. The model index is used because the user
				// may have dragged columns into another order.
				if (viewColumn != -1)
					sortByColumn(header.getColumnModel().getColumn(viewColumn).getModelIndex());
			}
		});
	}

	private void sortByColumn(final int column) {
		// A click on a new column always starts ascending; only a repeat click on the same column
		// flips the order.
		_ascending = (column == _sortColumn) ? !_ascending : true;
		_sortColumn = column;
		// Boxed row numbers are sorted because Arrays.sort takes a Comparator only for objects.
		// That sort is stable, so equal cells keep model order.
		Integer[] rows = new Integer[_model.getRowCount()];
		for (int ix = 0; ix < rows.length; ix++)
			rows[ix] = new Integer(ix);
		Arrays.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				int order = compareValues(_model.getValueAt(((Integer)a).intValue(), column), _model.getValueAt(((Integer)b).intValue(), column));
				// Negating keeps ties at 0, so a descending sort still lists equal cells in model
				// order.
				return _ascending ? order : -order;
			}
		});
		_modelIndexes = new int[rows.length];
		_viewIndexes = new int[rows.length];
		for (int ix = 0; ix < rows.length; ix++) {
			_modelIndexes[ix] = rows[ix].intValue();
			// The two arrays are inverses: sorted model rows [2, 0, 1] give _viewIndexes [1, 2,
			// 0].
			_viewIndexes[_modelIndexes[ix]] = ix;
		}
		fireTableDataChanged();
	}

	/**
	 * Numbers come first in numeric order, then other values by their text, then empty cells.
	 */
	private static int compareValues(Object a, Object b) {
		int order = rank(a) - rank(b);
		// Equal ranks with a null a mean both are null, so 0 is returned.
		if (order != 0 || a == null)
			return order;
		// Equal rank 0 means both are Integers.
		if (a instanceof Integer)
			return ((Integer)a).compareTo((Integer)b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	private static int rank(Object value) {
		if (value == null)
			return 2;
		return (value instanceof Integer) ? 0 : 1;
	}

	public int modelIndex(int viewIndex) {
		// With no sort, shown and model rows are the same.
		return (_modelIndexes == null) ? viewIndex : _modelIndexes[viewIndex];
	}

	public int viewIndex(int modelIndex) {
		return (_viewIndexes == null) ? modelIndex : _viewIndexes[modelIndex];
	}

	public int getRowCount() {
		return _model.getRowCount();
	}

	public int getColumnCount() {
		return _model.getColumnCount();
	}

	public String getColumnName(int column) {
		return _model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return _model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return _model.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column) {
		return _model.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		_model.setValueAt(value, modelIndex(row), column);
	}

	/**
	 * A one-row update is passed on at its shown row; any other change drops the sort order.
	 */
	public void tableChanged(TableModelEvent e) {
		int row = e.getFirstRow();
		// Only a single-row update is mapped; row >= 0 rules out HEADER_ROW.
		if (e.getType() == TableModelEvent.UPDATE && row >= 0 && row == e.getLastRow()) {
			fireTableChanged(new TableModelEvent(this, viewIndex(row), viewIndex(row), e.getColumn()));
			return;
		}
		// Inserts and deletes change the row count, which would leave the index arrays the wrong
		// length, so the sort is dropped.
		_sortColumn = -1;
		_modelIndexes = null;
		_viewIndexes = null;
		// HEADER_ROW marks a change to the columns themselves.
		if (row == TableModelEvent.HEADER_ROW)
			fireTableStructureChanged();
		else
			fireTableDataChanged();
	}
}
