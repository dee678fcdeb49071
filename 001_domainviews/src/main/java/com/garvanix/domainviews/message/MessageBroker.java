/*
 * Delivers ChangeEvents from senders to the listeners that subscribed to them. A single lazily
 * created broker keeps one Subscription per listener and starts its own consumer thread.
 * fireChangeEvent either calls the matching listeners at once on the caller's thread, or puts the
 * event on a queue. run takes queued events on the consumer thread in the order they were added
 * and delivers them with the same matching rule.
 */
package com.garvanix.domainviews.message;

import java.util.Hashtable;
import java.util.LinkedList;

public class MessageBroker implements Runnable {

	public static short MODE_SYNCHRONOUS = 1;
	public static short MODE_ASYNCHRONOUS = 2;
	
	private static MessageBroker _instance;
	
	/**
	 * Synchronized, since listeners are added from any thread while events are delivered.
	 */
	private Hashtable _subscriptions;
	private LinkedList _eventQueue;
	private Thread _consumerThread;

	private MessageBroker() {
		_subscriptions = new Hashtable();
		_eventQueue = new LinkedList();
		// The consumer thread starts as soon as the broker is created and loops forever, so the
		// first call to instance() starts it.
		_consumerThread = new Thread(this);
		_consumerThread.start();
	}
	
	public static MessageBroker instance() {
		if (_instance == null) {
			_instance = new MessageBroker();
		}
		return _instance;
	}
	
	/**
	 * A listener keeps a single subscription. A second call adds the source and command to
	 * separate sets, which are matched independently. After subscribing to (A, 1) and (B, 2), an
	 * event from A with command 2 also matches.
	 */
	public void addChangeListener(ChangeListener listener, Object eventSource, short command) {
		Subscription sub = (Subscription) _subscriptions.get(listener);
		if (sub == null) {
			Subscription newSubs = new Subscription(listener,ChangeEvent.class, eventSource, command);
			_subscriptions.put(listener,newSubs);
		} else {
			sub.addSourceObject(eventSource);
			sub.addEventCommand(command);
		}
	}
	
	public void fireChangeEvent(Object source,Object userObject, short command, short mode) {
		ChangeEvent event = new ChangeEvent(source,userObject,command);
		// Any mode other than MODE_SYNCHRONOUS is queued.
		if (mode == MODE_SYNCHRONOUS) {
			// Iterates over a copy of the keys, so listeners added while delivering do not disturb
			// the loop.
			Object[] listeners = _subscriptions.keySet().toArray();
			for (int i=0;i<listeners.length;i++) {
				ChangeListener lis = (ChangeListener) listeners[i];
				Subscription sub = (Subscription) _subscriptions.get(lis);
				if (sub.isSubscribed(ChangeEvent.class,source,command)) {
					lis.changeOccured(event);
				}
			}
		} else {
			// Returns at once. The listeners run later on the consumer thread.
			fireAsynchronousEvent(event);
		}
	}

	private void fireAsynchronousEvent(Object event) {
		synchronized(_eventQueue) {
			_eventQueue.addLast(event);
			// Wakes the consumer thread if it is waiting on an empty queue.
			_eventQueue.notify();
		}
	}
	
	public void run() {
		Object event = null;
		while(true) {
			// wait for event
			synchronized(_eventQueue) {
				// if none, hold here; a wake-up with nothing queued waits again
				while (_eventQueue.isEmpty()) {
					try {
						// An interrupt is swallowed, and the loop goes back to waiting, so
						// interrupting this thread does not stop it.
						_eventQueue.wait();
					} catch (InterruptedException e) {}
				}
				// Taken while the lock is held. Delivery happens after the lock is released, so
				// senders can queue new events while listeners run.
				event =  _eventQueue.removeFirst();
			}
			// check who to send to, on a copy of the keys as in fireChangeEvent
			ChangeListener lis = null;
			Object[] listeners = _subscriptions.keySet().toArray();
			for (int i=0;i<listeners.length;i++) {
				lis = (ChangeListener) listeners[i];
				Subscription sub = (Subscription) _subscriptions.get(lis);
				// Matches on the event's runtime class, then casts it to ChangeEvent, the only
				// event type queued by fireChangeEvent.
				if (sub.isSubscribed(event.getClass(),((Event)event).getSource(),((Event)event).getCommand())) {
					lis.changeOccured((ChangeEvent)event);
				}
			}
		}
	}

}
