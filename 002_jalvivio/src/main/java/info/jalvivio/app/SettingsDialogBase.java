/*
 * Holds the application settings and ties them to a dialog whose OK action also writes them to
 * disk. `loadSettings` reads the settings file into the config and then applies it to the dialog.
 * `okClicked` saves after the base dialog has handled OK.
 */
package info.jalvivio.app;

import info.jalvivio.configuration.ConfigManager;
import info.jalvivio.configuration.ConfigurationException;
import info.jalvivio.configuration.SettingsElement;

public abstract class SettingsDialogBase extends ConfigDialogBase
{
  private String _settingsFile;
  private ConfigManager _configManager;
  
  public SettingsDialogBase() throws Exception
  {
    init();
  }
  
  private void init() throws Exception
  {
    // The dialog starts with an empty "Settings" config, so `getConfig` has a value before any
    // file is loaded.
    setConfig(new SettingsElement("Settings"));    
    _settingsFile = "settings.xml";
    _configManager = new ConfigManager();    
  }
  
  public void okClicked() throws Exception
  {
    super.okClicked();
    saveSettings();
  }

  /**
   * Takes effect on the next load or save, so call it before `loadSettings`.
   */
  protected void setSettingsFile(String filePath)
  {
    _settingsFile = filePath;
  }
  
  protected void loadSettings() throws Exception
  {
    loadSettingsFile();
    // The loaded config must replace the current one first, or `restoreConfig` would apply the old
    // values.
    restoreConfig();
  }

  private void loadSettingsFile() throws ConfigurationException
  {    
    SettingsElement config = (SettingsElement)_configManager.loadConfiguration(_settingsFile);
    setConfig(config);
  }

  private void saveSettings() throws ConfigurationException
  {
    _configManager.saveConfiguration(getConfig(), _settingsFile);
  }
}
