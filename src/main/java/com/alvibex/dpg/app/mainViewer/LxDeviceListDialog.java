/*
 * Presents a modal dialog that lists the local workstation's devices in a six-column table, with
 * buttons to add, edit and delete them. The constructor registers one shared property-change
 * listener on the workstation, builds the GUI, then fills m_guiDevs, which the table model reads
 * row by row. Each refill also moves the per-device listeners onto the new device objects.
 * Property changes are forwarded to the workstation's subscription work queue, where they either
 * rebuild the vector or fire a table repaint. Button enabling is always routed back onto the Swing
 * event thread. Adding and deleting call the workstation on that same work queue, and dispose
 * detaches every listener the dialog added.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxDeviceSetupPanel;
import com.alvibex.dpg.device.ups.LxBasicUpsCustomizer;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBaseResourceBundle;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.swing.LxGroupBox;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.table.LxBooleanIconTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * GUI dialog in which we list the devices this workstation owns, show their
 * connection state, and add, edit the properties of, or delete a device.
 */
public class LxDeviceListDialog extends LxBaseEditingDialog {

    /**
     * Number of rows the table's viewport is sized for, and also the initial capacity of
     * m_guiDevs.
     */
    private static final int DEV_TABLE_DEFAULT_NUM_ROWS = 6;
    /**
     * Preferred viewport width in pixels; with the row count this gives, for example, 350 by 6 ×
     * 16 = 96 pixels when the row height is 16.
     */
    private static final int DEV_TABLE_DEFAULT_WIDTH = 350;

    /**
     * Column count returned by DeviceTableModel. It must match the six index constants below,
     * which serve as both model and view indices because column reordering is disabled.
     */
    private static final int DEV_TABLE_TOTAL_COLUMNS = 6;
    private static final int DEV_TABLE_COL_IDX_NAME = 0;
    private static final int DEV_TABLE_COL_IDX_STATE = 1;
    private static final int DEV_TABLE_COL_IDX_EVTSRC = 2;
    private static final int DEV_TABLE_COL_IDX_WEB = 3;
    private static final int DEV_TABLE_COL_IDX_TYPE = 4;
    private static final int DEV_TABLE_COL_IDX_ID = 5;

    /**
     * MessageFormat pattern for the state cell, where {0} is a hex color and {1} the label text.
     * Swing labels render a string starting with "<html>" as HTML, and the concatenation yields
     * size=2.
     */
    private static final String HTML_DISPLAY_FORMAT_STRING = "<html><font color=\"{0}\" size=" + 2 + ">{1}</font></html>";
    /**
     * Used for connected devices, and COLOR_DISCONNECTED for the rest; getValueAt chooses between
     * them.
     */
    private static final String COLOR_CONNECTED = "#148109";
    private static final String COLOR_DISCONNECTED = "#F32C00";

    private final Frame m_parentFrame;
    private final LxGuiWorkstation m_guiWs;
    /**
     * Licensed device limit; updateButtonStates treats -1 as no limit.
     */
    private final int m_maxDevs;

    /**
     * A single listener instance is shared by the workstation and every device, so removing it by
     * the same reference detaches it everywhere.
     */
    private final DevPcListener m_pcHandler = new DevPcListener();

    private JTable m_devTable;
    private JButton m_addButton;
    private JButton m_editButton;
    private JButton m_deleteButton;

    /**
     * Cursor saved before a wait cursor is shown, and restored once a child dialog has been built.
     */
    private Cursor m_lastCursor;

    /**
     * Devices in table row order, so row i is element i. Blocks synchronize on the vector itself
     * because it is rewritten from the work queue while the Swing thread reads it.
     */
    private final Vector m_guiDevs = new Vector(DEV_TABLE_DEFAULT_NUM_ROWS);

    /**
     * CTOR
     *
     * @param parent the owning frame
     */
    public LxDeviceListDialog(Frame parent) {
        super(parent, null, true, 3);
        m_parentFrame = parent;
        m_maxDevs = LxLicensedCapabilityUtils.getMaxDeviceSources();
        m_guiWs = LxMainViewerApp.getLocalWorkstation();
        // The listener registration below and dispose both dereference m_guiWs, so a missing
        // workstation is asserted here.
        LxDebug.ASSERT(m_guiWs != null);
        // Device-list and connection-status changes on the workstation both lead to a full refresh
        // in DevPcListener.
        m_guiWs.addPropertyChangeListener("DeviceList", m_pcHandler);
        m_guiWs.addPropertyChangeListener("connectionStatus", m_pcHandler);
        // buildGui must run before updateGuiDevVector, whose button update reads m_devTable and
        // the buttons through getSelectedGuiDev.
        buildGui();  // Build the GUI
        updateGuiDevVector();
    }

    /**
     * Dispose of this dialog, removing all our property change listeners
     */
    public void dispose() {
        // Detaching from the workstation first means it delivers no further device-list events
        // while the vector is being emptied.
        m_guiWs.removePropertyChangeListener("DeviceList", m_pcHandler);
        m_guiWs.removePropertyChangeListener("connectionStatus", m_pcHandler);
        // Each device still holds m_pcHandler. Removing it and clearing the vector under the lock
        // mirrors the teardown at the start of updateGuiDevVector.
        synchronized (m_guiDevs) {
            for (Iterator iter = m_guiDevs.iterator(); iter.hasNext();) {
                LxGuiDevice dev = (LxGuiDevice) iter.next();
                dev.removePropertyChangeListener(LxFeatureId.D_PROP.getName(), m_pcHandler);
                dev.removePropertyChangeListener("connectionStatus", m_pcHandler);
                iter.remove();
            }
        }
        super.dispose();
    }

