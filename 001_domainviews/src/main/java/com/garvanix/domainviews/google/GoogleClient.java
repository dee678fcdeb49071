/*
 * Looks up a pair's keyword through the SOAP search API and records where the pair's URL ranks.
 * check walks result pages of ten, starting at the first, until the URL is found or the configured
 * number of results is used up. Each page goes through doSearch, which retries failed requests and
 * turns the daily-limit fault into LimitExceededException. checkPosition finds the URL's 1-based
 * place on one page. recalculate then moves the positions, best position and change code on the
 * same UKPair object, and check stamps the check time on it.
 */
package com.garvanix.domainviews.google;

import com.google.soap.search.GoogleSearch;
import com.google.soap.search.GoogleSearchFault;
import com.google.soap.search.GoogleSearchResult;
import com.google.soap.search.GoogleSearchResultElement;
import com.garvanix.domainviews.MainManager;
import com.garvanix.domainviews.model.UKPair;
import com.garvanix.domainviews.settings.SettingsManager;

import java.util.Date;

public class GoogleClient {

	/**
	 * Matched as a substring of the fault message, so a fault carrying extra text still counts as
	 * the limit.
	 */
	private static String LIMIT_EXCEEDED = "Daily limit of 1000 queries exceeded";
	
	/**
	 * The one search object is shared by all calls, so the key, query and start result set in
	 * check and doSearch persist until changed again.
	 */
	private GoogleSearch _search = new GoogleSearch();
	private MainManager _mainManager;
	
	public GoogleClient(MainManager mainManager) {
		// The page size of ten is also assumed by the page count in check and by the offsets in
		// doSearch.
		_search.setMaxResults(10);
		_mainManager = mainManager;
	}
	
	/**
	 * Updates the given pair in place and returns nothing. It may sleep, so it should not run on a
	 * thread that must stay responsive.
	 */
	public void check(UKPair ukPair) throws InterruptedException, LimitExceededException {
		
		// The key is read for every check, so a key changed in Settings is used at once.
		_search.setKey(SettingsManager.instance().getGoogleKey());
		_search.setQueryString(ukPair.getKeyword());
		_search.setSafeSearch(true);
		
		_mainManager.log("\nChecking: " + ukPair.getUrl() +"    " + ukPair.getKeyword() + "   ");
		
		int maxPages = SettingsManager.instance().getMaxResults();
		// Rounds up to whole pages: a maximum of 25 results gives 2 pages plus 1 for the
		// remainder, so 3 pages.
		int numOfPages = maxPages/10;
		if (maxPages % 10 > 0) {
			numOfPages++;
		}
		int totalPosition = UKPair.POSITION_UNKNOWN; 
		
		// at least one page is always searched
		int i = 0;
		while (true) {
				
			int pagePosition = doSearch(i, ukPair);
			
			// Ends on the first page that contains the URL, or after the last allowed page. With a
			// maximum of 0, numOfPages is 0, and the test is already true after page 0.
			if (pagePosition != UKPair.POSITION_UNKNOWN || i + 1 >= numOfPages) {
				totalPosition = pagePosition;
				break;
			} 
			i++;
		}	
		
		_mainManager.log("done");
		// recalculate changes ukPair itself, so updatedPair is the same object and the date lands
		// on the caller's pair.
		UKPair updatedPair = recalculate(ukPair, totalPosition);
		updatedPair.setDate(new Date(System.currentTimeMillis()));
	}

