/*
 * Stand-in for the maker's invoice entity, with only the members the ledger module calls. The
 * state and the amounts at a date are worked out from the sent date, the due date, the amount, the
 * payments and the credit date; an unsent invoice has no sent date, a credited one a credit date.
 */
package navet.domain.order;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class Invoice {

    public enum State {
        UNSENT, UNPAID, OVERDUE, PARTLY_PAID, PAID, OVERPAID, CREDITED
    }

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Long id;
    private final Integer number;
    private final Order order;
    private final Date invoiceDate;
    private final Date dueDate;
    private final Date sentDate;
    private final double amount;
    private final Date creditDate;
    private final Map<Date, Double> payments = new TreeMap<>();

    public Invoice(Long id, Integer number, Order order, Date invoiceDate, Date dueDate, Date sentDate, double amount, Date creditDate) {
        this.id = id;
        this.number = number;
        this.order = order;
        this.invoiceDate = invoiceDate;
        this.dueDate = dueDate;
        this.sentDate = sentDate;
        this.amount = amount;
        this.creditDate = creditDate;
    }

    public void addPayment(Date date, double payment) {
        payments.merge(date, payment, Double::sum);
    }

    public Long getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }

    public String getName() {
        return "Faktura " + number + " " + order.getCustomerData().getName();
    }

    public Order getOrder() {
        return order;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    /** A credited invoice leaves nothing to pay from its credit date on. */
    public double getRemainingPaymentByDate(Date date) {
        if (creditDate != null && !creditDate.after(date)) {
            return 0.0;
        }
        double remaining = amount;
        for (Map.Entry<Date, Double> payment : payments.entrySet()) {
            if (!payment.getKey().after(date)) {
                remaining -= payment.getValue();
            }
        }
        return remaining;
    }

    public boolean wasSentButUnpaidAtDate(Date date) {
        return sentDate != null && !sentDate.after(date) && Math.round(getRemainingPaymentByDate(date) * 100) > 0;
    }

    /** The state today; an invoice is overdue from the day after its due date. */
    public State getState() {
        Date now = new Date();
        if (creditDate != null) {
            return State.CREDITED;
        }
        if (sentDate == null) {
            return State.UNSENT;
        }
        long remaining = Math.round(getRemainingPaymentByDate(now) * 100);
        if (remaining < 0) {
            return State.OVERPAID;
        }
        if (remaining == 0) {
            return State.PAID;
        }
        if (remaining < Math.round(amount * 100)) {
            return State.PARTLY_PAID;
        }
        return now.getTime() - dueDate.getTime() >= DAY ? State.OVERDUE : State.UNPAID;
    }
}
