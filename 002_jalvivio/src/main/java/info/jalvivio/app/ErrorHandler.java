/*
 * Receives a non-interrupt failure from an event-handling thread, along with that thread's info.
 */
package info.jalvivio.app;

public interface ErrorHandler
{
	public void error(Throwable t, ThreadInfo tInfo);

}
