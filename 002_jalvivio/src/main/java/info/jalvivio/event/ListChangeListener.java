package info.jalvivio.event;

/**
 * Interface for a listener that gets notified whenever items are added or
 * removed from a list.
 */
public interface ListChangeListener {

    /**
     * This method is called whenever an item is added to a list.
     * 
     * @param e the triggering event that invoked the method.
     */
    abstract public void itemsAdded(ListChangeEvent e);

    /**
     * This method is called whenever an item is removed from a list.
     * 
     * @param e the triggering event that invoked the method.
     */
    abstract public void itemsRemoved(ListChangeEvent e);
}
