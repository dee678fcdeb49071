/*
 * Runs a small settings dialog with one text field through SettingsDialogBase and checks what OK
 * and Cancel do. OK stores the field into the configuration, saves it to the settings file and
 * calls the registered change listener. Cancel saves nothing, calls no listener and puts the last
 * stored value back in the field. The answer helper opens the modal dialog on a thread of its own,
 * because showOpenDialog blocks until a button closes it, then types and clicks on the Swing event
 * thread.
 */
package info.jalvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.jalvivio.util.FileSystem;

import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigDialogTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Counts applySettings calls; the listener changes it and the test reads it after polling.
	 */
	private int _applied;

	/** A settings dialog with one text field stored under "Name". */
	static class NameDialog extends SettingsDialogBase
	{
		JTextField _name = new JTextField();

		NameDialog(String file) throws Exception
		{
			setSettingsFile(file);
			setModel(new TreeConfigDialogModel());
			JPanel panel = new JPanel();
			panel.add(_name);
			addCategory("Main", panel);
		}

		/**
		 * Puts the stored value back in the field, or empty text when none is stored.
		 */
		protected void restoreConfig()
		{
			String name = getConfig().getConfigValue("Name");
			_name.setText(name == null ? "" : name);
		}

		protected void storeConfig()
		{
			getConfig().clean();
			getConfig().addConfig("Name", _name.getText());
		}

		public void clearComponents()
		{
			_name.setText("");
		}
	}

	/** Opens the modal dialog, types a name and clicks a button; returns the dialog's result. */
	private static short answer(NameDialog dialog, String name, String button) throws Exception
	{
		// The FutureTask gives back the dialog's result once a button has closed it.
		FutureTask<Short> open = new FutureTask<Short>(() -> dialog.showOpenDialog());
		new Thread(open).start();
		// Waits for the dialog to show before touching it, so the click finds an open dialog to
		// close.
		while (!dialog.isShowing())
			Thread.sleep(20);
		// The text is set before the click, so storeConfig on OK reads the new name.
		SwingUtilities.invokeAndWait(() -> {
			dialog._name.setText(name);
			for (java.awt.Component c : dialog.getContentPane().getComponents())
				if (c instanceof javax.swing.JButton && button.equals(((javax.swing.JButton) c).getText()))
					((javax.swing.JButton) c).doClick();
		});
		return open.get();
	}

	@Test
	public void okStoresSavesAndNotifiesAndCancelRestoresTheStoredValues() throws Exception
	{
		new Application() {};
		String file = new File(_folder.getRoot(), "settings.xml").getPath();
		NameDialog dialog = new NameDialog(file);
		dialog.addConfigChangeListener(new ConfigChangeListener() {
			public void applySettings() { _applied++; }
		});

		assertEquals(ConfigDialogBase.OK_CLICKED, answer(dialog, "first", "OK"));
		// The listener may run after the dialog returns, so the count is polled.
		for (int i = 0; i < 100 && _applied == 0; i++)
			Thread.sleep(20);
		assertEquals(1, _applied);
		assertTrue(FileSystem.loadTextFile(file).contains("<Name>first</Name>"));

		// The name typed before Cancel is "second", so finding "first" in the field afterwards
		// shows it was restored.
		assertEquals(ConfigDialogBase.CANCEL_CLICKED, answer(dialog, "second", "Cancel"));
		// Cancel restores the stored values after the dialog has closed.
		for (int i = 0; i < 100 && !"first".equals(dialog._name.getText()); i++)
			Thread.sleep(20);
		assertEquals("first", dialog._name.getText());
		// Cancel neither calls the listener again nor rewrites the file.
		assertEquals(1, _applied);
		assertTrue(FileSystem.loadTextFile(file).contains("<Name>first</Name>"));
	}
}
