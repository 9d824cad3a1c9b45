/*
 * Shows the ledger overview window. It holds a tree of invoice nodes, filtered by invoice state
 * and, when other modules supply them, by an extra node filter. It also has a panel that works out
 * a ledger difference for a chosen day. The constructor builds the Swing form, swaps in the
 * FILTERS labels and defers reading module filters until the window system reports the UI ready;
 * that deferred step also fills the tree for the first time. Each change of a filter combo box
 * calls setupRootContext, which installs a fresh root in the explorer manager. The update button
 * runs a VenusWorker that reads the ledger-difference value from an assembled report.
 */
package ble.ledger.gui;

import ble.ledger.document.assembler.LedgerReportAssembler;
import ble.ledger.node.LedgerInvoiceNodeFactory;
import ble.support.crossmodule.LedgerInvoiceNodeFilter;
import ble.support.crossmodule.impl.LedgerInvoiceNodeFilterDistributor;
import ble.support.gui.DatePickerEnhancer;
import ble.support.gui.IconType;
import ble.support.gui.LAFProperties;
import ble.support.gui.StyledBeanTreeView;
import ble.support.gui.VenusIcon;
import ble.support.gui.VenusWorker;
import ble.support.manual.ManualItem;
import ble.support.util.DateFormatFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import navet.domain.order.Invoice;

import org.jdesktop.swingx.JXDatePicker;
import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Registers the window under PREFERRED_ID with PERSISTENCE_ALWAYS, so the window system keeps it
 * in the saved layout; writeProperties adds only a version marker to that state.
 */
