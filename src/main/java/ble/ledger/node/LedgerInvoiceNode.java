/*
 * A leaf node for one invoice, named after it, with the invoice in its lookup.
 */
package ble.ledger.node;

import navet.domain.order.Invoice;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

public class LedgerInvoiceNode extends AbstractNode {

    private final Invoice invoice;

    public LedgerInvoiceNode(Invoice invoice) {
        super(Children.LEAF, Lookups.singleton(invoice));
        this.invoice = invoice;
        setName(invoice.getName());
    }

    /** The invoice this node shows. */
    public Object getDomainObject() {
        return invoice;
    }
}
