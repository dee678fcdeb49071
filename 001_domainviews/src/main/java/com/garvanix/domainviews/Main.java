/*
 * Starts the desktop application: main constructs Main, whose constructor builds the main window,
 * installs the desktop panel, registers the MainManager singleton as exit gate, then adds menus,
 * toolbar and about box before showing the window. Each menu item and tool button names a target
 * object and a method to call, mostly on MainManager. An OptionStateManager collects these
 * controls into categories so MainManager can later switch groups on and off. If construction
 * throws, main prints the trace and exits with status 1.
 */
package com.garvanix.domainviews;

import com.garvanix.domainviews.ui.Desktop;
import com.garvanix.domainviews.ui.OptionStateManager;

import info.jalvivio.app.AboutBox;
import info.jalvivio.app.Application;
import info.jalvivio.app.GUIManager;
import info.jalvivio.app.MainWindow;
import info.jalvivio.app.Primitive;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Sets up main application desktop.
 */
public class Main extends Application
{
	/**
	 * Handed to the main window before MainManager is created, because MainManager's own init
	 * reads the window's desktop and casts it to Desktop.
	 */
	private Desktop _desktop;
    private MainManager _mainManager;

    public Main() throws Exception
    {
        init();
    }

    private void init() throws Exception
    {
		GUIManager.setLNF(GUIManager.SYSTEM_LNF);
        MainWindow mainWindow = getMainWindow();
		mainWindow.setTitle("Domain Views");

		mainWindow.setSize(0.7, 0.9);
		mainWindow.setLocation(0.5F, 0.5F);

		mainWindow.setIconImage(GUIManager.newImageIcon("/images/garvanix.gif").getImage());
        
		_desktop = new Desktop();
		mainWindow.setDesktop(_desktop);

        // Must come after setDesktop and before createBars, since the bars bind their actions to
        // this instance.
        _mainManager = MainManager.instance();
        setExitGate(_mainManager);

        createBars(mainWindow);
        mainWindow.getToolBar().setRollover(true);
		
        AboutBox about = new AboutBox(mainWindow);
        about.setDefaultText(new String[] {
        	"<html><b>Domain Views monitoring application</b></html>",
        	"<html>v1.0</html>",
            "<html><b>Sample Lots 2006</b></html>",
            "<html>Get your own Sample Lots at: <a href=\"http://www.samplelots.example\">" + "http://www.samplelots.example" + "</a></html>"
        });
        about.setSize(400, 150);
        mainWindow.setAboutBox(about);

		// Shown last so the window appears with its bars and about box already in place.
		mainWindow.setVisible(true);
    }

    /**
     * Registers each control with the option state manager: plain addOption controls follow only
     * setAllOptionsEnabled, while categorized ones are switched as a group.
     */
    private void createBars(MainWindow mainWindow) throws Exception
    {
        // select states
        OptionStateManager osm = new OptionStateManager(); 

// MENU BAR

        // File menu
        mainWindow.addMenu("" , "File", KeyEvent.VK_F, null, true);
        mainWindow.addMenuItem("File", "New View...", KeyEvent.VK_N, null, true, _mainManager, "newView", null);
        // Delete needs a selection, so it sits in VIEW_CATEGORY, which MainManager enables on
        // VIEW_SELECTED and disables on VIEWS_DESELECTED.
        osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addMenuItem("File", "Delete View...", KeyEvent.VK_D, null, true, _mainManager, "deleteView", null));
        mainWindow.addMenuSeparator("File");
        // Uncategorized, so it stays enabled until a check calls setAllOptionsEnabled(false), and
        // comes back when the check ends.
        osm.addOption(mainWindow.addMenuItem("File", "Import Views...", KeyEvent.VK_I, null, true, _mainManager, "importViews", null));
        osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addMenuItem("File", "Export Selected Views...", KeyEvent.VK_E, null, true, _mainManager, "exportSelected", null));
        osm.addOption(mainWindow.addMenuItem("File", "Export All", KeyEvent.VK_A, null, true, _mainManager, "exportAll", null));
        mainWindow.addMenuSeparator("File");
        osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addMenuItem("File", "Check Selected", KeyEvent.VK_C, null, true, _mainManager, "checkSelected", null));
        mainWindow.addMenuItem("File", "Check All", KeyEvent.VK_A, null, true, _mainManager, "checkAll", null);
        mainWindow.addMenuSeparator("File");
        // Calls close on this application with a wrapped 0 as its only argument; MainManager's
        // beforeExit always returns EXIT, so exit goes ahead.
        mainWindow.addMenuItem("File", "Exit", KeyEvent.VK_X, null, true, this, "close", new Object[] {new Primitive(0)});

        // Edit menu
        mainWindow.addMenu("" , "Edit", KeyEvent.VK_E, null, true);
        mainWindow.addMenuItem("Edit", "Settings...", KeyEvent.VK_S, null, true, _mainManager, "openSettingsDialog", null);

        // Help menu
        mainWindow.addMenu("" , "Help", KeyEvent.VK_H, null, true);
        // Targets the window itself, which shows the box set in init.
        mainWindow.addMenuItem("Help", "About...", KeyEvent.VK_A, null, true, mainWindow, "showAboutBox", null);
		
