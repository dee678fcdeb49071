/*
 * Shows one View's UKPairs as an eight-column sortable table and keeps the table and the View in
 * step. fill, newRow and removeRows rebuild the whole table through createTable, which replaces
 * the model, the TableSorter wrapped around it and the renderer. _model keeps rows in the View's
 * list order while the table shows the sorter's order, so row indexes are converted through the
 * sorter. User edits to the first three columns reach tableChanged and are written back to the
 * UKPair. MainManager events update a row, mark the row being queried and clear the mark.
 */
package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.Constants;
import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.message.ChangeEvent;
import com.garvanix.domainviews.message.ChangeListener;
import com.garvanix.domainviews.message.MessageBroker;
import com.garvanix.domainviews.model.UKPair;
import com.garvanix.domainviews.model.View;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ResultPanel extends JScrollPane implements TableModelListener, ChangeListener {
	private static final String SOFT_HYPHEN = "\u00AD";
	private static final int COLUMN_COUNT = 8;
	private static final String[] COLUMN_NAMES = {"URL", "Keyword", "Description", "Position", "Change", "Last", "Best", "Date"};
	/**
	 * Preferred widths in the same order as COLUMN_NAMES; createTable applies one to each column.
	 */
	private static final int[] COLUMN_WIDTHS = {120, 120, 120, 30, 30, 30, 30, 50};

	private JTable _resultTable;

	private TableSorter _sorter;
	private TableModel _model;
	private View _view;
	private ResultCellRenderer _renderer;

	public ResultPanel() {
		init();
	}

	private void init() {
		// An empty table is built first so _resultTable, _model, _sorter and _renderer are all set
		// before any fill.
		_resultTable = createTable(new Object[0][COLUMN_COUNT]);
		// DATA_MODIFIED, BEFORE_QUERY and AFTER_QUERY from MainManager drive row update, row
		// marking and unmarking in changeOccured.
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.DATA_MODIFIED);
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.BEFORE_QUERY);
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.AFTER_QUERY);
	}

	public void fill(View view) {
		_view = view;

		ArrayList uks = view.getUKPairs();
		Iterator itUks = uks.iterator();
		// Row i holds the i-th pair of the view, so model row indexes equal indexes into the
		// view's list; updateDisplay, removeRows and getDisplayedUKPairs rely on this.
		Object[][] rowData = new Object[uks.size()][COLUMN_COUNT];
		int rowIx = 0;
		while (itUks.hasNext()) {
			UKPair uk = (UKPair)itUks.next();
			rowData[rowIx][0] = uk.getUrl();
			rowData[rowIx][1] = uk.getKeyword();
			rowData[rowIx][2] = uk.getDescription();
			int position = uk.getPosition();
			if (position == UKPair.POSITION_UNKNOWN)
				rowData[rowIx][3] = SOFT_HYPHEN;
			else
				rowData[rowIx][3] = new Integer(position);
			// Change is stored as a String so ResultCellRenderer can compare it with "1" and "-1";
			// a change of 1 becomes "1" and shows the up icon, while positions stay Integers.
			int change = uk.getChange();
			if (change == UKPair.CHANGE_UNKNOWN)
				rowData[rowIx][4] = SOFT_HYPHEN;
			else
				rowData[rowIx][4] = String.valueOf(change);
			int lastPosition = uk.getLastPosition();
			if (lastPosition == UKPair.POSITION_UNKNOWN)
				rowData[rowIx][5] = SOFT_HYPHEN;
			else
				rowData[rowIx][5] = new Integer(lastPosition);
			int bestPosition = uk.getBestPosition();
			if (bestPosition == UKPair.POSITION_UNKNOWN)
				rowData[rowIx][6] = SOFT_HYPHEN;
			else
				rowData[rowIx][6] = new Integer(bestPosition);
			Date date = uk.getDate();
			if (date == null)
				rowData[rowIx][7] = SOFT_HYPHEN;
			else
				rowData[rowIx][7] = Constants.DATE_FORMAT.format(date);
			rowIx++;
		}
		_resultTable = createTable(rowData);
	}
	/**
	 * Adds the pair from UKPair.instance() to the view and rebuilds the table with one extra row:
	 * existing cells are copied in model order and the new last row keeps null cells. Needs an
	 * earlier fill, since _view is used.
	 */
	public void newRow() {
		UKPair uk = UKPair.instance();
		if (uk == null)
			return;
		_view.addUKPair(uk);
		int rowCount = _model.getRowCount();
		Object[][] rowData = new Object[rowCount + 1][COLUMN_COUNT];
		for (int rowIx = 0; rowIx < rowCount; rowIx++) {
			for (int colIx = 0; colIx < COLUMN_COUNT; colIx++) {
				rowData[rowIx][colIx] = _model.getValueAt(rowIx, colIx);
			}
		}
		_resultTable = createTable(rowData);
		MessageBroker.instance().fireChangeEvent(this, uk, ChangeEvent.DATA_MODIFIED, MessageBroker.MODE_SYNCHRONOUS);
	}
	public void removeRows() {
		int[] selectedRows = _resultTable.getSelectedRows();
		if (selectedRows.length == 0)
			return;
		int userChoice = JOptionPane.showOptionDialog(this, "Do you want to delete selected rows?", "Confirm deletion",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		// Only Yes deletes; No and closing the dialog keep the rows.
		if (userChoice != JOptionPane.YES_OPTION)
			return;
		// Removes from the highest model index down so earlier removals do not shift the indexes
		// still to come, whatever the sorted order.
		int[] modelRows = new int[selectedRows.length];
		// Example: selected view rows 0 and 2 map to model rows 4 and 1; after sorting, the pair
		// at 4 is removed before the pair at 1, so index 1 still points at the right pair.
		for (int ix = 0; ix < selectedRows.length; ix++)
			modelRows[ix] = _sorter.modelIndex(selectedRows[ix]);
		Arrays.sort(modelRows);
		for (int ix = modelRows.length - 1; ix >= 0; ix--) {
			_view.removeUKPair(modelRows[ix]);
		}
		// Rebuilding from the shortened list also drops the table selection.
		fill(_view);
		MessageBroker.instance().fireChangeEvent(this, null, ChangeEvent.DATA_MODIFIED, MessageBroker.MODE_SYNCHRONOUS);
	}

	/**
	 * Returns pairs in the order the table shows them: if sorting puts model row 2 first, the pair
	 * at index 2 of the view's list comes first.
	 */
	public ArrayList getDisplayedUKPairs() {
		ArrayList displayedUKPairs = new ArrayList();
		ArrayList uks = _view.getUKPairs();
		int rows = _resultTable.getRowCount();
		for (int ix = 0; ix < rows; ix++) {
			displayedUKPairs.add(uks.get(_sorter.modelIndex(ix)));
		}
		return displayedUKPairs;
	}
	public void refreshDisplay() {
		_resultTable.invalidate();
		_resultTable.repaint();
	}
	public void updateDisplay(UKPair ukPair, int indexInView) {
		// The listener is detached while writing so tableChanged does not handle these
		// programmatic writes as user edits and re-fire DATA_MODIFIED.
		_sorter.removeTableModelListener(this);
		// indexInView is a model row index, the pair's position in the view's list, which fill
		// keeps equal to its model row.
		_model.setValueAt(ukPair.getUrl(), indexInView, 0);
		_model.setValueAt(ukPair.getKeyword(), indexInView, 1);
		_model.setValueAt(ukPair.getDescription(), indexInView, 2);
		Object value = null;
		int position = ukPair.getPosition();
		if (position == UKPair.POSITION_UNKNOWN)
			value = SOFT_HYPHEN;
		else
			value = new Integer(position);
		_model.setValueAt(value, indexInView, 3);
		int change = ukPair.getChange();
		if (change == UKPair.CHANGE_UNKNOWN)
			value = SOFT_HYPHEN;
		else
			value = String.valueOf(change);
		_model.setValueAt(value, indexInView, 4);
		int lastPosition = ukPair.getLastPosition();
		if (lastPosition == UKPair.POSITION_UNKNOWN)
			value = SOFT_HYPHEN;
		else
			value = new Integer(lastPosition);
		_model.setValueAt(value, indexInView, 5);
		int bestPosition = ukPair.getBestPosition();
		if (bestPosition == UKPair.POSITION_UNKNOWN)
			value = SOFT_HYPHEN;
		else
			value = new Integer(bestPosition);
		_model.setValueAt(value, indexInView, 6);
		Date date = ukPair.getDate();
		if (date == null)
			value = SOFT_HYPHEN;
		else
			value = Constants.DATE_FORMAT.format(date);
		_model.setValueAt(value, indexInView, 7);
		_sorter.addTableModelListener(this);
		refreshDisplay();
	}

	public void changeOccured(ChangeEvent e) {
		switch (e.getCommand()) {
			case ChangeEvent.DATA_MODIFIED: {
				// The user object is an array holding the View and the changed UKPair; events for
				// any view other than the one shown are ignored.
				Object[] parms = (Object[])e.getUserObject();
				View view = (View)parms[0];
				if (!_view.equals(view))
					return;
				UKPair ukPair = (UKPair)parms[1];
				int indexInView = view.indexOf(ukPair);
				updateDisplay(ukPair, indexInView);
			}
			break;

			case ChangeEvent.BEFORE_QUERY: {
				Object[] parms = (Object[])e.getUserObject();
				View view = (View)parms[0];
				if (!_view.equals(view))
					return;
				UKPair ukPair = (UKPair)parms[1];
				int vIx = view.indexOf(ukPair);
				// The renderer compares against view rows, so the model index from indexOf is
				// converted through the sorter before marking.
				vIx = _sorter.viewIndex(vIx);
				markUKPair(vIx);
			}
			break;

			case ChangeEvent.AFTER_QUERY: {
				// Here the user object is the View itself, not an array.
				View view = (View)e.getUserObject();
				if (!_view.equals(view))
					return;
				unmarkUKPairs();
			}
			break;

			default:
				MainManager.instance().log("Internal error: Unsupported event. Please contact support for help.");
		}
	}

	public void tableChanged(TableModelEvent e) {
		// A column of -1 is TableModelEvent.ALL_COLUMNS, a whole-row change, and is skipped along
		// with the columns past 2.
		int col = e.getColumn();
		int row = e.getFirstRow();
		if (col > 2 || col == -1) // Only URL, keyword and description are stored back
			return;
		// Detached while writing back so this update cannot loop into another tableChanged call.
		_sorter.removeTableModelListener(this);
		// The event row comes from the sorter, so it is a view row; the value is read from the
		// table and the row is mapped to a model row before the UKPair is looked up.
		Object value = _resultTable.getValueAt(row, col);
		int rowIx = _sorter.modelIndex(row);
		ArrayList uks = _view.getUKPairs();
		UKPair uk = (UKPair)uks.get(rowIx);
		if (col == 0)
			uk.setUrl(value.toString());
		else if (col == 1)
			uk.setKeyword(value.toString());
		else if (col == 2)
			uk.setDescription(value.toString());
		_sorter.addTableModelListener(this);
		MessageBroker.instance().fireChangeEvent(this, null, ChangeEvent.DATA_MODIFIED, MessageBroker.MODE_SYNCHRONOUS);
	}

	public void markUKPair(int rowIx) {
		_renderer.markRow(rowIx);
		// Scrolls the marked row into view so the pair being queried is visible.
		Rectangle cellRectangle = _resultTable.getCellRect(rowIx, 0, true);
		_resultTable.scrollRectToVisible(cellRectangle);
		refreshDisplay();
	}
	public void unmarkUKPairs() {
		_renderer.unmarkRows();
		refreshDisplay();
	}

	/**
	 * Builds a JTable over the row array, wraps its model in a new TableSorter, installs a new
	 * ResultCellRenderer and makes the table the viewport's content. Because _model, _sorter and
	 * _renderer are replaced, a mark set earlier goes away with the old renderer.
	 */
	private JTable createTable(Object[][] rowData) {
		JTable table = new JTable(rowData, COLUMN_NAMES);
		_model = table.getModel();
		_sorter = new TableSorter(_model);
		_sorter.setTableHeader(table.getTableHeader());
		table.setModel(_sorter);
		_sorter.addTableModelListener(this);
		TableCellRenderer defaultRenderer = table.getDefaultRenderer(Object.class);
		_renderer = new ResultCellRenderer(defaultRenderer);
		table.setDefaultRenderer(Object.class, _renderer);
		table.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		for (int ix = 0; ix < COLUMN_COUNT; ix++) {
			TableColumn column = table.getColumnModel().getColumn(ix);
			column.setPreferredWidth(COLUMN_WIDTHS[ix]);
		}
		setViewportView(table);
		return table;
	}
}
