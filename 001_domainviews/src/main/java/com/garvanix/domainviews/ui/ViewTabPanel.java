/*
 * Shows one view's data in a tab. The superclass constructor first builds the close button and a
 * plain placeholder panel. This class then adds add-row and remove-rows buttons, swaps the
 * placeholder for a ResultPanel and fills it from the view. The view doubles as the panel's id,
 * which the working panel uses as the map key when closing the tab. Button clicks reach the
 * ResultPanel's newRow and removeRows methods through the shared EventManager.
 */
package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.model.View;

import info.jalvivio.app.EventManager;
import info.jalvivio.app.GUIManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;

/**
 * Displays a view's data in a result panel, with buttons to add and remove rows.
 */
public class ViewTabPanel extends TabPanel
{

	public ViewTabPanel(WorkingPanel parent, View view)
	{
		super(parent);
		setId(view);
		// Must run before init: init casts _panel to ResultPanel, which fails while _panel is
		// still the superclass placeholder.
		layoutComponents();
		init(view);
	}

	private void init(View view)
	{
		ResultPanel resultPanel = (ResultPanel) _panel;

		resultPanel.fill(view);
	}

	public ArrayList getDisplayedUKPairs()
	{
		return ((ResultPanel) _panel).getDisplayedUKPairs();
	}

	/**
	 * Adds the row buttons and replaces the content panel with a result panel.
	 */
	private void layoutComponents()
	{
		JButton plusButton = new JButton();

		plusButton.setIcon(GUIManager.newImageIcon("/images/newRow.gif"));
		plusButton.setMargin(new Insets(0, 0, 0, 0));
		plusButton.setToolTipText("Add row");
		plusButton.addActionListener(EventManager.instance());
		add(plusButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		JButton minusButton = new JButton();

		minusButton.setIcon(GUIManager.newImageIcon("/images/deleteRow.gif"));
		minusButton.setMargin(new Insets(0, 0, 0, 0));
		minusButton.setToolTipText("Remove rows");
		minusButton.addActionListener(EventManager.instance());
		add(minusButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Drops the placeholder so the ResultPanel alone fills row 1.
		remove(_panel);
		_panel = new ResultPanel();
		add(_panel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		try
		{
			EventManager.instance().registerEvent(plusButton, _panel, "newRow", null, false, ActionEvent.ACTION_PERFORMED);
			EventManager.instance().registerEvent(minusButton, _panel, "removeRows", null, false, ActionEvent.ACTION_PERFORMED);
		}
		catch (Exception e)
		{
			MainManager.instance().log(e.getMessage());
		}
	}

}
