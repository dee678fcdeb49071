/*
 * Funnels the common AWT listener callbacks into one abstract method, so a subclass can register
 * one instance on many components and branch on a single event id. Each listener method passes the
 * event it received and the matching AWT id constant to performAction, and does nothing else. A
 * static table, built once when the class loads and shared by all subclasses, maps each of those
 * ids back to its event class for getEventClass. The public int fields copy the same AWT ids for
 * callers, but the listener methods pass the AWT constants themselves, so assigning new values to
 * these fields changes nothing in dispatch.
 */
package info.jalvivio.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

/**
 * Implements the common AWT listener interfaces and forwards every
 * received event to a single method. <code>EventsListener</code>
 * may be extended by any class interested in intercepting AWT events.
 * Class extending <code>EventsListener</code> is required to implement
 * method
 * <pre>
 * protected void performAction(EventObject event, int eventType);
 * </pre>
 * which is called when one of the listener methods receives an event.
 */
public abstract class EventsListener implements ActionListener,
                                                AdjustmentListener,
                                                ComponentListener,
                                                ContainerListener,
                                                FocusListener,
                                                WindowListener,
                                                HierarchyBoundsListener,
                                                HierarchyListener,
                                                InputMethodListener,
                                                ItemListener,
                                                KeyListener,
                                                MouseListener,
                                                TextListener,
                                                MouseMotionListener
{


  /**
   * Lookup table from event id to the event class that carries that id, read by getEventClass. It
   * is filled once, when the class is loaded.
   */
  private static Class[] _eventClasses;

  /**
   * Mirrors of the AWT event ids, one per listener method below, so callers can compare eventType
   * against a constant on this class without importing each event type. They hold the same values
   * as the AWT constants they copy, for example ACTION_PERFORMED equals
   * ActionEvent.ACTION_PERFORMED, which is 1001.
   */
  public static int ACTION_PERFORMED = ActionEvent.ACTION_PERFORMED;
  public static int ADJUSTMENT_VALUE_CHANGED = AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED;
  public static int COMPONENT_HIDDEN = ComponentEvent.COMPONENT_HIDDEN;
  public static int COMPONENT_MOVED = ComponentEvent.COMPONENT_MOVED;
  public static int COMPONENT_RESIZED = ComponentEvent.COMPONENT_RESIZED;
  public static int COMPONENT_SHOWN = ComponentEvent.COMPONENT_SHOWN;
  public static int COMPONENT_ADDED = ContainerEvent.COMPONENT_ADDED;
  public static int COMPONENT_REMOVED = ContainerEvent.COMPONENT_REMOVED;
  public static int FOCUS_GAINED = FocusEvent.FOCUS_GAINED;
  public static int FOCUS_LOST = FocusEvent.FOCUS_LOST;
  public static int ANCESTOR_MOVED = HierarchyEvent.ANCESTOR_MOVED;
  public static int ANCESTOR_RESIZED = HierarchyEvent.ANCESTOR_RESIZED;
  public static int HIERARCHY_CHANGED = HierarchyEvent.HIERARCHY_CHANGED;
  public static int CARET_POSITION_CHANGED = InputMethodEvent.CARET_POSITION_CHANGED;
  public static int INPUT_METHOD_TEXT_CHANGED = InputMethodEvent.INPUT_METHOD_TEXT_CHANGED;
  public static int ITEM_STATE_CHANGED = ItemEvent.ITEM_STATE_CHANGED;
  public static int KEY_PRESSED = KeyEvent.KEY_PRESSED;
  public static int KEY_RELEASED = KeyEvent.KEY_RELEASED;
  public static int KEY_TYPED = KeyEvent.KEY_TYPED;
  public static int MOUSE_CLICKED = MouseEvent.MOUSE_CLICKED;
  public static int MOUSE_ENTERED = MouseEvent.MOUSE_ENTERED;
  public static int MOUSE_EXITED = MouseEvent.MOUSE_EXITED;
  public static int MOUSE_PRESSED = MouseEvent.MOUSE_PRESSED;
  public static int MOUSE_RELEASED = MouseEvent.MOUSE_RELEASED;
  public static int MOUSE_DRAGGED = MouseEvent.MOUSE_DRAGGED;
  public static int MOUSE_MOVED = MouseEvent.MOUSE_MOVED;
  public static int TEXT_VALUE_CHANGED = TextEvent.TEXT_VALUE_CHANGED;
  public static int WINDOW_ACTIVATED = WindowEvent.WINDOW_ACTIVATED;
  public static int WINDOW_CLOSED = WindowEvent.WINDOW_CLOSED;
  public static int WINDOW_CLOSING = WindowEvent.WINDOW_CLOSING;
  public static int WINDOW_DEACTIVATED = WindowEvent.WINDOW_DEACTIVATED;
  public static int WINDOW_DEICONIFIED = WindowEvent.WINDOW_DEICONIFIED;
  public static int WINDOW_ICONIFIED = WindowEvent.WINDOW_ICONIFIED;
  public static int WINDOW_OPENED = WindowEvent.WINDOW_OPENED;


  static {
    // The array is indexed directly by event id, so its length must be one more than the largest
    // id stored, or the highest assignment below would throw. The nested Math.max calls reduce the
    // full list of ids to that largest value; ActionEvent.ACTION_PERFORMED alone, 1001, already
    // forces at least 1002 slots. Any id added to the assignments below must also be added to this
    // expression.
    _eventClasses = new Class[1 + Math.max(ActionEvent.ACTION_PERFORMED,
                          Math.max(AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                          Math.max(ComponentEvent.COMPONENT_HIDDEN,
                          Math.max(ComponentEvent.COMPONENT_MOVED,
                          Math.max(ComponentEvent.COMPONENT_RESIZED,
                          Math.max(ComponentEvent.COMPONENT_SHOWN,
                          Math.max(ContainerEvent.COMPONENT_ADDED,
                          Math.max(ContainerEvent.COMPONENT_REMOVED,
                          Math.max(FocusEvent.FOCUS_GAINED,
                          Math.max(FocusEvent.FOCUS_LOST,
                          Math.max(HierarchyEvent.ANCESTOR_MOVED,
                          Math.max(HierarchyEvent.ANCESTOR_RESIZED,
                          Math.max(HierarchyEvent.HIERARCHY_CHANGED,
                          Math.max(InputMethodEvent.CARET_POSITION_CHANGED,
                          Math.max(InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
                          Math.max(ItemEvent.ITEM_STATE_CHANGED,
                          Math.max(KeyEvent.KEY_PRESSED,
                          Math.max(KeyEvent.KEY_RELEASED,
                          Math.max(KeyEvent.KEY_TYPED,
                          Math.max(MouseEvent.MOUSE_CLICKED,
                          Math.max(MouseEvent.MOUSE_ENTERED,
                          Math.max(MouseEvent.MOUSE_EXITED,
                          Math.max(MouseEvent.MOUSE_PRESSED,
                          Math.max(MouseEvent.MOUSE_RELEASED,
                          Math.max(MouseEvent.MOUSE_DRAGGED,
                          Math.max(MouseEvent.MOUSE_MOVED,
                          Math.max(TextEvent.TEXT_VALUE_CHANGED,
                          Math.max(WindowEvent.WINDOW_ACTIVATED,
                          Math.max(WindowEvent.WINDOW_CLOSED,
                          Math.max(WindowEvent.WINDOW_CLOSING,
                          Math.max(WindowEvent.WINDOW_DEACTIVATED,
                          Math.max(WindowEvent.WINDOW_DEICONIFIED,
                          Math.max(WindowEvent.WINDOW_ICONIFIED,
                                   WindowEvent.WINDOW_OPENED)))))))))))))))))))))))))))))))))];
    // Each assignment writes the slot for one id. Several ids share a class, for example the four
    // ComponentEvent ids. Every slot not named here, including slot 0 and the gaps between the AWT
    // id ranges, stays null, and getEventClass returns that null.
    _eventClasses[ActionEvent.ACTION_PERFORMED] = ActionEvent.class;
    _eventClasses[AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED] = AdjustmentEvent.class;
    _eventClasses[ComponentEvent.COMPONENT_HIDDEN] = ComponentEvent.class;
    _eventClasses[ComponentEvent.COMPONENT_MOVED] = ComponentEvent.class;
    _eventClasses[ComponentEvent.COMPONENT_RESIZED] = ComponentEvent.class;
    _eventClasses[ComponentEvent.COMPONENT_SHOWN] = ComponentEvent.class;
    _eventClasses[ContainerEvent.COMPONENT_ADDED] = ContainerEvent.class;
    _eventClasses[ContainerEvent.COMPONENT_REMOVED] = ContainerEvent.class;
    _eventClasses[FocusEvent.FOCUS_GAINED] = FocusEvent.class;
    _eventClasses[FocusEvent.FOCUS_LOST] = FocusEvent.class;
    _eventClasses[HierarchyEvent.ANCESTOR_MOVED] = HierarchyEvent.class;
    _eventClasses[HierarchyEvent.ANCESTOR_RESIZED] = HierarchyEvent.class;
    _eventClasses[HierarchyEvent.HIERARCHY_CHANGED] = HierarchyEvent.class;
    _eventClasses[InputMethodEvent.CARET_POSITION_CHANGED] = InputMethodEvent.class;
    _eventClasses[InputMethodEvent.INPUT_METHOD_TEXT_CHANGED] = InputMethodEvent.class;
    _eventClasses[ItemEvent.ITEM_STATE_CHANGED] = ItemEvent.class;
    _eventClasses[KeyEvent.KEY_PRESSED] = KeyEvent.class;
    _eventClasses[KeyEvent.KEY_RELEASED] = KeyEvent.class;
    _eventClasses[KeyEvent.KEY_TYPED] = KeyEvent.class;
    _eventClasses[MouseEvent.MOUSE_CLICKED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_ENTERED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_EXITED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_PRESSED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_RELEASED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_DRAGGED] = MouseEvent.class;
    _eventClasses[MouseEvent.MOUSE_MOVED] = MouseEvent.class;
    _eventClasses[TextEvent.TEXT_VALUE_CHANGED] = TextEvent.class;
    _eventClasses[WindowEvent.WINDOW_ACTIVATED] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_CLOSED] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_CLOSING] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_DEACTIVATED] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_DEICONIFIED] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_ICONIFIED] = WindowEvent.class;
    _eventClasses[WindowEvent.WINDOW_OPENED] = WindowEvent.class;
  }


  /**
   * Returns the class representing <code>EventObject</code> identified by
   * the supplied event identifier.
   *
   * @param eventId event identifier,
   *                constant from the set of <code>int</code>
   *                fields defined for each specialized type of
   *                <code>EventObject</code>.
   * @return class representing event object identified by <code>eventId</code>,
   *         or <code>null</code> if none is known
   */
  public static Class getEventClass(int eventId) {
    // Any out of range id, negative or past the largest AWT id in the table, throws
    // ArrayIndexOutOfBoundsException; the catch maps it to a null result.
    Class eventClass;
    // The array lookup needs no separate bounds check, because an out of range index throws and
    // the catch turns it into null.
    try {
      // Example: getEventClass(MouseEvent.MOUSE_CLICKED) returns MouseEvent.class, while
      // getEventClass(0) is in range but was never filled and returns null without reaching the
      // catch.
      eventClass = _eventClasses[eventId];
    } catch (Exception ex) {
      eventClass = null;
    }
    // Callers cannot tell an id that was out of range from one that was in range but unfilled,
    // because both give null.
    return eventClass;
  }

  /**
   * Invoked from any listener method when <code>EventsListener</code>
   * receives an event.
   * This is the only method in <code>EventsListener</code> implementation
   * that needs to be overriden by its subclass.
   *
   * @param event the event being intercepted
   * @param eventType event code identifying this event. The code is one
   *                  of constants defined for this class; for instance,
   *                  in the case of <code>ActionEvent</code> intercepted
   *                  by method {@link #actionPerformed},
   *                  <code>eventType</code> is set to
   *                  <code>ActionEvent.ACTION_PERFORMED</code>,
   *                  in the case of <code>AdjustmentEvent</code> intercepted
   *                  by method {@link #adjustmentValueChanged(java.awt.event.AdjustmentEvent)}
   *                  <code>eventType</code> is set to
   *                  <code>AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED</code>,
   *                  etc.
   */
  protected abstract void performAction(EventObject event, int eventType);

  /**
   * Every listener method below follows this pattern: it forwards the event unchanged with a fixed
   * id. A subclass that overrides one of them without calling super stops that event from reaching
   * performAction.
   */
  public void actionPerformed(ActionEvent ev) {
    performAction(ev, ActionEvent.ACTION_PERFORMED);
  }

  /**
   * Scrollbars and other adjustables deliver a single id, so eventType always equals
   * ADJUSTMENT_VALUE_CHANGED here.
   */
  public void adjustmentValueChanged(AdjustmentEvent ev) {
    performAction(ev, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED);
  }

  /**
   * The four ComponentEvent callbacks all deliver the same event class, so performAction must use
   * eventType, not the event's class, to tell hidden, moved, resized and shown apart.
   */
  public void componentHidden(ComponentEvent ev) {
    performAction(ev, ComponentEvent.COMPONENT_HIDDEN);
  }

  public void componentMoved(ComponentEvent ev) {
    performAction(ev, ComponentEvent.COMPONENT_MOVED);
  }

  public void componentResized(ComponentEvent ev) {
    performAction(ev, ComponentEvent.COMPONENT_RESIZED);
  }

  public void componentShown(ComponentEvent ev) {
    performAction(ev, ComponentEvent.COMPONENT_SHOWN);
  }

  /**
   * ContainerEvent is a subclass of ComponentEvent, so an instanceof ComponentEvent test in
   * performAction also matches these two callbacks; the id keeps them apart.
   */
  public void componentAdded(ContainerEvent ev) {
    performAction(ev, ContainerEvent.COMPONENT_ADDED);
  }

  public void componentRemoved(ContainerEvent ev) {
    performAction(ev, ContainerEvent.COMPONENT_REMOVED);
  }

  /**
   * Focus gained and focus lost differ only by the id passed here.
   */
  public void focusGained(FocusEvent ev) {
    performAction(ev, FocusEvent.FOCUS_GAINED);
  }

  public void focusLost(FocusEvent ev) {
    performAction(ev, FocusEvent.FOCUS_LOST);
  }

  /**
   * The two ancestor callbacks come from HierarchyBoundsListener and hierarchyChanged from
   * HierarchyListener, yet all three deliver HierarchyEvent and are told apart by id.
   */
  public void ancestorMoved(HierarchyEvent ev) {
    performAction(ev, HierarchyEvent.ANCESTOR_MOVED);
  }

  public void ancestorResized(HierarchyEvent ev) {
    performAction(ev, HierarchyEvent.ANCESTOR_RESIZED);
  }

  public void hierarchyChanged(HierarchyEvent ev) {
    performAction(ev, HierarchyEvent.HIERARCHY_CHANGED);
  }

  /**
   * Both input method callbacks pass InputMethodEvent; the id tells a caret move from a text
   * change.
   */
  public void caretPositionChanged(InputMethodEvent ev) {
    performAction(ev, InputMethodEvent.CARET_POSITION_CHANGED);
  }

  public void inputMethodTextChanged(InputMethodEvent ev) {
    performAction(ev, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED);
  }

  /**
   * Item selection changes arrive through this single callback with one fixed id.
   */
  public void itemStateChanged(ItemEvent ev) {
    performAction(ev, ItemEvent.ITEM_STATE_CHANGED);
  }

  /**
   * Press, release and typed are three callbacks that deliver the same KeyEvent class, so the id
   * is the only way performAction can tell them apart.
   */
  public void keyPressed(KeyEvent ev) {
    performAction(ev, KeyEvent.KEY_PRESSED);
  }

  public void keyReleased(KeyEvent ev) {
    performAction(ev, KeyEvent.KEY_RELEASED);
  }

  public void keyTyped(KeyEvent ev) {
    performAction(ev, KeyEvent.KEY_TYPED);
  }

  /**
   * MouseListener and MouseMotionListener both deliver MouseEvent, so these seven callbacks,
   * through mouseMoved, reach performAction with the same class and differ only by id.
   */
  public void mouseClicked(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_CLICKED);
  }

  public void mouseEntered(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_ENTERED);
  }

  public void mouseExited(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_EXITED);
  }

  public void mousePressed(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_PRESSED);
  }

  public void mouseReleased(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_RELEASED);
  }

  /**
   * Drag and move come from MouseMotionListener, so they arrive only when this object is also
   * added with addMouseMotionListener, not just addMouseListener.
   */
  public void mouseDragged(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_DRAGGED);
  }

  public void mouseMoved(MouseEvent ev) {
    performAction(ev, MouseEvent.MOUSE_MOVED);
  }

  /**
   * TextListener delivers one id for text component value changes.
   */
  public void textValueChanged(TextEvent ev) {
    performAction(ev, TextEvent.TEXT_VALUE_CHANGED);
  }

  /**
   * The seven WindowListener callbacks through windowOpened all deliver WindowEvent and differ
   * only by the id passed.
   */
  public void windowActivated(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_ACTIVATED);
  }

  public void windowClosed(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_CLOSED);
  }

  /**
   * Closing is delivered before the window closes, and closed after it has been disposed, so a
   * subclass that must act before the window goes away branches on WINDOW_CLOSING.
   */
  public void windowClosing(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_CLOSING);
  }

  public void windowDeactivated(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_DEACTIVATED);
  }

  public void windowDeiconified(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_DEICONIFIED);
  }

  public void windowIconified(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_ICONIFIED);
  }

  public void windowOpened(WindowEvent ev) {
    performAction(ev, WindowEvent.WINDOW_OPENED);
  }
}