    /**
     * Builds the GUI for this dialog
     */
    private void buildGui() {

        GridBagLayout gbl = new GridBagLayout();
        JPanel topPanel = new JPanel(gbl);
        GridBagConstraints gbc1 = new GridBagConstraints();

        // Body of the instruction label. Its placeholders {0} to {6} are filled from args below.
        String longMsg = LxDeviceResources.rb.getString(122);
        if (m_maxDevs == 1) { // only flat out say the "one device only" message if they're using a single device
            longMsg = longMsg + "\n\n" + LxDeviceResources.rb.getString(150);
        }
        // Values substituted into longMsg by MessageFormat, where element n replaces {n}, so their
        // order matters.
        Object[] args = {
                LxProductResources.rb.getString(6), // {0}
                LxMainViewerResources.rb.getString(55), // {1}
                LxMainViewerResources.rb.getString(20), // {2}
                LxDeviceResources.rb.getString(126), // {3}
                LxMainViewerResources.rb.getString(89), // {4}
                LxMainViewerResources.rb.getString(22), // {5}
                LxMainViewerResources.rb.getString(24) // {6}
        };
        LxMultiLineLabel multiLine = new LxMultiLineLabel(MessageFormat.format(longMsg, args));

        LxGroupBox devListPanel = new LxGroupBox(LxDeviceResources.rb.getString(123));
        Container contentPane = devListPanel.getContentPane();
        contentPane.setLayout(gbl);

        // The table must exist before tableHeight reads its row height.
        m_devTable = createTable();
        JScrollPane txScroller = new JScrollPane(m_devTable);
        // The viewport height fits exactly DEV_TABLE_DEFAULT_NUM_ROWS rows; a row height of 16
        // gives 96 pixels, and additional rows scroll.
        int tableHeight = (DEV_TABLE_DEFAULT_NUM_ROWS * m_devTable.getRowHeight());
        m_devTable.setPreferredScrollableViewportSize(new Dimension(DEV_TABLE_DEFAULT_WIDTH, tableHeight));

        // The buttons stack vertically in column 0 of their own panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(gbl);
        m_addButton = new JButton(LxDeviceResources.rb.getString(47));
        m_editButton = new JButton(LxDeviceResources.rb.getString(48));
        m_deleteButton = new JButton(LxDeviceResources.rb.getString(49));
        // All three buttons start disabled. updateGuiDevVector, called after buildGui, enables
        // them according to connection state, device limit and selection.
        m_editButton.setEnabled(false);
        m_deleteButton.setEnabled(false);
        m_addButton.setEnabled(false);

        // gbc1 is reused for every component. GridBagLayout copies the constraints on add, so each
        // block below resets every field it relies on before its add.
        gbc1.anchor = GridBagConstraints.NORTH;

        // dev add button
        gbc1.gridy = 0;
        gbc1.gridx = 0;
        gbc1.weighty = 0.0;
        gbc1.weightx = 0.0;
        gbc1.insets.top = 0;
        gbc1.insets.left = 0;
        gbc1.insets.bottom = 5;
        gbc1.insets.right = 5;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(m_addButton, gbc1);
        gbc1.anchor = GridBagConstraints.NORTH;

        // dev edit button
        gbc1.gridy++;
        gbc1.weighty = 0.0;
        gbc1.weightx = 0.0;
        gbc1.insets.top = 0;
        gbc1.insets.left = 0;
        gbc1.insets.bottom = 5;
        gbc1.insets.right = 5;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(m_editButton, gbc1);
        gbc1.anchor = GridBagConstraints.NORTH;

        // dev delete button
        gbc1.gridy++;
        gbc1.weighty = 0.0;
        gbc1.weightx = 0.0;
        gbc1.insets.top = 0;
        gbc1.insets.left = 0;
        // The last button gets no bottom inset because nothing follows it.
        gbc1.insets.bottom = 0;
        gbc1.insets.right = 5;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(m_deleteButton, gbc1);
        gbc1.anchor = GridBagConstraints.WEST;

        // The table scroller takes cell 0,0 of the group box and absorbs all extra space through
        // weights of 1.0 and fill BOTH.
        gbc1.gridy = 0;
        gbc1.gridx = 0;
        gbc1.weighty = 1.0;
        gbc1.weightx = 1.0;
        gbc1.insets.top = 5;
        gbc1.insets.left = 10;
        gbc1.insets.bottom = 10;
        gbc1.insets.right = 10;
        gbc1.fill = GridBagConstraints.BOTH;
        contentPane.add(txScroller, gbc1);
        gbc1.anchor = GridBagConstraints.NORTHWEST;

        // The button panel sits to the right of the table at its natural size, pinned to the
        // top-left of its cell.
        gbc1.gridx++;
        gbc1.weighty = 0.0;
        gbc1.weightx = 0.0;
        gbc1.insets.top = 5;
        gbc1.insets.left = 0;
        gbc1.insets.bottom = 10;
        gbc1.insets.right = 5;
        gbc1.fill = GridBagConstraints.NONE;
        contentPane.add(buttonPanel, gbc1);
        gbc1.anchor = GridBagConstraints.WEST;

        // instructions label
        gbc1.gridy = 0;
        gbc1.gridx = 0;
        gbc1.weighty = 0.0;
        gbc1.weightx = 0.0;
        gbc1.insets.top = 10;
        gbc1.insets.left = 20;
        gbc1.insets.bottom = 0;
        gbc1.insets.right = 20;
        gbc1.fill = GridBagConstraints.NONE;
        topPanel.add(multiLine, gbc1);
        gbc1.anchor = GridBagConstraints.WEST;

        // The group box goes below the label and takes all extra space when the dialog grows.
        gbc1.gridy++;
        gbc1.weighty = 1.0;
        gbc1.weightx = 1.0;
        gbc1.insets.top = 20;
        gbc1.insets.left = 20;
        gbc1.insets.bottom = 10;
        gbc1.insets.right = 20;
        gbc1.fill = GridBagConstraints.BOTH;
        topPanel.add(devListPanel, gbc1);
        getContentPane().add(topPanel);
        // pack sizes the dialog from preferred sizes, including the table viewport size set above.
        pack();

        // Listeners are attached after layout. The buttons stay disabled until updateButtonStates
        // enables them.
        m_addButton.addActionListener(new AddButtonListener());
        m_deleteButton.addActionListener(new DeleteButtonListener());
        m_editButton.addActionListener(new EditButtonListener());
    }

