/*
 * Stand-in for the maker's keys of the organisation's invoicing properties.
 */
package navet.domain.support;

public interface InvoicingProperties {

    /** The number of the accounts receivable account. */
    String OVERDUE_ACCOUNT = "OVERDUE_ACCOUNT";
}
