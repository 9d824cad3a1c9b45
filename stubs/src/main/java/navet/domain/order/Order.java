/*
 * Stand-in for the maker's order entity: only the customer data the ledger module reads.
 */
package navet.domain.order;

public class Order {

    private final CustomerData customerData;

    public Order(CustomerData customerData) {
        this.customerData = customerData;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }
}
