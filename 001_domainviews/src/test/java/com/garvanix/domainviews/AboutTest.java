/*
 * Starts the program with an empty workspace and opens Help.About.... The test then reads the text
 * of every label on the dialog's first panel and requires exactly four HTML lines, in order.
 * Finally it requires the dialog to be modal and closes it with OK.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class AboutTest
{
	@Test
	public void aboutShowsTheFourLinesMainSets() throws Exception
	{
		Gui.start(Gui.settings(10, true), "");

		Gui.click(Gui.menuItem("Help.About..."));
		JDialog about = Gui.dialog("About");
		List<String> lines = new ArrayList<String>();
		// Every child of that panel is cast to JLabel, so any other component there makes the test
		// fail with a cast error.
		for (java.awt.Component c : ((JPanel) about.getContentPane().getComponent(0)).getComponents())
			lines.add(((JLabel) c).getText());
		assertEquals(Arrays.asList(
			"<html><b>Domain Views monitoring application</b></html>",
			"<html>v1.0</html>",
			"<html><b>Sample Lots 2006</b></html>",
			"<html>Get your own Sample Lots at: <a href=\"http://www.samplelots.example\">http://www.samplelots.example</a></html>"), lines);
		assertTrue(about.isModal());

		Gui.answer("About", "OK");
	}
}
