/*
 * Creates a LedgerInvoiceNode for each invoice of the active session that has the given state and
 * that the given module filter accepts; a null state or filter lets every invoice through.
 */
package ble.ledger.node;

import ble.base.session.SessionAccessPoint;
import ble.support.crossmodule.LedgerInvoiceNodeFilter;

import java.util.List;

import navet.domain.order.Invoice;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class LedgerInvoiceNodeFactory extends ChildFactory<Invoice> {

    private final Invoice.State state;
    private final LedgerInvoiceNodeFilter nodeFilter;

    public LedgerInvoiceNodeFactory(Invoice.State state) {
        this(state, null);
    }

    public LedgerInvoiceNodeFactory(Invoice.State state, LedgerInvoiceNodeFilter nodeFilter) {
        this.state = state;
        this.nodeFilter = nodeFilter;
    }

    @Override
    protected boolean createKeys(List<Invoice> toPopulate) {
        for (Invoice invoice : SessionAccessPoint.getSession().getOrderService().findAllInvoices()) {
            if ((state == null || invoice.getState() == state) && (nodeFilter == null || nodeFilter.accept(invoice))) {
                toPopulate.add(invoice);
            }
        }
        return true;
    }

    @Override
    protected Node createNodeForKey(Invoice invoice) {
        return new LedgerInvoiceNode(invoice);
    }
}