	private int doSearch(int page, UKPair ukPair) 
			throws InterruptedException, LimitExceededException {
		
		// Page 2 asks for results starting at 20.
		_search.setStartResult(page*10);

		GoogleSearchResult result = null;
		boolean successful = false;
		// Repeats the same request until a response arrives. Only the limit fault leaves the loop
		// early.
		while (! successful) {
			try {
				Thread.sleep(10);
				_mainManager.log(((page+1)*10)+", ");
				result = _search.doSearch();
				successful = true;
			} catch (GoogleSearchFault fault) {
				
				String faultString = fault.getMessage();
				
				// Without this check, an exhausted daily quota would be retried after the delay
				// over and over.
				if (faultString.indexOf(LIMIT_EXCEEDED) != -1) {
					throw new LimitExceededException();
				}
				
				// Waits the number of seconds the fault asks for, or 10 when no readable number is
				// given.
				int delay = parseError(faultString);
				_mainManager.log("Bad response, repeating after " + delay + "s. ");				
				
				Thread.sleep(delay*1000);
			}
		}
		
		int position = checkPosition(result, ukPair);
		if (position != UKPair.POSITION_UNKNOWN) {
			// Turns a place on the page into an overall rank: place 3 on page 2 gives 23.
			position = page*10+position;
		}
		return position;
	}

	/**
	 * For "Please try again in 30 seconds" the text between the marker and the next space is "30",
	 * so it returns 30. A missing marker or non-numeric text keeps the 10-second default.
	 */
	private int parseError(String faultString) {
		
		String START_SIGN = "Please try again in ";

		// default in seconds
		int timeout = 10;
		int startIndex = faultString.indexOf(START_SIGN);
		
		if (startIndex != -1) {
			// The number ends at the next space, or at the end of the text.
			int endIndex = faultString.indexOf(' ', startIndex+START_SIGN.length());
			if (endIndex == -1) endIndex = faultString.length();
			String timeStr = faultString.substring(startIndex+START_SIGN.length(), endIndex);
			try {
				timeout = Integer.parseInt(timeStr.trim());
			} catch (Exception e) {
				// ignore
			}
		} 
		return timeout;
	}
	
	/**
	 * Returns the 1-based index of the first result whose URL contains the pair's URL, or
	 * POSITION_UNKNOWN when none does.
	 */
	private int checkPosition(GoogleSearchResult result, UKPair ukPair) {
		
		String checkedUrl = ukPair.getUrl();
		
		if (checkedUrl.startsWith("http://")) {
			checkedUrl = checkedUrl.substring(7);
		}
		if (checkedUrl.startsWith("https://")) {
			checkedUrl = checkedUrl.substring(8);
		}
		if (checkedUrl.startsWith("www.")) {
			checkedUrl = checkedUrl.substring(4);
		}
		
		GoogleSearchResultElement[] elements = result.getResultElements();
		int position = UKPair.POSITION_UNKNOWN;
		
		for (int i=0;i<elements.length;i++) {
			if (elements[i].getURL().indexOf(checkedUrl) != -1) {
				position = i+1;
				break;
			}
		}

		return position;
	}
	
	/**
	 * Moves the current position to the last one, stores the new position
	 * and updates the best position and the direction of the change.
	 */
	private UKPair recalculate(UKPair ukPair, int newPosition) {
		
		ukPair.setLastPosition(ukPair.getPosition());
		ukPair.setPosition(newPosition);
		
		// A lower number is a better rank. POSITION_UNKNOWN is a very large number, so it never
		// becomes the best position.
		if (newPosition != UKPair.POSITION_UNKNOWN && newPosition < ukPair.getBestPosition()) {
			ukPair.setBestPosition(newPosition);
		}
		
		int lastPosition = ukPair.getLastPosition();
		// if earlier and now unknown, change stays the same
		if (lastPosition == UKPair.POSITION_UNKNOWN && newPosition == UKPair.POSITION_UNKNOWN) {
			return ukPair;
		}
		// if it currently improved
		if (newPosition < lastPosition) {
			ukPair.setChange(UKPair.CHANGE_BETTER);
		// if it currently lowered
		} else if (newPosition > lastPosition){
			ukPair.setChange(UKPair.CHANGE_WORSE);
		} else if (newPosition == lastPosition) {
			ukPair.setChange(UKPair.CHANGE_SAME);
		}
		
		return ukPair;
	}
	

}
