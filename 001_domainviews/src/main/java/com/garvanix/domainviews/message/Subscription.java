/*
 * Records which event classes, sources and commands one listener accepts. The three sets grow
 * independently, and isSubscribed requires a match in each one, with null or ALL_COMMANDS acting
 * as wildcards.
 */
package com.garvanix.domainviews.message;

import java.util.HashSet;
import java.util.Set;

public class Subscription {

	private Object _listener;
	private Set _sourceObjects;
	private Set _eventCommands;
	private Set _eventTypes;
	
	/**
	 * A null eventSource subscribes to events from any source.
	 */
	public Subscription(Listener listener,Class eventClass,Object eventSource, short eventCommand)	{
		_listener = listener;
		_sourceObjects = new HashSet();
		_sourceObjects.add(eventSource);
		_eventCommands = new HashSet();
		Short commandObj = new Short(eventCommand);
		_eventCommands.add(commandObj);
		_eventTypes = new HashSet();
		_eventTypes.add(eventClass);
	}
	
	public void addSourceObject(Object obj) {
		_sourceObjects.add(obj);
	}
	
	public void addEventCommand(short command) {
		Short commandObj = new Short(command);
		_eventCommands.add(commandObj);
	}
	
	public boolean isSubscribed(Class eventClass,Object eventSource, short eventCommand) {
		// A null entry in the types matches every event class.
		if (! (_eventTypes.contains(eventClass) || _eventTypes.contains(null))) {
			return false;
		}
		
		// A source matches as the same object, by its exact class, or through a null wildcard.
		// eventSource must be non-null here, since its class is taken.
		if (! (_sourceObjects.contains(eventSource) 
					|| _sourceObjects.contains(eventSource.getClass()) 
					|| _sourceObjects.contains(null))) {
			return false;
		}
		
		// An event with command ALL_COMMANDS matches whatever commands were subscribed.
		if (eventCommand != MessageConstants.ALL_COMMANDS) {
			Short commandObj = new Short(eventCommand);
			if (! (_eventCommands.contains(commandObj) 
							|| _eventCommands.contains(MessageConstants.ALL_COMMANDS_OBJECT))) {
					return false;
			}
		}
		return true;
	}
}
