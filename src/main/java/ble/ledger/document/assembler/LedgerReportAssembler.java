/*
 * Builds an accounts-receivable ledger report as XML for a given date and compares it with the
 * receivables account in the books. Invoices arrive from the order service ordered by customer,
 * and those sent but unpaid at the date are grouped into customer nodes. Each customer node holds
 * its invoices and a customer total. The sum of the customer totals is set against the account's
 * opening balance plus its movement from the financial year start to the date, and the gap is
 * written as ledger-difference. The constructor resolves the account through the session, so a
 * session must be active when the assembler is built.
 */
package ble.ledger.document.assembler;

import ble.base.property.OrganisationPropertyProvider;
import ble.base.session.Session;
import ble.base.session.SessionAccessPoint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import navet.domain.accounting.Account;
import navet.domain.order.Invoice;
import navet.domain.support.InvoicingProperties;

import se.digitman.lightxml.NodeFactory;
import se.digitman.lightxml.XmlDocument;
import se.digitman.lightxml.XmlNode;
import se.digitman.util.DateUtilities;

public class LedgerReportAssembler {

    final static NumberFormat DEFAULT_FORMATER = new DecimalFormat("0.00");
    private final Date date;
    private final Account receivableAccount;

    public LedgerReportAssembler(Date date_) {
        date = date_;
        // The account number comes from an organisation property and is looked up in the
        // accounting plan of the session's current financial year.
        String receivableAccountNumber = new OrganisationPropertyProvider().getProperty(InvoicingProperties.OVERDUE_ACCOUNT).getPropValue();
        receivableAccount = SessionAccessPoint.getSession().getAccountService().findByNumberAndAccountingPlan(receivableAccountNumber, SessionAccessPoint.getSession().getFinancialYear().getAccountingPlan(), true);
    }

    public XmlDocument process() {

        Session activeSession = SessionAccessPoint.getSessionBroker().getActiveSession();
        XmlDocument doc = new XmlDocument(NodeFactory.createNode("root"));
        doc.getRoot().addAttribute("company-name", activeSession.getOrganisation().getName());
        doc.getRoot().addAttribute("ledger-report-date", new DateUtilities(date).toString());
        // customerName starts null, so the first qualifying invoice, whose name is not null, opens
        // a new customer node.
        String customerName = null;
        XmlNode customerNode = null;
        Double customerTotal = 0.0;
        Double ledgerTotal = 0.0;
        List<Invoice> invoices = SessionAccessPoint.getSession().getOrderService().findAllInvoicesOrderedByCustomer();
        for (Invoice invoice : invoices) {
            if (invoice.wasSentButUnpaidAtDate(date)) {
                // Grouping relies on invoices with the same customer name arriving next to each
                // other. A name change closes the current node, adding its total to the ledger,
                // before a fresh node is started.
                if (!invoice.getOrder().getCustomerData().getName().equals(customerName)) {
                    // The null check covers the first name change, when no node exists yet; a node
                    // without invoices is never attached.
                    if (customerNode != null && !customerNode.getChildren().isEmpty()) {
                        ledgerTotal += customerTotal;
                        customerNode.addAttribute("customer-total", DEFAULT_FORMATER.format(customerTotal));
                        doc.getRoot().addChild(customerNode);
                        // The total is reset only after it has been written, so the next customer
                        // starts from zero.
                        customerTotal = 0.0;
                    }
                    customerNode = getCustomerNode(invoice);
                    customerName = invoice.getOrder().getCustomerData().getName();
                }
                if (customerNode != null) {
                    customerNode.addChild(getInvoiceNode(invoice));
                }
                // This adds the same remaining amount shown on the invoice node; for example, two
                // invoices with 100.00 and 50.00 remaining give customer-total 150.00.
                customerTotal += invoice.getRemainingPaymentByDate(date);
            }
        }
        // The last customer has no following name change, so it is closed here. With no qualifying
        // invoice, customerNode stays null and ledger-total stays 0.00.
        if (customerNode != null && !customerNode.getChildren().isEmpty()) {
            ledgerTotal += customerTotal;
            customerNode.addAttribute("customer-total", DEFAULT_FORMATER.format(customerTotal));
            doc.getRoot().addChild(customerNode);
        }
        doc.getRoot().addAttribute("ledger-total", DEFAULT_FORMATER.format(ledgerTotal));
        Double receivablesTotal = getReceivablesTotal();

        // The number stands alone when the name is null or empty; otherwise it is followed by a
        // space and the name.
        doc.getRoot().addAttribute("receivables-account", receivableAccount.getNumber() + (receivableAccount.getName() != null && receivableAccount.getName().length() > 0 ? " " + receivableAccount.getName() : ""));
        doc.getRoot().addAttribute("receivables-account-total", DEFAULT_FORMATER.format(receivablesTotal));

        // The difference is positive when the books hold more than the open invoices, so an
        // account total of 1200.00 against a ledger total of 1000.00 gives 200.00.
        doc.getRoot().addAttribute("ledger-difference", DEFAULT_FORMATER.format(receivablesTotal - ledgerTotal));

        return doc;
    }

    private XmlNode getCustomerNode(Invoice invoice) {
        XmlNode customerNode = NodeFactory.createNode("customer");
        // A null customer number becomes an empty string; otherwise it is turned into text by
        // concatenation.
        customerNode.addAttribute("customer-number", invoice.getOrder().getCustomerData().getNumber() != null ? invoice.getOrder().getCustomerData().getNumber() + "" : "");
        customerNode.addAttribute("customer-name", invoice.getOrder().getCustomerData().getName());
        return customerNode;
    }

    private XmlNode getInvoiceNode(Invoice invoice_) {
        XmlNode invoiceNode = NodeFactory.createNode("invoice");
        invoiceNode.addAttribute("invoice-number", invoice_.getNumber() + "");
        invoiceNode.addAttribute("invoice-date", new DateUtilities(invoice_.getInvoiceDate()).toString());
        invoiceNode.addAttribute("invoice-due-date", new DateUtilities(invoice_.getDueDate()).toString());
        // The amount shown is what remains to be paid at the report date, not the original invoice
        // amount.
        invoiceNode.addAttribute("invoice-amount", DEFAULT_FORMATER.format(invoice_.getRemainingPaymentByDate(date)));
        // The comment column carries the text of the invoice's state.
        invoiceNode.addAttribute("invoice-comment", invoice_.getState().toString());
        return invoiceNode;
    }

    /**
     * The result is the opening balance plus the balance the account service reports between the
     * financial year's start date and the report date.
     */
    private Double getReceivablesTotal() {
        Double accountBalance = receivableAccount.getOpeningBalance();
        accountBalance += SessionAccessPoint.getSession().getAccountService().getBalanceBetweenDates(receivableAccount.getNumber(), SessionAccessPoint.getSession().getFinancialYear().getStartDate(), date);
        return accountBalance;
    }
}
