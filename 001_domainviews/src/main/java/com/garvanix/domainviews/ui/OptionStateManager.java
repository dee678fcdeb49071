/*
 * Groups buttons under category names so that a whole group, or every group, can be enabled or
 * disabled in one call. Each category maps to a Vector created on first use. A button added twice
 * is stored twice, and one button may sit in several categories.
 */
package com.garvanix.domainviews.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;

public class OptionStateManager {
	public static final String SAVE_CATEGORY = "Save";
	public static final String VIEW_CATEGORY = "View";
	public static final String RUN_CATEGORY = "Run";
	public static final String DEFAULT_CATEGORY = "Default";
	private Map _categories = new HashMap();
	public void addOption(String category, AbstractButton button) {
		Vector options = (Vector)_categories.get(category);
		if (options == null) {
			options = new Vector();
			_categories.put(category, options);
		}
		options.add(button);
	}
	/**
	 * Same as the two-argument form called with DEFAULT_CATEGORY.
	 */
	public void addOption(AbstractButton button) {
		Vector options = (Vector)_categories.get(DEFAULT_CATEGORY);
		if (options == null) {
			options = new Vector();
			_categories.put(DEFAULT_CATEGORY, options);
		}
		options.add(button);
	}
	public void setOptionsEnabled(String category, final boolean enable) {
		Vector options = (Vector)_categories.get(category);
		// An unknown category is a no-op rather than an error.
		if (options == null)
			return;
		for (int i = 0, il = options.size(); i < il; i++) {
			AbstractButton option = (AbstractButton)options.get(i);
			option.setEnabled(enable);
		}
	}
	/**
	 * Walks every category, so a button filed under several is set once for each category it
	 * appears in.
	 */
	public void setAllOptionsEnabled(final boolean enable) {
		Iterator i = _categories.values().iterator();
		while (i.hasNext()) {
			Vector options = (Vector)i.next();
			if (options == null)
				continue;
			for (int i2 = 0, il = options.size(); i2 < il; i2++) {
				AbstractButton option = (AbstractButton)options.get(i2);
				option.setEnabled(enable);
			}
		}
	}
}
