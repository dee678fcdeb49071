package info.jalvivio.app;

import java.lang.reflect.Method;

/*
 * This class is used to keep info about listeners' methods
 * and to look up the matching method of the handler.
 */
public class Reflector
{
  /**
   * Compared with equals in isSameReflection, so two reflectors match only for an equal handler
   * instance.
   */
  private Object _handler;
  private Method _method;
  private Object[] _arguments;
  private Class[] _argumentsClasses;
  private boolean _passEvent;
  private int _eventType;
  
  public Reflector()
  {    
  }
  
  /** Creates Reflector object
   *
   *  Creates Reflector object which represents the specified method of the handler.
   *  @param handler Instance which implements some method.
   *  @param method Name of the method which this class represents.
   *  @param arguments Array of arguments that should be passed to the method.
   *  @param passEvent States whether the event is passed to the method as its last argument.
   *  @param eventType Type of the event.
   */
  public Reflector(Object handler, String method, Object[] arguments, boolean passEvent, int eventType) throws Exception
  {
    _handler = handler;
    _passEvent = passEvent;    
    _eventType = eventType;
    
    // The event class is resolved here so the handler method can be looked up with the event as
    // its final parameter.
    Class eventClass = EventManager.getEventClass(eventType);
    setHandler(method, arguments, eventClass);
  }
  
  public void setHandler(String method, Object[] arguments, Class eventClass) throws Exception
  {
    if (_handler == null)
      throw new Exception("Handler is null.");

    Class handlerClass = _handler.getClass();
    
    int argLength = 0;
    if (arguments != null)
      argLength = arguments.length;
    
    int addToArgsLength = 0;
    if (_passEvent)
        addToArgsLength = 1;

    // One extra slot is reserved for the event class when the event is passed, so the signature
    // length matches the call.
    Class[] argsClasses = new Class[argLength + addToArgsLength];
    
    for (int i = 0; i < argLength; i++)
    {
      Object element = arguments[i];
      // A Primitive wrapper contributes its primitive class to the signature and is unwrapped in
      // place, so the caller's array is changed.
      if (element instanceof Primitive)
      {
        Primitive primitiveElement = (Primitive)element;
        argsClasses[i] = primitiveElement.getPrimitiveClass();
        arguments[i] = primitiveElement.getValue();
      }
      else
      {
        // A null element fails here, since no class can be taken from it.
        argsClasses[i] = element.getClass();
      }      
    }
    
    if (_passEvent)
        argsClasses[argLength] = eventClass;

    _arguments = arguments;
    _argumentsClasses = argsClasses;
    // The lookup runs after the argument array is unwrapped, so the stored arguments already hold
    // plain values.
    _method = findMethod(handlerClass, method, argsClasses);
    if (_method == null)
      throw new NoSuchMethodException("Method: " + method + "; Class: " + handlerClass.getName());
  }
  
  /**
   * Two reflections are the same only if handler, method, event flag and every argument class
   * agree, in order.
   */
  protected boolean isSameReflection(Reflector reflector)
  {
    if (!_handler.equals(reflector.getHandler()))
    {
      return false;
    }
    
    if (!_method.equals(reflector.getMethod()))
    {
      return false;
    }    
    
    if (_passEvent != reflector.passEvent())
    {
        return false;
    }    
    
    Class[] reflectorArgsClasses = reflector.getArgumentsClasses();
    if (reflectorArgsClasses.length != _argumentsClasses.length)
    {
        return false;
    }
        
    for(int i = 0; i < reflectorArgsClasses.length; i++)
    {
        if (!(reflectorArgsClasses[i].equals(_argumentsClasses[i])))
        {
            return false;
        }        
    }
    
    return true;
  }
  
  private Method findMethod(Class c, String methodName, Class[] argsClasses)
  {
    Method foundMethod = null;
    // An exact match returns at once; otherwise the method with the fewest merely assignable
    // arguments wins, and on a tie the first one found is kept.
    int closest = 255; // number of non exact argument matches to minimize

    // Find all class methods
    Method[] methods = c.getMethods();
    
    // Find the one with the same name and matching arguments
    for(int k=0; k < methods.length; k++)
    {
      String name = methods[k].getName();
      if (name.equals(methodName))
      {
        Class[] sig = methods[k].getParameterTypes();
        
        int numMatches = argumentsMatch(argsClasses, sig);
        
        // Zero means every argument class equals its parameter type.
        if (numMatches == 0) // exact match
        {
          foundMethod = methods[k];
          break;
        }
        else if (numMatches != -1) // approxmiate match
        {
          // minimize
          if (numMatches < closest)
          {
            foundMethod = methods[k];
            closest = numMatches;
          }
        }
      }
    }
    return foundMethod;
  }
  
  
  /*
   * Determines if arguments match method parameter types.
   * Returns -1 if they don't match.
   * Otherwise returns the number of arguments that are only assignable
   * to the parameter type and not of exactly the same class.
   */
  private int argumentsMatch(Class[] arguments, Class[] signature)
  {
    int n = 0;
    // Different lengths never match, so no varargs or default handling happens here.
    if (signature.length != arguments.length)
      return -1;
    
    for (int index = 0; index < arguments.length; index++)
    {
      if (arguments[index].equals(signature[index]))
      {
         continue;
      }
      else if (signature[index].isAssignableFrom(arguments[index]))
      {
        n++;
      }
      else
      {
        return -1;
      }
    }

    return n;
  } 

  public Object getHandler()
  {
    return _handler;
  }

  public Method getMethod()
  {
    return _method;
  }
  

  /** @return int*/
  public int getEventType()
  {
    return _eventType;
  }
  

  /** @return Object[]*/
  public Object[] getArguments()
  {
    return _arguments;
  }
  

  public Class[] getArgumentsClasses()
  {
    return _argumentsClasses;
  }

  public boolean passEvent()
  {
    return _passEvent;
  }


}