    /**
     * Helper to create our device table model, and wrapping JTable. Sets the table up
     * with the appropriate listeners, options, and default cell renderers
     *
     * @return the device table
     */
    private JTable createTable() {
        // The model reads m_guiDevs directly, so the table keeps no separate copy of the data.
        DeviceTableModel guiModel = new DeviceTableModel();
        DeviceTable table = new DeviceTable(guiModel);
        // don't allow the Columns to be moved
        table.getTableHeader().setReorderingAllowed(false);
        // Single selection makes getSelectedRow name exactly one device for edit and delete.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // no column is resizable by the user
        TableColumnModel tcm = table.getColumnModel();
        for (int col = 0; col < guiModel.getColumnCount(); col++) {
            tcm.getColumn(col).setResizable(false);
        }
        // With user resizing locked, this mode spreads width changes over columns whose min and
        // max allow it. DeviceTable pins every column except the name column to a fixed width, so
        // the name column takes the slack.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.addMouseListener(new MouseAdapter() {
            /**
             * A double-click edits the selected device, if editing is allowed.
             */
            public void mouseClicked(MouseEvent e) {
                // A double-click follows the edit button's enabled state, so it edits only when
                // the button would allow it.
                if (e.getClickCount() == 2 && m_editButton.isEnabled()) {
                    showDevEditDialog(getSelectedGuiDev());
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events are ignored while a selection gesture is still in progress.
                if (!e.getValueIsAdjusting()) {
                    updateButtonStates();
                }
            }
        });
        return table;
    }

    /**
     * Syncs our GUI Device Vector up
     */
    private void updateGuiDevVector() {
        // Rebuilds m_guiDevs from the current device array in three passes under the lock:
        // listeners come off every old element, the vector is refilled in the new order, and
        // listeners go onto every new element. Holding the lock means getValueAt never sees a
        // half-built list. A device present both before and after is removed and re-added, so it
        // never carries two registrations.
        LxGuiDevice[] devs = LxMainViewerApp.getMyDevices();
        synchronized (m_guiDevs) {
            for (Iterator iter = m_guiDevs.iterator(); iter.hasNext();) {
                LxGuiDevice dev = (LxGuiDevice) iter.next();
                dev.removePropertyChangeListener(LxFeatureId.D_PROP.getName(), m_pcHandler);
                dev.removePropertyChangeListener("connectionStatus", m_pcHandler);
                iter.remove();
            }
            for (int i = 0; i < devs.length; i++) {
                m_guiDevs.addElement(devs[i]);
            }
            for (Iterator iter = m_guiDevs.iterator(); iter.hasNext();) {
                LxGuiDevice dev = (LxGuiDevice) iter.next();
                dev.addPropertyChangeListener(LxFeatureId.D_PROP.getName(), m_pcHandler);
                dev.addPropertyChangeListener("connectionStatus", m_pcHandler);
            }
        }
        // The table repaint and the button refresh each get onto the Swing thread, because this
        // method is also called from the work queue.
        fireDevTableDataChanged();
        updateButtonStates();
    }

    /**
     * updates the button states based on whether we're connected, the device limit, and the selected item
     */
    private void updateButtonStates() {
        // When called from the work queue through updateGuiDevVector, the method re-posts itself
        // to the event thread so the Swing components are touched only there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateButtonStates();
                }
            });
            return;
        }

        final boolean connStatus = m_guiWs.getConnectionStatus();
        // Adding is allowed while connected and below the license limit. For example, m_maxDevs of
        // 2 with 2 devices disables it, while -1 never limits.
        final boolean add = (connStatus && (m_maxDevs > m_guiDevs.size() || m_maxDevs == -1));
        LxGuiDevice dev = getSelectedGuiDev();
        // Editing and deleting need a connected workstation and a selected device whose properties
        // are loaded.
        final boolean editDelete = (connStatus && dev != null && dev.getProperties() != null);

        m_addButton.setEnabled(add);
        m_editButton.setEnabled(editDelete);
        m_deleteButton.setEnabled(editDelete);
    } // updateButtonStates

    /**
     * @return Returns the selected LxGuiDevice, or null if none is selected.
     */
    private final LxGuiDevice getSelectedGuiDev() {
        LxGuiDevice dev = null;
        synchronized (m_guiDevs) {
            // The bounds check covers a selection that outlives a shrinking vector in the gap
            // between a refresh and the table update.
            int row = m_devTable.getSelectedRow();
            if (row > -1 && row < m_guiDevs.size()) {
                dev = (LxGuiDevice) m_guiDevs.elementAt(row);
            }
        }
        return dev;
    }

    /**
     * Fires dataChanged() to the AbstractTableModel, and tries to maintain the selected row
     */
    private void fireDevTableDataChanged() {
        // Always deferred to the event thread, even when already on it. The selected row is
        // captured first because fireTableDataChanged clears the selection.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int selRow = m_devTable.getSelectedRow();
                try {
                    ((AbstractTableModel) m_devTable.getModel()).fireTableDataChanged();
                    // The same index is reselected. If the list shrank below it,
                    // setRowSelectionInterval throws IllegalArgumentException, which is ignored
                    // and leaves nothing selected.
                    if (selRow >= 0) {
                        m_devTable.setRowSelectionInterval(selRow, selRow);
                    }
                } catch (ClassCastException e) {
                    // ignored
                } catch (IllegalArgumentException e) {
                    // ignored
                }
            }
        });
    }

    /**
     * Shows the property editing dialog for the given device
     *
     * @param dev the device to edit, may be null
     */
    private void showDevEditDialog(LxGuiDevice dev) {
        // The edit button is disabled and a wait cursor shown while the customizer and dialog are
        // built. Both are restored before doModal blocks.
        m_editButton.setEnabled(false);
        m_lastCursor = this.getCursor();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        DevEditingDialog devEditor = null;
        if (dev != null) {
            JComponent devPropsCust = dev.getPropertiesCustomizer();
            // The title pattern receives the device's display name as {0}.
            String title = MessageFormat.format(LxSwingResources.rb.getString(11), dev.getDisplayName());
            devEditor = new DevEditingDialog(LxDeviceListDialog.this, title, devPropsCust);
            devEditor.pack();
            LxGuiUtility.centerWindowOnWindow(devEditor, LxDeviceListDialog.this);
        }
        // Re-enabled even when dev is null; the next updateButtonStates call sets it to match the
        // selection again.
        m_editButton.setEnabled(true);
        this.setCursor(m_lastCursor);
        if (devEditor != null) {
            // doModal blocks until the dialog closes. Any changes are applied by
            // DevEditingDialog.onOK.
            devEditor.doModal();
        }
    }

    /**
     * ADD button listener. Pops up another dialog that allows the user
     * to configure and create another device.
     */
    private class AddButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            m_addButton.setEnabled(false);
            m_lastCursor = LxDeviceListDialog.this.getCursor();
            LxDeviceListDialog.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The setup panel starts from LxDeviceProps defaults and the service info that the
            // workstation's host name looks up.
            LxDeviceProps props = LxDeviceProps.getDefaultPropsFor(0);
            LxServiceInfo serviceInfo = LxGuiWorkstation.getServiceInfo(m_guiWs.getHostName());
            LxDeviceSetupPanel devSetupPanel = new LxDeviceSetupPanel(props, serviceInfo);
            String title = LxDeviceResources.rb.getString(137);
            DevAddingDialog dialog = new DevAddingDialog(LxDeviceListDialog.this, title, devSetupPanel);
            dialog.pack();
            LxGuiUtility.centerWindowOnWindow(dialog, LxDeviceListDialog.this);
            // The button and cursor are restored before doModal blocks, the same sequence
            // showDevEditDialog uses.
            m_addButton.setEnabled(true);
            LxDeviceListDialog.this.setCursor(m_lastCursor);
            dialog.doModal();
        }
    }

    /**
     * EDIT button listener. Brings up another dialog that allows the user
     * to edit an existing device.
     */
    private class EditButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            showDevEditDialog(getSelectedGuiDev());
        }
    }

    /**
     * DELETE button listener. Deletes the selected device, if any. Double-checks
     * with user to make sure they want to delete this device before proceeding.
     */
    private class DeleteButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Disabled while the confirmation is open, then re-enabled at the end whatever the
            // answer, including when nothing was selected.
            m_deleteButton.setEnabled(false);
            final LxGuiDevice gdev = getSelectedGuiDev();
            if (gdev != null) {
                String deletionMsg;
                String title = LxBasicGuiResources.rb.getString(27);

                // Event-source devices get their own confirmation text.
                if (gdev.isEventSource()) {
                    deletionMsg = LxDeviceResources.rb.getString(138);
                } else {
                    deletionMsg = LxDeviceResources.rb.getString(132);
                }

                if (LxJOptionPane.showConfirmDialogMLL(LxDeviceListDialog.this, deletionMsg, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // the deletion runs on the subscription work queue, off the GUI thread
                    m_guiWs.getSubscriptionWorkQueue().invokeLater(new Runnable() {
                        public void run() {
                            // gdev is captured as final, so the queued task deletes the device
                            // selected at click time even if the selection changes before it runs.
                            m_guiWs.deleteDevice(gdev.getName());
                        }
                    });
                }
            }
            // Re-enabled at once, without waiting for the queued deletion to finish.
            m_deleteButton.setEnabled(true);
        }

    } // DeleteButtonListener

    /**
     * The dialog we use when adding a new device.
     */
    private class DevAddingDialog extends LxBaseEditingDialog {

        /**
         * The setup panel becomes the dialog's component, which onOK retrieves through
         * getComponent.
         */
        public DevAddingDialog(Dialog owner, String title, LxDeviceSetupPanel dsp) {
            super(owner, title, true, 2, dsp);
        }

        /**
         * Replaces the base OK handling so that nothing closes here directly. Once the values
         * validate, the inputs are disabled and addDevice runs on the work queue. Its status is
         * then passed back to the event thread, where handleAddResult either shows an error and
         * leaves the dialog open or calls the base onOK.
         */
        protected void onOK() {
            LxDeviceSetupPanel dsp = (LxDeviceSetupPanel) getComponent();
            if (dsp.validateValues()) {
                final LxDeviceProps devProps = dsp.getProperties();
                if (devProps != null) {
                    // Disabling the panel and buttons 1 and 2 blocks a second OK while the add is
                    // pending.
                    setComponentStates(false);
                    m_guiWs.getSubscriptionWorkQueue().invokeLater(new Runnable() {
                        public void run() {
                            final int statusCode = m_guiWs.addDevice(devProps);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    handleAddResult(statusCode);
                                    // Re-enabled after every result; on success the base onOK has
                                    // already run by this point.
                                    setComponentStates(true);
                                }
                            });
                        }
                    });
                }
            }
        }

        /**
         * @param statusCode The result code from adding the device. If
         *                   this code is not 0, then an error message will be shown and the dialog remains
         *                   open. Else, the dialog is closed.
         */
        private void handleAddResult(int statusCode) {
            // A status of 0 means success. Codes -4, -3 and -2 select keys 131, 130 and 129, and
            // any other nonzero code keeps 128; for example, -3 shows the text for key 130.
            if (statusCode != 0) {
                String title = LxBasicGuiResources.rb.getString(9);
                int key = 128;
                switch (statusCode) {
                    case -4:
                        key = 131;
                        break;
                    case -3:
                        key = 130;
                        break;
                    case -2:
                        key = 129;
                        break;
                }
                LxJOptionPane.showMessageDialogMLL(this, LxDeviceResources.rb.getString(key), title, JOptionPane.ERROR_MESSAGE);
            } else {
                // Only the success path reaches the base onOK.
                super.onOK();
            }
        } // handleAddResult

        private void setComponentStates(boolean enabled) {
            LxGuiUtility.setEnabled(getComponent(), enabled);
            // Buttons 1 and 2 of the base dialog, the same pair that DevEditingDialog toggles.
            getButton(1).setEnabled(enabled);
            getButton(2).setEnabled(enabled);
        }
    }

    /**
     * The dialog we use when editing a device's properties. Values are
     * validated before the device is updated.
     */
    private class DevEditingDialog extends LxBaseEditingDialog {

        public DevEditingDialog(Dialog owner, String title, JComponent customizer) {
            super(owner, title, true, 2, customizer);
        }

        /**
         * Validates and applies the customizer's values, and closes the
         * dialog if they were valid.
         */
        protected void onOK() {
            (getButton(1)).setEnabled(false);
            (getButton(2)).setEnabled(false);
            JComponent customizer = this.getComponent();
            LxDebug.ASSERT(customizer != null);
            // ok starts true. A customizer that is an LxBaseCustomizer but neither validating type
            // is applied without validation, and one that is not an LxBaseCustomizer is only
            // logged, after which the dialog still closes.
            boolean ok = true;
            if (customizer instanceof LxBaseCustomizer) {
                LxBaseCustomizer guiDevEditor = (LxBaseCustomizer) customizer;
                // Checked first, so a customizer of this type uses validateValues even if it is
                // also an LxBaseValidatingCustomizer.
                if (customizer instanceof LxBasicUpsCustomizer) {
                    // validate before updating
                    LxBasicUpsCustomizer basicUpsCust = (LxBasicUpsCustomizer) customizer;
                    ok = basicUpsCust.validateValues();
                } else if (customizer instanceof LxBaseValidatingCustomizer) {
                    // validate before updating
                    LxBaseValidatingCustomizer devCust = (LxBaseValidatingCustomizer) customizer;
                    try {
                        // A veto from validateProperties sets ok to false and is logged, which
                        // keeps the dialog open.
                        devCust.validateProperties();
                    } catch (PropertyVetoException e) {
                        ok = false;
                        LxLogMgr.logError("Property vetoed!", "LxDeviceListDialog.DevEditingDialog.onOK", null, e);
                    }
                }
                if (ok) {
                    // Runs synchronously on the event thread, unlike the add path, which uses the
                    // work queue.
                    guiDevEditor.performBeanUpdate();
                }
            } else {
                LxLogMgr.logError("ERROR: Don't know how to update non-LxBaseCustomizer!",
                        "LxDeviceListDialog.DevEditingDialog.onOK");
            }
            (getButton(1)).setEnabled(true);
            (getButton(2)).setEnabled(true);
            // The dialog closes only after a successful update; the buttons were re-enabled above
            // in either case.
            if (ok) {
                super.onOK();
            }
        }
    }

    private class DevPcListener implements PropertyChangeListener {
        /**
         * Runs on whatever thread the source fires from. It copies the event fields into finals
         * and hands handling to the subscription work queue, so the firing thread returns without
         * waiting for the refresh.
         */
        public void propertyChange(final PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();
            // A null name or null source is logged and dropped, because handlePropertyChange
            // dispatches on both.
            if (propName == null) {
                LxLogMgr.logError("Property Change callback occurred with null PropertyName!",
                        "LxDeviceListDialog.DevPcListener.propertyChange");
                return;
            }
            final Object src = evt.getSource();
            if (src == null) {
                LxLogMgr.logError("Property Change callback occurred with null Source!",
                        "LxDeviceListDialog.DevPcListener.propertyChange");
                return;
            }
            final Object oldValue = evt.getOldValue();
            final Object newValue = evt.getNewValue();
            m_guiWs.getSubscriptionWorkQueue().invokeLater(new Runnable() {
                public void run() {
                    handlePropertyChange(propName, src, oldValue, newValue);
                }
            });
        } // propertyChange

        private void handlePropertyChange(String propName, Object src, Object oldValue, Object newValue) {
            // A device-list change rebuilds everything. A D_PROP change from a device only
            // repaints. A connection change rebuilds everything when it comes from the workstation
            // and only repaints when it comes from a device.
            if (propName.equals("DeviceList")) {
                updateGuiDevVector();
            } else if (propName.equals(LxFeatureId.D_PROP.getName())) {
                if (src instanceof LxGuiDevice) {
                    fireDevTableDataChanged();
                } else {
                    LxLogMgr.logError("Source of D_PROP property change is not an LxGuiDevice!",
                            "LxDeviceListDialog.DevPcListener.handlePropertyChange");
                }
            } else if (propName.equals("connectionStatus")) {
                if (src instanceof LxGuiWorkstation) {
                    // A workstation connection change affects every button's enabled state, and
                    // updateGuiDevVector refreshes those along with the list.
                    updateGuiDevVector();
                } else if (src instanceof LxGuiDevice) {
                    fireDevTableDataChanged();
                } else {
                    LxLogMgr.logError("Source of CONN_STATUS_PROPNAME property change is neither an LxGuiWorkstation, nor an LxGuiDevice!",
                            "LxDeviceListDialog.DevPcListener.handlePropertyChange");
                }
            } else {
                LxLogMgr.logError("Unsupported property name: " + propName,
                        "LxDeviceListDialog.DevPcListener.handlePropertyChange");
            }
        } // handlePropertyChange
    }

    /**
     * Table showing the device list, with columns sized to fit their content
     */
    private class DeviceTable extends JTable {
        /**
         * Pixels added to each measured width so that content does not sit flush against the
         * column edges.
         */
        private static final int CELL_PADDING = 10;

        public DeviceTable(TableModel tm) {
            super(tm);

            // Drops borders for String and other object cells, including the focus border of the
            // selected cell.
            this.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
                public void setBorder(Border border) {
                    // cell borders are suppressed
                }
            });

            // The same suppression applies to Boolean columns, which this renderer shows as icons.
            setDefaultRenderer(Boolean.class, new LxBooleanIconTableCellRenderer(false) {
                public void setBorder(Border border) {
                    // cell borders are suppressed
                }
            });

            // set the column widths based on what will fit in them
            TableColumnModel tcm = this.getColumnModel();

            TableColumn col = tcm.getColumn(DEV_TABLE_COL_IDX_NAME);
            // The name column's minimum is its header width plus padding, and it has no maximum,
            // so it absorbs spare width.
            col.setMinWidth(getHeaderWidth(DEV_TABLE_COL_IDX_NAME) + CELL_PADDING);
            col.setMaxWidth(Integer.MAX_VALUE);

            // next check how wide the status column needs to be
            col = tcm.getColumn(DEV_TABLE_COL_IDX_STATE);
            // The state column is fixed to the wider of the two state labels; labels 60 and 80
            // pixels wide give a min and max of 90.
            final Object[] stateCellValues = {
                    LxDeviceResources.rb.getString(134),
                    LxDeviceResources.rb.getString(135)
            };
            final int stateColMax = getMaxElementWidth(stateCellValues, DEV_TABLE_COL_IDX_STATE) + CELL_PADDING;
            col.setMinWidth(stateColMax);
            col.setMaxWidth(stateColMax);

            // next check how wide the EventSource column needs to be
            col = tcm.getColumn(DEV_TABLE_COL_IDX_EVTSRC);
            // The event-source column is fixed to its header width plus padding; the web column
            // below follows the same rule.
            final int evtColMin = getHeaderWidth(DEV_TABLE_COL_IDX_EVTSRC) + CELL_PADDING;
            col.setMinWidth(evtColMin);
            col.setMaxWidth(evtColMin);

            // next check how wide the Web column needs to be
            col = tcm.getColumn(DEV_TABLE_COL_IDX_WEB);
            final int webColMin = getHeaderWidth(DEV_TABLE_COL_IDX_WEB) + CELL_PADDING;
            col.setMinWidth(webColMin);
            col.setMaxWidth(webColMin);

            // next check how wide the protocol type column needs to be
            col = tcm.getColumn(DEV_TABLE_COL_IDX_TYPE);
            // The type column is measured with the String renderer over every protocol name except
            // protocol value 120. If the widest name is 70 pixels, the column is fixed at 80.
            final int[] protocols = LxDeviceProps.getProtocols();
            final TableCellRenderer defRend = LxDeviceListDialog.DeviceTable.this.getDefaultRenderer(String.class);
            int maxProtoWidth = 0;
            for (int i = 0; i < protocols.length; i++) {
                if (protocols[i] != 120) {
                    final String cellVal = LxDeviceProps.getProtocolName(protocols[i]);
                    // Row 0 is passed only because the renderer call needs a row index.
                    final Component comp = defRend.getTableCellRendererComponent(LxDeviceListDialog.DeviceTable.this, cellVal, false, false, 0, LxDeviceListDialog.DEV_TABLE_COL_IDX_TYPE);
                    maxProtoWidth = Math.max(maxProtoWidth, comp.getPreferredSize().width);
                }
            }
            maxProtoWidth += CELL_PADDING;
            col.setMinWidth(maxProtoWidth);
            col.setMaxWidth(maxProtoWidth);
        }

        /**
         * Gives the "Name" and protocol type columns a tool-tip that shows the
         * cell's contents if the text is cut off because the column is too narrow.
         *
         * @param e the mouse event
         * @return the text for the cell we're rolling over if it's cut off, else null.
         */
        @Override
        public String getToolTipText(MouseEvent e) {
            String tip = null;
            final Point p = e.getPoint();
            final int col = columnAtPoint(p);
            final int row = rowAtPoint(p);
            // Only the name and type columns are considered, and only when the pointer is over a
            // real row.
            if ((col == DEV_TABLE_COL_IDX_NAME || col == DEV_TABLE_COL_IDX_TYPE) && row >= 0) {
                final TableColumn tableColumn = getColumnModel().getColumn(col);
                final TableCellRenderer renderer = getCellRenderer(row, col);
                // prepareRenderer returns the component that would paint this cell, so its
                // preferred width is the full width of the text.
                final Component comp = prepareRenderer(renderer, row, col);

                // check if the cell content is too wide to fit inside the column
                final int width = comp.getPreferredSize().width;
                // A tip appears only when the text is clipped: 140-pixel text in a 120-pixel
                // column shows the full value. Returning null shows no tooltip.
                if (width > tableColumn.getWidth()) {
                    tip = getModel().getValueAt(row, col).toString();
                }
            }
            return tip;
        }

        /**
         * A change requires recalc of column widths, etc.
         *
         * @param e the change event
         */
        public void tableChanged(TableModelEvent e) {
            // Runs before super.tableChanged on every model change, so the ID column is resized to
            // its widest content first. On the first call, made while the JTable constructor
            // installs the model, the columns do not exist yet; getColumn then throws
            // ArrayIndexOutOfBoundsException and only super.tableChanged runs, which creates them.
            try {
                // resize the ID column to fit its content
                int idx = DEV_TABLE_COL_IDX_ID;
                TableColumn col = this.getColumnModel().getColumn(idx);
                // If the widest ID is 90 pixels and the header 40, both min and max become 90 + 10
                // = 100.
                final int textWidth = Math.max(getMaxElementWidth(idx), getHeaderWidth(idx));
                final int idColMin = textWidth + CELL_PADDING;
                col.setMinWidth(idColMin);
                col.setMaxWidth(idColMin);
                // size the columns to fill in the space we got
                this.sizeColumnsToFit(DEV_TABLE_COL_IDX_ID);
            } catch (ArrayIndexOutOfBoundsException aiobe) {
            }
            // The super call must always run, to process rows and, on the first call, to create
            // the columns.
            super.tableChanged(e);
        }

        /**
         * Header width comes from the column's own header renderer, falling back to the header's
         * default renderer. Row and column 0 are passed only to fill the call.
         */
        private int getHeaderWidth(int col) {
            final TableColumn tableColumn = getColumnModel().getColumn(col);
            TableCellRenderer renderer = tableColumn.getHeaderRenderer();
            if (renderer == null) {
                renderer = getTableHeader().getDefaultRenderer();
            }
            final Component comp = renderer.getTableCellRendererComponent(this, tableColumn.getHeaderValue(), false, false, 0, 0);
            return comp.getPreferredSize().width;
        }

        /**
         * Returns the largest element width in pixels for the given column,
         * by asking the cell renderer for every value in the column for its
         * preferred width.
         *
         * @param col The index of the column to check.
         * @return the largest element width in pixels, or 0 if the column
         *         contains only null values.
         */
        private int getMaxElementWidth(int col) {
            // Collects the model's current values for the column, then measures them through the
            // array overload.
            final TableModel model = getModel();
            final int numRows = model.getRowCount();
            final Object[] cellValues = new Object[numRows];
            for (int row = 0; row < numRows; row++) {
                cellValues[row] = model.getValueAt(row, col);
            }
            return getMaxElementWidth(cellValues, col);
        }

        /**
         * @param cellValues the array of arbitrary cell values
         * @param col        the column they'll be put into
         * @return the width of the largest cellvalue
         */
        private int getMaxElementWidth(Object[] cellValues, int col) {
            int width = 0;
            for (int row = 0; row < cellValues.length; row++) {
                if (cellValues[row] != null) {
                    // Uses the renderer for the given row and column, so values supplied from
                    // outside the model, such as the state labels, are measured as if they sat in
                    // that cell.
                    final TableCellRenderer renderer = getCellRenderer(row, col);
                    final Component comp = renderer.getTableCellRendererComponent(this, cellValues[row], false, false, row, col);
                    width = Math.max(width, comp.getPreferredSize().width);
                }
            }
            return width;
        }
    }

    /**
     * Our custom table model
     */
    private class DeviceTableModel extends AbstractTableModel {

        /**
         * The row count comes straight from m_guiDevs, so it reflects the vector at the moment of
         * the call.
         */
        public int getRowCount() {
            return m_guiDevs.size();
        }

        public int getColumnCount() {
            return DEV_TABLE_TOTAL_COLUMNS;
        }

        public String getColumnName(int col) {
            // An unknown index returns an empty name.
            String name = "";
            LxBaseResourceBundle rb = LxDeviceResources.rb;
            switch (col) {
                case DEV_TABLE_COL_IDX_NAME:
                    name = rb.getString(124);
                    break;
                case DEV_TABLE_COL_IDX_STATE:
                    name = rb.getString(125);
                    break;
                case DEV_TABLE_COL_IDX_EVTSRC:
                    name = rb.getString(126);
                    break;
                case DEV_TABLE_COL_IDX_WEB:
                    name = rb.getString(153);
                    break;
                case DEV_TABLE_COL_IDX_TYPE:
                    name = rb.getString(127);
                    break;
                case DEV_TABLE_COL_IDX_ID:
                    name = rb.getString(142);
                    break;
            }
            return name;
        }

        /**
         * The event-source and web columns report Boolean, which selects the icon renderer set in
         * DeviceTable. All other indices, including unknown ones, report String.
         */
        public Class getColumnClass(int col) {
            Class classtype = null;

            switch (col) {
                case DEV_TABLE_COL_IDX_EVTSRC:
                case DEV_TABLE_COL_IDX_WEB:
                    classtype = Boolean.class;
                    break;
                default: // we make the rest all Strings
                    classtype = String.class;
                    break;
            }
            return classtype;
        }

        public Object getValueAt(int row, int col) {
            LxGuiDevice guiDev = null;
            // Bounds-checked under the lock because the vector may have shrunk since the table
            // counted its rows; an out-of-range row yields null.
            synchronized (m_guiDevs) {
                if (row > -1 && row < m_guiDevs.size()) {
                    guiDev = (LxGuiDevice) m_guiDevs.elementAt(row);
                }
            }
            Object cellObj = null;
            if (guiDev != null) {
                // props may be null. The three props-based columns then stay null and are skipped
                // when widths are measured, while name, state and ID still show.
                final LxDeviceProps props = guiDev.getProperties();
                switch (col) {
                    case DEV_TABLE_COL_IDX_NAME:
                        cellObj = guiDev.getDisplayName();
                        break;
                    case DEV_TABLE_COL_IDX_STATE:
                        // construct an html format string using our
                        // red/green connect status HTML format string
                        String cs, bg;
                        if (guiDev.getConnectionStatus()) {
                            cs = LxDeviceResources.rb.getString(134);
                            bg = COLOR_CONNECTED;
                        } else {
                            cs = LxDeviceResources.rb.getString(135);
                            bg = COLOR_DISCONNECTED;
                        }
                        // A connected device gives "<html><font color="#148109" size=2>" followed
                        // by its label and "</font></html>".
                        cellObj = MessageFormat.format(HTML_DISPLAY_FORMAT_STRING, new Object[]{bg, cs});
                        break;
                    case DEV_TABLE_COL_IDX_EVTSRC:
                        if (props != null) {
                            cellObj = (guiDev.isEventSource() ? Boolean.TRUE : Boolean.FALSE);
                        }
                        break;
                    case DEV_TABLE_COL_IDX_WEB:
                        if (props != null) {
                            // The web flag is read as an int with a default of 0, and any nonzero
                            // value shows true.
                            cellObj = (props.getInt("webEnabled", 0) != 0 ? Boolean.TRUE : Boolean.FALSE);
                        }
                        break;
                    case DEV_TABLE_COL_IDX_TYPE:
                        if (props != null) {
                            // A missing protocol property falls back to 119 before the name
                            // lookup.
                            int devType = props.getInt("deviceProtocol", 119);
                            cellObj = LxDeviceProps.getProtocolName(devType);
                        }
                        break;
                    case DEV_TABLE_COL_IDX_ID:
                        cellObj = guiDev.getTypeAndIdString();
                        break;
                }
            }
            return cellObj;
        }
    }
}
