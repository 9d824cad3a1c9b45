/*
 * Each static method returns the localized text from this package's resource bundle via NbBundle,
 * using a key equal to the method's own name.
 */
package ble.ledger.gui;

import org.openide.util.NbBundle;

/**
 * Localized strings in this package.
 */
class Bundle {

    static String CTL_LedgerOverviewAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_LedgerOverviewAction");
    }

    static String CTL_LedgerOverviewTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_LedgerOverviewTopComponent");
    }

    static String HINT_LedgerOverviewTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_LedgerOverviewTopComponent");
    }

    private Bundle() {
    }
}
