package com.garvanix.domainviews;

import static org.junit.Assert.assertTrue;

import com.garvanix.domainviews.settings.SettingsManager;

import info.jalvivio.app.MainWindow;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;

import org.junit.Test;

/**
 * Changes max results and saving of aborted checks through the settings dialog. OK must write them
 * to conf/settings.xml and the next check must use the new limit. Cancel must leave the file and
 * the values held by SettingsManager as they were.
 */
public class SettingsTest
{
	/**
	 * Opens the dialog by the toolbar button and sets the spinner and the first check box on the
	 * event thread. It returns the dialog still open so the caller picks OK or Cancel.
	 */
	private static JDialog open(MainWindow window, int maxResults, boolean saveOnAbort) throws Exception
	{
		Gui.click(window, "Settings...");
		JDialog settings = Gui.dialog("Configuration");
		Gui.onEdt(() -> {
			Gui.find(settings, JSpinner.class).setValue(maxResults);
			Gui.find(settings, JCheckBox.class).setSelected(saveOnAbort);
			return null;
		});
		return settings;
	}

	@Test
	public void okSavesTheSettingsForLaterChecksAndCancelKeepsTheOldOnes() throws Exception
	{
		// Ten pages come before target.example, putting it at position 11. It is found only once
		// max results is 20, so finding it proves OK took effect.
		Gui.pages("http://1.example/", "http://2.example/", "http://3.example/", "http://4.example/",
			"http://5.example/", "http://6.example/", "http://7.example/", "http://8.example/",
			"http://9.example/", "http://10.example/", "http://target.example/");
		MainWindow window = Gui.start(Gui.settings(10, true), Gui.view("Sites", "target.example", "shoes"));

		open(window, 20, false);
		Gui.answer("Configuration", "OK");
		Gui.waitFor("settings saved", () -> Gui.read("conf/settings.xml").contains("<MaxResults>20</MaxResults>"));
		assertTrue(Gui.read("conf/settings.xml").contains("<SaveOnAbort>false</SaveOnAbort>"));

		Gui.click(Gui.menuItem("File.Check All"));
		Gui.waitForCheck("target.example    shoes   10, 20, done");
		assertTrue(Gui.read("conf/workspace.xml").contains("<Position>11</Position>"));

		open(window, 30, true);
		Gui.answer("Configuration", "Cancel");
		assertTrue(Gui.read("conf/settings.xml").contains("<MaxResults>20</MaxResults>"));
		// Cancel restores the stored values after the dialog has closed.
		Gui.waitFor("values restored", () -> SettingsManager.instance().getMaxResults() == 20
			&& !SettingsManager.instance().getSaveOnAbort());
	}
}
