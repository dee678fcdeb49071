/*
 * Shares one date formatter producing day, short month name and four-digit year.
 */
package com.garvanix.domainviews;

import java.text.SimpleDateFormat;

public interface Constants
{
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMM yyyy");
}
