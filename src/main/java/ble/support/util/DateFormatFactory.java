/*
 * The date formats the program reads, the one it writes first.
 */
package ble.support.util;

public final class DateFormatFactory {

    private DateFormatFactory() {
    }

    public static String[] getAllValidFormats() {
        return new String[] {"yyyy-MM-dd", "yyyyMMdd", "yyMMdd"};
    }
}
