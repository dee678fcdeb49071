/*
 * Builds the application's main frame and lets callers assemble it by name: menus addressed by
 * dotted path strings, toolbar buttons, and option buttons that open their own popup menus. init
 * runs once from the constructor, wiring the glass pane, event manager, menu bar, toolbar, status
 * bar and desktop, then sizing and centring the frame. Each clickable item gets the shared
 * EventManager as its action listener and is registered with EventManager.instance() under a
 * handler object, method name and arguments. Two maps hold the state: _itemMap for the menu bar
 * tree and _buttonItemMap for option-button popups.
 */
package info.jalvivio.app;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The main window is a wrapper around a standard Swing JFrame
 * component with some additional functionality.
 */
public class MainWindow extends JFrame {

    /**
     * Orientation values for addToolSeparator(int); 0 and 1 equal SwingConstants.HORIZONTAL and
     * VERTICAL, the values a separator's setOrientation accepts.
     */
    public static int HORIZONTAL = 0;
    public static int VERTICAL = 1;

    /**
     * Menu bar tree keyed by dotted path, e.g. "File.Open"; both "" and null map to the JMenuBar
     * itself, so top-level menus and items find a parent.
     */
    private HashMap _itemMap;
    /**
     * Mixed-key map for option buttons: the button name maps to its JPopupMenu, the JButton object
     * maps to its name, and dotted paths under that name map to the JMenu or JMenuItem created
     * there.
     */
    private HashMap _buttonItemMap;
    private StatusBar _statusBar;
    private JToolBar _toolBar;
    private JMenuBar _menuBar;
    /**
     * Action listener attached to each menu item and button created here; null after
     * removeEventManager.
     */
    private EventManager _eventManager;
    /**
     * Component held in the CENTER region of the content pane; setDesktop swaps it.
     */
    private Container _desktop;
    private GlassPane _glassPane;
    private JDialog _aboutBox;

    /**
     * Window events are routed to processWindowEvent, where closing the frame hands off to
     * Application.close.
     */
    protected MainWindow() throws Exception {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        init();
    }

    private void init() throws Exception {

        // Registers this frame with GUIManager before any of its own components exist.
        GUIManager.instance().setMainWindow(this);
        GUIManager.setLNF(GUIManager.SYSTEM_LNF);

        // Set the custom glass pane.
        _glassPane = new GlassPane(this);
        // From here on, mouse input can be blocked through enableInput and let through again
        // through disableInput.
        setGlassPane(_glassPane);

        // Create and initialize other components.
        _itemMap = new HashMap();
        _buttonItemMap = new HashMap();
        _eventManager = EventManager.instance();
        // _itemMap is still empty at this point, so setEventManager only stores the manager; its
        // loop has nothing to rewire yet.
        setEventManager(_eventManager);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        setTitle("Main Window - Galdos Application Framework");

        _menuBar = new JMenuBar();
        // Both the empty string and null act as the root path, so addMenu("", ...) and
        // addMenu(null, ...) each attach straight to the menu bar; HashMap accepts the null key.
        _itemMap.put("", _menuBar);
        _itemMap.put(null, _menuBar);
        setJMenuBar(_menuBar);

        _toolBar = new JToolBar();
        // The bar is already held in _toolBar, which is where the add methods below place their
        // buttons.
        setJToolBar(_toolBar);

        _statusBar = new StatusBar("Ready");
        contentPane.add(_statusBar, BorderLayout.SOUTH);

        // Default about dialog; setAboutBox can replace it.
        _aboutBox = new AboutBox(this);

        // setDesktop first removes the current _desktop from the content pane, so the field is
        // given a component before that call.
        _desktop = new Container();
        setDesktop(_desktop);

        // Size comes first because the float setLocation centres using getSize(); 0.75 of a
        // 1920x1080 screen gives 1440x810, and centring then places it at (240, 135).
        setSize(0.75, 0.75);
        // Float literals select the aligning overload, not the double one, which would put the
        // top-left corner at mid-screen.
        setLocation(0.5f, 0.5f);
    }

