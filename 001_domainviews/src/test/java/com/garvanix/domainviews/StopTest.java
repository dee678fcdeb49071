/*
 * Runs a check over a view of two pairs and stops it once the second pair's search has begun. It
 * expects the stop button and the import item to follow the running state, and a position of 1 to
 * be written to the workspace file for the pair already found.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import javax.swing.AbstractButton;

import org.junit.Test;

public class StopTest
{
	@Test
	public void stopEndsARunningCheckAndKeepsTheResultsSoFar() throws Exception
	{
		Gui.pages("http://a.example/");
		MainWindow window = Gui.start(Gui.settings(100000, true), Gui.view("Sites", "a.example", "shoes", "z.example", "shoes"));
		AbstractButton stop = Gui.find(window, AbstractButton.class, b -> "Stop".equals(b.getToolTipText()));
		assertFalse(stop.isEnabled());

		Gui.click(Gui.menuItem("File.Check All"));
		// The status line for the second pair lists the result counts searched so far, so the
		// check is still running when this holds.
		Gui.waitFor("second pair searched", () -> Gui.status().contains("z.example    shoes   10, 20, "));
		assertTrue(stop.isEnabled());
		assertFalse(Gui.menuItem("File.Import Views...").isEnabled());

		Gui.click(stop);
		Gui.waitForCheck("\nStopped!");
		assertFalse(stop.isEnabled());
		// The first pair's result is still saved even though the run was stopped.
		assertTrue(Gui.read("conf/workspace.xml").contains("<Position>1</Position>"));
	}
}
