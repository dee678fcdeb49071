/*
 * Holds the list of Views and reads it from, or writes it to, a Workspace XML element.
 * createConfiguration asks View.instance() for one object per View element and keeps only the
 * non-null ones, loading each through View.createConfiguration. serialize writes the views in list
 * order inside Workspace tags.
 */
package com.garvanix.domainviews.model;

import info.jalvivio.configuration.ConfigElement;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Workspace implements ConfigElement{

	private ArrayList _views = new ArrayList();
	
	public ArrayList getViews() {
		return _views;
	}
	
	public void addView(View view) {
		_views.add(view);
	}
	
	/**
	 * Appends the views in iteration order, and entries must be View objects because of the cast.
	 */
	public void addViews(ArrayList views) {
		Iterator it = views.iterator();
		while (it.hasNext()) {
			View view = (View) it.next();
			addView(view);
		}
	}
	
	/**
	 * Removes the first entry equal to view. View does not override equals, so that means the same
	 * object.
	 */
	public void removeView(View view) {
		_views.remove(view);
	}
	
	/**
	 * Adds to the existing list without clearing it first.
	 */
	public void createConfiguration(Element node) {
		NodeList views = node.getElementsByTagName("View");
		for(int i = 0; i< views.getLength();i++) {
			Element viewNode = (Element) views.item(i);
			// View.instance() returns an object only on its first call, so later View elements are
			// skipped.
			View view = View.instance();
			if (view != null) {
				view.createConfiguration(viewNode);
				_views.add(view);
			}
		}
	}

	public String serialize() {
		StringBuffer sb = new StringBuffer();
		serialize(sb);
		return sb.toString();
	}
	
	/**
	 * The views' XML is placed directly after the opening tag, with no separator between views.
	 */
	public StringBuffer serialize(StringBuffer sb) {
		sb.append("<Workspace>\n");
		Iterator it = _views.iterator();
		while(it.hasNext()) {
			View view = (View) it.next();
			view.serialize(sb);
		}
		sb.append("</Workspace>");
		return sb;
	}
}
