/*
 * Stand-in for the Google SOAP Search API's result, whose service is gone: see GoogleSearch.
 */
package com.google.soap.search;

public class GoogleSearchResult {

	private GoogleSearchResultElement[] _resultElements;

	GoogleSearchResult(GoogleSearchResultElement[] resultElements) {
		_resultElements = resultElements;
	}

	public GoogleSearchResultElement[] getResultElements() {
		return _resultElements;
	}
}
