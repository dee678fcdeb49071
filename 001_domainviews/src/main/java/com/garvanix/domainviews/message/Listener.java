/*
 * A marker type for anything that can own a Subscription.
 */
package com.garvanix.domainviews.message;

public interface Listener {
	
}
