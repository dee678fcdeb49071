/*
 * Checks that OptionStateManager enables and disables components by named category. A component
 * added without a category joins the default one, setOptionsEnabled touches only the members of
 * its category, and setAllOptionsEnabled reaches every component.
 */
package com.garvanix.domainviews.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;

import org.junit.Test;

public class OptionStateManagerTest
{
	@Test
	public void groupsAreSwitchedTogetherAndAllAtOnce()
	{
		OptionStateManager osm = new OptionStateManager();
		JButton plain = new JButton();
		JButton view1 = new JButton();
		JButton view2 = new JButton();
		JButton run = new JButton();
		osm.addOption(plain);
		osm.addOption("View", view1);
		osm.addOption("View", view2);
		osm.addOption("Run", run);

		osm.setOptionsEnabled("View", false);
		// A category with no members is ignored without error.
		osm.setOptionsEnabled("Save", true);
		assertEquals("true false false true", plain.isEnabled() + " " + view1.isEnabled() + " " + view2.isEnabled() + " " + run.isEnabled());

		osm.setAllOptionsEnabled(false);
		// RUN_CATEGORY covers the button added under "Run", as the assertion shows, so only that
		// button comes back on.
		osm.setOptionsEnabled(OptionStateManager.RUN_CATEGORY, true);
		assertEquals("false false false true", plain.isEnabled() + " " + view1.isEnabled() + " " + view2.isEnabled() + " " + run.isEnabled());

		osm.setAllOptionsEnabled(true);
		// DEFAULT_CATEGORY holds the button added without a category.
		osm.setOptionsEnabled(OptionStateManager.DEFAULT_CATEGORY, false);
		assertEquals("false true true true", plain.isEnabled() + " " + view1.isEnabled() + " " + view2.isEnabled() + " " + run.isEnabled());
	}
}
