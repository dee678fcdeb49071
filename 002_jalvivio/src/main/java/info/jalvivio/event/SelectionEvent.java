package info.jalvivio.event;

import java.util.EventObject;

/**
 * A selection event
 */
public class SelectionEvent extends EventObject {
    /**
     * The item was selected
     */
    public static short SELECTED = 1;

    /**
     * The item was deselected
     */
    public static short DESELECTED = 2;

    /**
     * Stored as given and never checked against SELECTED or DESELECTED. Those constants are not
     * final, so their values can be reassigned at runtime.
     */
    private short _id;

    private Object _userObject;

    /**
     * The events constructor
     * 
     * @param source the event source
     * @param eventId the event identifier
     * @param userObject a user object sent with this event
     */
    public SelectionEvent(Object source, short eventId, Object userObject) {
        super(source);
        _id = eventId;
        _userObject = userObject;
    }

    /**
     * @return a user object that was sent with this event.
     */
    public Object getUserObject() {
        return _userObject;
    }

    /**
     * @return the events identifier
     */
    public short getEventId() {
        return _id;
    }
}
