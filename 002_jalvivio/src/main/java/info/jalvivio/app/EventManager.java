/*
 * Singleton that maps components to reflective handler bindings and runs them off the calling
 * thread. performAction queues the event and starts a new worker thread. run takes the oldest
 * queued event and enables input around dispatch, which invokes every binding for the source whose
 * event type matches. Each invocation is recorded in a shared thread list, so cancelAllActions can
 * interrupt workers and run can report interrupts and errors to the optional handlers.
 */
package info.jalvivio.app;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;

public class EventManager extends EventsListener implements Runnable
{
	private static EventManager _instance;	
	private LinkedList _eventQueue;
	/**
	 * Maps each source component to a Vector of Reflector bindings, kept in registration order.
	 */
	private Hashtable _reflectors = new Hashtable(10);	
	/**
	 * Holds one ThreadInfo per dispatched binding; entries for dead threads are pruned when a new
	 * one is added.
	 */
	private Vector _threadInfoList;
	private InterruptHandler _interruptHandler;
	private ErrorHandler _errorHandler;

	private EventManager()
	{
		_eventQueue = new LinkedList();		
		_threadInfoList = new Vector();
	}

	public static EventManager instance()
	{
		if (_instance == null)
		{
			_instance = new EventManager();
		}
		return _instance;
	}

	/**
	 * Each call posts one event and starts one thread, and each thread removes one event, so queue
	 * and thread counts stay balanced, though a thread may take an event posted by another call.
	 */
	protected void performAction(EventObject event, int eventType)
	{
		postEvent(new EventInfo(event, eventType));		
		Thread theThread = new Thread(this);
		theThread.start();		
	}

	/**
	 * Calls threadWillBeInterrupted before each interrupt; the calling thread's own entries stay
	 * in the list.
	 */
	public void cancelAllActions()
	{
		synchronized (_threadInfoList)
		{
			int size = _threadInfoList.size();
			// walk backwards so removals do not shift unvisited entries
			for (int i = size - 1; i >= 0; i--)
			{
				ThreadInfo tInfo = (ThreadInfo) _threadInfoList.get(i);
				Thread theThread = tInfo.getThread();
				if (!Thread.currentThread().equals(theThread))
				{
					if (_interruptHandler != null)
					{
						_interruptHandler.threadWillBeInterrupted(
							tInfo.getHandler(), tInfo.getMethodName(),
							tInfo.getArguments(), tInfo.getPassEvent());
					}				
					theThread.interrupt();
					_threadInfoList.remove(tInfo);
				}
			}
		}
	}

	public void setInterruptHandler(InterruptHandler handler)
	{
		_interruptHandler = handler;
	}

	public void setErrorHandler(ErrorHandler handler)
	{
		_errorHandler = handler;
	}

