/*
 * Scans every invoice of the active session, keeps those whose invoice date, due date or number
 * text contains the typed text, and offers each to the quick-search response under the invoice's
 * name. Picking a result runs LedgerAction, which opens and activates the ledger overview window
 * and then, in a SwingWorker, waits briefly, finds the matching invoice node among the root's
 * children in the background, and explores and selects it in done(). The found node passes from the
 * background step to done() through a field of the action.
 */
package ble.ledger.search;

import ble.base.session.SessionAccessPoint;
import ble.ledger.gui.LedgerOverviewTopComponent;
import ble.ledger.node.LedgerInvoiceNode;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import navet.domain.order.Invoice;

import org.netbeans.spi.quicksearch.SearchProvider;
import org.netbeans.spi.quicksearch.SearchRequest;
import org.netbeans.spi.quicksearch.SearchResponse;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

/**
 * Contains the capabilities to search for {@link Invoice}s.
 * @see #evaluate(org.netbeans.spi.quicksearch.SearchRequest,
 * org.netbeans.spi.quicksearch.SearchResponse) 
 */
public class LedgerQuickSearchProvider implements SearchProvider {

    /**
     * Finds the {@link Invoice}s for which the {@link
     * Invoice#getInvoiceDate()}, the {@link Invoice#getDueDate()} or the
     * {@link Invoice#getNumber()} contains the given {@link
     * SearchRequest#getText()}.
     * <p/>
     * @param request {@link SearchRequest} that contains the text, which is
     * searched for in any result.
     * @param response {@link SearchResponse} that gets fed with results.
     */
    @Override
    public void evaluate(final SearchRequest request, SearchResponse response) {
        // Without an active session nothing is added, so the response stays empty.
        if (SessionAccessPoint.getSessionBroker().getActiveSession() != null) {
            final List<Invoice> viableResults = new ArrayList<Invoice>();
            // All invoices are loaded and filtered in memory.
            for (Invoice invoice : SessionAccessPoint.getSession().getOrderService().findAllInvoices()) {
                // The else-if chain adds an invoice once even if several fields match; for text
                // "12", an invoice whose date and number both contain "12" is added on the date
                // check alone.
                if (isCompatibleInvoiceDate(invoice, request)) {
                    viableResults.add(invoice);
                } else if (isCompatibleDueDate(invoice, request)) {
                    viableResults.add(invoice);
                } else if (isCompatibleNumber(invoice, request)) {
                    viableResults.add(invoice);
                }
            }
            for (Invoice inv : viableResults) {
                // A false return means the response wants no more results, so the remaining
                // matches are dropped.
                if (!response.addResult(new LedgerAction(inv), inv.getName())) {
                    return;
                }
            }
        }
    }

    /**
     * Checks whether the given {@link Invoice} is compatible with the given
     * {@link SearchRequest} or not.
     * <p/>
     * @param invoice the {@link Invoice} that will be checked for its
     * compatibility.
     * @param request the {@link SearchRequest} that contains the searched text.
     * @return <code>true</code> if the given {@link SearchRequest#getText()}
     * partially matches the given {@link Invoice}.{@link
     * Invoice#getInvoiceDate()}; {@code false} otherwise.
     */
    private boolean isCompatibleInvoiceDate(Invoice invoice, SearchRequest request) {
        // Case-sensitive substring match on the date's toString() form, so what matches depends on
        // that format; the date must be non-null.
        return invoice.getInvoiceDate().toString().contains(request.getText());
    }

    /**
     * Checks whether the given {@link Invoice} is compatible with the given
     * {@link SearchRequest} or not.
     * <p/>
     * @param invoice the {@link Invoice} that will be checked for its
     * compatibility.
     * @param request the {@link SearchRequest} that contains the searched text.
     * @return <code>true</code> if the given {@link SearchRequest#getText()}
     * partially matches the given {@link Invoice}.{@link
     * Invoice#getDueDate()}; {@code false} otherwise.
     */
    private boolean isCompatibleDueDate(Invoice invoice, SearchRequest request) {
        // Same substring rule as the invoice date, applied to the due date, which must be
        // non-null.
        return invoice.getDueDate().toString().contains(request.getText());
    }

    /**
     * Checks whether the given {@link Invoice} is compatible with the given
     * {@link SearchRequest} or not.
     * <p/>
     * @param invoice the {@link Invoice} that will be checked for its
     * compatibility.
     * @param request the {@link SearchRequest} that contains the searched text.
     * @return <code>true</code> if the given {@link SearchRequest#getText()}
     * partially matches the given {@link Invoice}.{@link
     * Invoice#getNumber()}; {@code false} otherwise.
     */
    private boolean isCompatibleNumber(Invoice invoice, SearchRequest request) {
        // The number is compared as text, so "12" matches numbers 12, 120 and 312.
        return invoice.getNumber().toString().contains(request.getText());
    }

    /**
     * Runnable given to the quick-search response; it is run when the user picks this invoice's
     * result.
     */
    private static class LedgerAction implements Runnable {

        private final Invoice invoice;
        /**
         * Set in doInBackground() and read in done(), which runs on the event thread after the
         * background step finishes.
         */
        private LedgerInvoiceNode correctLedgerInvoiceNode = null;
        

        private LedgerAction(Invoice invoice) {
            this.invoice = invoice;
        }

        @Override
        public void run() {
            // The window is looked up by its ID string and cast, so that ID must resolve to a
            // LedgerOverviewTopComponent.
            final LedgerOverviewTopComponent topComponent = (LedgerOverviewTopComponent) WindowManager.getDefault().findTopComponent(LedgerOverviewTopComponent.PREFERRED_ID);
            // Opening and activating the window before the worker starts lets its nodes start
            // loading during the wait below.
            topComponent.open();
            topComponent.requestActive();
            topComponent.transferFocus();
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    // give the opened top component time to populate its nodes
                    Thread.sleep(400);
                    correctLedgerInvoiceNode = findCorrectLedgerInvoiceNode(topComponent);
                    return null;
                }

                @Override
                protected void done() {
                    try {
                        // Reports a failure of the background step.
                        get();
                        if (correctLedgerInvoiceNode != null) {
                            // Selection is only attempted when a node was found; the found node
                            // becomes the explored context first. A vetoed selection is reported
                            // and otherwise ignored.
                            topComponent.getExplorerManager().setExploredContext(correctLedgerInvoiceNode);
                            topComponent.getExplorerManager().setSelectedNodes(new Node[]{correctLedgerInvoiceNode});
                        }
                    } catch (PropertyVetoException | InterruptedException | ExecutionException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            };
            worker.execute();
        }

        /**
         * Returns the first root child whose invoice id equals this action's invoice id, once the
         * children are loaded; for children with ids 5, 7, 9 and id 7 it returns the second node.
         */
        private LedgerInvoiceNode findCorrectLedgerInvoiceNode(LedgerOverviewTopComponent topComponent) {
            for (Node node : topComponent.getExplorerManager().getRootContext().getChildren().getNodes(true)) {
                if (node != null
                        && node instanceof LedgerInvoiceNode
                        && ((Invoice) ((LedgerInvoiceNode) node).getDomainObject()).getId().equals(invoice.getId())) {
                    return (LedgerInvoiceNode) node;
                }
            }
            // Without an id match, as when the window's filters hide the invoice, nothing is found;
            // for id 8 above this yields null.
            return null;
        }

    }
}
