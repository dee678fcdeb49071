/*
 * Holds the command code that makes a subscription or an event match every command.
 */
package com.garvanix.domainviews.message;

public interface MessageConstants {

	public static short ALL_COMMANDS = 0;
	/**
	 * The boxed form of ALL_COMMANDS, for lookups in the command sets.
	 */
	public static Short ALL_COMMANDS_OBJECT = new Short(ALL_COMMANDS);
}
