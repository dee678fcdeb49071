package info.jalvivio.event;

import java.util.EventObject;

/**
 * A list change event
 */
public class ListChangeEvent extends EventObject {
    /**
     * Items were added to the list.
     */
    public static short ITEMS_ADDED = 1;

    /**
     * Items were removed from the list.
     */
    public static short ITEMS_REMOVED = 2;

    /**
     * Stored as given and never checked against ITEMS_ADDED or ITEMS_REMOVED. Those constants are
     * not final, so their values can be reassigned at runtime.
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
    public ListChangeEvent(Object source, short eventId, Object userObject) {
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
