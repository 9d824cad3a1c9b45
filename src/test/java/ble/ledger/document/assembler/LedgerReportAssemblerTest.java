package ble.ledger.document.assembler;

import java.sql.Timestamp;
import java.util.List;

import org.junit.Test;

import se.digitman.lightxml.XmlNode;

import static org.junit.Assert.assertEquals;

/**
 * The report over the sample data at the end of 2026: the open invoices of each customer are
 * grouped and summed, and the receivables account (800.00 opening, 400.00 booked) is set against
 * them.
 */
public class LedgerReportAssemblerTest {

    @Test
    public void groupsOpenInvoicesByCustomerAndComparesWithReceivablesAccount() {
        XmlNode root = new LedgerReportAssembler(Timestamp.valueOf("2026-12-31 23:59:59")).process().getRoot();

        List<XmlNode> customers = root.getChildren();
        assertEquals(2, customers.size());
        assertEquals("Anna Andersson", customers.get(0).getAttribute("customer-name"));
        assertEquals(2, customers.get(0).getChildren().size());
        assertEquals("200.00", customers.get(0).getChildren().get(1).getAttribute("invoice-amount"));
        assertEquals("600.00", customers.get(0).getAttribute("customer-total"));
        assertEquals("Bertil Berg", customers.get(1).getAttribute("customer-name"));
        assertEquals("400.00", customers.get(1).getAttribute("customer-total"));
        assertEquals("1000.00", root.getAttribute("ledger-total"));
        assertEquals("1510 Kundfordringar", root.getAttribute("receivables-account"));
        assertEquals("1200.00", root.getAttribute("receivables-account-total"));
        assertEquals("200.00", root.getAttribute("ledger-difference"));
    }
}
