/*
 * The icon of the given name, loaded from the resource folder of its icon set.
 */
package ble.support.gui;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

public class VenusIcon extends ImageIcon {

    public VenusIcon(String name, IconType type) {
        super(ImageUtilities.loadImage(type.getFolder() + name + ".png", true));
    }
}
