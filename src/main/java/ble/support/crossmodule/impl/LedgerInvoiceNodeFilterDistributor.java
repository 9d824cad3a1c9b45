/*
 * Hands out the LedgerInvoiceNodeFilters that modules have registered in the default Lookup.
 */
package ble.support.crossmodule.impl;

import ble.support.crossmodule.LedgerInvoiceNodeFilter;

import java.util.Collection;

import org.openide.util.Lookup;

public class LedgerInvoiceNodeFilterDistributor {

    public boolean hasFilters() {
        return !getFilters().isEmpty();
    }

    public Collection<? extends LedgerInvoiceNodeFilter> getFilters() {
        return Lookup.getDefault().lookupAll(LedgerInvoiceNodeFilter.class);
    }
}
