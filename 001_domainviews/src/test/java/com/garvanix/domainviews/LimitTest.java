/*
 * Runs a check that hits the daily query limit, with saving of aborted checks turned off, so no
 * position is saved. It then sets fewer results and a new key in the settings dialog, runs the
 * check again and expects it to finish and save a.example's position.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class LimitTest
{
	@Test
	public void theDailyQueryLimitEndsACheckUntilAnotherKeyIsSet() throws Exception
	{
		Gui.pages("http://a.example/");
		Gui.start(Gui.settings(20000, false), Gui.view("Sites", "a.example", "shoes", "z.example", "shoes"));

		Gui.click(Gui.menuItem("File.Check All"));
		// With 20000 results at 10 a page, the unfound z.example would need 2000 queries. That is
		// past the 1000 the status names, so the check stops partway.
		Gui.waitForCheck("\nStopped! Daily limit of 1000 queries exceeded for the key.");
		// Save aborted checks is off: the first pair's result is not saved.
		assertFalse(Gui.read("conf/workspace.xml").contains("<Position>1</Position>"));

		Gui.click(Gui.menuItem("Edit.Settings..."));
		JDialog settings = Gui.dialog("Configuration");
		Gui.onEdt(() -> {
			Gui.find(settings, JSpinner.class).setValue(10);
			return null;
		});
		Gui.clickRow(Gui.find(settings, JTree.class), "Google");
		Gui.onEdt(() -> {
			// The spinner's editor also holds a JTextField, so fields inside
			// JSpinner.DefaultEditor are skipped to reach the key field shown after the tree row
			// was clicked.
			Gui.find(settings, JTextField.class, f -> f.isShowing() && !(f.getParent() instanceof JSpinner.DefaultEditor)).setText("another key");
			return null;
		});
		Gui.answer("Configuration", "OK");

		Gui.click(Gui.menuItem("File.Check All"));
		// With 10 results, z.example takes one page and the check ends normally, this time saving
		// a.example at position 1.
		Gui.waitForCheck("z.example    shoes   10, done");
		assertTrue(Gui.read("conf/workspace.xml").contains("<Position>1</Position>"));
	}
}
