// Stand-in for the Dropbox Core SDK 1.x RESTUtility (com.dropbox.client2.l): parses the
// "modified" date of an entry (RFC 1123 form, as the store writes it).
package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class l {
    static final String DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

    public static Date a(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
