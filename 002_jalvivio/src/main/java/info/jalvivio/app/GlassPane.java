package info.jalvivio.app;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A custom glass pane class for arbitrary containers in the application,
 * modified for use with MainWindow.
 */
public class GlassPane extends JComponent
        implements MouseListener, MouseMotionListener {

    /**
     * Both cursors are shared by every instance, and consumeEvent switches between them on each
     * mouse event.
     */
    private static final Cursor DEFAULT_CURSOR =
            new Cursor(Cursor.DEFAULT_CURSOR);

    private static final Cursor WAIT_CURSOR =
            new Cursor(Cursor.WAIT_CURSOR);

    private MainWindow _mainWindow;
    /**
     * Global exclusions apply on every activation, whatever component started it.
     */
    private Vector _globalExclusions = new Vector();
    /**
     * Maps a source component to its own Vector of excluded components. addExclusion(source,
     * component) fills it.
     */
    private Hashtable _privateExclusionLists = new Hashtable();
    /**
     * The list chosen by the last activate call. It is never null after activate.
     */
    private Vector _privateExclusions;

    public GlassPane(MainWindow mainWindow) {
        _mainWindow = mainWindow;
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Picks the private exclusions for source. A null source, or one with no registered list, gets
     * an empty list, so only global exclusions pass events through. Making the pane visible makes
     * it catch all mouse input over the frame.
     */
    public void activate(Component source) {
        if (source == null) {
            _privateExclusions = new Vector();
        } else {
            _privateExclusions = (Vector) _privateExclusionLists.get(source);
        }
        if (_privateExclusions == null) {
            _privateExclusions = new Vector();
        }
        setVisible(true);
    }

    public void deactivate() {
        setVisible(false);
    }

    /**
     * Method for all events. Events over an excluded component are forwarded
     * to that component; all other events are consumed and the wait cursor
     * is shown.
     *
     * @param event the mouse event received by the glass pane
     */
    private void consumeEvent(InputEvent event) {
        // The cast holds because only the mouse listener methods below call this.
        MouseEvent mouseEvent = (MouseEvent) event;

        // Get the event point in terms of the glass pane.
        Point glassPanePoint = mouseEvent.getPoint();
        // Translate the point into terms of the content pane of the main window.
        Point containerPoint =
                SwingUtilities.convertPoint(this,
                        glassPanePoint,
                        _mainWindow.getContentPane());

        // Determine if the event is in one of the components which should remain
        // enabled (the global or private exclusions).
        Component component = SwingUtilities.getDeepestComponentAt(_mainWindow.getContentPane(),
                containerPoint.x,
                containerPoint.y);
        // A null result means no component lies under the point, so the event falls through to
        // being consumed.
        if (component != null) {
            if (_globalExclusions.contains(component) || _privateExclusions.contains(component)) {
                // Event on one of the components.
                setCursor(DEFAULT_CURSOR);
                // Now forward the event to the component the
                // cursor is currently located at.
                Point componentPoint =
                        SwingUtilities.convertPoint(this,
                                glassPanePoint,
                                component);
                // A new event is built with the excluded component as source and with coordinates
                // relative to it. The original event carries glass pane coordinates.
                component.dispatchEvent(new MouseEvent(component,
                        mouseEvent.getID(),
                        mouseEvent.getWhen(),
                        mouseEvent.getModifiers(),
                        componentPoint.x,
                        componentPoint.y,
                        mouseEvent.getClickCount(),
                        mouseEvent.isPopupTrigger()));
                // Returning here skips consume() and keeps the default cursor over excluded
                // components.
                return;
            }
        }
        // Method didn't return, so we are in the active part
        // of the glass pane. Consume the event.
        mouseEvent.consume();
        // Change the cursor to the wait cursor.
        setCursor(WAIT_CURSOR);
    }

    public void addExclusion(Component component) {
        _globalExclusions.add(component);
    }

    /**
     * The private list is created the first time a source is used. Vector allows duplicates, so
     * adding a component twice needs two removals.
     */
    public void addExclusion(Component source, Component component) {
        Vector exclusionsList = (Vector) _privateExclusionLists.get(source);
        if (exclusionsList == null) {
            exclusionsList = new Vector();
            _privateExclusionLists.put(source, exclusionsList);
        }
        exclusionsList.add(component);
    }

    public void removeExclusion(Component component) {
        _globalExclusions.remove(component);
    }

    /**
     * A source with no list is ignored rather than treated as an error.
     */
    public void removeExclusion(Component source, Component component) {
        Vector exclusionsList = (Vector) _privateExclusionLists.get(source);
        if (exclusionsList == null) {
            return;
        }
        exclusionsList.remove(component);
    }

    public void mouseExited(MouseEvent event) {
        consumeEvent(event);
    }

    public void mouseEntered(MouseEvent event) {
        consumeEvent(event);
    }

    public void mouseReleased(MouseEvent event) {
        consumeEvent(event);
    }

    public void mousePressed(MouseEvent event) {
        consumeEvent(event);
    }

    public void mouseClicked(MouseEvent event) {
        consumeEvent(event);
    }

    public void mouseMoved(MouseEvent event) {
        consumeEvent(event);
    }

    public void mouseDragged(MouseEvent event) {
        consumeEvent(event);
    }
}
