package info.jalvivio.configuration;

import org.w3c.dom.Element;

/**
 * An interface for a single configuration element. A configuration element
 * can either have a string value and no children or may have no value and a
 * list of children.
 */
public interface ConfigElement {
    /**
     * @param config the document nodes are to be parsed.
     */
    public void createConfiguration(Element config);

    /**
     * Returns the xml string representation of this configuration element.
     * 
     * @return the xml string representation of this configuration element.
     */
    public String serialize();
}
