package info.jalvivio.app;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Model class describing a configuration dialog in terms of tabbed panels.
 */
public class PlainConfigDialogModel implements ConfigDialogModel {

    private JTabbedPane _mainPanel;

    public PlainConfigDialogModel() throws Exception {
        init();
    }

    private void init() throws Exception {
        _mainPanel = new JTabbedPane();
    }

    public JComponent getMainPanel() {
        return _mainPanel;
    }

    /**
     * The tab title is categoryName. Lookups below match on the panel's getName(), not on the
     * title.
     */
    public void addCategory(String categoryName, Component panel) {
        _mainPanel.addTab(categoryName, panel);
    }

    /**
     * A panel is matched by its component name, so panels must have a name set.
     */
    public void removeCategory(String categoryName) {
        for (int index = 0; index < _mainPanel.getComponentCount(); index++) {
            Component component = _mainPanel.getComponentAt(index);
            String name = component.getName();
            if (name.equals(categoryName)) {
                // The next tab moves into this index, so it is looked at again.
                _mainPanel.removeTabAt(index--);
            }
        }
    }

    /**
     * Matches on the component name. Returns null when no panel has that name.
     */
    public Component getCategory(String categoryName) {
        for (int index = 0; index < _mainPanel.getComponentCount(); index++) {
            Component component = _mainPanel.getComponentAt(index);
            String name = component.getName();
            if (name.equals(categoryName)) {
                return component;
            }
        }
        return null;
    }

    /**
     * Shows the tab whose panel has that name; unknown names are ignored.
     */
    public void selectCategory(String category) {
        Component component = getCategory(category);
        if (component != null) {
            _mainPanel.setSelectedComponent(component);
        }
    }
}
