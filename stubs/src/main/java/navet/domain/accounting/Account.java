/*
 * Stand-in for the maker's account entity of an accounting plan.
 */
package navet.domain.accounting;

public class Account {

    private final String number;
    private final String name;
    private final Double openingBalance;

    public Account(String number, String name, Double openingBalance) {
        this.number = number;
        this.name = name;
        this.openingBalance = openingBalance;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }
}
