/*
 * Lays out the main window's content as a vertical split, with a horizontal split on top and a
 * status log below. The top split puts the views list on the left and the working area on the
 * right. View queries and logging are passed straight to those panels. Divider positions are
 * computed once from the main window's size, so GUIManager's main window must exist and be sized
 * before a Desktop is built.
 */
package com.garvanix.domainviews.ui;

import com.garvanix.domainviews.model.View;

import info.jalvivio.app.GUIManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class Desktop extends JPanel {
	private ViewsPanel _viewsPanel;
	private WorkingPanel _workingPanel;
	private StatusPanel _statusPanel;

	public Desktop() throws Exception {
		init();
	}
	private void init() throws Exception {
		layoutComponents();
	}
	public ArrayList getSelectedViews() {
		return _viewsPanel.getSelectedViews();
	}
	public ArrayList getViews() {
		return _viewsPanel.getViews();
	}
	public ArrayList getDisplayedUKPairs(View view) {
		return _workingPanel.getDisplayedUKPairs(view);
	}
	public void log(String text) {
		_statusPanel.log(text);
	}
	// private
	private void layoutComponents() {
		setLayout(new GridBagLayout());
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		sp.setBorder(new EmptyBorder(0, 0, 0, 0));
		GridBagConstraints con = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(sp, con);
		// With a 900-pixel-high window the divider sits at 600, giving the top part two thirds of
		// the height.
		sp.setDividerLocation(GUIManager.instance().getMainWindow().getHeight() * 2 / 3);
		sp.setTopComponent(createTopPanel());
		_statusPanel = new StatusPanel();
		sp.setBottomComponent(_statusPanel);
	}
	private JSplitPane createTopPanel() {
		JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		sp.setBorder(new EmptyBorder(0, 0, 0, 0));
		// A 1200-pixel-wide window puts this divider at 300, a quarter of the width.
		sp.setDividerLocation(GUIManager.instance().getMainWindow().getWidth() / 4);
		_viewsPanel = new ViewsPanel();
		sp.setLeftComponent(_viewsPanel);
		_workingPanel = new WorkingPanel();
		sp.setRightComponent(_workingPanel);
		return sp;
	}
}
