/*
 * Carries a thread together with the handler, method name, arguments and pass-event flag. The
 * constructor sets all five fields and they never change. Each getter returns the stored value.
 */
package info.jalvivio.app;

public class ThreadInfo
{
  private Thread _thread;
  private Object _handler;
  private String _method;
  private Object[] _arguments;
  private boolean _passEvent;
  
  //------------------------------------------------------------------
  public ThreadInfo(Thread thread, Object handler, String method, Object[] arguments, boolean passEvent)
  {
    _thread = thread;
    _handler = handler;
    _method = method;
    // The array is kept as passed, not copied, so later changes by the caller show up in
    // `getArguments`.
    _arguments = arguments;
    _passEvent = passEvent;
  }

//------------------------------------------------------------------
  public Thread getThread()
  {
    return _thread;
  }
//------------------------------------------------------------------
  public Object getHandler()
  {
    return _handler;
  }
  
  
//------------------------------------------------------------------
  public String getMethodName()
  {
    return _method;
  }
  
  
//------------------------------------------------------------------
  public Object[] getArguments()
  {
    return _arguments;
  }
  
//------------------------------------------------------------------
  public boolean getPassEvent()
  {
    return _passEvent;
  }
  
}
