package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.MainManager;

import info.jalvivio.app.EventManager;
import info.jalvivio.app.GUIManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel shown as a tab of the working panel, with a close button.
 */
public abstract class TabPanel extends JPanel
{
	private Object		_id;
	protected JComponent _panel;

	public TabPanel(WorkingPanel parent)
	{
		// Runs during super construction, so subclasses see _panel and the close button before
		// their own fields and constructor body run.
		init(parent);
	}

	private void init(WorkingPanel parent)
	{ layoutComponents(parent); }

	/**
	 * Sets the unique identifier associated with this panel. This identifier serves to distinguish
	 * the panels.
	 */
	public void setId(Object id)
	{ _id = id; }

	/**
	 * Gets the id associated with this panel.
	 */
	public Object getId()
	{ return _id; }

	/**
	 * Builds the close button and the content panel, and wires the close button to the parent.
	 */
	private void layoutComponents(WorkingPanel parent)
	{
		setLayout(new GridBagLayout());
		JButton closeButton = new JButton();

		closeButton.setIcon(GUIManager.newImageIcon("/images/close.gif"));
		closeButton.setMargin(new Insets(0, 0, 0, 0));
		closeButton.addActionListener(EventManager.instance());
		closeButton.setToolTipText("Close");
		// Column 2 of row 0 leaves columns 0 and 1 free for subclass buttons; NORTHEAST keeps the
		// button in the top right corner.
		add(closeButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		_panel = new JPanel();
		// Spans all three columns of row 1 and takes all extra space; subclasses that replace
		// _panel reuse these constraints.
		add(_panel, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		try
		{
			// Clicking close calls parent.closePanel(this); a registration failure is only logged
			// and the tab then has no working close action.
			EventManager.instance().registerEvent(closeButton, parent, "closePanel", new Object[] {this}, false, ActionEvent.ACTION_PERFORMED);
		}
		catch (Exception e)
		{
			MainManager.instance().log(e.getMessage());
		}
	}
}
