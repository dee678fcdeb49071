package com.garvanix.domainviews;

import info.jalvivio.app.GUIManager;
import info.jalvivio.app.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * Test helper: starts the program in the test's working folder and drives it as a user would.
 */
public class Gui
{
	public static String settings(int maxResults, boolean saveOnAbort)
	{
		return "<Settings>\n\t<MaxResults>" + maxResults + "</MaxResults>\n\t<SaveOnAbort>" + saveOnAbort
			+ "</SaveOnAbort>\n\t<GoogleKey></GoogleKey>\n</Settings>\n";
	}

	public static String view(String name, String... urlKeywordPairs)
	{
		String pairs = "";
		// Arguments alternate URL and keyword. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < urlKeywordPairs.length; i += 2)
			pairs += "<UKPair><URL>" + urlKeywordPairs[i] + "</URL><Keyword>" + urlKeywordPairs[i + 1] + "</Keyword></UKPair>\n";
		return "<View>\n<Name>" + name + "</Name>\n<UKPairs>\n" + pairs + "</UKPairs>\n</View>";
	}

	/** Writes conf/ in the working folder and starts the program. */
	public static MainWindow start(String settings, String workspace) throws Exception
	{
		// The conf folder is made relative to the working folder the program reads.
		new File("conf").mkdirs();
		write("conf/settings.xml", settings);
		// An empty workspace gives "<Workspace>\n\n</Workspace>", which NewViewCancelTest checks.
		write("conf/workspace.xml", "<Workspace>\n" + workspace + "\n</Workspace>");
		// MouseEvent's class set-up takes the toolkit lock; done before any window exists, it can't
		// deadlock with the toolkit thread building the first mouse event of a shown window.
		new MouseEvent(new JPanel(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false);
		new Main();
		return GUIManager.instance().getMainWindow();
	}

	public static void write(String path, String text) throws Exception
	{
		Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		RuntimeException last = null;
		// The condition is asked at most 300 times, 50 ms apart, about 15 s in all.
		for (int i = 0; i < 300; i++)
		{
			// The program changes its components from action threads too, so a component can be
			// missing for a moment; the condition is asked again.
			try
			{
				if (onEdt(condition))
					return;
			}
			catch (RuntimeException e)
			{
				last = e;
			}
			Thread.sleep(50);
		}
		// The last exception from the condition is kept as the cause.
		throw new AssertionError("Timed out waiting for " + what, last);
	}

	public static <T> T onEdt(Callable<T> call) throws Exception
	{
		// invokeAndWait throws an Error on the event thread, so there the call is made directly.
		if (SwingUtilities.isEventDispatchThread())
			return call.call();
		// The list carries the result out of the lambda. Checked exceptions are wrapped so they
		// can be rethrown on the caller's thread.
		final List<Object> result = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.add(call.call());
			}
			catch (Exception e)
			{
				result.add(new RuntimeException(e));
			}
		});
		if (result.get(0) instanceof RuntimeException)
			throw (RuntimeException) result.get(0);
		return (T) result.get(0);
	}

	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		// The search is depth-first and returns the first match in component order.
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container)
			{
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container root, Class<T> type)
	{
		return find(root, type, c -> c.isShowing());
	}

	/** Waits for a showing dialog holding the given text in one of its components. */
	public static JDialog dialog(String text) throws Exception
	{
		JDialog[] found = new JDialog[1];
		waitFor("dialog " + text, () -> {
			// If several dialogs match, the last one in Window.getWindows() is kept.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && holds((Container) w, text))
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	private static boolean holds(Container root, String text)
	{
		// A dialog's title counts as text it holds.
		if (root instanceof JDialog && text.equals(((JDialog) root).getTitle()))
			return true;
		return find(root, JComponent.class, c -> text.equals(textOf(c))) != null;
	}

	/** Clicks a button of the dialog that shows the text, and waits for the dialog to close. */
	public static void answer(String text, String button) throws Exception
	{
		JDialog d = dialog(text);
		click(d, button);
		waitFor("dialog closed", () -> !d.isShowing());
	}

	/** Types a name into the input dialog that asks for it and clicks OK. */
	public static void input(String question, String value) throws Exception
	{
		JDialog d = dialog(question);
		// The first showing text field in the dialog gets the value.
		SwingUtilities.invokeAndWait(() -> find(d, JTextField.class).setText(value));
		answer(question, "OK");
	}

	/** Picks a file in the file chooser with the given title. */
	public static void chooseFile(String title, File file) throws Exception
	{
		JDialog d = dialog(title);
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(file.getAbsoluteFile());
			// approveSelection acts like pressing the chooser's approve button.
			chooser.approveSelection();
		});
		waitFor("file chooser closed", () -> !d.isShowing());
	}

	public static String textOf(Component c)
	{
		if (c instanceof javax.swing.JLabel)
			return ((javax.swing.JLabel) c).getText();
		if (c instanceof AbstractButton)
			return ((AbstractButton) c).getText();
		return null;
	}

	/** Clicks the button with the given text or tool tip. */
	public static void click(Container root, String text) throws Exception
	{
		// The search runs on the event thread, which owns the component tree.
		AbstractButton b = onEdt(() -> find(root, AbstractButton.class,
			c -> c.isShowing() && (text.equals(c.getText()) || text.equals(c.getToolTipText()))));
		if (b == null)
			throw new AssertionError("No button " + text);
		click(b);
	}

	public static void click(AbstractButton b) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	public static JMenuItem menuItem(String path)
	{
		return GUIManager.instance().getMainWindow().getMenuItem(path);
	}

	public static void clickAt(JComponent c, int x, int y) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// The full press, release and click sequence is sent, so listeners on any of the three
			// fire.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	public static JTree tree()
	{
		return find(GUIManager.instance().getMainWindow(), JTree.class);
	}

	/** Clicks the tree row that shows the given view, or empty space for null. */
	public static void clickView(String name) throws Exception
	{
		JTree tree = tree();
		if (name == null)
		{
			// A point 5 px above the tree's bottom edge is taken to be past the last row.
			clickAt(tree, 5, tree.getHeight() - 5);
			return;
		}
		clickRow(tree, name);
		// Delete View becoming enabled is used as the sign that the selection took effect.
		waitFor("view selected", () -> menuItem("File.Delete View...").isEnabled());
	}

	public static void clickRow(JTree tree, String name) throws Exception
	{
		Rectangle r = onEdt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++)
				if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name))
					return tree.getRowBounds(row);
			throw new AssertionError("No row " + name);
		});
		// The click lands 5 px into the row, halfway down its height.
		clickAt(tree, r.x + 5, r.y + r.height / 2);
	}

	/** Makes the pages file the search stand-in reads: one page a line, URL, tab, text. */
	public static void pages(String... urls) throws Exception
	{
		// Each page's text is "shoes", and its line number is its position.
		String pages = "";
		for (String url : urls)
			pages += url + "\tshoes\n";
		write("pages.txt", pages);
		// This property points the search at the pages file.
		System.setProperty("googlesearch.pages", "pages.txt");
	}

	/** Waits until a check has ended and its results are saved. */
	public static void waitForCheck(String lastStatus) throws Exception
	{
		// Import Views is enabled again only once the check has ended. The sleep lets the results
		// be saved.
		waitFor("check done", () -> status().endsWith(lastStatus) && menuItem("File.Import Views...").isEnabled());
		Thread.sleep(200);
	}

	public static List<String> viewNames() throws Exception
	{
		JTree tree = tree();
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int row = 0; row < tree.getRowCount(); row++)
				names.add(tree.getPathForRow(row).getLastPathComponent().toString());
			return names;
		});
	}

	public static String status() throws Exception
	{
		// The first showing text area is the status log.
		return onEdt(() -> find(GUIManager.instance().getMainWindow(), JTextArea.class).getText());
	}

	public static JTable table()
	{
		return find(GUIManager.instance().getMainWindow(), JTable.class);
	}

	public static void clickHeader(int column) throws Exception
	{
		JTableHeader header = table().getTableHeader();
		Rectangle r = onEdt(() -> header.getHeaderRect(column));
		clickAt(header, r.x + 5, r.y + 5);
	}

	public static Object cell(int row, int column) throws Exception
	{
		JTable table = table();
		return onEdt(() -> table.getValueAt(row, column));
	}

	/** Types a value into a cell as an editor would store it. */
	public static void edit(int row, int column, String value) throws Exception
	{
		JTable table = table();
		// The value goes straight to the table model, with no cell editor involved.
		SwingUtilities.invokeAndWait(() -> table.setValueAt(value, row, column));
	}
}
