// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.RESTUtility: parses the
// "modified" date of an entry (RFC 1123 form, as the store writes it).
package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RESTUtility {
    static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
