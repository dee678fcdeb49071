package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.message.ChangeEvent;
import com.garvanix.domainviews.message.ChangeListener;
import com.garvanix.domainviews.message.MessageBroker;
import com.garvanix.domainviews.model.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

/**
 * Displays views in tabs and enables the user to switch between them.
 */
public class WorkingPanel extends JTabbedPane implements ChangeListener
{
	// Map of views with their respective panels.
	private Map _panels;

	public WorkingPanel()
	{
		setBorder(BorderFactory.createEtchedBorder());
		setTabPlacement(JTabbedPane.BOTTOM);
		_panels = new HashMap();

		// Listen for user selecting views and for closing views.
		MessageBroker.instance().addChangeListener(this, ViewsPanel.class, ChangeEvent.VIEW_SELECTED);
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.VIEWS_DELETED);
	}

	/**
	 *	Handles the events from other components.
	 */
	public void changeOccured(ChangeEvent ev)
	{
		switch (ev.getCommand())
		{
			case ChangeEvent.VIEWS_DELETED	:
				closeViews((ArrayList) ev.getUserObject());
				break;

			case ChangeEvent.VIEW_SELECTED	:
				openView((View) ev.getUserObject());
				break;

			default	:
				MainManager.instance().log("Internal error: Unsupported event. Please contact support for help.");
		}
	}

	/**
	 * Brings up the view in a tab panel.
	 */
	public void openView(View view)
	{
		String		title	= view.getName();
		// The view itself is the map key, so a second open of an equal view reuses and selects its
		// existing tab.
		TabPanel	panel	= (TabPanel) _panels.get(view);

		if (panel == null)
		{
			panel = new ViewTabPanel(this, view);

			// The tab title and the component name both come from the view name when the tab is
			// first opened.
			panel.setName(title);
			add(title, panel);
			_panels.put(view, panel);
		}

		setSelectedComponent(panel);
	}

	/**
	 * Closes views in the views list.
	 */
	private void closeViews(ArrayList views)
	{
		// The unchecked cast means any element that is not a View fails here.
		for(View obj:(ArrayList<View>)views)
		{
			closeView(obj);
		}
	}

	/**
	 * Closes a view.
	 */
	public void closeView(View view)
	{
		// A view that has no open tab yields null, which closePanel ignores.
		closePanel((TabPanel) _panels.get(view));
	}

	/**
	 * Does the actual work of closing views that are on the working panel.
	 */
	public void closePanel(TabPanel panel)
	{
		if (panel == null)
		{
			return;
		}

		Object id = panel.getId();

		// The map entry is removed under the panel id, which ViewTabPanel sets to its view, so the
		// key matches the one used in openView.
		remove(panel);
		_panels.remove(id);
	}

	public ArrayList getDisplayedUKPairs(View view)
	{
		ViewTabPanel panel = (ViewTabPanel) _panels.get(view);

		if (panel == null)
		{
			// A null result means the view has no open tab, as distinct from an empty list.
			return null;
		}

		return panel.getDisplayedUKPairs();
	}
}
