/*
 * Pairs an event object with its integer event type so both travel together through the event
 * queue.
 */
package info.jalvivio.app;

import java.util.EventObject;

public class EventInfo
{
	private EventObject _event;
	private int _eventType;

	public EventInfo(EventObject event, int eventType)
	{
		_event = event;
		_eventType = eventType;
	}

	protected EventObject getEvent()
	{
		return _event;
	}

	protected int getType()
	{
		return _eventType;
	}

}
