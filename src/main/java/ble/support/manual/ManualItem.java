/*
 * The entries of the user manual that windows link to as help.
 */
package ble.support.manual;

public enum ManualItem {

    Reskontra;

    /** The help id of the entry. */
    public String getId() {
        return ManualItem.class.getName() + "." + name();
    }
}
