/*
 * Holds a tree of named settings, each with either a text value or child settings, and turns it to
 * and from XML. createConfiguration fills a node recursively from a DOM element, while addConfig
 * builds one in code; serialize writes it back as tab-indented XML. Whether a node is a leaf
 * depends only on its value: a null value means its children are written, and a non-null value,
 * even an empty one, means only the value is written. Lookups by name scan the children in order.
 */
package info.jalvivio.configuration;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A standard implementation of a configuration. A traditional
 * configuration element has a name and a text value, but may also have a list
 * of configuration children.
 */
public class SettingsElement implements ConfigElement {
    /**
     * Children in insertion order, all SettingsElement instances cast on read; set only by init,
     * so it is never null after construction.
     */
    private Vector _children;

    private String _name;

    /**
     * Null marks a container node; any non-null value makes serialize write this node as a leaf
     * and skip its children.
     */
    private String _value;

    public SettingsElement() {
        init();
    }

    public SettingsElement(String name) {
        _name = name;
        init();
    }

    public SettingsElement(String name, String value) {
        _name = name;
        _value = value;
        init();
    }

    private void init() {
        _children = new Vector();
    }

    public String getValue() {
        return _value;
    }

    public String getName() {
        return _name;
    }

    /**
     * Removes only the children; the name and value stay as they were.
     */
    public void clean() {
        _children.removeAllElements();
    }

    public SettingsElement addConfig(String name, String value) {
        SettingsElement child = new SettingsElement(name, value);
        _children.add(child);
        return child;
    }

    public SettingsElement addConfig(String name) {
        SettingsElement child = new SettingsElement(name);
        _children.add(child);
        return child;
    }

    /**
     * Returns the first child whose name matches, in insertion order, or null when none does;
     * later children with the same name are reached only through getConfigElements(name).
     */
    public SettingsElement getConfig(String name) {
        int size = _children.size();
        for (int i = 0; i < size; i++) {
            SettingsElement child = (SettingsElement) _children.get(i);
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The returned array is a separate snapshot, so changing it does not change the children.
     */
    public SettingsElement[] getConfigElements() {
        int size = _children.size();
        SettingsElement result[] = new SettingsElement[size];
        for (int i = 0; i < size; i++) {
            result[i] = (SettingsElement) _children.get(i);
        }
        return result;

    }

    public SettingsElement[] getConfigElements(String name) {
        // Works on a clone so filtering never removes anything from this node's own children. The
        // loop walks backwards so each removal does not shift entries still to be checked.
        Vector children = (Vector) _children.clone();
        int size = children.size();
        for (int i = size - 1; i >= 0; i--) {
            SettingsElement child = (SettingsElement) children.get(i);
            if (!child.getName().equals(name)) {
                children.remove(child);
            }
        }
        size = children.size();
        SettingsElement result[] = new SettingsElement[size];
        for (int i = 0; i < size; i++) {
            result[i] = (SettingsElement) children.get(i);
        }
        return result;
    }

    /**
     * Returns null both when no child has this name and when that child has no value, so callers
     * cannot tell the two apart.
     */
    public String getConfigValue(String name) {
        SettingsElement child = getConfig(name);
        if (child == null) {
            return null;
        } else {
            return child.getValue();
        }
    }

    public String serialize() {
        return serialize(0);
    }

    /**
     * Each nesting level adds one tab, e.g. "a" with child "b" valued "1" gives
     * "<a>\n\t<b>1</b>\n</a>\n".
     */
    private String serialize(int tabs) {
        String result = "";
        for (int i = 0; i < tabs; i++) {
            result += "\t";
        }
        result += "<" + _name + ">";
        if (_value == null) {
            result += "\n";
            SettingsElement[] children = getConfigElements();
            for (int i = 0; i < children.length; i++) {
                result += children[i].serialize(tabs + 1);
            }
            for (int i = 0; i < tabs; i++) {
                result += "\t";
            }
        } else {
            result += _value;
        }
        result += "</" + _name + ">\n";
        return result;
    }

    /**
     * Children are appended to any that already exist, so calling this on a filled node merges
     * rather than replaces. An element with no child nodes, such as <a/>, gets the value "" and so
     * becomes a leaf.
     */
    public void createConfiguration(Element config) {
        _name = config.getNodeName();
        NodeList children = config.getChildNodes();
        int count = children.getLength();
        if (count == 0) {
            _value = "";
        } else {
            // A lone text child is the value; a lone element child is kept below, like the
            // same element with whitespace around it.
            if (count == 1 && children.item(0).getNodeType() != Node.ELEMENT_NODE) {
                Node child = children.item(0);
                if (child.getNodeType() == Node.TEXT_NODE) {
                    String value = child.getNodeValue();
                    _value = value == null ? "" : value;
                } else {
                    // a single child that is neither text nor element is ignored
                    return;
                }
            } else {
                // Otherwise only elements are kept; text, including whitespace and
                // any value text, is dropped.
                for (int i = 0; i < count; i++) {
                    Node child = children.item(i);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        Element childElement = (Element) child;
                        SettingsElement childConfigElement = new SettingsElement();
                        // Recurses, so the whole element subtree is copied before the child is
                        // attached.
                        childConfigElement.createConfiguration(childElement);
                        _children.add(childConfigElement);
                    }
                }
            }
        }
    }
}
