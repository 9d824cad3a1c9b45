/*
 * A filter of the ledger overview's invoice tree that another module supplies by registering it in
 * the default Lookup (@ServiceProvider). Its toString is the label shown in the window's combo box.
 */
package ble.support.crossmodule;

import navet.domain.order.Invoice;

public interface LedgerInvoiceNodeFilter {

    /** Whether the tree keeps the node of this invoice. */
    boolean accept(Invoice invoice);
}
