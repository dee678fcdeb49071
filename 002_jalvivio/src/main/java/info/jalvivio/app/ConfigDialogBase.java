/*
 * Modal configuration dialog whose body is a swappable ConfigDialogModel and whose OK and Cancel
 * buttons call okClicked and cancelClicked by name through EventManager. showOpenDialog fills the
 * components with restoreConfig and then blocks. OK saves with storeConfig, and Cancel restores
 * again. Subclasses implement both against the SettingsElement held here.
 */
package info.jalvivio.app;

import info.jalvivio.configuration.SettingsElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class ConfigDialogBase extends JDialog
{

	public static final short OK_CLICKED = 0;
	public static final short CANCEL_CLICKED = 1;

	private JButton _okButton;
	private JButton _cancelButton;
	private short _result;
	private JPanel _mainPanel;
	private ConfigDialogModel _model;
	private SettingsElement _config;

	public ConfigDialogBase() throws Exception
	{
		super(GUIManager.instance().getMainWindow(), "Configuration", true);
		init();
	}

	private void init() throws Exception
	{
		_config = new SettingsElement("Configuration");
		layoutComponents();
	}

	/**
	 * Sizes the dialog as a fraction of the screen, truncating to whole pixels; on a 1280x1024
	 * screen, (0.5, 0.25) gives 640x256.
	 */
	public void setSize(double width, double height)
	{
		if ( (width < 0) || (width > 1) || (height < 0) || (height > 1) )
		{
			throw new IllegalArgumentException("Arguments must be in range [0, 1].");
		}
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wSize = new Dimension((int) (sSize.width * width), (int) (sSize.height * height));
		setSize(wSize);
	}

	/**
	 * Accepts only exactly 0, 0.5 or 1 per axis, meaning left/top, centred or right/bottom; a
	 * 640-wide dialog on a 1280-wide screen at 0.5 goes to x 320. Float literals select this
	 * overload and double literals the next.
	 */
	public void setLocation(float horizontal, float vertical)
	{
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension wSize = getSize();

		int hPosition;
		if (horizontal == 0.5F)
		{
			hPosition = (sSize.width - wSize.width) / 2;
		}
		else if (horizontal == 0.0F)
		{
			hPosition = 0;
		}
		else if (horizontal == 1.0F)
		{
			hPosition = sSize.width - wSize.width;
		}
		else
		{
			throw new IllegalArgumentException("Bad horizontal argument.");
		}

		int vPosition;
		if (vertical == 0.5F)
		{
			vPosition = (sSize.height - wSize.height) / 2;
		}
		else if (vertical == 0.0F)
		{
			vPosition = 0;
		}
		else if (vertical == 1.0F)
		{
			vPosition = sSize.height - wSize.height;
		}
		else
		{
			throw new IllegalArgumentException("Bad vertical argument.");
		}

		super.setLocation(hPosition, vPosition);
	}

	/**
	 * Places the top-left corner at a fraction of the screen, so x 0.25 on a 1280-wide screen
	 * gives 320; at 1 the dialog starts at the far edge.
	 */
	public void setLocation(double x, double y)
	{
		if ( (x < 0) || (x > 1) || (y < 0) || (y > 1) )
		{
			throw new IllegalArgumentException("Arguments must be in range [0, 1].");
		}
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		super.setLocation( (int) (sSize.width * x), (int) (sSize.height * y));
	}

	/**
	 * The listener's applySettings is dispatched from the OK button after okClicked, because
	 * dispatch follows registration order and okClicked was registered in layoutComponents.
	 */
	public void addConfigChangeListener(ConfigChangeListener listener) throws Exception
	{
		EventManager.instance().registerEvent(
			_okButton, listener, "applySettings", null, 
			false, EventManager.ACTION_PERFORMED);
	}
	
	/**
	 * Because the dialog is modal, setVisible blocks until okClicked or cancelClicked disposes it,
	 * and _result then tells which one ran; a failing restoreConfig is ignored and the dialog
	 * still opens.
	 */
	public short showOpenDialog()
	{	
		try
		{
			restoreConfig();			
		}
		catch (Exception ex)
		{
		}		
		setVisible(true);
		return _result;
	}

	public void okClicked() throws Exception
	{
		_result = OK_CLICKED;
		storeConfig();
		dispose();
	}

	/**
	 * Unlike okClicked, it skips storeConfig and calls restoreConfig instead, after the dialog is
	 * disposed.
	 */
	public void cancelClicked()
	{
		_result = CANCEL_CLICKED;
		dispose();
		restoreConfig();
	}	

	public void setConfig(SettingsElement config)
	{
		_config = config;
	}

	protected SettingsElement getConfig()
	{
		return _config;
	}

	protected abstract void restoreConfig();

	protected abstract void storeConfig();
	
	public abstract void clearComponents();

	/**
	 * Swaps the body panel in the top grid row; the current model's panel is removed first, so the
	 * content pane holds one model panel at a time.
	 */
	public void setModel(ConfigDialogModel model)
	{
		Container contentPane = getContentPane();		
		contentPane.remove(_model.getMainPanel());
		contentPane.add(model.getMainPanel(),
			new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		_model = model;
	}

	public ConfigDialogModel getModel()
	{
		return _model;
	}

	public void addCategory(String name, Component component) throws Exception
	{
		_model.addCategory(name, component);
	}

	public void removeCategory(String name)
	{
		_model.removeCategory(name);
	}
	
	public Component getCategory(String name)
	{
		return _model.getCategory(name);
	}

	/**
	 * The top row holds the model panel across the columns. In the second row, glue at column 0
	 * pushes OK (column 1) and Cancel (column 2) to the right. Each button sends its action events
	 * to the EventManager singleton, which dispatches them to the method registered by name.
	 */
	private void layoutComponents() throws Exception
	{
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		_model = new PlainConfigDialogModel();
		contentPane.add(_model.getMainPanel(),
			new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		contentPane.add(Box.createHorizontalGlue(), 
			new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.NORTH,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		_okButton = new JButton("OK");
		_okButton.addActionListener(EventManager.instance());
		EventManager.instance().registerEvent(
			_okButton, this, "okClicked", null, 
			false, EventManager.ACTION_PERFORMED);
		contentPane.add(_okButton, new GridBagConstraints(1, 1, 1, 1,
			0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		_cancelButton = new JButton("Cancel");
		_cancelButton.addActionListener(EventManager.instance());
		EventManager.instance().registerEvent(_cancelButton, this,
			"cancelClicked", null,	false, EventManager.ACTION_PERFORMED);
		contentPane.add(_cancelButton, new GridBagConstraints(2, 1, 1, 1, 
			0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
	}

}
