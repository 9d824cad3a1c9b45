/*
 * Stand-in for the maker's voucher entity; its date is the text yyyy-MM-dd.
 */
package navet.domain.accounting;

import java.util.ArrayList;
import java.util.List;

public class Voucher {

    private final String name;
    private final String date;
    private final String text;
    private final List<TransactionRecord> transactionRecords = new ArrayList<>();

    public Voucher(String name, String date, String text) {
        this.name = name;
        this.date = date;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public List<TransactionRecord> getTransactionRecords() {
        return transactionRecords;
    }
}
