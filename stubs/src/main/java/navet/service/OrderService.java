/*
 * Stand-in for the maker's order service, answering from the invoices held in memory.
 */
package navet.service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import navet.domain.order.Invoice;

public class OrderService {

    private final List<Invoice> invoices;

    public OrderService(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public List<Invoice> findAllInvoices() {
        return invoices;
    }

    public List<Invoice> findAllInvoicesOrderedByCustomer() {
        List<Invoice> ordered = new ArrayList<>(invoices);
        ordered.sort(Comparator.comparing(invoice -> invoice.getOrder().getCustomerData().getName()));
        return ordered;
    }
}
