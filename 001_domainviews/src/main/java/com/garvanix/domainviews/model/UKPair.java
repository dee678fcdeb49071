/*
 * Holds one URL-and-keyword pair together with its rank history: the current, last and best
 * positions, the direction of the last change and the time of the last check. createConfiguration
 * fills a pair from an XML element, and serialize writes the same tags back. Missing optional tags
 * keep the field's current value. Pairs are only made through instance(), which hands out at most
 * five objects and null after that.
 */
package com.garvanix.domainviews.model;

import com.garvanix.domainviews.Constants;

import info.jalvivio.configuration.ConfigElement;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UKPair implements ConfigElement {

	/**
	 * A sentinel that is larger than any real rank, so comparisons treat unknown as the worst
	 * position.
	 */
	public static int POSITION_UNKNOWN = 1000000;
	
	/**
	 * Values stored in _change: better 1, worse -1, same 0, and 2 for a pair never compared.
	 */
	public static int CHANGE_BETTER = 1;
	public static int CHANGE_WORSE = -1;
	public static int CHANGE_SAME = 0;
	public static int CHANGE_UNKNOWN = 2;
	
	private String _url = "";
	private String _keyword = "";
	private String _description = "";
	private Date _date;
	private int _change;
	private int _position = POSITION_UNKNOWN;
	private int _bestPosition = POSITION_UNKNOWN;
	private int _lastPosition = POSITION_UNKNOWN;
	
	
	/**
	 * Each slot is filled once by instance() and never cleared.
	 */
	private static UKPair _firstInstance;
	private static UKPair _secondInstance;
	private static UKPair _thirdInstance;
	private static UKPair _fourthInstance;
	private static UKPair _fifthInstance;
	/**
	 * A new pair starts with unknown positions, change CHANGE_UNKNOWN and no check date.
	 */
	private UKPair() {
		_change = CHANGE_UNKNOWN;
		_date = null;
	}
	
	public String getUrl() {
		return _url;
	}
	
	public String getKeyword() {
		return _keyword;
	}

	public String getDescription() {
		return _description;
	}
	
	public int getPosition() {
		return _position;
	}
	
	public int getBestPosition() {
		return _bestPosition;
	}
	
	public int getLastPosition() {
		return _lastPosition;
	}

	public int getChange() {
		return _change;
	}
	
	public Date getDate() {
		return _date;
	}
	
	public void setUrl(String url) {
		_url = url;
	}
	
	public void setKeyword(String keyword) {
		_keyword = keyword;
	}
	
	public void setDescription(String descr) {
		_description = descr;
	}
	
	public void setPosition(int position) {
		_position = position;
	}
	
	public void setBestPosition(int bestPosition) {
		_bestPosition = bestPosition;
	}
	
	public void setLastPosition(int lastPosition) {
		_lastPosition = lastPosition;
	}

	public void setChange(int change) {
		_change = change;
	}
	
	public void setDate(Date date) {
		_date = date;
	}
	
	/**
	 * The URL and Keyword elements must be present, because their first child is read without a
	 * null check. An empty element gives an empty string.
	 */
	public void createConfiguration(Element node) {
		
		Node child = node.getElementsByTagName("URL").item(0);
		Node url = child.getFirstChild();
		_url = "";
		if (url != null) {
			_url = url.getNodeValue();
		}
		
		child = node.getElementsByTagName("Keyword").item(0);
		Node keyword = child.getFirstChild();
		_keyword = "";
		if (keyword != null) {
			_keyword = keyword.getNodeValue();
		}
		
		Node descriptionElement = node.getElementsByTagName("Description").item(0);
		if (descriptionElement != null) {
			Node description = descriptionElement.getFirstChild();
			if (description != null) {
				_description = description.getNodeValue();
			}
		}
		
		// The position tags are optional, but when they are present their text must be an integer.
		// Otherwise Integer.parseInt throws NumberFormatException.
		Node posElement = node.getElementsByTagName("Position").item(0);
		if (posElement != null) {
			Node pos = posElement.getFirstChild();
			if (pos != null) {
				_position = Integer.parseInt(pos.getNodeValue());
			}
		}
		
		
		Node bestPosElement = node.getElementsByTagName("BestPosition").item(0);
		if (bestPosElement != null) {
			Node bestPos = bestPosElement.getFirstChild();
			if (bestPos != null) {
				_bestPosition = Integer.parseInt(bestPos.getNodeValue());
			}
		}
		
		Node lastPosElement = node.getElementsByTagName("LastPosition").item(0);
		if (lastPosElement != null) {
			Node lastPos = lastPosElement.getFirstChild();
			if (lastPos != null) {
				_lastPosition = Integer.parseInt(lastPos.getNodeValue());
			}
		}
		
		Node changeElement = node.getElementsByTagName("Change").item(0);
		if (changeElement != null) {
			Node change = changeElement.getFirstChild();
			if (change != null) {
				_change = Integer.parseInt(change.getNodeValue());
			}
		}
		
		// An unparseable date is ignored, and the pair keeps its earlier date, null for a new
		// pair.
		Node dateElement = node.getElementsByTagName("LastCheckDate").item(0);
		if (dateElement != null) {
			Node dateEl = dateElement.getFirstChild();
			try {
				if (dateEl != null ) {
					_date = Constants.DATE_FORMAT.parse(dateEl.getNodeValue());
				}
			} catch (Exception e) {
				// ignore
			}
		}
		
	}
	
	/**
	 * Builds the same text as serialize(StringBuffer), starting from an empty buffer.
	 */
	public String serialize() {
		StringBuffer sb = new StringBuffer();
		serialize(sb);
		return sb.toString();
	}
	
	/**
	 * Values are appended as they are. Tags are written in a fixed order, but createConfiguration
	 * finds them by name, so order does not matter when reading back.
	 */
	public StringBuffer serialize(StringBuffer sb) {
		sb.append("\t\t<UKPair>\n");
		sb.append("\t\t\t<URL>");
		sb.append(_url);
		sb.append("</URL>\n");
		sb.append("\t\t\t<Keyword>");
		sb.append(_keyword);
		sb.append("</Keyword>\n");
		sb.append("\t\t\t<Description>");
		sb.append(_description);
		sb.append("</Description>\n");
		sb.append("\t\t\t<Position>");
		sb.append(_position);
		sb.append("</Position>\n");
		sb.append("\t\t\t<LastPosition>");
		sb.append(_lastPosition);
		sb.append("</LastPosition>\n");
		sb.append("\t\t\t<BestPosition>");
		sb.append(_bestPosition);
		sb.append("</BestPosition>\n");
		sb.append("\t\t\t<Change>");
		sb.append(_change);
		sb.append("</Change>\n");
		// The date tag is left out for a pair that was never checked, and reading it back leaves
		// the date null.
		if (_date != null) {
			String dateStr = Constants.DATE_FORMAT.format(_date);
	
			sb.append("\t\t\t<LastCheckDate>");
			sb.append(dateStr);
			sb.append("</LastCheckDate>\n");
		}
		sb.append("\t\t</UKPair>\n");
		return sb;
	}
	
	public String toString() {
		return getUrl();
	}
	
	/**
	 * Returns a new pair on each of the first five calls, filling the next empty static slot each
	 * time.
	 */
	public static UKPair instance() {
		if (_firstInstance == null) {
			_firstInstance = new UKPair();
			return _firstInstance;
		}
		if (_secondInstance == null) {
			_secondInstance = new UKPair();
			return _secondInstance;
		}
		if (_thirdInstance == null) {
			_thirdInstance = new UKPair();
			return _thirdInstance;
		}
		if (_fourthInstance == null) {
			_fourthInstance = new UKPair();
			return _fourthInstance;
		}
		if (_fifthInstance == null) {
			_fifthInstance = new UKPair();
			return _fifthInstance;
		}
		// After five pairs, every later call returns null.
		return null;
	}

	
}
