/*
 * Turns one voucher into an XML document whose root holds company, voucher and print-date
 * attributes, with one child node per transaction record. Each child places the record's amount in
 * either a debit or a credit column. The root also gets the two column sums. The voucher is fixed
 * at construction, while the sums start from zero on each call to process. That call reads the
 * active session's organisation, so a session must be active before it runs.
 */
package ble.ledger.document.assembler;

import ble.base.session.Session;
import ble.base.session.SessionAccessPoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import navet.domain.accounting.TransactionRecord;
import navet.domain.accounting.Voucher;

import se.digitman.lightxml.NodeFactory;
import se.digitman.lightxml.XmlDocument;
import se.digitman.lightxml.XmlNode;
import se.digitman.util.DateUtilities;

public class InvoiceLedgerAssembler {

    private final Voucher voucher;
    /**
     * The pattern gives exactly two decimals and no grouping, so 1234.5 prints as 1234.50; the
     * decimal symbol follows the default locale.
     */
    private final static NumberFormat DEFAULT_FORMATER = new DecimalFormat("0.00");

    public InvoiceLedgerAssembler(Voucher voucher_) {
        voucher = voucher_;
    }

    public XmlDocument process() {

        Session activeSession = SessionAccessPoint.getSessionBroker().getActiveSession();
        Double debet = 0.0;
        Double credit = 0.0;

        XmlDocument doc = new XmlDocument(NodeFactory.createNode("root"));
        doc.getRoot().addAttribute("company-name", activeSession.getOrganisation().getName());
        doc.getRoot().addAttribute("voucher-name", voucher.getName());
        doc.getRoot().addAttribute("voucher-create-date", voucher.getDate());
        doc.getRoot().addAttribute("voucher-print-date", new DateUtilities(new Date()).toString());
        doc.getRoot().addAttribute("voucher-text", voucher.getText());


        for (TransactionRecord transaction : voucher.getTransactionRecords()) {
            XmlNode transactionNode = NodeFactory.createNode("transaction-record");
            transactionNode.addAttribute("account-number", transaction.getAccount().getNumber());
            transactionNode.addAttribute("account-name", transaction.getAccount().getName());
            // Zero counts as debit. A negative amount goes to the credit column with its minus
            // sign kept, so -250 prints as -250.00.
            if (transaction.getAmount() >= 0.0) {
                transactionNode.addAttribute("transaction-debet", DEFAULT_FORMATER.format(transaction.getAmount()));
                // The empty value keeps both column attributes present on every transaction node,
                // whichever side holds the amount.
                transactionNode.addAttribute("transaction-credit", "");
                debet += transaction.getAmount();
            } else {
                transactionNode.addAttribute("transaction-debet", "");
                transactionNode.addAttribute("transaction-credit", DEFAULT_FORMATER.format(transaction.getAmount()));
                credit += transaction.getAmount();
            }
            transactionNode.addAttribute("transaction-text", transaction.getText());
            doc.getRoot().addChild(transactionNode);
        }
        // credit-sum adds only negative amounts, so it is zero or negative; for example, records
        // of 100, -40 and -60 give debet-sum 100.00 and credit-sum -100.00.
        doc.getRoot().addAttribute("debet-sum", DEFAULT_FORMATER.format(debet));
        doc.getRoot().addAttribute("credit-sum", DEFAULT_FORMATER.format(credit));

        return doc;
    }
}
