/*
 * A listener that MessageBroker calls with each ChangeEvent it matches.
 */
package com.garvanix.domainviews.message;

public interface ChangeListener extends Listener {

	public void changeOccured(ChangeEvent event);
}