// TOOL BAR

        // File
        osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/file.gif"), "New View...", true, _mainManager, "newView", null));
        osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addToolButton(GUIManager.newImageIcon("/images/delete.gif"), "Delete View...", true, _mainManager, "deleteView", null));
        mainWindow.addToolSeparator(MainWindow.VERTICAL);
        osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/import.gif"), "Import Views...", true, _mainManager, "importViews", null));
		osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addToolButton(GUIManager.newImageIcon("/images/export.gif"), "Export Selected Views...", true, _mainManager, "exportSelected", null));
		osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/exportAll.gif"), "Export All Views...", true, _mainManager, "exportAll", null));
		
		// Check
        mainWindow.addToolSeparator(MainWindow.VERTICAL);
		osm.addOption(OptionStateManager.VIEW_CATEGORY, mainWindow.addToolButton(GUIManager.newImageIcon("/images/verify.gif"), "Check Selected", true, _mainManager, "checkSelected", null));
		osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/verifyAll.gif"), "Check All", true, _mainManager, "checkAll", null));
		
		// Stop
		JButton button = mainWindow.addToolButton(GUIManager.newImageIcon("/images/stop.gif"), "Stop", true, _mainManager, "stop", null);
		GUIManager.instance().addExclusion(button);
		// Stop is the only control in RUN_CATEGORY; MainManager enables it just while check runs
		// and disables it after.
		osm.addOption(OptionStateManager.RUN_CATEGORY, button);

		// Settings
        mainWindow.addToolSeparator(MainWindow.VERTICAL);
        osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/settings.gif"), "Settings...", true, _mainManager, "openSettingsDialog", null));

		// About
        osm.addOption(mainWindow.addToolButton(GUIManager.newImageIcon("/images/garvanix.gif"), "Help", true, mainWindow, "showAboutBox", null));

        // initial states
        osm.setOptionsEnabled(OptionStateManager.SAVE_CATEGORY, false);
        // View actions start disabled until a view is selected.
        osm.setOptionsEnabled(OptionStateManager.VIEW_CATEGORY, false);
        // Stop starts disabled because no check is running yet.
        osm.setOptionsEnabled(OptionStateManager.RUN_CATEGORY, false);

        // Passed over only once every control is registered; MainManager's selection handler and
        // check use it without a null check.
        _mainManager.setOptionStateManager(osm);
    }

    public void notImplemented()
    {
        JOptionPane.showMessageDialog(getMainWindow(), "Not implemented.");
    }

    /**
     * main entry point of the application
     */
    public static void main(String[] args)
    {
        // A failure while building the window or manager ends the process with status 1 after
        // printing the stack trace.
        try
        {
            new Main();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
