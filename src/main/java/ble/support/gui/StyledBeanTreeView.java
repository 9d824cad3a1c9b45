/*
 * The tree view used in the program's windows; here it is a plain BeanTreeView.
 */
package ble.support.gui;

import org.openide.explorer.view.BeanTreeView;

public class StyledBeanTreeView extends BeanTreeView {

}
