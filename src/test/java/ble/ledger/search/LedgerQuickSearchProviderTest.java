/*
 * Drives LedgerQuickSearchProvider without the quick search bar. Requests and responses are made
 * through the platform's Accessor, and the items are collected in a CategoryResult. One test
 * checks which invoices a text matches. The other opens the ledger overview and uses reflection to
 * call findCorrectLedgerInvoiceNode on a result's action. It shows that an invoice is found only
 * when the window's tree shows it.
 */
package ble.ledger.search;

import ble.ledger.gui.LedgerOverviewTopComponent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.modules.quicksearch.Accessor;
import org.netbeans.modules.quicksearch.CategoryResult;
import org.netbeans.modules.quicksearch.ProviderModel;
import org.netbeans.modules.quicksearch.ResultsModel.ItemResult;
import org.netbeans.spi.quicksearch.SearchRequest;
import org.openide.nodes.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LedgerQuickSearchProviderTest {

    /**
     * Returns the items the provider added for the text, in the order it added them. A new
     * CategoryResult is made on each call, so nothing carries over from an earlier search.
     */
    private static List<ItemResult> results(String text) throws Exception {
        // loading SearchRequest installs the platform's accessor that creates requests and responses
        Class.forName(SearchRequest.class.getName());
        SearchRequest request = Accessor.DEFAULT.createRequest(text, null);
        CategoryResult result = new CategoryResult(new ProviderModel.Category(null, "Fakturor", null), false);
        new LedgerQuickSearchProvider().evaluate(request, Accessor.DEFAULT.createResponse(result, request));
        return result.getItems();
    }

    private static List<String> search(String text) throws Exception {
        // Display names may carry HTML markup, so every tag is stripped to compare plain names.
        return results(text).stream().map(item -> item.getDisplayName().replaceAll("<[^>]*>", "")).collect(Collectors.toList());
    }

    /**
     * An invoice matches on its invoice date, its due date or its number. One that matches in more
     * than one way is still listed only once.
     */
    @Test
    public void matchesInvoiceDateDueDateOrNumberOnce() throws Exception {
        // 1002 is due 2026-03-03, 1003 is dated 2026-03-05
        assertEquals(List.of("Faktura 1002 Anna Andersson", "Faktura 1003 Bertil Berg"), search("2026-03"));
        assertEquals(List.of("Faktura 1004 Bertil Berg"), search("1004"));
        // A text that matches nothing gives an empty list.
        assertEquals(List.of(), search("1999"));
    }

    @Test
    public void pickedInvoiceIsFoundOnlyAmongTheShownInvoices() throws Exception {
        // the test's module filter shows Cecilia Ek's invoices 1005 and 1006 alone
        LedgerOverviewTopComponent window = new LedgerOverviewTopComponent();
        // lets the window's UI-ready step install the root, whose children then load in the background
        SwingUtilities.invokeAndWait(() -> { });
        // getDeclaredMethod looks only on the action's own class, and setAccessible lets the test
        // call the method there.
        Runnable action = results("1005").get(0).getAction();
        Method find = action.getClass().getDeclaredMethod("findCorrectLedgerInvoiceNode", LedgerOverviewTopComponent.class);
        find.setAccessible(true);
        // 1005 is one of Cecilia Ek's invoices, which the module filter keeps, so its node is
        // found in the tree.
        assertEquals("Faktura 1005 Cecilia Ek", ((Node) find.invoke(action, window)).getName());
        // 1002 is Anna Andersson's, so the filter keeps it out of the tree and the lookup gives
        // null even though the search found it.
        assertNull(find.invoke(results("1002").get(0).getAction(), window));
    }
}
