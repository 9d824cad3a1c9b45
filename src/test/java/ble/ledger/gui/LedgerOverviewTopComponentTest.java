/*
 * Opens the ledger overview window and checks that its invoice tree keeps only the invoices that
 * pass both the state combo box and the module filter. It also checks that the difference button
 * fills the read-only difference field. The nested CustomerFilter is registered with
 * @ServiceProvider in the default Lookup, which is where the window's filters come from. The test
 * asserts that the window picks it in the second combo box. The components are reached by walking
 * the window's component tree.
 */
package ble.ledger.gui;

import ble.support.crossmodule.LedgerInvoiceNodeFilter;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import navet.domain.order.Invoice;

import org.junit.Test;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LedgerOverviewTopComponentTest {

    /** A filter another module could supply: it keeps Cecilia Ek's invoices. */
    @ServiceProvider(service = LedgerInvoiceNodeFilter.class)
    public static class CustomerFilter implements LedgerInvoiceNodeFilter {

        @Override
        public boolean accept(Invoice invoice) {
            return invoice.getOrder().getCustomerData().getName().equals("Cecilia Ek");
        }
    }

    /**
     * Collects, depth first, every component of the given type in the container and in any
     * container nested in it, in getComponents order. The combo box indexes below rely on that
     * order.
     */
    private static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                find((Container) component, type, found);
            }
        }
        return found;
    }

    /**
     * Returns the names of the root's children. getNodes(true) asks for the complete result, so it
     * waits for children that are still being computed rather than returning a partial list.
     */
    private static List<String> shownInvoices(LedgerOverviewTopComponent window) {
        List<String> names = new ArrayList<>();
        for (Node node : window.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
            names.add(node.getName());
        }
        return names;
    }

    @Test
    public void narrowsTreeByStateAndModuleFilterAndShowsLedgerDifference() throws Exception {
        LedgerOverviewTopComponent window = new LedgerOverviewTopComponent();
        // lets the window's UI-ready step read the module filters and fill the tree
        SwingUtilities.invokeAndWait(() -> { });
        // Index 0 is the state combo box and index 1 is the module filter combo box, as the test
        // uses them.
        List<JComboBox> combos = find(window, JComboBox.class, new ArrayList<>());
        assertTrue(combos.get(1).getSelectedItem() instanceof CustomerFilter);
        // Only Cecilia Ek's two invoices pass the module filter, so every other customer's invoice
        // is missing from the tree.
        assertEquals(List.of("Faktura 1005 Cecilia Ek", "Faktura 1006 Cecilia Ek"), shownInvoices(window));

        // The state is picked by its label on the event thread. Of the two invoices, only 1006 has
        // that state.
        SwingUtilities.invokeAndWait(() -> combos.get(0).setSelectedItem("Krediterade"));
        assertEquals(List.of("Faktura 1006 Cecilia Ek"), shownInvoices(window));

        // The difference field is taken as the first text field that is not editable.
        JTextField difference = find(window, JTextField.class, new ArrayList<>()).stream()
                .filter(field -> !field.isEditable()).findFirst().get();
        // The button is found by its tooltip text from the window's bundle and clicked on the
        // event thread.
        SwingUtilities.invokeAndWait(() -> find(window, JButton.class, new ArrayList<>()).stream()
                .filter(button -> NbBundle.getMessage(LedgerOverviewTopComponent.class,
                        "LedgerOverviewTopComponent.updateDifferenceButton.toolTipText").equals(button.getToolTipText())).findFirst().get().doClick());
        // Waits until the field becomes enabled, polling at most 100 times 100 ms, about ten
        // seconds, before the text is read.
        for (int i = 0; i < 100 && !difference.isEnabled(); i++) {
            Thread.sleep(100);
        }
        assertEquals("200.00", difference.getText());
    }
}
