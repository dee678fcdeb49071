/*
 * Shows and saves the application's settings in a dialog built on SettingsDialogBase, backed by
 * conf/settings.xml. init sizes and centers the window, builds two categories, then loads stored
 * settings. The "General" category holds a result-count spinner and a save-on-abort checkbox, and
 * "Google" holds a key field. restoreConfig copies values from the shared SettingsElement into the
 * widgets, and storeConfig writes the widgets back, so the widgets are the live state the getters
 * read. layoutComponents creates every widget field, so it has to run before anything that touches
 * them.
 */
package com.garvanix.domainviews.settings;

import info.jalvivio.app.EventManager;
import info.jalvivio.app.SettingsDialogBase;
import info.jalvivio.app.TreeConfigDialogModel;
import info.jalvivio.configuration.SettingsElement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

public class SettingsDialog extends SettingsDialogBase {
	private JSpinner _maxResults;
	private JTextField _googleKey;
	private JCheckBox _saveOnAbort;

	public SettingsDialog() throws Exception {
		init();
	}

	private void init() throws Exception {
		// Takes a third of the screen in each direction and centers it; on a 1920x1080 screen the
		// bounds are x 640, y 360, width 640, height 360.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point center = new Point(screenSize.width / 2, screenSize.height / 2);
		int width = screenSize.width / 3;
		int height = screenSize.height / 3;
		setBounds(new Rectangle(center.x - width / 2, center.y - height / 2, width, height));
		setSettingsFile("conf/settings.xml");
		setModel(new TreeConfigDialogModel());
		layoutComponents();
		// Comes last and never throws, because the override below shows any loading error in a
		// message box, so construction still completes when the file cannot be read.
		loadSettings();
	}

	/**
	 * Resets only the spinner, to 10; the checkbox and the key field keep whatever state they
	 * already have.
	 */
	public void clearComponents() {
		_maxResults.setValue(new Integer(10));
	}

	protected void loadSettings() {
		try {
		    super.loadSettings();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Error loading settings:\n" + e.getMessage(), "Error",
						JOptionPane.ERROR_MESSAGE);
			}
	}

	/**
	 * When the config holds no elements the widgets stay as cleared, so max results falls back to
	 * 10. A missing SaveOnAbort defaults to checked, and Boolean.valueOf turns any text other than
	 * "true", ignoring case, into false. A non-numeric MaxResults makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	protected void restoreConfig() {
		clearComponents();
		SettingsElement configs = getConfig();
		if (configs.getConfigElements().length == 0)
			return;
		String temp = configs.getConfigValue("MaxResults");
		if (temp != null)
			_maxResults.setValue(Integer.valueOf(temp));
		temp = configs.getConfigValue("SaveOnAbort");
		if (temp != null)
			_saveOnAbort.setSelected(Boolean.valueOf(temp).booleanValue());
		else
			_saveOnAbort.setSelected(true);
		String googleKey = configs.getConfigValue("GoogleKey");
		if (googleKey != null)
			_googleKey.setText(googleKey);
	}

	protected void storeConfig() {
		SettingsElement configs = getConfig();
		configs.clean();
		// The spinner value is written through toString, which restoreConfig parses back with
		// Integer.valueOf.
		configs.addConfig("MaxResults", _maxResults.getValue().toString());
		configs.addConfig("SaveOnAbort", String.valueOf(_saveOnAbort.isSelected()));
		configs.addConfig("GoogleKey", _googleKey.getText());
	}

	public int getMaxResults() {
		// The cast holds while the spinner keeps a number model with Integer values, as a plain
		// JSpinner has by default.
		return ((Integer) _maxResults.getValue()).intValue();
	}

	public String getGoogleKey() {
		return _googleKey.getText();
	}

	public boolean getSaveOnAbort() {
		return _saveOnAbort.isSelected();
	}

	private void layoutComponents() throws Exception {
		EventManager.instance();

		// General
		String categoryName = "General";
		JPanel categoryPanel = new JPanel();
		categoryPanel.setName(categoryName);
		categoryPanel.setLayout(new GridBagLayout());
		addCategory(categoryName, categoryPanel);

		_maxResults = new JSpinner();
		// Row 1 has the label in column 0, the spinner in column 1 with weightx 0.1, and glue in
		// column 2 with weightx 1.0, so most spare width goes to the glue and the spinner stays
		// narrow.
		GridBagConstraints con = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
		categoryPanel.add(new JLabel("Max results:"), con);
		con = new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0);
		categoryPanel.add(_maxResults, con);
		con = new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0);
		categoryPanel.add(Box.createHorizontalGlue(), con);

		_saveOnAbort = new JCheckBox("Save aborted checks?");
		// The checkbox spans columns 0 and 1 of row 2, under the label and the spinner.
		con = new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0);
		categoryPanel.add(_saveOnAbort, con);
		con = new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0);
		categoryPanel.add(Box.createHorizontalGlue(), con);

		// Bogus filler
		con = new GridBagConstraints(0, 5, 5, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// With weighty 1.0 this glue in row 5 takes all spare height, pushing the rows above it to
		// the top of the panel.
		categoryPanel.add(Box.createVerticalGlue(), con);

		// Google options
		categoryName = "Google";
		categoryPanel = new JPanel();
		categoryPanel.setName(categoryName);
		categoryPanel.setLayout(new GridBagLayout());
		addCategory(categoryName, categoryPanel);

		_googleKey = new JTextField();
		con = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0);
		categoryPanel.add(new JLabel("Google key:"), con);
		// The key field spans two columns with weightx 1.0, so it stretches across the panel's
		// width.
		con = new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0);
		categoryPanel.add(_googleKey, con);
		// Bogus filler
		con = new GridBagConstraints(0, 5, 5, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0);
		categoryPanel.add(Box.createVerticalGlue(), con);

		// The dialog opens on the General category.
		getModel().selectCategory("General");
	}
}
