package info.jalvivio.app;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A label that shows a message for a limited time, optionally blinking, and then falls back to the
 * default message.
 */
public class StatusBar extends JLabel implements Runnable, MouseListener
{
  private String _defaultMessage;
  private Thread _theThread;
  private int _sleepTime = 10000;
  private long _interval = 500;  
  private boolean _blink;
  private boolean _temporary = true;
  
  public StatusBar(String defaultMessage) throws Exception
  {
    super(defaultMessage);
    _blink = true;
    _defaultMessage = defaultMessage;
    addMouseListener(this);
    // Registered as an exclusion with the GUI manager.
    GUIManager.instance().addExclusion(this);
    setBorder(BorderFactory.createEtchedBorder());
  }

  public void setDefaultMessage(String message)
  {
    _defaultMessage = message;
    setText(message);
  }

  /**
   * Sets value indicating whether message is temporary.
   * Value true is default.
   *
   * @param value true the message will be temporary.
   */
    
  public void setMessageIsTemporary(boolean value)
  {
    _temporary = value;
  }


  /*
   * Sets flag whether message will blink when displayed.
   */
  public void setBlink(boolean blink)
  {
    _blink = blink;
  }


  /*
   * Sets time when the message is displayed in status bar.
   * The value is used as milliseconds.
   */
  public void setTime(int time)
  {
    // Negative values are taken as their magnitude.
    _sleepTime = Math.abs(time);
  }


  /*
   * Sets interval for message blinking in miliseconds.
   */
  public void setInterval(long time)
  {
    // A zero interval makes run divide by zero when blinking is on.
    _interval = Math.abs(time);
  }


  /*
   * Sets message on the status bar. 
   */
  public void setMessage(String message)
  {
    // The previous timer thread is interrupted and waited on by busy-waiting so two threads never
    // change the label at once.
    if (_theThread != null)
    {
      _theThread.interrupt();
      while (_theThread.isAlive()) {}
    }
    
    _theThread = new Thread(this);
    
    setText(message);
    _theThread.start();
  }
  
  /*
   * Immediately sets default message on status bar. 
   */
  public void reset()
  {
    if (_theThread != null)
    {
      _theThread.interrupt();
      while (_theThread.isAlive()) {}
    }
    
    setText(_defaultMessage);
  }

  public void run()
  {    
    Color defaultBackgroundColor = getBackground();
    Color drawingColor = getForeground();
    
    // With the defaults, 10000 / 500 gives 20 half-cycles, that is 10 blinks.
    long intervalCount = _sleepTime / _interval;
    
    boolean startBlink = true;
    
    try
    {
      if (_blink)
      {
        for (int i = 0; i < intervalCount; i++)
        {
          // Blinking sets the text colour to the background colour, hiding the text, then restores
          // it.
          if (startBlink)
            setForeground(defaultBackgroundColor);
          else
            setForeground(drawingColor);
            
          startBlink = !startBlink;
          
          Thread.sleep(_interval);
        }
        // An odd count ends hidden, so the colour is restored.
        setForeground(drawingColor);
      }
      else
      {
        Thread.sleep(_sleepTime);
      }
    }
    catch (InterruptedException ex)
    {
      // The original colour is restored so an interrupted blink does not leave the text hidden.
      setForeground(drawingColor);
    }
    
    if (_temporary)
      setText(_defaultMessage);
  }


  public void mousePressed(MouseEvent e)
  {
    // A click while a thread exists stops the timer and keeps the current text, even if the
    // message was temporary.
    if (_theThread != null)
    {
      String message = getText();  // save message
    
      _theThread.interrupt();
      while (_theThread.isAlive()) {}
        
      _theThread = null;
      
      setText(message);
      return;
    }
    
    if (_temporary)
      setText(_defaultMessage);
  }

/*------------------ other mouse actions ------------------------*/

  public void mouseExited(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

}
