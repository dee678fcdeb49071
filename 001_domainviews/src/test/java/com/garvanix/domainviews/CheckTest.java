/*
 * Runs two checks of one view with three pairs against a written list of pages. After the first
 * check it tests positions, best, date, status lines and the saved workspace. The page list is
 * then shifted, and after the second check it tests how position, Change, Last and Best follow.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.jalvivio.app.MainWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CheckTest
{
	/**
	 * Builds the URLs site<first>.example/ to site<last>.example/, bounds included and in order.
	 * The tests expect list order to give search position, so with sites(1, 30) site3 is at 3.
	 */
	private static String[] sites(int first, int last)
	{
		List<String> urls = new ArrayList<String>();
		for (int i = first; i <= last; i++)
			urls.add("http://site" + i + ".example/");
		return urls.toArray(new String[0]);
	}

	@Test
	public void checksFindPositionsPageByPageUpToMaxResultsAndSaveThem() throws Exception
	{
		Gui.pages(sites(1, 30));
		MainWindow window = Gui.start(Gui.settings(20, true),
			Gui.view("Sites", "site3.example", "shoes", "http://www.site14.example", "shoes", "site25.example", "shoes"));
		Gui.clickView("Sites");

		Gui.click(window, "Check Selected");
		// With 20 results allowed, site25 lies past them, so its check reads pages of 10 and 20
		// and ends without a position. Row 2's Position cell then holds the value asserted below.
		Gui.waitForCheck("site25.example    shoes   10, 20, done");
		String status = Gui.status();
		assertTrue(status, status.contains("\nChecking: site3.example    shoes   10, done"));
		assertTrue(status, status.contains("\nChecking: http://www.site14.example    shoes   10, 20, done"));
		assertEquals(3, Gui.cell(0, 3));
		assertEquals(14, Gui.cell(1, 3));
		assertEquals(14, Gui.cell(1, 6));
		assertEquals("\u00AD", Gui.cell(2, 3));
		assertEquals(Constants.DATE_FORMAT.format(new Date()), Gui.cell(2, 7));
		String saved = Gui.read("conf/workspace.xml");
		assertTrue(saved, saved.contains("<Position>3</Position>") && saved.contains("<Position>14</Position>"));

		// site3 moves down to 5.
		Gui.pages(sites(-1, 30));
		// sites(-1, 30) puts site-1 and site0 ahead of site1, moving site3 from 3 to 5. The old 3
		// goes to Last, Best stays 3, and the saved file must hold Position and LastPosition next
		// to each other.
		Gui.click(Gui.menuItem("File.Check All"));
		Gui.waitForCheck("site25.example    shoes   10, 20, done");
		assertEquals(5, Gui.cell(0, 3));
		assertEquals(3, Gui.cell(0, 5));
		assertEquals("-1", Gui.cell(0, 4));
		assertEquals(3, Gui.cell(0, 6));
		assertTrue(Gui.read("conf/workspace.xml").contains("<Position>5</Position>\n\t\t\t<LastPosition>3</LastPosition>"));
	}
}
