package ble.ledger.search;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.netbeans.modules.quicksearch.Accessor;
import org.netbeans.modules.quicksearch.CategoryResult;
import org.netbeans.modules.quicksearch.ProviderModel;
import org.netbeans.spi.quicksearch.SearchRequest;

import static org.junit.Assert.assertEquals;

public class LedgerQuickSearchProviderTest {

    private static List<String> search(String text) throws Exception {
        // loading SearchRequest installs the platform's accessor that creates requests and responses
        Class.forName(SearchRequest.class.getName());
        SearchRequest request = Accessor.DEFAULT.createRequest(text, null);
        CategoryResult result = new CategoryResult(new ProviderModel.Category(null, "Fakturor", null), false);
        new LedgerQuickSearchProvider().evaluate(request, Accessor.DEFAULT.createResponse(result, request));
        return result.getItems().stream().map(item -> item.getDisplayName().replaceAll("<[^>]*>", "")).collect(Collectors.toList());
    }

    @Test
    public void matchesInvoiceDateDueDateOrNumberOnce() throws Exception {
        // 1002 is due 2026-03-03, 1003 is dated 2026-03-05
        assertEquals(List.of("Faktura 1002 Anna Andersson", "Faktura 1003 Bertil Berg"), search("2026-03"));
        assertEquals(List.of("Faktura 1004 Bertil Berg"), search("1004"));
        assertEquals(List.of(), search("1999"));
    }
}
