/*
 * Stand-in for the maker's date helper: toString gives the date as yyyy-MM-dd.
 */
package se.digitman.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtilities {

    private final Date date;

    public DateUtilities(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
