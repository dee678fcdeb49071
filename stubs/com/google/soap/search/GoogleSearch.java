/*
 * Stand-in for the Google SOAP Search API client, whose service is gone. It searches a local pages
 * file named by the system property googlesearch.pages (UTF-8, one page a line: URL, a tab, the
 * page's text) instead of the web. A page matches when its text holds every word of the query,
 * ignoring case; matches keep file order. Like the real service, it allows 1000 searches a key a
 * day. The key is not checked otherwise: sign-in is not rebuilt.
 */
package com.google.soap.search;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSearch {

	private static final int DAILY_LIMIT = 1000;

	/** Searches made today, by key. */
	private static Map<String, Integer> _searchesToday = new HashMap<String, Integer>();
	private static String _today = "";

	private String _key = "";
	private String _queryString = "";
	private int _startResult;
	private int _maxResults = 10;

	public void setKey(String key) {
		_key = key;
	}

	public void setQueryString(String queryString) {
		_queryString = queryString;
	}

	public void setStartResult(int startResult) {
		_startResult = startResult;
	}

	public void setMaxResults(int maxResults) {
		_maxResults = maxResults;
	}

	/** The local pages file has nothing to filter, so safe search changes nothing. */
	public void setSafeSearch(boolean safeSearch) {
	}

	public GoogleSearchResult doSearch() throws GoogleSearchFault {
		countSearch(_key);
		List<GoogleSearchResultElement> matches = new ArrayList<GoogleSearchResultElement>();
		String pagesFile = System.getProperty("googlesearch.pages");
		if (pagesFile != null) {
			String[] words = _queryString.toLowerCase().trim().split("\\s+");
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pagesFile), "UTF-8"));
				try {
					for (String line = reader.readLine(); line != null; line = reader.readLine()) {
						int tab = line.indexOf('\t');
						if (tab != -1 && holdsAll(line.substring(tab + 1).toLowerCase(), words)) {
							matches.add(new GoogleSearchResultElement(line.substring(0, tab)));
						}
					}
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				throw new GoogleSearchFault(e.toString());
			}
		}
		int from = Math.min(_startResult, matches.size());
		int to = Math.min(from + _maxResults, matches.size());
		return new GoogleSearchResult(matches.subList(from, to).toArray(new GoogleSearchResultElement[0]));
	}

	private static boolean holdsAll(String text, String[] words) {
		for (String word : words) {
			if (text.indexOf(word) == -1) {
				return false;
			}
		}
		return true;
	}

	private static synchronized void countSearch(String key) throws GoogleSearchFault {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (!today.equals(_today)) {
			_today = today;
			_searchesToday.clear();
		}
		Integer count = _searchesToday.get(key);
		int searches = (count == null) ? 0 : count.intValue();
		if (searches >= DAILY_LIMIT) {
			throw new GoogleSearchFault("Exception from service object: Daily limit of 1000 queries exceeded for key " + key);
		}
		_searchesToday.put(key, Integer.valueOf(searches + 1));
	}
}
