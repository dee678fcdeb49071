/*
 * Draws each tree node with the default renderer's look, then gives leaves one shared file icon
 * and uses the node's toString as the label.
 */
package com.garvanix.domainviews.ui;

import info.jalvivio.app.GUIManager;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A renderer for a tree filled with views.
 */
public class ViewTreeRenderer extends DefaultTreeCellRenderer
{
	private static final ImageIcon FILE	 = GUIManager.newImageIcon("/images/fileActive.gif");

	protected ViewTreeRenderer()
	{
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Non-leaf nodes keep the icon the default renderer set.
		if (leaf)
		{
			setIcon(FILE);
		}
		setText(value.toString());
		return this;
	}
}
