/*
 * Exercises MainWindow, EventManager, Reflector, GUIManager and StatusBar together through one
 * window opened once for the class. Menu items and buttons are registered with a target, a method
 * name and arguments. A click makes EventManager find the method through Reflector and call it on
 * another thread. The Handler records each call with its thread name, so the tests poll its call
 * list. While an action runs, the glass pane blocks input except over excluded components, and
 * cancelAllActions interrupts the action through the interrupt handler.
 */
package info.jalvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainWindowTest
{
	/**
	 * Target of the registered actions; each method records one string, so the tests can tell
	 * which overload ran and on which thread.
	 */
	public static class Handler
	{
		/**
		 * Synchronized because actions append from worker threads while the test reads.
		 */
		List<String> _calls = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Holds block() until the input-blocking test counts it down.
		 */
		CountDownLatch _release = new CountDownLatch(1);

		public void hit(String what) { _calls.add(what + " on " + Thread.currentThread().getName()); }
		public void count(int n) { _calls.add("count " + n); }
		public void letter(char c) { _calls.add("letter " + c); }
		public void pick(Object o) { _calls.add("object"); }
		public void pick(String s) { _calls.add("string"); }
		public void withEvent(String what, ActionEvent e) { _calls.add(what + " from " + e.getSource().getClass().getSimpleName()); }
		/**
		 * Sleeps long enough that, within the test, only an interrupt ends it.
		 */
		public void sleep() throws InterruptedException { _calls.add("sleeping"); Thread.sleep(60000); }
		public void block() throws InterruptedException { _calls.add("blocking"); _release.await(); }
	}

	private static MainWindow _window;
	private static Handler _handler = new Handler();

	@BeforeClass
	public static void start() throws Exception
	{
		new Application() {};
		_window = GUIManager.instance().getMainWindow();
		// The File menu is added to the menu bar, the empty path, before any test adds under it.
		_window.addMenu("", "File", -1, null, true);
		_window.setVisible(true);
	}

	/**
	 * Polls up to 200 times, 25 ms apart, about five seconds, and fails if the condition never
	 * holds.
	 */
	private static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			if (condition.call())
				return;
			Thread.sleep(25);
		}
		fail("Timed out waiting for " + what);
	}

	private static void called(String call) throws Exception
	{
		waitFor(call, () -> _handler._calls.contains(call));
	}

	/**
	 * Passes only if the call throws with exactly this message. A call that returns reaches fail,
	 * whose AssertionError is not an Exception, so it escapes the catch.
	 */
	private static void fails(String message, Callable<Object> call)
	{
		try
		{
			call.call();
			fail(message);
		}
		catch (Exception e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	private static void click(AbstractButton button) throws Exception
	{
		// Clicks on the event thread and waits until the click has been handled there.
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	@Test
	public void menusAndItemsLiveAtDottedPaths() throws Exception
	{
		_window.addMenu("File", "Recent", -1, null, true);
		JMenuItem one = _window.addMenuItem("File.Recent", "One", -1, null, true, _handler, "hit", new Object[] {"one"});
		assertSame(one, _window.getMenuItem("File.Recent.One"));
		// Adding the same name at the same path again throws, naming the full dotted path.
		fails("Duplicate menu item: File.Recent.One", () -> _window.addMenuItem("File.Recent", "One", -1, null, true, _handler, "hit", new Object[] {"x"}));
		fails("Parent doesn't exist: Missing", () -> _window.addMenu("Missing", "X", -1, null, true));
		// A menu item can't be a parent; only a menu or the menu bar can.
		fails("Parent has to be a menu or the menu bar.", () -> _window.addMenu("File.Recent.One", "Sub", -1, null, true));
		fails("Menu path does not exist: Nope", () -> { _window.addMenuSeparator("Nope"); return null; });

		click(one);
		// The action runs on a thread named Thread-n rather than the event thread, so the call is
		// awaited.
		waitFor("one", () -> _handler._calls.toString().matches(".*one on Thread-\\d+.*"));
	}

	@Test
	public void buttonsAndCheckBoxItemsCallTheirHandlersThroughTheEventManager() throws Exception
	{
		JButton tool = _window.addToolButton(null, "Tool", true, _handler, "hit", new Object[] {"tool"});
		// A second registration on the same button, with passEvent true, calls withEvent with the
		// ActionEvent after the given argument.
		EventManager.instance().registerEvent(tool, _handler, "withEvent", new Object[] {"event"}, true, EventManager.ACTION_PERFORMED);
		// Primitive wraps the 7 so that Reflector looks for an int parameter, as the next test
		// shows.
		JToggleButton toggle = _window.addToggleButton(null, "Toggle", true, false, _handler, "count", new Object[] {new Primitive(7)});
		JMenuItem check = _window.addCheckBoxMenuItem("File", "Check", -1, null, true, false, _handler, "pick", new Object[] {"s"});

		click(tool);
		click(toggle);
		click(check);

		waitFor("tool", () -> _handler._calls.toString().matches(".*tool on Thread-\\d+.*"));
		called("event from JButton");
		called("count 7");
		// pick has a String and an Object overload; a String argument selects the String one.
		called("string");
		// The clicks also leave the toggle and the check item selected.
		assertTrue(toggle.isSelected());
		assertTrue(check.isSelected());
	}

	@Test
	public void theReflectorMatchesArgumentClassesAndThePassedEvent() throws Exception
	{
		int action = EventManager.ACTION_PERFORMED;
		// Reflector picks the method from the argument classes. A Primitive holding an int or a
		// char matches a primitive parameter. A String prefers pick(String) over pick(Object), and
		// an Integer falls to pick(Object).
		assertEquals(int.class, new Reflector(_handler, "count", new Object[] {new Primitive(3)}, false, action).getMethod().getParameterTypes()[0]);
		assertEquals(char.class, new Reflector(_handler, "letter", new Object[] {new Primitive('x')}, false, action).getMethod().getParameterTypes()[0]);
		assertEquals(String.class, new Reflector(_handler, "pick", new Object[] {"s"}, false, action).getMethod().getParameterTypes()[0]);
		assertEquals(Object.class, new Reflector(_handler, "pick", new Object[] {Integer.valueOf(1)}, false, action).getMethod().getParameterTypes()[0]);
		// With passEvent true, ActionEvent is matched as the parameter after the given arguments.
		assertEquals(ActionEvent.class, new Reflector(_handler, "withEvent", new Object[] {"s"}, true, action).getMethod().getParameterTypes()[1]);
		// No count method takes a String, so construction throws a message naming the method and
		// the class.
		fails("Method: count; Class: " + Handler.class.getName(), () -> new Reflector(_handler, "count", new Object[] {"s"}, false, action));
	}

	@Test
	public void anOptionButtonShowsItsPopupMenu() throws Exception
	{
		JButton options = _window.addOptionButton("Options", null, "Options", true);
		// A button menu is addressed from the option button's name, so More sits at Options.More.
		JMenu more = _window.addButtonMenu("Options", "More", null, true);
		JMenuItem item = _window.addButtonMenuItem("Options.More", "Item", null, true, _handler, "hit", new Object[] {"item"});
		fails("Parent doesn't exist: Nope", () -> _window.addButtonMenuItem("Nope", "X", null, true, _handler, "hit", new Object[] {"x"}));
		_window.validate();

		click(options);
		// More's parent is the popup that the option button shows.
		Component popup = more.getParent();
		assertSame(more, ((JPopupMenu) item.getParent()).getInvoker());
		waitFor("popup", () -> popup.isShowing());
	}

	@Test
	public void cancelAllActionsInterruptsARunningAction() throws Exception
	{
		List<String> interrupts = Collections.synchronizedList(new ArrayList<String>());
		// Records both callbacks: the one just before the worker is interrupted, and the one after
		// the interrupted method throws InterruptedException.
		EventManager.instance().setInterruptHandler(new InterruptHandler() {
			public void threadWillBeInterrupted(Object target, String method, Object[] parameters, boolean passEvent) { interrupts.add("will " + method); }
			public void threadIsInterrupted(InterruptedException e, Object target, String method, Object[] parameters, boolean passEvent) { interrupts.add("is " + method); }
		});
		JButton sleep = _window.addToolButton(null, "Sleep", true, _handler, "sleep", null);

		click(sleep);
		called("sleeping");
		// The sleeping action is interrupted, and its sleep throws into the handler.
		EventManager.instance().cancelAllActions();
		waitFor("interrupted", () -> interrupts.toString().contains("is "));
		assertTrue(interrupts.contains("will sleep"));
	}

	/**
	 * Sends a press and a release to the glass pane at the point 3,3 inside the given component,
	 * converted to glass pane coordinates, as a user's click would reach it while input is
	 * blocked.
	 */
	private static void press(Component over) throws Exception
	{
		Component glass = _window.getGlassPane();
		SwingUtilities.invokeAndWait(() -> {
			Point p = SwingUtilities.convertPoint(over, 3, 3, glass);
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
				glass.dispatchEvent(new MouseEvent(glass, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void inputIsBlockedDuringAnActionExceptOverExcludedComponents() throws Exception
	{
		JButton plain = _window.addToolButton(null, "Plain", true, _handler, "hit", new Object[] {"plain"});
		JButton excluded = _window.addToolButton(null, "Excluded", true, _handler, "hit", new Object[] {"excluded"});
		// Excluded components still get input while the glass pane blocks the rest.
		GUIManager.instance().addExclusion(excluded);
		JButton busy = _window.addToolButton(null, "Busy", true, _handler, "block", null);
		// The window is laid out first so the buttons have the bounds that press converts points
		// from.
		SwingUtilities.invokeAndWait(() -> _window.validate());

		click(busy);
		called("blocking");
		// The glass pane is shown while an action runs.
		assertTrue(_window.getGlassPane().isVisible());
		press(plain);
		// Gives a click that wrongly got through time to show up before checking that it didn't.
		Thread.sleep(200);
		assertFalse(_handler._calls.toString().contains("plain"));
		press(excluded);
		waitFor("excluded", () -> _handler._calls.toString().contains("excluded on"));

		// Releasing the blocked action ends it, and the glass pane is hidden again.
		_handler._release.countDown();
		waitFor("input enabled", () -> !_window.getGlassPane().isVisible());
	}

	@Test
	public void theStatusBarFallsBackToItsDefaultMessage() throws Exception
	{
		StatusBar bar = _window.getStatusBar();
		// Shows a message for 300 ms before the default text returns, here without blinking.
		bar.setTime(300);
		bar.setBlink(false);
		_window.displayStatus("Saving");
		assertEquals("Saving", bar.getText());
		// Ready is the default message the bar falls back to.
		waitFor("default message", () -> "Ready".equals(bar.getText()));

		// Three half-cycles of blinking end with the text shown again.
		Color shown = bar.getForeground();
		bar.setBlink(true);
		bar.setTime(150);
		bar.setInterval(50);
		_window.displayStatus("Blinking");
		waitFor("default message", () -> "Ready".equals(bar.getText()));
		// Blinking must leave the foreground colour as it was before blinking started.
		assertEquals(shown, bar.getForeground());
	}
}
