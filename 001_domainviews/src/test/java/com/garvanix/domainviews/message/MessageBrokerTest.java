/*
 * Checks how MessageBroker routes change events. A listener registered for a class gets events
 * from any instance of it, while one registered for an instance gets only that instance's events.
 * The command must match unless either side uses ALL_COMMANDS. Synchronous firing delivers before
 * the call returns, so the lists are checked at once. Asynchronous events go through the broker's
 * consumer thread, so the tests poll for them. The second test reaches that thread by reflection
 * to interrupt it, then adds listeners from other threads during a delivery.
 */
package com.garvanix.domainviews.message;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MessageBrokerTest
{
	static class SourceA {}
	static class SourceB {}

	/**
	 * Synchronized because deliveries can arrive on the broker's consumer thread.
	 */
	static class Recorder implements ChangeListener
	{
		List<Object> _got = new ArrayList<Object>();

		public synchronized void changeOccured(ChangeEvent event)
		{
			_got.add(event.getUserObject());
		}
	}

	/**
	 * Fires synchronously, so the listeners have run by the time this returns.
	 */
	private static void fire(Object source, String what, int command)
	{
		MessageBroker.instance().fireChangeEvent(source, what, (short) command, MessageBroker.MODE_SYNCHRONOUS);
	}

	@Test
	public void eventsReachTheListenersOfTheirSourceAndCommand() throws Exception
	{
		MessageBroker broker = MessageBroker.instance();
		Recorder byClass = new Recorder();
		Recorder allCommands = new Recorder();
		SourceA instance = new SourceA();
		Recorder byInstance = new Recorder();
		broker.addChangeListener(byClass, SourceA.class, (short) 5);
		broker.addChangeListener(allCommands, SourceB.class, MessageConstants.ALL_COMMANDS);
		broker.addChangeListener(byInstance, instance, (short) 5);

		fire(new SourceA(), "a5", 5);
		fire(new SourceA(), "a6", 6);
		fire(new SourceB(), "b5", 5);
		fire(new SourceB(), "b9", 9);
		fire(instance, "instance5", 5);
		fire(new SourceA(), "aAll", MessageConstants.ALL_COMMANDS);

		// byClass also gets the instance's event, since the instance is a SourceA, and the
		// ALL_COMMANDS event, but not a6.
		assertEquals(Arrays.asList("a5", "instance5", "aAll"), byClass._got);
		assertEquals(Arrays.asList("b5", "b9"), allCommands._got);
		assertEquals(Arrays.asList("instance5"), byInstance._got);

		broker.fireChangeEvent(new SourceB(), "async", (short) 1, MessageBroker.MODE_ASYNCHRONOUS);
		// Polls up to 100 times, 20 ms apart, for the event handed to the consumer thread.
		for (int i = 0; i < 100 && allCommands._got.size() < 3; i++)
			Thread.sleep(20);
		assertEquals(Arrays.asList("b5", "b9", "async"), allCommands._got);
	}

	@Test
	public void theConsumerThreadOutlivesAWakeUpWithNoEventAndListenersAddedDuringDelivery() throws Exception
	{
		MessageBroker broker = MessageBroker.instance();
		Field consumer = MessageBroker.class.getDeclaredField("_consumerThread");
		consumer.setAccessible(true);
		Thread thread = (Thread) consumer.get(broker);
		// Wakes the idle consumer with no event queued.
		thread.interrupt();
		// Until the consumer has taken the interrupt and waits again, or has died of it.
		while (thread.isInterrupted() || (thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.TERMINATED))
			Thread.sleep(10);

		// Each adds a listener from another thread while the event is being delivered.
		Recorder[] adding = new Recorder[2];
		for (int i = 0; i < adding.length; i++)
		{
			adding[i] = new Recorder()
			{
				public void changeOccured(ChangeEvent event)
				{
					super.changeOccured(event);
					// Joining the other thread holds this delivery until the add has finished, so
					// the broker's listeners change in the middle of a delivery.
					Thread other = new Thread(() -> broker.addChangeListener(new Recorder(), SourceA.class, (short) 8));
					other.start();
					try { other.join(); } catch (InterruptedException e) {}
				}
			};
			broker.addChangeListener(adding[i], SourceA.class, (short) 8);
		}

		broker.fireChangeEvent(new SourceA(), "async", (short) 8, MessageBroker.MODE_ASYNCHRONOUS);
		for (int i = 0; i < 100 && adding[0]._got.size() + adding[1]._got.size() < 2; i++)
			Thread.sleep(20);
		// Each adding listener gets the event exactly once. This shows the consumer lived through
		// the interrupt and that the adds made during delivery did not stop the second listener
		// from being reached.
		assertEquals(Arrays.asList("async"), adding[0]._got);
		assertEquals(Arrays.asList("async"), adding[1]._got);
	}
}
