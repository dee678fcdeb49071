package com.garvanix.domainviews.settings;

import info.jalvivio.app.ConfigChangeListener;

public class SettingsManager implements ConfigChangeListener {
	private SettingsDialog _settingsDialog;
	private static SettingsManager _instance;

	private SettingsManager() throws Exception {
		init();
	}

	/**
	 * Construction errors are printed and null is returned when the dialog could not be built;
	 * every later call retries. Not synchronized, so concurrent first calls can create two
	 * instances.
	 */
	public static SettingsManager instance() {
		try {
			if (_instance == null)
				_instance = new SettingsManager();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _instance;
	}

	private void init() throws Exception {
		try {
			// Wraps any dialog failure in a new Exception carrying its message and cause.
			if (_settingsDialog == null)
				_settingsDialog = new SettingsDialog();
		} catch (Exception e) {
			throw new Exception("Problems creating settings dialog: " + e.getMessage(), e);
		}
		_settingsDialog.addConfigChangeListener(this);
	}

	public void showDialog() {
		_settingsDialog.showOpenDialog();
	}

	public void applySettings() {
	}

	public int getMaxResults() {
		return _settingsDialog.getMaxResults();
	}

	public String getGoogleKey() {
		return _settingsDialog.getGoogleKey();
	}

	/**
	 * Always true; there is no setting behind it.
	 */
	public boolean getLoadOnStartup() {
		return true;
	}

	public boolean getSaveOnAbort() {
		return _settingsDialog.getSaveOnAbort();
	}
}
