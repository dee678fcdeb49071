package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.message.ChangeEvent;
import com.garvanix.domainviews.message.ChangeListener;
import com.garvanix.domainviews.message.MessageBroker;
import com.garvanix.domainviews.model.View;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This panel holds a list of views.
 */
public class ViewsPanel extends JScrollPane implements ChangeListener, MouseListener
{
	private JTree		   _projectTree;
	private ArrayList	   _views;
	private DefaultTreeModel _model;

	public ViewsPanel()
	{
		init();
	}

	private void init()
	{
		// An empty array builds a model with a hidden root, so each view appears as a top-level
		// node.
		_projectTree = new JTree(new Object[0]);
		_model		 = (DefaultTreeModel) _projectTree.getModel();
		_projectTree.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		_projectTree.setCellRenderer(new ViewTreeRenderer());
		ToolTipManager.sharedInstance().registerComponent(_projectTree);

		setViewportView(_projectTree);
		setBorder(BorderFactory.createTitledBorder("Views"));
		_projectTree.addMouseListener(this);

		// Listen for adding and removing views.
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.VIEW_ADDED);
		MessageBroker.instance().addChangeListener(this, MainManager.class, ChangeEvent.VIEWS_DELETED);
	}

	/**
	 *	Handler for the events defined for this class.
	 */
	public void changeOccured(ChangeEvent ev)
	{
		switch (ev.getCommand())
		{
			case ChangeEvent.VIEWS_DELETED	:
				// VIEWS_DELETED carries a list of views, while VIEW_ADDED carries a single View.
				removeViews((ArrayList) ev.getUserObject());
				break;

			case ChangeEvent.VIEW_ADDED	:
				addView((View) ev.getUserObject());
				break;

			default	:
				MainManager.instance().log("Internal error: Unsupported event. Please contact support for help.");
		}
	}

	/**
	 * Returns an array list of all selected views.
	 */
	public ArrayList getSelectedViews()
	{
		ArrayList	   selectedViews = new ArrayList();
		TreePath[]	  paths		   = _projectTree.getSelectionPaths();

		// No selection yields null paths.
		if (paths != null)
		{
			for (int i = 0; i < paths.length; i++)
			{
				// Every selected node is expected to hold a View, or the cast fails.
				selectedViews.add((View) ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject());
			}
		}

		return selectedViews;
	}

	/**
	 * Returns an array list of all available views.
	 */
	public ArrayList getViews()
	{
		ArrayList  views  = new ArrayList();
		Object   parent = _model.getRoot();
		int	  count  = _model.getChildCount(parent);

		for (int i = 0; i < count; i++)
		{
			// Only direct children of the root are read, which matches how addView inserts nodes.
			views.add(((DefaultMutableTreeNode) _model.getChild(parent, i)).getUserObject());
		}

		return views;
	}

	/**
	 * Removes the given views from the views panel.
	 */
	public void removeViews(ArrayList views)
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) _model.getRoot();

		for (int i = root.getChildCount() - 1; i >= 0; i--)   // Reverse order (otherwise skips items).
		{
			DefaultMutableTreeNode  node = (DefaultMutableTreeNode) root.getChildAt(i);

			// Matching uses View.equals through ArrayList.contains.
			if (views.contains(node.getUserObject()))
			{
				_model.removeNodeFromParent(node);
			}
		}
	}

	/**
	 * Adds a view to the views panel.
	 */
	public void addView(View newView)
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) _model.getRoot();
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(newView);

		// Appends at the end through the model so that the tree gets an insert event and redraws.
		_model.insertNodeInto(node, root, root.getChildCount());
		_projectTree.scrollPathToVisible(new TreePath(node.getPath()));
	}

	/**
	 * Sends information that the user selected the view, or clicked outside any view.
	 */
	public void mouseClicked(MouseEvent e)
	{
		Point	   loc		  = e.getPoint();
		TreePath	path		= _projectTree.getPathForLocation(loc.x, loc.y);

		if (path == null)
		{
			// A click on empty space clears the selection before VIEWS_DESELECTED is sent.
			_projectTree.setSelectionPath(null);
			MessageBroker.instance().fireChangeEvent(this, null, ChangeEvent.VIEWS_DESELECTED, MessageBroker.MODE_SYNCHRONOUS);
		}
		else
		{
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

			// The event is synchronous, so listeners such as WorkingPanel open the view before
			// this method returns.
			MessageBroker.instance().fireChangeEvent
				(this, selectedNode.getUserObject(), ChangeEvent.VIEW_SELECTED, MessageBroker.MODE_SYNCHRONOUS);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}
}
