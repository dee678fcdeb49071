/*
 * Drives GoogleClient.check against forty listed result URLs, with settings of 25 maximum results.
 * It asserts the position, last and best positions, change and date that the check writes into a
 * UKPair. One client is built for the whole class and shared by every test. The check helper
 * reuses the pair it is given, so each call sees the state the previous call left in it.
 */
package com.garvanix.domainviews.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvanix.domainviews.Gui;
import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.model.UKPair;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class GoogleClientTest
{
	private static GoogleClient _client;

	@BeforeClass
	public static void start() throws Exception
	{
		// Site i is listed i-th, so the expected position of a found site equals its number.
		List<String> urls = new ArrayList<String>();
		for (int i = 1; i <= 40; i++)
			urls.add("http://site" + i + ".example/page");
		Gui.pages(urls.toArray(new String[0]));
		Gui.start(Gui.settings(25, true), "");
		_client = new GoogleClient(MainManager.instance());
	}

	/**
	 * Sets the URL on the shared pair, checks it and returns the position the client stored.
	 */
	private static int check(UKPair pair, String url) throws Exception
	{
		pair.setUrl(url);
		_client.check(pair);
		return pair.getPosition();
	}

	@Test
	public void maxResultsSetsThePagesSearchedAndPositionsCountAcrossPages() throws Exception
	{
		UKPair pair = UKPair.instance();
		pair.setKeyword("shoes");
		assertEquals(23, check(pair, "site23.example"));
		// 25 results round up to 3 pages of 10, so all of page 3 counts.
		assertEquals(30, check(pair, "site30.example"));
		// Site 31 lies past the three pages searched, so it is not found; the status line then
		// lists the count reached after each page.
		assertEquals(UKPair.POSITION_UNKNOWN, check(pair, "site31.example"));
		assertTrue(Gui.status().endsWith("site31.example    shoes   10, 20, 30, done"));
	}

	@Test
	public void theUrlMatchesWithOrWithoutSchemeAndWww() throws Exception
	{
		UKPair pair = UKPair.instance();
		pair.setKeyword("shoes");
		for (String url : new String[] {"site5.example", "http://site5.example", "https://site5.example", "www.site5.example", "http://www.site5.example"})
			assertEquals(url, 5, check(pair, url));
		// The URL matches with no scheme or with http or https, and with or without www; an ftp
		// scheme does not match.
		assertEquals(UKPair.POSITION_UNKNOWN, check(pair, "ftp://site5.example"));
	}

	@Test
	public void lastBestAndChangeFollowEachResult() throws Exception
	{
		UKPair pair = UKPair.instance();
		pair.setKeyword("shoes");
		// Trace: a miss after 20 moves last to 20 and counts as worse, a second miss still counts
		// as worse, and best stays 12 until 5 beats it.
		int[][] steps = {
			// position, last, best, change
			{12, UKPair.POSITION_UNKNOWN, 12, UKPair.CHANGE_BETTER},
			{20, 12, 12, UKPair.CHANGE_WORSE},
			{20, 20, 12, UKPair.CHANGE_SAME},
			{UKPair.POSITION_UNKNOWN, 20, 12, UKPair.CHANGE_WORSE},
			{UKPair.POSITION_UNKNOWN, UKPair.POSITION_UNKNOWN, 12, UKPair.CHANGE_WORSE},
			{5, UKPair.POSITION_UNKNOWN, 5, UKPair.CHANGE_BETTER}};
		String[] urls = {"site12.example", "site20.example", "site20.example", "none.example", "none.example", "site5.example"};
		for (int i = 0; i < steps.length; i++)
		{
			check(pair, urls[i]);
			assertEquals("position " + i, steps[i][0], pair.getPosition());
			assertEquals("last " + i, steps[i][1], pair.getLastPosition());
			assertEquals("best " + i, steps[i][2], pair.getBestPosition());
			assertEquals("change " + i, steps[i][3], pair.getChange());
		}
		// Every check also stamps the pair with a date.
		assertTrue(pair.getDate() != null);
	}
}
