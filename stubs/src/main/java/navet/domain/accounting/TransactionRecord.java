/*
 * Stand-in for the maker's transaction record: a debit amount is positive, a credit amount negative.
 */
package navet.domain.accounting;

public class TransactionRecord {

    private final Account account;
    private final double amount;
    private final String text;

    public TransactionRecord(Account account, double amount, String text) {
        this.account = account;
        this.amount = amount;
        this.text = text;
    }

    public Account getAccount() {
        return account;
    }

    public double getAmount() {
        return amount;
    }

    public String getText() {
        return text;
    }
}
