/*
 * Stand-in for the maker's account service, answering from the vouchers held in memory.
 */
package navet.service;

import java.util.Date;
import java.util.List;

import navet.domain.accounting.Account;
import navet.domain.accounting.AccountingPlan;
import navet.domain.accounting.TransactionRecord;
import navet.domain.accounting.Voucher;

public class AccountService {

    private final List<Voucher> vouchers;

    public AccountService(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    /** The last argument is taken and not used by this stand-in. */
    public Account findByNumberAndAccountingPlan(String number, AccountingPlan accountingPlan, boolean flag) {
        for (Account account : accountingPlan.getAccounts()) {
            if (account.getNumber().equals(number)) {
                return account;
            }
        }
        return null;
    }

    /** Sums the account's transaction records of the vouchers dated from the first date to the second, both included. */
    public double getBalanceBetweenDates(String accountNumber, Date from, Date to) {
        double balance = 0.0;
        for (Voucher voucher : vouchers) {
            Date date = java.sql.Date.valueOf(voucher.getDate());
            if (!date.before(from) && !date.after(to)) {
                for (TransactionRecord transaction : voucher.getTransactionRecords()) {
                    if (transaction.getAccount().getNumber().equals(accountNumber)) {
                        balance += transaction.getAmount();
                    }
                }
            }
        }
        return balance;
    }
}
