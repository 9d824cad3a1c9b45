/*
 * Stand-in for the maker's accounting plan: the accounts of a financial year.
 */
package navet.domain.accounting;

import java.util.ArrayList;
import java.util.List;

public class AccountingPlan {

    private final List<Account> accounts = new ArrayList<>();

    public List<Account> getAccounts() {
        return accounts;
    }
}
