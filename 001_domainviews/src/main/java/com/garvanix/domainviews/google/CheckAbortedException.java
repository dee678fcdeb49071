/*
 * An exception that always reports the same fixed text from getMessage.
 */
package com.garvanix.domainviews.google;

public class CheckAbortedException extends Exception{

	private static String MESSAGE = "Check aborted.";
	
	public CheckAbortedException(String message) {
		super(message);	
	}
	
	public String getMessage() {
		return MESSAGE;
	}

}
