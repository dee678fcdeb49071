/*
 * Describes one change to be delivered through MessageBroker: the object it concerns, an extra
 * payload and a command code.
 */
package com.garvanix.domainviews.message;

public class ChangeEvent implements Event {

	/**
	 * Command codes. Subscription treats 0 (MessageConstants.ALL_COMMANDS) as a wildcard, so none
	 * of these use it.
	 */
	public static final short VIEWS_DELETED = 1;
	public static final short VIEW_ADDED = 2;
	public static final short VIEW_SELECTED = 3;
	public static final short VIEWS_DESELECTED = 4;
	
	public static final short DATA_MODIFIED = 5;
	
	public static final short BEFORE_QUERY = 6;
	public static final short AFTER_QUERY = 7;
	
	private Object _source;
	/**
	 * Extra data passed along to listeners unchanged. It plays no part in deciding who receives
	 * the event.
	 */
	private Object _userObject;
	private short _command;

	/**
	 * @param source is the event subject
	 * @param command is one of the constants
	 */
	public ChangeEvent(Object source, Object userObject, short command) {
		_source = source;
		_userObject = userObject;
		_command = command;
	}
	
	public Object getSource() {
		return _source;
	}

	public short getCommand() {
		return _command;
	}
	
	public Object getUserObject() {
		return _userObject;
	}

}
