/*
 * Holds a named list of UKPairs and reads it from, or writes it to, XML. createConfiguration takes
 * the Name element and builds one pair per UKPair element through UKPair.instance(), skipping any
 * for which it returns null. serialize nests each pair's own XML inside UKPairs tags. instance()
 * hands out a single View and null after that.
 */
package com.garvanix.domainviews.model;

import info.jalvivio.configuration.ConfigElement;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class View implements ConfigElement{

	private String _name = "";
	private ArrayList _ukPairs = new ArrayList();
	
	/**
	 * Set by the first call to instance() and never cleared.
	 */
	private static View _instance;
	private View() {}
	
	/**
	 * A Name element must be present, since its first child is read without a null check. An empty
	 * Name gives "No Name".
	 */
	public void createConfiguration(Element node) {
		Node child = node.getElementsByTagName("Name").item(0);
		Node name = child.getFirstChild();
		_name = "No Name";
		if (name != null) {
			_name = name.getNodeValue();
		}
		
		// getElementsByTagName searches all descendants, so UKPair elements are found at any depth
		// inside this view.
		NodeList ukPairs = node.getElementsByTagName("UKPair");
		for(int i = 0; i< ukPairs.getLength();i++) {
			Element ukPairNode = (Element) ukPairs.item(i);
			// A null result means no pair object can be made, and the element is skipped.
			UKPair ukPair = UKPair.instance();
			if (ukPair != null) {
				ukPair.createConfiguration(ukPairNode);
				_ukPairs.add(ukPair);
			}
		}
	}
	
	/**
	 * Returns the list itself, so the caller's changes alter this view.
	 */
	public ArrayList getUKPairs() {
		return _ukPairs;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setUKPairs(ArrayList ukPairs) {
		_ukPairs = ukPairs;
	}
	
	public void addUKPair(UKPair ukPair) {
		_ukPairs.add(ukPair);
	}
	
	public void removeUKPair(int index) {
		_ukPairs.remove(index);
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public int indexOf(UKPair ukPair) {
		return _ukPairs.indexOf(ukPair);
	}
	
	public String serialize() {
		StringBuffer sb = new StringBuffer();
		serialize(sb);
		return sb.toString();
	}
	
	public StringBuffer serialize(StringBuffer sb) {
		sb.append("<View>\n");
		sb.append("\t<Name>");
		sb.append(_name);
		sb.append("</Name>\n");
		sb.append("\t<UKPairs>\n");
		Iterator it = _ukPairs.iterator();
		while (it.hasNext()) {
			UKPair ukPair = (UKPair) it.next();
			ukPair.serialize(sb);
		}
		sb.append("\t</UKPairs>\n");
		sb.append("</View>");
		return sb;
	}
	
	public String toString() {
		return _name;
	}
	
	/**
	 * Only the first call returns a View. Every later call returns null.
	 */
	public static View instance() {
		if (_instance == null) {
			_instance = new View();
			return _instance;
		}
		return null;
	}
}