    /**
     * Sizes the frame as fractions of the screen, each in [0, 1]; the products are truncated, e.g.
     * 0.333 of a 1000-pixel width gives 333.
     */
    public void setSize(double width, double height) {
        if (width < 0.0 || width > 1.0 ||
                height < 0.0 || height > 1.0) {
            throw new IllegalArgumentException("Arguments" +
                    " must be in range [0, 1].");
        }
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        Dimension windowSize =
                new Dimension((int) (screenSize.width * width),
                        (int) (screenSize.height * height));
        super.setSize(windowSize);
    }

    /**
     * Aligns the frame against the screen edges: each argument must be exactly 0 (left or top),
     * 0.5 (centred) or 1 (right or bottom), and any other value throws. It reads the current size,
     * so call it after sizing.
     */
    public void setLocation(float horizontal, float vertical) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        Dimension windowSize = getSize();
        int hPosition;
        // Centring example: screen 1920 wide, frame 1440 gives (1920 - 1440) / 2 = 240; a frame
        // wider than the screen gives a negative offset.
        if (horizontal == 0.5f) {
            hPosition = (screenSize.width - windowSize.width) / 2;
        } else if (horizontal == 0.0f) {
            hPosition = 0;
        } else if (horizontal == 1.0f) {
            hPosition = screenSize.width - windowSize.width;
        } else {
            throw new IllegalArgumentException("Bad horizontal argument.");
        }
        int vPosition;
        if (vertical == 0.5f) {
            vPosition = (screenSize.height - windowSize.height) / 2;
        } else if (vertical == 0.0f) {
            vPosition = 0;
        } else if (vertical == 1.0f) {
            vPosition = screenSize.height - windowSize.height;
        } else {
            throw new IllegalArgumentException("Bad vertical argument.");
        }
        super.setLocation(hPosition, vPosition);
    }

    /**
     * Places the top-left corner at a fraction of the screen rather than aligning the whole frame;
     * e.g. (0.5, 0.5) on 1920x1080 puts the corner at (960, 540).
     */
    public void setLocation(double x, double y) {
        if (x < 0.0 || x > 1.0 ||
                y < 0.0 || y > 1.0) {
            throw new IllegalArgumentException("Arguments" +
                    " must be in range [0, 1].");
        }
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        super.setLocation((int) (screenSize.width * x),
                (int) (screenSize.height * y));
    }

    public void setJToolBar(JToolBar toolBar) {
        getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /**
     * Creates an icon button on _toolBar; clicks reach the shared EventManager, and registerEvent
     * records which handler method and arguments belong to this button. Anything registerEvent
     * throws propagates before the button is added to the bar.
     */
    public JButton addToolButton(Icon icon,
                                 String toolTip,
                                 boolean enabled,
                                 Object handler,
                                 String method,
                                 Object[] arguments)
            throws Exception {
        JButton button = new JButton(icon);
        // Zero margin keeps the button tight around its icon.
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(toolTip);
        // Removing before adding keeps the manager attached once even if the button already had
        // it; removing an absent listener does nothing.
        button.removeActionListener(_eventManager);
        button.addActionListener(_eventManager);
        button.setEnabled(enabled);
        EventManager.instance().registerEvent(button,
                handler,
                method,
                arguments,
                false,
                EventManager.ACTION_PERFORMED);
        _toolBar.add(button);
        return button;
    }

    /**
     * Same steps as addToolButton plus the initial selected state; the selection then flips on
     * each click, as JToggleButton does.
     */
    public JToggleButton addToggleButton(Icon icon,
                                         String toolTip,
                                         boolean enabled,
                                         boolean select,
                                         Object handler,
                                         String method,
                                         Object[] arguments)
            throws Exception {
        JToggleButton button = new JToggleButton(icon);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(toolTip);
        button.removeActionListener(_eventManager);
        button.addActionListener(_eventManager);
        button.setEnabled(enabled);
        button.setSelected(select);
        EventManager.instance().registerEvent(button,
                handler,
                method,
                arguments,
                false,
                EventManager.ACTION_PERFORMED);
        _toolBar.add(button);
        return button;
    }

    /**
     * Delegates, then joins the group so selecting this button deselects the others in it; a null
     * group throws only after the button is already on the toolbar.
     */
    public JToggleButton addToggleButton(Icon icon,
                                         String toolTip,
                                         boolean enabled,
                                         boolean select,
                                         Object handler,
                                         String method,
                                         Object[] arguments,
                                         ButtonGroup group)
            throws Exception {
        JToggleButton button = addToggleButton(icon,
                toolTip,
                enabled,
                select,
                handler,
                method,
                arguments);
        group.add(button);
        return button;
    }

    /**
     * Adds a sub-menu under the menu bar or an existing menu and records it under path + "." +
     * name, e.g. ("File", "Recent") becomes "File.Recent", which later calls pass as their path.
     * Pass -1 as mnemonic for none.
     */
    public JMenu addMenu(String path,
                         String name,
                         int mnemonic,
                         Icon icon,
                         boolean enabled)
            throws Exception {
        // Allows definition of new sub-menus.
        if (name == null || name.length() == 0) {
            throw new Exception("Menu name not specified.");
        }
        // Unknown paths throw; "" and null find the menu bar.
        Object parent = _itemMap.get(path);
        if (parent == null) {
            throw new Exception("Parent doesn't exist: " + path);
        }
        // A path naming a plain menu item is rejected here, since only the bar or a menu can hold
        // children.
        if (!parent.equals(_menuBar) && !(parent instanceof JMenu)) {
            throw new Exception("Parent has to be a menu or the menu bar.");
        }
        String menuPathString = name;
        if (path != null && path.length() != 0) {
            menuPathString = path + "." + name;
        }
        // Adding the same name under the same parent again throws instead of replacing the stored
        // entry.
        if (_itemMap.containsKey(menuPathString)) {
            throw new Exception("Duplicate menu item: " + menuPathString);
        }
        JMenu menu = new JMenu(name);
        if (mnemonic != -1) {
            menu.setMnemonic(mnemonic);
        }
        if (icon != null) {
            menu.setIcon(icon);
        }
        menu.setEnabled(enabled);
        _itemMap.put(menuPathString, menu);
        // JMenuBar and JMenu have separate add methods, hence the branch.
        if (parent instanceof JMenu) {
            ((JMenu) parent).add(menu);
        } else {
            _menuBar.add(menu);
        }
        return menu;
    }

    /**
     * Leaf version of addMenu: builds a clickable item under the same path rules, attaches the
     * event manager and registers the handler method, so ("File", "Open") is stored as
     * "File.Open".
     */
    public JMenuItem addMenuItem(String path,
                                 String name,
                                 int mnemonic,
                                 Icon icon,
                                 boolean enabled,
                                 Object handler,
                                 String method,
                                 Object[] arguments)
            throws Exception {
        if (name == null || name.length() == 0) {
            throw new Exception("Menu name not specified.");
        }
        Object parent = _itemMap.get(path);
        if (parent == null) {
            throw new Exception("Parent doesn't exist: " + path);
        }
        if (!parent.equals(_menuBar) && !(parent instanceof JMenu)) {
            throw new Exception("Parent has to be a menu or the menu bar.");
        }
        String menuPathString = name;
        if (path != null && path.length() != 0) {
            menuPathString = path + "." + name;
        }
        if (_itemMap.containsKey(menuPathString)) {
            throw new Exception("Duplicate menu item: " + menuPathString);
        }
        JMenuItem menuItem = new JMenuItem(name);
        if (mnemonic != -1) {
            menuItem.setMnemonic(mnemonic);
        }
        if (icon != null) {
            menuItem.setIcon(icon);
        }
        menuItem.setEnabled(enabled);
        menuItem.removeActionListener(_eventManager);
        menuItem.addActionListener(_eventManager);
        EventManager.instance().registerEvent(menuItem,
                handler,
                method,
                arguments,
                false,
                EventManager.ACTION_PERFORMED);
        // The path is stored only after registerEvent returns, so if registration throws the path
        // stays free for another attempt.
        _itemMap.put(menuPathString, menuItem);
        if (parent instanceof JMenu) {
            ((JMenu) parent).add(menuItem);
        } else {
            _menuBar.add(menuItem);
        }
        return menuItem;
    }

    /**
     * Same as addMenuItem with an initial checked state; JCheckBoxMenuItem is a JMenuItem, so
     * setEventManager and getMenuItem handle it like any other item.
     */
    public JCheckBoxMenuItem addCheckBoxMenuItem(String path,
                                                 String name,
                                                 int mnemonic,
                                                 Icon icon,
                                                 boolean enabled,
                                                 boolean checked,
                                                 Object handler,
                                                 String method,
                                                 Object[] arguments)
            throws Exception {
        if (name == null || name.length() == 0) {
            throw new Exception("Menu name not specified.");
        }
        Object parent = _itemMap.get(path);
        if (parent == null) {
            throw new Exception("Parent doesn't exist: " + path);
        }
        if (!parent.equals(_menuBar) && !(parent instanceof JMenu)) {
            throw new Exception("Parent has to be a menu or the menu bar.");
        }
        String menuPathString = name;
        if (path != null && path.length() != 0) {
            menuPathString = path + "." + name;
        }
        if (_itemMap.containsKey(menuPathString)) {
            throw new Exception("Duplicate menu item: " + menuPathString);
        }
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(name);
        if (mnemonic != -1) {
            menuItem.setMnemonic(mnemonic);
        }
        if (icon != null) {
            menuItem.setIcon(icon);
        }
        menuItem.setEnabled(enabled);
        menuItem.setSelected(checked);
        menuItem.removeActionListener(_eventManager);
        menuItem.addActionListener(_eventManager);
        EventManager.instance().registerEvent(menuItem,
                handler,
                method,
                arguments,
                false,
                EventManager.ACTION_PERFORMED);
        _itemMap.put(menuPathString, menuItem);
        if (parent instanceof JMenu) {
            ((JMenu) parent).add(menuItem);
        } else {
            _menuBar.add(menuItem);
        }
        return menuItem;
    }

    /**
     * Returns the stored item or menu (JMenu is a JMenuItem); an unknown path gives null, while ""
     * and null find the JMenuBar and fail the cast with ClassCastException.
     */
    public JMenuItem getMenuItem(String path) {
        return (JMenuItem) _itemMap.get(path);
    }

    public JToolBar getToolBar() {
        return _toolBar;
    }

    /**
     * The path must name a menu: an unknown path throws the message below, but a plain item or the
     * root path fails the cast first with ClassCastException.
     */
    public void addMenuSeparator(String menuPathString)
            throws Exception {
        JMenu menu = (JMenu) _itemMap.get(menuPathString);
        if (menu == null) {
            throw new Exception("Menu path does not exist: " + menuPathString);
        }
        menu.addSeparator();
    }

    /**
     * Pass HORIZONTAL or VERTICAL; other values make the separator throw IllegalArgumentException.
     */
    public void addToolSeparator(int orientation) {
        JToolBar.Separator separator = new JToolBar.Separator();
        separator.setOrientation(orientation);
        _toolBar.add(separator);
    }

    /**
     * Uses a separator of the given pixel size instead of the toolbar's default gap.
     */
    public void addToolSeparator(int width, int height) {
        _toolBar.add(new JToolBar.Separator(new Dimension(width, height)));
    }

    /**
     * Adds a toolbar button that opens its own popup menu instead of calling a caller's handler:
     * the click is registered to this.displayButtonOptions with no arguments and true as the flag,
     * where the other registrations pass false. name becomes the root path for addButtonMenu and
     * addButtonMenuItem.
     */
    public JButton addOptionButton(String name,
                                   Icon icon,
                                   String toolTip,
                                   boolean enabled)
            throws Exception {
        JButton button = new JButton(icon);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(toolTip);
        button.removeActionListener(_eventManager);
        button.addActionListener(_eventManager);
        button.setEnabled(enabled);
        EventManager.instance().registerEvent(button,
                this,
                "displayButtonOptions",
                null,
                true,
                EventManager.ACTION_PERFORMED);
        // Add a new entry into the button item map for the button.
        JPopupMenu popupMenu = new JPopupMenu();
        // Two entries link button and popup, name to popup here and button to name next, which is
        // the chain displayButtonOptions follows. Reusing a name replaces the popup, so earlier
        // buttons with that name then open the new one.
        _buttonItemMap.put(name, popupMenu);
        _buttonItemMap.put(button, name);
        _toolBar.add(button);
        return button;
    }

    /**
     * Nests a sub-menu in an option button's popup or in an earlier sub-menu; unlike addMenu the
     * path is required, e.g. ("Zoom", "Level") is stored as "Zoom.Level".
     */
    public JMenu addButtonMenu(String path,
                               String name,
                               Icon icon,
                               boolean enabled)
            throws Exception {
        // Allows definition of new sub-menus.
        if (name == null || name.length() == 0) {
            throw new Exception("Menu name not specified.");
        }
        if (path == null || path.length() == 0) {
            throw new Exception("Parent name not specified.");
        }

        // Find the parent popup menu or menu corresponding to path.
        Object parent = _buttonItemMap.get(path);
        if (parent == null) {
            throw new Exception("Parent doesn't exist: " + path);
        }
        // A path naming a plain item, which is neither a popup nor a menu, also lands in this
        // branch.
        if (!(parent instanceof JPopupMenu) && !(parent instanceof JMenu)) {
            throw new Exception("Internal error - component retrieved from button " +
                    "item map is invalid.");
        }
        String menuPathString = path + "." + name;
        if (_buttonItemMap.containsKey(menuPathString)) {
            throw new Exception("Duplicate menu: " + menuPathString);
        }
        JMenu menu = new JMenu(name);
        if (icon != null) {
            menu.setIcon(icon);
        }
        menu.setEnabled(enabled);
        _buttonItemMap.put(menuPathString, menu);
        if (parent instanceof JMenu) {
            ((JMenu) parent).add(menu);
        } else {
            ((JPopupMenu) parent).add(menu);
        }
        return menu;
    }

    /**
     * Leaf version of addButtonMenu: builds an item in a popup or one of its sub-menus and
     * registers its handler; e.g. ("Zoom.Level", "200%") is stored as "Zoom.Level.200%".
     */
    public JMenuItem addButtonMenuItem(String path,
                                       String name,
                                       Icon icon,
                                       boolean enabled,
                                       Object handler,
                                       String method,
                                       Object[] arguments)
            throws Exception {
        if (name == null || name.length() == 0) {
            throw new Exception("Menu name not specified.");
        }
        if (path == null || path.length() == 0) {
            throw new Exception("Parent name not specified.");
        }

        // Find the parent popup menu or menu corresponding to path.
        Object parent = _buttonItemMap.get(path);
        if (parent == null) {
            throw new Exception("Parent doesn't exist: " + path);
        }
        if (!(parent instanceof JPopupMenu) && !(parent instanceof JMenu)) {
            throw new Exception("Internal error - component retrieved from button " +
                    "item map is invalid.");
        }
        String menuPathString = path + "." + name;
        if (_buttonItemMap.containsKey(menuPathString)) {
            throw new Exception("Duplicate menu item: " + menuPathString);
        }
        JMenuItem menuItem = new JMenuItem(name);
        if (icon != null) {
            menuItem.setIcon(icon);
        }
        menuItem.setEnabled(enabled);
        menuItem.removeActionListener(_eventManager);
        menuItem.addActionListener(_eventManager);
        EventManager.instance().registerEvent(menuItem,
                handler,
                method,
                arguments,
                false,
                EventManager.ACTION_PERFORMED);
        _buttonItemMap.put(menuPathString, menuItem);
        if (parent instanceof JMenu) {
            ((JMenu) parent).add(menuItem);
        } else {
            ((JPopupMenu) parent).add(menuItem);
        }
        return menuItem;
    }

    /**
     * Opens an option button's popup just under it at x 0 and y one pixel less than the button
     * height, so a 24-pixel button shows it at (0, 23). Sources other than JButton are ignored.
     */
    public void displayButtonOptions(ActionEvent event) {
        Object source = event.getSource();
        if (!(source instanceof JButton)) {
            return;
        }
        JButton button = (JButton) source;
        // Follows the two links stored by addOptionButton; a button not added there yields no
        // popup, and the show call then throws NullPointerException.
        String name = (String) _buttonItemMap.get(button);
        JPopupMenu popupMenu = (JPopupMenu) _buttonItemMap.get(name);
        int x = 0;
        int y = button.getHeight();
        popupMenu.show(button, x, y - 1);
        popupMenu.revalidate();
        popupMenu.repaint();
    }

    /**
     * Shows the glass pane, which then consumes mouse events anywhere in the frame and shows the
     * wait cursor, except over global exclusions and those added for actionSource; with a null
     * actionSource only global exclusions apply.
     */
    public void enableInput(Component actionSource) throws Exception {
        // init sets _glassPane early, so this throws only if called before that point.
        if (_glassPane == null) {
            throw new Exception("Not all components (Glass Pane) in the " +
                    "main application window were properly initialized.");
        }
        _glassPane.activate(actionSource);
    }

    /**
     * Hides the glass pane so mouse events reach the components again.
     */
    public void disableInput() throws Exception {
        if (_glassPane == null) {
            throw new Exception("Not all components (Glass Pane) in the " +
                    "main application window were properly initialized.");
        }
        _glassPane.deactivate();
    }

    public void displayStatus(String status) {
        _statusBar.setMessage(status);
    }

    public StatusBar getStatusBar() {
        return _statusBar;
    }

    /**
     * Attaches eventManager to each leaf item of the menu bar tree; the bar is skipped because it
     * is not a JMenuItem, menus because they only hold children. Removing first avoids a second
     * copy, but any other listener, including an earlier manager, stays attached. Toolbar buttons
     * and option-button popup items are not touched.
     */
    public void setEventManager(EventManager eventManager) {
        _eventManager = eventManager;
        for (Iterator iterator = _itemMap.values().iterator();
             iterator.hasNext();) {
            Object object = iterator.next();
            if (!(object instanceof JMenu) && !(object instanceof JMenuBar)) {
                JMenuItem menuItem = (JMenuItem) object;
                menuItem.removeActionListener(eventManager);
                menuItem.addActionListener(eventManager);
            }
        }
    }

    /**
     * Detaches the given manager from the menu bar items but clears _eventManager whatever was
     * passed, so items added afterwards pass null to add/removeActionListener, which Swing
     * ignores, and get no manager listener while still being registered with
     * EventManager.instance().
     */
    public void removeEventManager(EventManager eventManager) {
        _eventManager = null;
        for (Iterator iterator = _itemMap.values().iterator();
             iterator.hasNext();) {
            Object object = iterator.next();
            if (!(object instanceof JMenu) && !(object instanceof JMenuBar)) {
                JMenuItem menuItem = (JMenuItem) object;
                menuItem.removeActionListener(eventManager);
            }
        }
    }

    /**
     * The previous desktop is taken out of the content pane before the new one goes into CENTER;
     * the current _desktop must be non-null, which init ensures before its first call.
     */
    public void setDesktop(Container desktop) {
        getContentPane().remove(_desktop);
        _desktop = desktop;
        getContentPane().add(_desktop, BorderLayout.CENTER);
    }

    public Container getDesktop() {
        return _desktop;
    }

    /**
     * Shows whichever dialog setAboutBox last set, or the AboutBox built in init.
     */
    public void showAboutBox() {
        _aboutBox.show();
    }

    public void setAboutBox(JDialog dialog) {
        _aboutBox = dialog;
    }

    public JDialog getAboutBox() {
        return _aboutBox;
    }

    /**
     * The superclass handles the event first, so registered WindowListeners and the frame's
     * default close operation act before Application.close(0) is called on WINDOW_CLOSING.
     */
    protected void processWindowEvent(WindowEvent event) {
        super.processWindowEvent(event);
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            Application.close(0);
        }
    }
}
