package com.garvanix.domainviews.ui;

import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * Lists all messages from the program and allows programatic insertion of text.
 */
public class StatusPanel extends JScrollPane
{
	private JTextArea _statusArea;

	public StatusPanel()
	{
		_statusArea = new JTextArea();
		setBorder(BorderFactory.createTitledBorder("Status"));
		_statusArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		setViewportView(_statusArea);
	}

	/**
	 * Appends a string to the text of a status area.
	 */
	public synchronized void log(String msg)
	{
		_statusArea.append(msg);

		int vCoord = _statusArea.getHeight();
		// Scrolls to a 1x1 rectangle at the bottom edge so the newest appended text stays in view.
		_statusArea.scrollRectToVisible(new Rectangle(0, vCoord - 1, 1, 1));
	}

	/**
	 * Appends a string + new line to the text of a status area.
	 */
	public synchronized void logn(String msg)
	{
		// Holds the same lock as log, so the message and its newline go in as one append.
		log(msg + "\n");
	}

	/**
	 * Clears the text of a status area.
	 */
	public synchronized void clear()
	{
		// An empty string clears the area, and later appends start from the top.
		_statusArea.setText("");
	}
}
