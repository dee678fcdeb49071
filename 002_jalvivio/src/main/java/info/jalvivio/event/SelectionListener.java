package info.jalvivio.event;

/**
 * Interface for a listener that gets notified whenever items are selected or
 * deselected in a list.
 */
public interface SelectionListener {

    /**
     * This method is called whenever an item is selected or deselected.
     * 
     * @param e the triggering event that invoked the method.
     */
    abstract public void selected(SelectionEvent e);
}
