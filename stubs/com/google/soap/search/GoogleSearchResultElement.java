/*
 * Stand-in for the Google SOAP Search API's result element, whose service is gone: see
 * GoogleSearch.
 */
package com.google.soap.search;

public class GoogleSearchResultElement {

	private String _url;

	GoogleSearchResultElement(String url) {
		_url = url;
	}

	public String getURL() {
		return _url;
	}
}
