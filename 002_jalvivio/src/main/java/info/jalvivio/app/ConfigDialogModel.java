/*
 * Pluggable body of the configuration dialog: a main panel plus named category components that can
 * be added, removed, looked up and selected.
 */
package info.jalvivio.app;

import java.awt.Component;

import javax.swing.JComponent;

public interface ConfigDialogModel
{
	public JComponent getMainPanel();

	public void addCategory(String name, Component component) throws Exception;

	public void removeCategory(String name);

	public Component getCategory(String name);

	public void selectCategory(String name);
}
