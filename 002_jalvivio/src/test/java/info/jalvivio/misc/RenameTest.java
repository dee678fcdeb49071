/*
 * Builds a small gallery tree of empty files, runs Rename.main with no arguments and checks the
 * names left behind. The test expects only the .jpg files in "2006new" to be renamed, numbered
 * after the existing vancouver48. The "_oldnew" and "2005" folders and notes.txt stay as they
 * were.
 */
package info.jalvivio.misc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeSet;

import org.junit.Test;

public class RenameTest
{
	private static File file(File folder, String name) throws Exception
	{
		folder.mkdirs();
		File f = new File(folder, name);
		f.createNewFile();
		return f;
	}

	private static TreeSet<String> names(File folder)
	{
		return new TreeSet<String>(Arrays.asList(folder.list()));
	}

	@Test
	public void renamesTheJpgsOfNewFoldersInPlaceSkippingTakenNumbers() throws Exception
	{
		// The gallery path is relative to the test's working folder.
		File gallery = new File("D:\\dev\\owner\\gallery\\vancouver");
		if (gallery.exists())
			Files.walk(gallery.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		File fresh = new File(gallery, "2006new");
		File hidden = new File(gallery, "_oldnew");
		File other = new File(gallery, "2005");
		file(fresh, "a.jpg");
		file(fresh, "b.jpg");
		file(fresh, "vancouver48.jpg");
		file(fresh, "notes.txt");
		file(hidden, "c.jpg");
		file(other, "d.jpg");

		Rename.main(new String[0]);

		// a.jpg and b.jpg take 49 and 50 because 48 is already used; the .txt file is untouched.
		assertEquals(new TreeSet<String>(Arrays.asList("notes.txt", "vancouver48.jpg", "vancouver49.jpg", "vancouver50.jpg")), names(fresh));
		assertEquals(new TreeSet<String>(Arrays.asList("c.jpg")), names(hidden));
		assertEquals(new TreeSet<String>(Arrays.asList("d.jpg")), names(other));
		// Only the three created folders remain, so nothing is moved up to the gallery level.
		assertEquals(3, gallery.list().length);
	}
}
