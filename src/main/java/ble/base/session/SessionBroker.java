/*
 * Stand-in for the sign-in broker: nobody signs in. The one session is opened at start from a
 * plain data file, the one named by the system property ble.data or else the sample beside this
 * class. Each line is a kind and its fields, split by ';', with an empty field for a missing value;
 * a payment belongs to the invoice above it and a record to the voucher above it (see the sample).
 */
package ble.base.session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import navet.domain.accounting.Account;
import navet.domain.accounting.AccountingPlan;
import navet.domain.accounting.FinancialYear;
import navet.domain.accounting.TransactionRecord;
import navet.domain.accounting.Voucher;
import navet.domain.order.CustomerData;
import navet.domain.order.Invoice;
import navet.domain.order.Order;
import navet.domain.organisation.Organisation;
import navet.domain.organisation.OrganisationProperty;
import navet.service.AccountService;
import navet.service.OrderService;

public class SessionBroker {

    private final Session activeSession;

    SessionBroker() {
        String file = System.getProperty("ble.data");
        try (BufferedReader reader = file != null ? Files.newBufferedReader(Paths.get(file))
                : new BufferedReader(new InputStreamReader(SessionBroker.class.getResourceAsStream("sample-data.txt"), StandardCharsets.UTF_8))) {
            activeSession = read(reader);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The session opened at start. */
    public Session getActiveSession() {
        return activeSession;
    }

    private static Session read(BufferedReader reader) throws IOException {
        Organisation organisation = null;
        Date yearStart = null;
        AccountingPlan accountingPlan = new AccountingPlan();
        List<Invoice> invoices = new ArrayList<>();
        List<Voucher> vouchers = new ArrayList<>();
        AccountService accountService = new AccountService(vouchers);
        String line;
        while ((line = reader.readLine()) != null) {
            String[] field = line.split(";", -1);
            switch (field[0]) {
                case "organisation" -> organisation = new Organisation(field[1]);
                case "property" -> organisation.getProperties().add(new OrganisationProperty(field[1], field[2]));
                case "year" -> yearStart = Date.valueOf(field[1]);
                case "account" -> accountingPlan.getAccounts().add(new Account(field[1], field[2], Double.valueOf(field[3])));
                case "invoice" -> invoices.add(new Invoice((long) invoices.size() + 1, Integer.valueOf(field[1]),
                        new Order(new CustomerData(field[2].isEmpty() ? null : Integer.valueOf(field[2]), field[3])),
                        date(field[4]), date(field[5]), date(field[6]), Double.parseDouble(field[7]), date(field[8])));
                case "payment" -> invoices.get(invoices.size() - 1).addPayment(date(field[1]), Double.parseDouble(field[2]));
                case "voucher" -> vouchers.add(new Voucher(field[1], field[2], field[3]));
                case "record" -> vouchers.get(vouchers.size() - 1).getTransactionRecords().add(new TransactionRecord(
                        accountService.findByNumberAndAccountingPlan(field[1], accountingPlan, true), Double.parseDouble(field[2]), field[3]));
                default -> {
                    // blank lines and # comments
                }
            }
        }
        return new Session(organisation, new FinancialYear(yearStart, accountingPlan), new OrderService(invoices), accountService);
    }

    private static Date date(String text) {
        return text.isEmpty() ? null : Date.valueOf(text);
    }
}
