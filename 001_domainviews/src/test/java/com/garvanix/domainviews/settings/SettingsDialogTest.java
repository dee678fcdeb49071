/*
 * Writes settings files and checks that a new SettingsDialog reads max results, the key and the
 * save-on-abort flag from them, with save-on-abort true when the file has no element for it.
 */
package com.garvanix.domainviews.settings;

import static org.junit.Assert.assertEquals;

import com.garvanix.domainviews.Gui;

import java.io.File;

import org.junit.Test;

public class SettingsDialogTest
{
	@Test
	public void aFileWithoutSaveOnAbortRestoresItAsOn() throws Exception
	{
		// The settings file is written under conf, which must exist first.
		new File("conf").mkdirs();
		Gui.write("conf/settings.xml", "<Settings>\n\t<MaxResults>7</MaxResults>\n\t<GoogleKey>abc</GoogleKey>\n</Settings>");
		SettingsDialog dialog = new SettingsDialog();
		assertEquals(7, dialog.getMaxResults());
		assertEquals("abc", dialog.getGoogleKey());
		assertEquals(true, dialog.getSaveOnAbort());

		Gui.write("conf/settings.xml", Gui.settings(30, false));
		dialog = new SettingsDialog();
		assertEquals(30, dialog.getMaxResults());
		assertEquals(false, dialog.getSaveOnAbort());
	}
}
