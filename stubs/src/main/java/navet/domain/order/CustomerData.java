/*
 * Stand-in for the maker's customer data of an order; a customer may have no number.
 */
package navet.domain.order;

public class CustomerData {

    private final Integer number;
    private final String name;

    public CustomerData(Integer number, String name) {
        this.number = number;
        this.name = name;
    }

    public Integer getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
