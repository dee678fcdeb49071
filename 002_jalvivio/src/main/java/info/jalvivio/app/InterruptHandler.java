/*
 * Declares callbacks for before and after a thread is interrupted, each given the target, method
 * name, parameters and pass-event flag.
 */
package info.jalvivio.app;

/**
 * Interface for controlling interruption of long-running operations.
 */
public interface InterruptHandler {

    public void threadWillBeInterrupted(Object target, String method, Object[] parameters, boolean passEvent);

    public void threadIsInterrupted(InterruptedException ex, Object target, String method, Object[] parameters, boolean passEvent);
}
