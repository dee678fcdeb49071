/*
 * The fields MessageBroker reads from a queued event to match subscriptions.
 */
package com.garvanix.domainviews.message;

public interface Event {

	public Object getSource();

	public short getCommand();
	
	public Object getUserObject();
}
