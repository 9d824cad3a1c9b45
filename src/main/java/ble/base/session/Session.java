/*
 * The data of one signed-in organisation: the organisation, its current financial year and the
 * services that answer for its orders and accounts.
 */
package ble.base.session;

import navet.domain.accounting.FinancialYear;
import navet.domain.organisation.Organisation;
import navet.service.AccountService;
import navet.service.OrderService;

public class Session {

    private final Organisation organisation;
    private final FinancialYear financialYear;
    private final OrderService orderService;
    private final AccountService accountService;

    public Session(Organisation organisation, FinancialYear financialYear, OrderService orderService, AccountService accountService) {
        this.organisation = organisation;
        this.financialYear = financialYear;
        this.orderService = orderService;
        this.accountService = accountService;
    }

    public Organisation getOrganisation() {
        return organisation;
    }

    public FinancialYear getFinancialYear() {
        return financialYear;
    }

    public OrderService getOrderService() {
        return orderService;
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
