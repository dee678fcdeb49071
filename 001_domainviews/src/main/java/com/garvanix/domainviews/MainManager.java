package com.garvanix.domainviews;

import com.garvanix.domainviews.google.CheckAbortedException;
import com.garvanix.domainviews.google.GoogleClient;
import com.garvanix.domainviews.google.LimitExceededException;
import com.garvanix.domainviews.message.ChangeEvent;
import com.garvanix.domainviews.message.ChangeListener;
import com.garvanix.domainviews.message.MessageBroker;
import com.garvanix.domainviews.model.UKPair;
import com.garvanix.domainviews.model.View;
import com.garvanix.domainviews.model.Workspace;
import com.garvanix.domainviews.settings.SettingsManager;
import com.garvanix.domainviews.ui.Desktop;
import com.garvanix.domainviews.ui.OptionStateManager;
import com.garvanix.domainviews.ui.ResultPanel;
import com.garvanix.domainviews.ui.ViewsPanel;

import info.jalvivio.app.Application;
import info.jalvivio.app.ConfigChangeListener;
import info.jalvivio.app.EventManager;
import info.jalvivio.app.ExitGate;
import info.jalvivio.app.GUIManager;
import info.jalvivio.app.InterruptHandler;
import info.jalvivio.configuration.ConfigManager;
import info.jalvivio.util.BrowseFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Top-level application manager. 
 * Has a reference to the top-level UI components.
 */
public class MainManager implements ExitGate, ConfigChangeListener, InterruptHandler, ChangeListener
{
	private static final String WORKSPACE_FILE_PATH = "./conf/workspace.xml";

    private Desktop _desktop;
    private Workspace _workspace;
    private SettingsManager _settingsManager;
    private ConfigManager _configManager;
    private GoogleClient _googleClient;
    private JFileChooser _fileChooser;

    /**
     * Null until Main calls setOptionStateManager; selection and check events before that would
     * fail.
     */
    private OptionStateManager _optionStateManager; // needed to control states of menus/toolbars during run

    private MainManager() throws Exception
    {
        init();
    }

    /**
     * Lazily created singleton; this is not synchronized, so the first call is expected on a
     * single thread.
     */
    private static MainManager _instance;

    public static MainManager instance()
    {
        try
        {
            // If the constructor throws, the exception is swallowed and null is returned; a later
            // call will try again.
            if (_instance == null)
            {
                _instance = new MainManager();
            }
        }
        catch (Exception e)
        {
        }

        return _instance;
    }

    private void init() throws Exception
    {
        // The main window's desktop must already be a Desktop, or the cast fails.
        _desktop = (Desktop)GUIManager.instance().getMainWindow().getDesktop();
        _settingsManager = SettingsManager.instance();
        _configManager = new ConfigManager();
		_googleClient = new GoogleClient(this);

        // view selected
        MessageBroker.instance().addChangeListener(this, ViewsPanel.class, ChangeEvent.VIEW_SELECTED);
				
        // view unselected
        MessageBroker.instance().addChangeListener(this, ViewsPanel.class, ChangeEvent.VIEWS_DESELECTED);
				
		// result panel changed
		MessageBroker.instance().addChangeListener(this, ResultPanel.class, ChangeEvent.DATA_MODIFIED);

		
		// try to load workspace (domain views) from a file
        _workspace = new Workspace();
        // Loading happens after the listeners are registered, though the VIEW_ADDED events it
        // fires are not handled by this manager.
        if (_settingsManager.getLoadOnStartup()) loadWorkspace();
		
        // JFileChooser 
        BrowseFilter filter = new BrowseFilter();
        filter.setFileSelectionMode(BrowseFilter.FILES_ONLY);
        filter.addExtension("xml");
        filter.setDescription("*.xml");

        _fileChooser = new JFileChooser();
        _fileChooser.setFileFilter(filter);
        _fileChooser.setSelectedFile(new File("DomainViews.xml"));

        // register self as EventManager's interrupt handler
        EventManager.instance().setInterruptHandler(this);
    }
    
    public void setOptionStateManager(OptionStateManager optionStateManager)
    {
        _optionStateManager = optionStateManager;
    }

