/*
 * Builds one voucher with a debit of 100.00 and credits of -40.00 and -60.00, assembles it with
 * InvoiceLedgerAssembler and checks the root node: the company name, one row per record with its
 * amount in the debit or the credit column, and the two column sums.
 */
package ble.ledger.document.assembler;

import navet.domain.accounting.Account;
import navet.domain.accounting.TransactionRecord;
import navet.domain.accounting.Voucher;

import org.junit.Test;

import se.digitman.lightxml.XmlNode;

import static org.junit.Assert.assertEquals;

public class InvoiceLedgerAssemblerTest {

    @Test
    public void putsEachAmountInItsColumnAndSumsBoth() {
        Voucher voucher = new Voucher("V2", "2026-03-01", "Faktura 1002");
        voucher.getTransactionRecords().add(new TransactionRecord(new Account("1510", "Kundfordringar", 0.0), 100.0, "Kundfordran"));
        voucher.getTransactionRecords().add(new TransactionRecord(new Account("3010", "Försäljning", 0.0), -40.0, "Försäljning"));
        // The two credit records add up to -40.00 + -60.00 = -100.00, which balances the single
        // debit of 100.00.
        voucher.getTransactionRecords().add(new TransactionRecord(new Account("2611", "Utgående moms", 0.0), -60.0, "Moms"));

        XmlNode root = new InvoiceLedgerAssembler(voucher).process().getRoot();

        assertEquals("Exempelbolaget AB", root.getAttribute("company-name"));
        // A positive amount goes to the debit column and a negative one to the credit column, with
        // its minus sign kept. The other column of that row is the empty string, not "0.00".
        assertEquals("100.00", root.getChildren().get(0).getAttribute("transaction-debet"));
        assertEquals("", root.getChildren().get(0).getAttribute("transaction-credit"));
        assertEquals("", root.getChildren().get(1).getAttribute("transaction-debet"));
        assertEquals("-40.00", root.getChildren().get(1).getAttribute("transaction-credit"));
        // Each column is summed over all rows, so the debit sum is 100.00 and the credit sum is
        // -100.00.
        assertEquals("100.00", root.getAttribute("debet-sum"));
        assertEquals("-100.00", root.getAttribute("credit-sum"));
    }
}
