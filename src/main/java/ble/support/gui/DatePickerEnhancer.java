/*
 * Adds to a date picker a link to the given day below its month view and flags the other given
 * day in it. No day is barred from being picked.
 */
package ble.support.gui;

import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

public class DatePickerEnhancer {

    public DatePickerEnhancer(JXDatePicker datePicker, Date linkDay, Date flaggedDay) {
        datePicker.setLinkDay(linkDay);
        datePicker.getMonthView().setFlaggedDates(flaggedDay);
    }
}