	/**
	 * Loads the workspace from file.
	 */
    private void loadWorkspace()
    {
        try
        {
            // On failure _workspace stays the empty one created above, so the application starts
            // with no views.
            _workspace = (Workspace)_configManager.loadConfiguration(WORKSPACE_FILE_PATH, _workspace);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(_desktop, "Problems loading the workspace:\n" + e.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        for (View view : (ArrayList<View>) _workspace.getViews())
        {
            // view added
            MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.VIEW_ADDED, MessageBroker.MODE_SYNCHRONOUS);
        }
    }

	/**
	 * Saves the workspace to file.
	 */
    public void saveWorkspace()
    {
        String serialized = _workspace.serialize();

        try
        {
            _configManager.saveConfiguration(serialized, WORKSPACE_FILE_PATH);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(_desktop, "Problems saving the workspace:\n" + e.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

	/**
	 * Imports views from a file into the current workspace. Saves workspace to file if 
	 * some views were imported.
	 */
    public void importViews()
    {
        _fileChooser.setApproveButtonText("Import");
        _fileChooser.setDialogTitle("Import");
        // Only cancel aborts; closing the dialog any other way, such as on an error, still goes on
        // to read the selected file.
        if (_fileChooser.showOpenDialog(GUIManager.instance().getMainWindow()) == JFileChooser.CANCEL_OPTION) return;

        String filePath = _fileChooser.getSelectedFile().getAbsolutePath();

        try
        {
            Workspace w = new Workspace();
            // A view that fails partway is kept for the views already added, because they are not
            // rolled back.
            w = (Workspace)_configManager.loadConfiguration(filePath, w);

            ArrayList<View> views = w.getViews();

            for (View view : views)
            {
	            // view added
	            MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.VIEW_ADDED, MessageBroker.MODE_SYNCHRONOUS);
                _workspace.addView(view);
            }

            // An empty import file causes no rewrite of the workspace file.
            if (views.size() > 0) saveWorkspace(); // save workspace only when new views were added
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(_desktop, "Problems importing views:\n" + e.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

	/** 
	 * Exports the selected views.
	 */
    public void exportSelected()
    {
        export(_desktop.getSelectedViews());
    }

    public void exportAll()
    {
        export(_desktop.getViews());
    }

    /**
     * Writes only the given views to a new workspace file; the current workspace and its file are
     * not touched.
     */
    private void export(ArrayList views)
    {
        _fileChooser.setApproveButtonText("Export");
        _fileChooser.setDialogTitle("Export");
        if (_fileChooser.showSaveDialog(GUIManager.instance().getMainWindow()) == JFileChooser.CANCEL_OPTION) return;

        String filePath = _fileChooser.getSelectedFile().getAbsolutePath();

        Workspace w = new Workspace();
        w.addViews(views);
        String serialized = w.serialize();

        try
        {
            _configManager.saveConfiguration(serialized, filePath);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(_desktop, "Problems exporting the workspace:\n" + e.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
        }
    }

	/**
	 * Creates new view.
	 */
    public void newView()
    {
        // create a new view
        View view = View.instance();

        if (view == null)
        {
            // no view available -> just quit
            return;
        }

        // An empty name is accepted; only cancel (null) aborts.
        String viewName = JOptionPane.showInputDialog(_desktop, "View Name: ");

        if (viewName == null)
        {
            // cancelled
            return;
        }

        view.setName(viewName);

        _workspace.addView(view);
        // Saved before the UI is notified, so a failed save still shows the view.
        saveWorkspace();

        // notify the UI that the new view has been added
        MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.VIEW_ADDED, MessageBroker.MODE_SYNCHRONOUS);
    }

	/** 
	 * Deletes currently selected views.
	 */
    public void deleteView()
    {
        int choice = JOptionPane.showOptionDialog(_desktop, "Do you want to delete selected views?",
            "Confirm deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

        // The confirmation is asked even when nothing is selected; then nothing is removed or
        // saved.
        if (choice != JOptionPane.YES_OPTION) return;

        ArrayList<View> views = _desktop.getSelectedViews();

        for (View view : views)
        {
            _workspace.removeView(view);
        }

        if (views.size() > 0) saveWorkspace();

        // notify the UI that the view has been removed
	    MessageBroker.instance().fireChangeEvent(this, views, ChangeEvent.VIEWS_DELETED, MessageBroker.MODE_SYNCHRONOUS);
    }

    public void changeOccured(ChangeEvent e)
    {
        switch (e.getCommand())
        {
            // The option group names must match those registered in Main.createBars.
            case ChangeEvent.VIEW_SELECTED:
                // toggle options on which views can be operated (delete, export)
                _optionStateManager.setOptionsEnabled(OptionStateManager.VIEW_CATEGORY, true);
                break;
            case ChangeEvent.VIEWS_DESELECTED:
                _optionStateManager.setOptionsEnabled(OptionStateManager.VIEW_CATEGORY, false);
                break;

			case ChangeEvent.DATA_MODIFIED:
				// Any change in the result panel rewrites the workspace file right away.
				saveWorkspace();
				break;
				
			default:
                // log the event
                log("Internal error: Unsupported event. Please contact support for help.");
                break;
        }
    }

	/**
	 * Checks the selected views.
	 */
    public void checkSelected()
	{
        ArrayList<View> views = _desktop.getSelectedViews();
        check(views);
	}

    public void checkAll()
    {
        ArrayList<View> views = _desktop.getViews();
        check(views);
    }

    /**
     * Every option is turned off and only Stop is turned on, and the last step undoes this; a
     * runtime exception other than CheckAbortedException skips that undo and leaves the controls
     * disabled.
     */
    private void check(ArrayList views)
    {
		// toggle options, disabling most of them, while leaving stop enabled
		_optionStateManager.setAllOptionsEnabled(false);
		_optionStateManager.setOptionsEnabled(OptionStateManager.RUN_CATEGORY, true);
		
        try
        {
            // The first aborted view stops the whole loop, so later views are not checked.
            for (Iterator viewsIterator = views.iterator(); viewsIterator.hasNext();)
            {
                View view = (View)viewsIterator.next();
				// view check started
				MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.VIEW_SELECTED, MessageBroker.MODE_SYNCHRONOUS);

                check(view);
            }

			// Save the changes to workspace to file
            saveWorkspace();
        }
        catch (CheckAbortedException e)
        {
            // When aborted, whether partial results are kept depends on the SaveOnAbort setting.
            if (_settingsManager.getSaveOnAbort()) saveWorkspace();
        }

		// return enabled states to former values
		_optionStateManager.setAllOptionsEnabled(true);
		_optionStateManager.setOptionsEnabled(OptionStateManager.RUN_CATEGORY, false);
    }

	/** 
	 * Requests GoogleClient to perform the check for each UK pair of the view.
	 */
    public void check(View view) throws CheckAbortedException
    {
        try
        {
            // The UK pairs shown in the UI take priority over the model's list, so the check
            // follows what is on screen.
            ArrayList<UKPair> ukPairs = getDisplayedUKPairs(view);

            if (ukPairs == null)
            {
                // no UI representation of this view at the moment
                ukPairs = view.getUKPairs();
            }

            for (UKPair ukPair : ukPairs)
            {
                // event for the UI: domain check started
                MessageBroker.instance().fireChangeEvent(this, new Object[] {view, ukPair}, ChangeEvent.BEFORE_QUERY, MessageBroker.MODE_SYNCHRONOUS);
                // This may block; an InterruptedException from Stop, or LimitExceededException,
                // ends the check of this view.
                _googleClient.check(ukPair);
                // events for the UI: query finished (unmarks the row), pair updated
                MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.AFTER_QUERY, MessageBroker.MODE_SYNCHRONOUS);
                MessageBroker.instance().fireChangeEvent(this, new Object[] {view, ukPair}, ChangeEvent.DATA_MODIFIED, MessageBroker.MODE_SYNCHRONOUS);
            }
        }
        catch (InterruptedException e)
        {
            log("\nStopped!");

            // event for the UI
            MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.AFTER_QUERY, MessageBroker.MODE_SYNCHRONOUS);
            // Both abort paths send AFTER_QUERY first so the UI leaves its running state before the
            // loop stops.
            throw new CheckAbortedException("Aborted by user.");
        }
        catch (LimitExceededException e)
        {
            log("\nStopped! " + e.getMessage());

            // event for the UI
            MessageBroker.instance().fireChangeEvent(this, view, ChangeEvent.AFTER_QUERY, MessageBroker.MODE_SYNCHRONOUS);
            throw new CheckAbortedException(e.getMessage());
        }
    }

    public ArrayList getDisplayedUKPairs(View view)
    {
        return _desktop.getDisplayedUKPairs(view);
    }

	/**
	 * Stops the check.
	 */
    public void stop()
    {
        // Cancelling the EventManager actions interrupts the running check, which then surfaces as
        // InterruptedException in check(View).
        EventManager.instance().cancelAllActions();
    }
	
	/**
	 * Opens settings dialog.
	 */
    public void openSettingsDialog()
    {
        _settingsManager.showDialog();
    }
	
    public void applySettings()
    {
    }

    public short beforeExit(int caller)
    {
        // Returning EXIT from the exit gate means exit is never blocked.
        return Application.EXIT;
    }

    public void log(String message)
    {
        _desktop.log(message);
    }

    public void threadWillBeInterrupted(Object object, String methodName, Object[] params, boolean passEvent)
    {
    }

    public void threadIsInterrupted(InterruptedException e, Object object, String methodName, Object[] params, boolean passEvent)
    {
    }
}
