/*
 * Stand-in for the maker's financial year: its start date and accounting plan.
 */
package navet.domain.accounting;

import java.util.Date;

public class FinancialYear {

    private final Date startDate;
    private final AccountingPlan accountingPlan;

    public FinancialYear(Date startDate, AccountingPlan accountingPlan) {
        this.startDate = startDate;
        this.accountingPlan = accountingPlan;
    }

    public Date getStartDate() {
        return startDate;
    }

    public AccountingPlan getAccountingPlan() {
        return accountingPlan;
    }
}
