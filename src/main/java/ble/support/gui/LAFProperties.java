/*
 * Colours of the current look and feel that the program's forms use.
 */
package ble.support.gui;

import java.awt.Color;

import javax.swing.UIManager;

public final class LAFProperties {

    private static final LAFProperties INSTANCE = new LAFProperties();

    public static LAFProperties getInstance() {
        return INSTANCE;
    }

    public Color getLabelColor() {
        return UIManager.getColor("Label.foreground");
    }
}
