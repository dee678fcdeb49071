/*
 * Runs FileSystem's static helpers on files in a TemporaryFolder. The helpers checked are saving,
 * loading, appending, comparing, moving, deleting and counting. It also checks BrowseFilter and
 * ExtensionFilter acceptance. Finally it drives the folder browser dialog: browseFolders runs on a
 * background thread while the test finds the shown JFileChooser and approves a folder on the Swing
 * event thread.
 */
package info.jalvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import info.jalvivio.misc.ExtensionFilter;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest
{
	/**
	 * JUnit creates this folder before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private String path(String name)
	{
		return new File(_folder.getRoot(), name).getPath();
	}

	@Test
	public void filesAreSavedLoadedAppendedComparedMovedAndDeleted() throws Exception
	{
		FileSystem.saveFile(path("a.txt"), "hello");
		FileSystem.appendFile(path("a.txt"), " world".getBytes(), 6);
		assertEquals("hello world", FileSystem.loadTextFile(path("a.txt")));
		// Offset 6, length 5 picks "world" out of "hello world".
		assertEquals("world", FileSystem.loadTextFile(path("a.txt"), 6, 5));
		// Writing at offset 0, length 1 overwrites just the first char and keeps the rest, giving
		// "Jello world".
		FileSystem.saveFile(path("a.txt"), "J", 0, 1);
		assertEquals("Jello world", FileSystem.loadTextFile(path("a.txt")));

		FileSystem.saveFile(path("b.txt"), "Jello world".getBytes());
		assertTrue(FileSystem.compareFiles(path("a.txt"), path("b.txt")));
		// A whole-string save replaces the content, so the shorter "Jello" now differs.
		FileSystem.saveFile(path("b.txt"), "Jello");
		assertFalse(FileSystem.compareFiles(path("a.txt"), path("b.txt")));

		// The test expects the source gone afterwards, so copyFile moves the file.
		FileSystem.copyFile(path("b.txt"), path("c.TXT"));
		assertFalse(new File(path("b.txt")).exists());
		assertEquals("Jello", FileSystem.loadTextFile(path("c.TXT")));
		// Extensions come back in lower case; a name with no dot gives the whole name lowered.
		assertEquals("txt", FileSystem.getExtension("c.TXT"));
		assertEquals("readme", FileSystem.getExtension("README"));
		FileSystem.deleteFile(path("c.TXT"));
		assertFalse(new File(path("c.TXT")).exists());
	}

	@Test
	public void foldersAndEntriesAreCountedRecursivelyOrNot() throws Exception
	{
		File sub = _folder.newFolder("sub");
		new File(sub, "inner").mkdir();
		new File(sub, "x.jpg").createNewFile();
		_folder.newFile("y.xml");

		// Tree: root holds sub and y.xml; sub holds inner and x.jpg. Folders: 1 directly, 2 with
		// inner. countFiles counts folders too: 2 direct entries, 4 in all.
		assertEquals(1, FileSystem.countFolders(_folder.getRoot(), false));
		assertEquals(2, FileSystem.countFolders(_folder.getRoot(), true));
		assertEquals(2, FileSystem.countFiles(_folder.getRoot(), false));
		assertEquals(4, FileSystem.countFiles(_folder.getRoot(), true));
		File file = new File(_folder.getRoot(), "y.xml");
		// A plain file has no entries, so both counts are 0.
		assertEquals(0, FileSystem.countFolders(file, true));
		assertEquals(0, FileSystem.countFiles(file, true));
	}

	@Test
	public void filtersAcceptByExtensionAndFolderMode() throws Exception
	{
		File dir = _folder.newFolder("d");
		File xml = _folder.newFile("a.xml");
		File txt = _folder.newFile("b.txt");
		BrowseFilter filter = new BrowseFilter();
		filter.addExtension("xml");
		// Rows follow modes and columns dir, xml, txt; only "xml" is added, so txt is never
		// accepted, and directories pass in every mode but FILES_ONLY.
		boolean[][] expected = {{true, true, false}, {false, true, false}, {true, false, false}};
		int[] modes = {BrowseFilter.FILES_AND_DIRECTORIES, BrowseFilter.FILES_ONLY, BrowseFilter.DIRECTORIES_ONLY};
		for (int m = 0; m < modes.length; m++)
		{
			filter.setFileSelectionMode(modes[m]);
			assertEquals("mode " + m, expected[m][0], filter.accept(dir));
			assertEquals("mode " + m, expected[m][1], filter.accept(xml));
			assertEquals("mode " + m, expected[m][2], filter.accept(txt));
		}
		// The extension match ignores case.
		assertTrue(new ExtensionFilter("txt").accept(_folder.getRoot(), "B.TXT"));
		assertFalse(new ExtensionFilter("txt").accept(_folder.getRoot(), "b.xml"));
	}

	@Test
	public void browsingForAFolderOffersFoldersOnlyAndReturnsTheChosenOne() throws Exception
	{
		File chosen = _folder.newFolder("chosen");
		// browseFolders blocks until its modal dialog closes, so it runs in a FutureTask on its
		// own thread.
		FutureTask<File> browse = new FutureTask<File>(() -> FileSystem.browseFolders(null));
		new Thread(browse).start();
		JFileChooser chooser = null;
		// Polls every 50 ms, at most 200 times (about 10 seconds), for a showing JDialog and takes
		// its content pane's first component as the chooser.
		for (int i = 0; i < 200 && chooser == null; i++)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser = (JFileChooser) ((Container) ((JDialog) w).getContentPane()).getComponent(0);
		}
		final JFileChooser shown = chooser;
		assertEquals(JFileChooser.DIRECTORIES_ONLY, shown.getFileSelectionMode());
		assertTrue(Arrays.asList(shown.getChoosableFileFilters()).contains(FolderFilter.getInstance()));
		assertTrue(FolderFilter.getInstance().accept(chosen));
		assertFalse(FolderFilter.getInstance().accept(_folder.newFile("a.xml")));
		// Swing components are touched on the event thread; approving the selection closes the
		// dialog and lets browseFolders return.
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(chosen);
			shown.approveSelection();
		});
		// get waits for the background thread and yields the folder it returned.
		assertEquals(chosen, browse.get());
	}
}
