/*
 * The icon sets of the program, each a resource folder of icons of one size.
 */
package ble.support.gui;

public enum IconType {

    FatCow16("ble/support/gui/icons/fatcow16/");

    private final String folder;

    IconType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
