/*
 * Callback invoked by reflection, by method name, when the configuration dialog's OK button is
 * pressed.
 */
package info.jalvivio.app;

public interface ConfigChangeListener
{
	public void applySettings() throws Exception;

}
