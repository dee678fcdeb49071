/*
 * An exception for the search key's daily query limit, reported with a fixed message.
 */
package com.garvanix.domainviews.google;

public class LimitExceededException extends Exception {

	private static String MESSAGE = "Daily limit of 1000 queries exceeded for the key.";
	
	public String getMessage() {
		return MESSAGE;
	}
	
}
