/*
 * Keeps the main window and an exit gate that close consults before calling System.exit.
 */
package info.jalvivio.app;

public abstract class Application
{

	public static final short EXIT = 0;
	public static final short DO_NOT_EXIT = 1;

	private MainWindow _mainWindow;
	private static ExitGate _exitGate;	

	protected Application() throws Exception
	{		
		setMainWindow(new MainWindow());
	}

	protected void setMainWindow(MainWindow mainWindow)
	{
		_mainWindow = mainWindow;
	}

	public MainWindow getMainWindow()
	{
		return _mainWindow;
	}

	public void setExitGate(ExitGate gate)
	{
		_exitGate = gate;
	}

	public ExitGate getExitGate()
	{
		return _exitGate;
	}

	/**
	 * With no gate the process exits; otherwise it exits only when beforeExit returns EXIT, so
	 * DO_NOT_EXIT keeps it running.
	 */
	public static void close(int status)
	{
		int result = EXIT;
		if (_exitGate != null)
		{
			result = _exitGate.beforeExit(status);
		}
		if (result == EXIT)
		{
			System.exit(status);
		}
	}

}