@ConvertAsProperties(dtd = "-//ble.ledger.gui//LedgerOverview//EN", autostore = false)
@TopComponent.Description(preferredID = LedgerOverviewTopComponent.PREFERRED_ID, iconBase = "ble/ledger/gui/page_white_stack.png", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "explorer", openAtStartup = false)
@ActionID(category = "Window", id = "ble.ledger.gui.LedgerOverviewAction")
@ActionReference(path = "Menu/Window")
@TopComponent.OpenActionRegistration(displayName = "#CTL_LedgerOverviewAction", preferredID = LedgerOverviewTopComponent.PREFERRED_ID)
public final class LedgerOverviewTopComponent extends TopComponent implements
		ExplorerManager.Provider {

	/** Filter name and state to display. */
	private static final Map<String, Invoice.State> FILTERS;
	/** Identifier used by this component. */
	public static final String PREFERRED_ID = "LedgerOverviewTopComponent";

	static {
		// A LinkedHashMap keeps insertion order, so the combo box lists the labels exactly in the
		// order they are put below. Each key is a display label mapped to the Invoice.State the
		// tree should show. The first label maps to null, so selecting it hands a null state to
		// the node factory.
		FILTERS = new LinkedHashMap<>();
		FILTERS.put("Inget filter", null);
		FILTERS.put("Påbörjade", Invoice.State.UNSENT);
		FILTERS.put("Obetalda", Invoice.State.UNPAID);
		FILTERS.put("Förfallna", Invoice.State.OVERDUE);
		FILTERS.put("Delbetalda", Invoice.State.PARTLY_PAID);
		FILTERS.put("Betalda", Invoice.State.PAID);
		FILTERS.put("Överbetalda", Invoice.State.OVERPAID);
		FILTERS.put("Krediterade", Invoice.State.CREDITED);
	}
	/**
	 * Holds the root node that invoiceView displays. It is exposed through getExplorerManager and
	 * the lookup made in the constructor, and its root is replaced wholesale on every filter
	 * change.
	 */
	private final ExplorerManager explorerManager = new ExplorerManager();
	/**
	 * Tree of invoice nodes; the constructor places it in the centre of invoiceViewControlPanel,
	 * below the filter panel.
	 */
	private final TreeView invoiceView = new StyledBeanTreeView();
	/** The collection of filters for the invoice view. */
	private final LedgerInvoiceNodeFilterDistributor filterDistributor = new LedgerInvoiceNodeFilterDistributor();
	/**
	 * Created in the constructor around the date picker, with the current time passed as both date
	 * arguments.
	 */
	private DatePickerEnhancer datePickerEnhancer = null;
	private JLabel differenceLabel;
	private JPanel differencePanel;
	private JTextField differenceTextField;
	private JPanel generalFilterPanel;
	private JPanel invoiceViewControlPanel;
	private JLabel ledgerDifferenceDateLabel;
	private JXDatePicker ledgerDifferenceDatePicker;
	private JComboBox moduleProvidedFiltersComboBox;
	private JLabel moduleProvidedFiltersLabel;
	private JButton updateDifferenceButton;
	private JComboBox viewFilterComboBox;
	private JLabel viewFilterLabel;

	/**
	 * Instantiates a new ledger overview top component.
	 */
	public LedgerOverviewTopComponent() {
		// Must run first: every Swing field used below stays null until initComponents creates it.
		initComponents();
		// Replaces the designer's placeholder labels with the FILTERS keys, so every selectable
		// item is a key that FILTERS.get in setupRootContext can look up.
		viewFilterComboBox.setModel(new DefaultComboBoxModel<>(FILTERS.keySet()
				.toArray()));
		setName(Bundle.CTL_LedgerOverviewTopComponent());
		setToolTipText(Bundle.HINT_LedgerOverviewTopComponent());
		// Publishes the explorer manager's node selection and this window's action map through its
		// lookup, so global actions can see the selected invoices.
		associateLookup(ExplorerUtils.createLookup(explorerManager,
				getActionMap()));
		// The root is a bare AbstractNode built in setupRootContext, so only its invoice children
		// are shown; drag source lets those nodes be dragged out of the tree.
		invoiceView.setRootVisible(false);
		invoiceView.setDragSource(true);
		// Module filters are read only once the main window is ready. The initializer also builds
		// the first root context, so the tree stays empty until it has run.
		WindowManager.getDefault().invokeWhenUIReady(
				new LedgerInvoiceNodeFilterInitializer());
		invoiceViewControlPanel.add(invoiceView, BorderLayout.CENTER);
		datePickerEnhancer = new DatePickerEnhancer(
				ledgerDifferenceDatePicker, new Date(), new Date());
		// Lets a typed date be parsed in any of the formats DateFormatFactory returns.
		ledgerDifferenceDatePicker.setFormats(DateFormatFactory
				.getAllValidFormats());
		// Starts at today, so the difference can be updated without picking a date first.
		ledgerDifferenceDatePicker.setDate(new Date());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        differencePanel = new JPanel();
        ledgerDifferenceDateLabel = new JLabel();
        ledgerDifferenceDatePicker = new JXDatePicker();
        differenceLabel = new JLabel();
        differenceTextField = new JTextField();
        updateDifferenceButton = new JButton();
        invoiceViewControlPanel = new JPanel();
        generalFilterPanel = new JPanel();
        viewFilterComboBox = new JComboBox<>();
        viewFilterLabel = new JLabel();
        moduleProvidedFiltersLabel = new JLabel();
        moduleProvidedFiltersComboBox = new JComboBox<>();

        // This warm background is painted only because opaque is set here; addNotify later clears
        // opacity on the parent container, not on this component.
        setBackground(new Color(240, 235, 226));
        setOpaque(true);
        setLayout(new BorderLayout());

        differencePanel.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.differencePanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, LAFProperties.getInstance().getLabelColor()));
        differencePanel.setOpaque(false);

        ledgerDifferenceDateLabel.setForeground(LAFProperties.getInstance().getLabelColor());
        Mnemonics.setLocalizedText(ledgerDifferenceDateLabel, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.ledgerDifferenceDateLabel.text")); // NOI18N

        differenceLabel.setForeground(LAFProperties.getInstance().getLabelColor());
        Mnemonics.setLocalizedText(differenceLabel, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.differenceLabel.text")); // NOI18N

        // The field is read-only and starts disabled; only updateGui re-enables it after a
        // difference has been computed.
        differenceTextField.setEditable(false);
        differenceTextField.setText(NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.differenceTextField.text")); // NOI18N
        differenceTextField.setEnabled(false);

        updateDifferenceButton.setIcon(new VenusIcon("update", IconType.FatCow16));
        Mnemonics.setLocalizedText(updateDifferenceButton, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.updateDifferenceButton.text")); // NOI18N
        updateDifferenceButton.setToolTipText(NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.updateDifferenceButton.toolTipText")); // NOI18N
        updateDifferenceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateDifferenceButtonActionPerformed(evt);
            }
        });

        GroupLayout differencePanelLayout = new GroupLayout(differencePanel);
        differencePanel.setLayout(differencePanelLayout);
        // The leading container gap starts at 76 and may grow without limit, which pushes both
        // trailing-aligned rows against the right edge of the panel.
        differencePanelLayout.setHorizontalGroup(
            differencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(differencePanelLayout.createSequentialGroup()
                .addContainerGap(76, Short.MAX_VALUE)
                .addGroup(differencePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(differencePanelLayout.createSequentialGroup()
                        .addComponent(differenceLabel)
                        .addGap(18, 18, 18)
                        .addComponent(differenceTextField, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(updateDifferenceButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addGroup(differencePanelLayout.createSequentialGroup()
                        .addComponent(ledgerDifferenceDateLabel)
                        .addGap(18, 18, 18)
                        .addComponent(ledgerDifferenceDatePicker, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        differencePanelLayout.setVerticalGroup(
            differencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(differencePanelLayout.createSequentialGroup()
                .addGroup(differencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ledgerDifferenceDateLabel)
                    .addComponent(ledgerDifferenceDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(differencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(differencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(differenceLabel)
                        .addComponent(differenceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(updateDifferenceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        // The difference panel takes the top edge, and the invoice control panel added at the end
        // fills the centre.
        add(differencePanel, BorderLayout.PAGE_START);
        differencePanel.getAccessibleContext().setAccessibleName(NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.differencePanel.AccessibleContext.accessibleName")); // NOI18N

        // These fixed 312 by 38 size hints do not cap the panel's height, because BorderLayout
        // stretches a centre component to the space left over.
        invoiceViewControlPanel.setMaximumSize(new Dimension(312, 38));
        invoiceViewControlPanel.setMinimumSize(new Dimension(312, 38));
        invoiceViewControlPanel.setOpaque(false);
        invoiceViewControlPanel.setPreferredSize(new Dimension(312, 38));
        invoiceViewControlPanel.setLayout(new BorderLayout());

        generalFilterPanel.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.generalFilterPanel.border.title"))); // NOI18N
        generalFilterPanel.setMaximumSize(new Dimension(32767, 150));
        generalFilterPanel.setMinimumSize(new Dimension(0, 50));
        generalFilterPanel.setOpaque(false);
        generalFilterPanel.setPreferredSize(new Dimension(296, 100));
        generalFilterPanel.setRequestFocusEnabled(false);

        // Designer placeholder list; the constructor replaces it with the FILTERS keys before the
        // window can be used.
        viewFilterComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Alla", "Fakturor", "Påminnelser", "Kreditfakturor", "Obetalda", "Förfallna", "Överbetalda", "Raderade" }));
        viewFilterComboBox.setMaximumSize(new Dimension(230, 26));
        viewFilterComboBox.setMinimumSize(new Dimension(60, 25));
        viewFilterComboBox.setPreferredSize(new Dimension(230, 26));
        // Every selection change rebuilds the whole tree through setupRootContext rather than
        // filtering the nodes already shown.
        viewFilterComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewFilterComboBoxActionPerformed(evt);
            }
        });

        viewFilterLabel.setForeground(LAFProperties.getInstance().getLabelColor());
        Mnemonics.setLocalizedText(viewFilterLabel, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.viewFilterLabel.text")); // NOI18N

        Mnemonics.setLocalizedText(moduleProvidedFiltersLabel, NbBundle.getMessage(LedgerOverviewTopComponent.class, "LedgerOverviewTopComponent.moduleProvidedFiltersLabel.text")); // NOI18N

        // Placeholder strings; the initializer replaces them with LedgerInvoiceNodeFilter objects,
        // or hides this combo when no module supplies filters.
        moduleProvidedFiltersComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout generalFilterPanelLayout = new GroupLayout(generalFilterPanel);
        generalFilterPanel.setLayout(generalFilterPanelLayout);
        generalFilterPanelLayout.setHorizontalGroup(
            generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalFilterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(moduleProvidedFiltersLabel)
                    .addComponent(viewFilterLabel))
                .addGap(16, 16, 16)
                .addGroup(generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(viewFilterComboBox, 0, 1, Short.MAX_VALUE)
                    .addComponent(moduleProvidedFiltersComboBox, 0, 198, Short.MAX_VALUE))
                .addContainerGap())
        );
        generalFilterPanelLayout.setVerticalGroup(
            generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalFilterPanelLayout.createSequentialGroup()
                .addGroup(generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(viewFilterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(viewFilterLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalFilterPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(moduleProvidedFiltersLabel)
                    .addComponent(moduleProvidedFiltersComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // Filter controls take the top of the control panel; the constructor later adds the tree
        // in its centre.
        invoiceViewControlPanel.add(generalFilterPanel, BorderLayout.PAGE_START);

        add(invoiceViewControlPanel, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Recomputes the difference for the date currently in the picker; the event object is not
	 * used.
	 */
	private void updateDifferenceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateDifferenceButtonActionPerformed
		updateLedgerDifference();
	}//GEN-LAST:event_updateDifferenceButtonActionPerformed

	private void viewFilterComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewFilterComboBoxActionPerformed
		setupRootContext();
	}//GEN-LAST:event_viewFilterComboBoxActionPerformed

	@Override
	public void addNotify() {
		super.addNotify();
		/*
		 * Unless the component is sliding, make the parent non-opaque so that
		 * the surface beneath a transparent top component shows through.
		 */
		if (!componentIsSliding()) {
			// Casts the window system's container to JComponent, so this step relies on the parent
			// being a Swing component.
			final var parent = (JComponent) getParent();
			parent.setOpaque(false);
		}
	}

	/**
	 * Links this window to the manual entry whose id ManualItem.Reskontra supplies.
	 */
	public HelpCtx getHelpCtx() {
		return new HelpCtx(ManualItem.Reskontra.getId());
	}

	@Override
	public ExplorerManager getExplorerManager() {
		return explorerManager;
	}

	/** Save property information. */
	void writeProperties(Properties p) {
		// Only a version marker is written; neither the filter selections nor the picked date are
		// stored.
		p.setProperty("version", "1.0");
	}

	/** Read property information. */
	void readProperties(Properties p) {
		p.getProperty("version");
	}

	private boolean componentIsSliding() {
		// Any mode whose name contains the text Sliding, at any position, counts as sliding.
		return WindowManager.getDefault().findMode(this).getName()
				.indexOf("Sliding") != -1;
	}

	private void setupRootContext() {
		// Two forms of the factory: when module filters exist, the selected
		// LedgerInvoiceNodeFilter is passed along with the state; otherwise only the state is
		// passed.
		if (filterDistributor.hasFilters()) {
			// The cast requires the combo to hold LedgerInvoiceNodeFilter items. That holds once
			// the initializer has installed the distributor's filters; the designer's String
			// placeholders would fail it.
			final var nodeFilter = (LedgerInvoiceNodeFilter) moduleProvidedFiltersComboBox
					.getSelectedItem();
			// Each call installs a brand-new root, so the old node tree and its expansion state
			// are dropped. Children.create with true computes the factory's keys asynchronously,
			// so the tree may briefly show a wait node.
			getExplorerManager()
					.setRootContext(new AbstractNode(Children.create(
							new LedgerInvoiceNodeFactory(
									FILTERS.get(viewFilterComboBox
											.getSelectedItem().toString()),
									nodeFilter), true)));
		} else {
			getExplorerManager()
					.setRootContext(new AbstractNode(Children.create(
							new LedgerInvoiceNodeFactory(
									FILTERS.get(viewFilterComboBox
											.getSelectedItem().toString())),
							true)));
		}
	}

	private void updateLedgerDifference() {
		final var date = ledgerDifferenceDatePicker.getDate();
		// A cleared date picker gives no day to compute the difference for.
		if (date == null) {
			return;
		}
		// Disabled first so the old value is greyed out while the report is being assembled.
		differenceTextField.setEnabled(false);
		new VenusWorker<Object>() {
			// Written by executeWork and read by updateGui; the result returned by executeWork is
			// not used to carry the value.
			String difference;

			@Override
			protected Object executeWork() {
				final var c = Calendar.getInstance();
				c.setTime(date);
				// Include the whole selected day
				c.set(Calendar.HOUR_OF_DAY, 23);
				c.set(Calendar.MINUTE, 59);
				c.set(Calendar.SECOND, 59);
				// Example: a picked day at 00:00:00 becomes 23:59:59 of the same day, so the
				// report's cut-off is the last whole second of that day. Milliseconds keep
				// whatever value the picker returned.
				final var ledgerReportAssembler = new LedgerReportAssembler(
						c.getTime());
				// The whole report is built, but only the root's ledger-difference attribute is
				// kept.
				final var ledgerReport = ledgerReportAssembler.process();
				difference = ledgerReport.getRoot().getAttribute(
						"ledger-difference");
				return null;
			}

			protected void updateGui() {
				// Shows the text taken from the report and re-enables the field that was disabled
				// before the work started.
				differenceTextField.setText(difference);
				differenceTextField.setEnabled(true);
			}
		}.execute();
	}

	/**
	 * Retrieves any node filters provided by other modules.
	 */
	private class LedgerInvoiceNodeFilterInitializer implements Runnable {

		@Override
		public void run() {
			// Runs once, when the window system reports the main window ready, as requested in the
			// constructor.
			try {
				if (filterDistributor.hasFilters()) {
					// The array is sized from the filter list, so toArray fills it directly. The
					// new model lists the filters in the distributor's order and preselects the
					// first one.
					moduleProvidedFiltersComboBox
							.setModel(new DefaultComboBoxModel<>(
									filterDistributor.getFilters()
											.toArray(
													new LedgerInvoiceNodeFilter[filterDistributor
															.getFilters()
															.size()])));
					// The listener is added only when filters exist, so a hidden combo never
					// triggers a rebuild.
					moduleProvidedFiltersComboBox
							.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									setupRootContext();
								}
							});
				} else {
					// With no module filters, both controls are hidden and setupRootContext takes
					// its state-only branch.
					moduleProvidedFiltersLabel.setVisible(false);
					moduleProvidedFiltersComboBox.setVisible(false);
				}
			} catch (final NoClassDefFoundError err) {
				// Filter distributor unavailable; continue without module filters.
			}
			// Runs after either branch, and also after a swallowed NoClassDefFoundError, so the
			// tree is filled once the UI is ready.
			setupRootContext();
		}
	}
}