	/**
	 * An InterruptedException from a handler goes to the interrupt handler and the thread ends;
	 * any other throwable goes to the error handler, is printed, and exits the process with status
	 * -1.
	 */
	public void run()
	{
		EventInfo eventInfo = getEvent();
		if (eventInfo == null)
		{
			return;
		}
		EventObject event = eventInfo.getEvent();
		if (event == null)
		{
			return;
		}
		Object sourceObject = event.getSource();
		Component source = null;
		if (sourceObject instanceof Component)
		{
			source = (Component) sourceObject;
		}
		try
		{
			GUIManager.instance().enableInput(source);
			dispatch(event, eventInfo.getType());
			GUIManager.instance().disableInput();
		}
		catch (InterruptedException e)
		{
			ThreadInfo tInfo = currentThreadInfo();
			if (tInfo == null)
			{
				tInfo = new ThreadInfo(Thread.currentThread(), 
					null, null, null, false);
			}
			if (_interruptHandler != null)
			{
				_interruptHandler.threadIsInterrupted(e, 
					tInfo.getHandler(), 
					tInfo.getMethodName(),
					tInfo.getArguments(), 
					tInfo.getPassEvent());
			}
		}
		catch (Throwable ex)
		{
			ThreadInfo tInfo = currentThreadInfo();
			if (tInfo == null)
			{
				tInfo = new ThreadInfo(Thread.currentThread(), 
					null, null, null, false);
			}
			if (_errorHandler != null)
			{
				_errorHandler.error(ex, tInfo);
			}
			ex.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Bindings are looked up with the event source as key, so only sources passed to registerEvent
	 * match; a source with no bindings is ignored.
	 */
	protected void dispatch(EventObject event, int eventType) throws Throwable
	{
		Object source = event.getSource();

		Object object = _reflectors.get(source);
		if (object == null)
		{
			return;
		}
		Vector actions = (Vector) object;
		int size = actions.size();
		for (int i = 0; i < size; i++)
		{
			Reflector reflector = (Reflector) actions.get(i);
			if (reflector.getEventType() == eventType)
			{
				updateThreadInfoList(new ThreadInfo(
					Thread.currentThread(),	
					reflector.getHandler(), 
					reflector.getMethod().getName(),
					reflector.getArguments(),
					reflector.passEvent()));
				invoke(reflector, event);
			}
		}
	}

	/**
	 * A thread that dispatched several bindings has several entries; this returns the earliest,
	 * which belongs to the first binding it ran.
	 */
	private ThreadInfo currentThreadInfo()
	{
		synchronized (_threadInfoList)
		{
			int size = _threadInfoList.size();
			for (int i = 0; i < size; i++)
			{
				ThreadInfo tInfo = (ThreadInfo) _threadInfoList.get(i);
				Thread thread = tInfo.getThread();
				Thread cThread = Thread.currentThread();
				if (thread.equals(cThread))
				{
					return tInfo;
				}
			}
			return null;
		}
	}

	/**
	 * Dead threads are dropped only here, so entries of finished workers remain until the next
	 * dispatch.
	 */
	public void updateThreadInfoList(ThreadInfo tInfo)
	{
		synchronized (_threadInfoList)
		{
			int size = _threadInfoList.size();
			// walk backwards so removals do not shift unvisited entries
			for (int i = size - 1; i >= 0; i--)
			{
				ThreadInfo info = (ThreadInfo) _threadInfoList.get(i);
				Thread thread = info.getThread();
				if (!thread.isAlive())
				{
					_threadInfoList.remove(info);
				}
			}
			_threadInfoList.addElement(tInfo);
		}
	}

	/**
	 * With passEvent set, the event is appended after the stored arguments: {a, b} becomes {a, b,
	 * event}, and null becomes {event}.
	 */
	protected void invoke(Reflector reflector, EventObject event) throws Throwable
	{
		if (reflector == null)
		{
			return;
		}
		Object handler = reflector.getHandler();
		Method method = reflector.getMethod();
		if (method == null)
		{
			return;
		}
		Object[] arguments = reflector.getArguments();
		if (reflector.passEvent())
		{
			if (arguments == null)
			{
				arguments = new Object[0];
			}
			int length = arguments.length;
			Object[] args = new Object[length + 1];
			for (int i = 0; i < length; i++)
			{
				args[i] = arguments[i];
			}
			args[length] = event;
			arguments = args;
		}
		try
		{
			method.invoke(handler, arguments);
		}
		catch (InvocationTargetException e)
		{
			// Unwrapped, so an interrupted action reaches the interrupt handler in run.
			throw e.getTargetException();
		}
	}

	/**
	 * Waits on this object's monitor until postEvent adds an entry; an interrupt while waiting is
	 * swallowed and the loop waits again, then the oldest event is returned.
	 */
	private synchronized EventInfo getEvent()
	{
		while (_eventQueue.size() == 0)
		{
			try
			{
				wait();
			}
			catch (IllegalMonitorStateException e)
			{
			}
			catch (InterruptedException ie)
			{
			}
		}
		return (EventInfo)_eventQueue.removeFirst();
	}

	public synchronized void postEvent(EventInfo event)
	{
		_eventQueue.addLast(event);
		notifyAll();
	}

	/**
	 * Duplicates are not checked, so registering the same binding twice makes dispatch run it
	 * twice. The type must be one that getEventClass recognises.
	 */
	public void registerEvent(JComponent component, Object handler, String method,
		Object[] arguments, boolean passEvent, int eventType) throws Exception
	{
		if (getEventClass(eventType) == null)
		{
			throw new Exception("Specified event type doesn't exist: " 
				+ String.valueOf(eventType));
		}
		Vector actions = (Vector) _reflectors.get(component);
		if (actions == null)
		{
			actions = new Vector();
			_reflectors.put(component, actions);
		}
		Reflector reflector = new Reflector(handler, method, arguments, passEvent, eventType);
		actions.addElement(reflector);
	}

	/**
	 * Builds a probe binding and removes only the first entry that isSameReflection matches.
	 */
	public void deregisterEvent(JComponent component, Object handler, String method,
		Object[] arguments, boolean passEvent, int eventType) throws Exception
	{
		if	(getEventClass(eventType) == null)
		{
			throw new Exception("Specified event type doesn't exist: " 
				+ String.valueOf(eventType));
		}
		Vector actions = (Vector) _reflectors.get(component);
		if (actions == null)
		{
			return;
		}
		Reflector reflector = new Reflector(handler, method, arguments, passEvent, eventType);
		int size = actions.size();
		for (int i = 0; i < size; i++)
		{
			Reflector inList = (Reflector)actions.get(i);
			if (inList.isSameReflection(reflector))
			{
				actions.remove(inList);
				break;
			}
		}
	}

	/**
	 * Removes every binding for the component at once.
	 */
	public void deregisterEvents(JComponent component)
	{
		_reflectors.remove(component);
	}

}
