/*
 * Keeps the application's main window in a lazily created singleton and routes status text, input
 * blocking, cursor changes and glass pane exclusions to it, and switches the Swing look and feel.
 * setMainWindow must be called first: the input, cursor and exclusion methods throw a plain
 * Exception while no window is set. The window lives in a static field, so every caller of
 * instance() sees the same one, and the static setLNF repaints that same window. The exclusion
 * methods cast the window's glass pane to GlassPane, so the window must have installed one.
 */
package info.jalvivio.app;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class GUIManager {
  /**
   * Consecutive look and feel codes 0 to 4 that setLNF accepts; any other value makes setLNF fall
   * back to the system look and feel.
   */
  public static final short SYSTEM_LNF = 0;
  public static final short XP_LNF = SYSTEM_LNF + 1;
  public static final short WINDOWS_LNF = XP_LNF + 1;
  public static final short CDE_MOTIF_LNF = WINDOWS_LNF + 1;
  public static final short METAL_LNF = CDE_MOTIF_LNF + 1;

  private static GUIManager _instance = null;
  private static MainWindow _mainWindow;

  private GUIManager() {
  }

  /**
   * The instance is created on the first call and reused after that; it has no fields of its own,
   * since the window is held statically.
   */
  public static GUIManager instance() {
    if (_instance == null) {
      _instance = new GUIManager();
    }
    return _instance;
  }

  public void setMainWindow(MainWindow mainWindow) {
    _mainWindow = mainWindow;
  }

  public MainWindow getMainWindow() {
    return _mainWindow;
  }

  /**
   * Unlike the methods below, this one does not check that a main window has been set before
   * calling it.
   */
  public void displayStatus(String msg) {
    _mainWindow.displayStatus(msg);
  }

  public void enableInput(Component comp) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    _mainWindow.enableInput(comp);
  }

  public void disableInput() throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    _mainWindow.disableInput();
  }

  /**
   * The int is a java.awt.Cursor type code such as Cursor.WAIT_CURSOR, wrapped in a new Cursor and
   * passed to the overload below.
   */
  public void setCursor(int type) throws Exception {
    setCursor(new Cursor(type));
  }

  public void setCursor(Cursor cursor) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    _mainWindow.setCursor(cursor);
  }

  /** Returns an ImageIcon loaded from a resource relative to this class. */
  public static ImageIcon newImageIcon(String path) {
    return new ImageIcon(GUIManager.class.getResource(path));
  }

  public void addExclusion(Component component) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    // A window that has been set but has no glass pane yet gets a separate message from one that
    // was never set.
    Component c = _mainWindow.getGlassPane();
    if (c == null) {
      throw new Exception("Main application window has not been properly initialized.");
    }
    // The glass pane must be a GlassPane; any other pane type makes this cast throw
    // ClassCastException.
    GlassPane glassPane = (GlassPane) c;
    glassPane.addExclusion(component);
  }

  /**
   * The parent and component pair is passed through unchanged to the glass pane's two argument
   * addExclusion; removeExclusion below has the same one and two argument forms.
   */
  public void addExclusion(Component parent, Component component) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    Component c = _mainWindow.getGlassPane();
    if (c == null) {
      throw new Exception("Main application window has not been properly initialized.");
    }
    GlassPane glassPane = (GlassPane) c;
    glassPane.addExclusion(parent, component);
  }

  public void removeExclusion(Component component) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    Component c = _mainWindow.getGlassPane();
    if (c == null) {
      throw new Exception("Main application window has not been properly initialized.");
    }
    GlassPane glassPane = (GlassPane) c;
    glassPane.removeExclusion(component);
  }

  public void removeExclusion(Component parent, Component component) throws Exception {
    if (_mainWindow == null) {
      throw new Exception("Main application window has not been set.");
    }
    Component c = _mainWindow.getGlassPane();
    if (c == null) {
      throw new Exception("Main application window has not been properly initialized.");
    }
    GlassPane glassPane = (GlassPane) c;
    glassPane.removeExclusion(parent, component);
  }

  /**
   * Any failure in choosing or installing the requested look and feel, including an unknown code,
   * a missing class or a missing skin resource, installs the system look and feel instead. Only a
   * failure of that fallback reaches the caller.
   */
  public static void setLNF(short lnf) throws Exception {
    try {
      String lnfClass;
      switch (lnf) {
      case SYSTEM_LNF:
                lnfClass = UIManager.getSystemLookAndFeelClassName();
                break;
      case CDE_MOTIF_LNF:
                lnfClass = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
                break;
      case METAL_LNF:
                lnfClass = "javax.swing.plaf.metal.MetalLookAndFeel";
                break;
      case XP_LNF:
                // The skin look and feel needs its theme loaded from the classpath resource
                // /gtk/gtkrc and installed before its class name is set below.
                Skin skin = SkinLookAndFeel.loadSkin(GUIManager.class.getResource("/gtk/gtkrc"));
                SkinLookAndFeel.setSkin(skin);
                lnfClass = "com.l2fprod.gui.plaf.skin.SkinLookAndFeel";
                break;
      case WINDOWS_LNF:
                lnfClass = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
                break;
      default:
                // Thrown only to reach the catch below, which installs the system look and feel.
                throw new UnsupportedLookAndFeelException("");
      }
      UIManager.setLookAndFeel(lnfClass);
    } catch (Exception ex) {
      UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
    }
    // Runs after the new look and feel is installed, whether requested or fallback, so the
    // existing component tree of the main window is rebuilt with the new UI delegates.
    SwingUtilities.updateComponentTreeUI(_mainWindow);
  }
}
