/*
 * Builds the edit panel for an LxStateMachineBean. It picks an entry-threshold editor from the
 * first entry event id: an integer field with a spinner for id 14, a fixed-choice combo box for id
 * 12, and no editor for any other id. Below that it shows a read-only list of the abort
 * transition's event types. Each editor is bound to the bean's P_ENTRY_THRESHOLD property. Each
 * editor also registers a listener for RESET_GUI_TO_DEFAULTS, so resetToDefaults on the bean makes
 * the editor show the default threshold again.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.swing.LxJTextFieldInt;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class LxStateMachineCustomizer extends LxBaseValidatingCustomizer {

    /**
     * Adds a 2-pixel margin on every side of the panel.
     */
    public Insets getInsets() {
        return new Insets(2, 2, 2, 2);
    }

    protected void initialize() {
        // The base setup has to finish before getBean() reads the edited object.
        super.initialize();

        setLayout(new BorderLayout());

        final LxStateMachineBean eventSM = getBean();

        /* Just get the first (defaulted) entry threshold */
        final int eventId = eventSM.getEsmSumCfg().getEntryEvtIds()[0];

        // One GridBag panel holds both the optional threshold row and the abort-events row, so
        // they line up in the same columns.
        final JPanel entryPanel = new JPanel(new GridBagLayout());

        // Only ids 14 and 12 get a threshold editor. For any other id the panel shows just the
        // abort-events list.
        if (eventId == 14) {
            final String entryThresholdDisplayName =
                LxEventReactMgrResources.rb.
                    getString(101);
            final String theLabel = entryThresholdDisplayName + " ";
            final String seconds = LxUnitsResources.rb.getString(22);
            final int leastValue = 0;
            // These bounds are passed to the spinner, so it steps within 0 to 5000.
            final int greatestValue = 5000;

            /* Construct the threshold editor */
            final LxJTextFieldInt timeThreshold = ((LxJTextFieldInt)addPropertyEditor(
                    LxStateMachineBean.P_ENTRY_THRESHOLD,
                    theLabel,
                    seconds,
                    LxJTextFieldInt.class,
                    Integer.class,
                    new Integer(eventSM.getEntryThreshold(eventId)),
                    null,
                    0.0f,
                    0.0f,
                    entryPanel));
            timeThreshold.addSpinner(leastValue, greatestValue);
            timeThreshold.setInputValidation(true, theLabel);

            /* Must know when to reset the GUI back to defaults */
            this.addPropertyChangeListener(
                new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (e.getPropertyName().
                        equals(LxStateMachineBean.RESET_GUI_TO_DEFAULTS)) {
                        // Puts the bean's default threshold for this event id back into the field.
                        // The bean's own value is already reset by resetToDefaults.
                        timeThreshold.setText(eventSM.getDefaultThreshold(eventId));
                    }
                }
            });
        } else if (eventId == 12) {
            final String entryThresholdDisplayName =
                LxEventReactMgrResources.rb.
                    getString(102);
            final String theLabel = entryThresholdDisplayName + " ";
            final String percent = LxUnitsResources.rb.getString(13);
            // The choices are fixed at 10 to 90 in steps of 10.
            final JComboBox percentThreshold = new JComboBox();
            percentThreshold.addItem(new Integer(10));
            percentThreshold.addItem(new Integer(20));
            percentThreshold.addItem(new Integer(30));
            percentThreshold.addItem(new Integer(40));
            percentThreshold.addItem(new Integer(50));
            percentThreshold.addItem(new Integer(60));
            percentThreshold.addItem(new Integer(70));
            percentThreshold.addItem(new Integer(80));
            percentThreshold.addItem(new Integer(90));
            // The combo box is not editable, so a stored value outside the list, such as 25, is
            // ignored by setSelectedItem and the first item stays shown.
            percentThreshold.setSelectedItem(
                new Integer(eventSM.getEntryThreshold(eventId)));
            percentThreshold.setEditable(false);
            // The drop-down list shows three choices at a time and scrolls for the rest.
            percentThreshold.setMaximumRowCount(3);

            GridBagConstraints c = new GridBagConstraints();
            c.fill = GridBagConstraints.NONE;
            c.anchor = GridBagConstraints.WEST;
            // RELATIVE makes the label the next-to-last cell of the row, leaving the last cell for
            // the combo box and unit panel.
            c.gridwidth = GridBagConstraints.RELATIVE;
            c.weighty = 0.0;
            c.weightx = 0.0;
            c.insets = new Insets(2, 0, 1, 2);

            /* Add label first, add on same line - left aligned */
            entryPanel.add(new JLabel(theLabel), c);

            // The nested panel keeps the combo box and its unit label together as one cell of the
            // outer row.
            final JPanel percentPanel = new JPanel(new GridBagLayout());
            /* Preload before the following addListener is called... */
            percentPanel.add(percentThreshold, c);

            /* Add the label for percent - left aligned */
            c.gridwidth = GridBagConstraints.REMAINDER;
            percentPanel.add(new JLabel(percent), c);

            entryPanel.add(percentPanel, c);

            // The combo box selection is sent to the bean's P_ENTRY_THRESHOLD property through the
            // base customizer's conditional listener.
            percentThreshold.addItemListener(
                new LxBaseCustomizer.LxConditionalUpdateItemListener(
                    LxStateMachineBean.P_ENTRY_THRESHOLD,
                    percentThreshold));

            /* Must know when to reset the GUI back to defaults */
            this.addPropertyChangeListener(
                new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    if (e.getPropertyName().
                        equals(LxStateMachineBean.RESET_GUI_TO_DEFAULTS)) {
                        // Selects the default as a new Integer. This works because JComboBox
                        // matches items by equals, not by identity.
                        percentThreshold.setSelectedItem(new Integer(
                                eventSM.getDefaultThreshold(eventId)));
                    }
                }
            });
        }

        // The ABORT transition bean must exist here, so readConfigProperties has to have run on
        // the bean first.
        final LxEventType[] abortEventTypes =
            eventSM.getTransition(LxStateMachine.ABORT).getEventTypes();
        final String[] listItems = new String[abortEventTypes.length];

        for (int i = 0; i < abortEventTypes.length; i++) {
            // Each abort event type is looked up by name in the database's summary configs. When
            // one is found, its first entry threshold goes into the display name. Otherwise the
            // plain class display name is used.
            final LxEsmSummaryConfig esmSumCfg =
                eventSM.getEsmSumCfg().getEventReactDb().
                    getEsmSumCfg(abortEventTypes[i].getName());
            if (esmSumCfg != null) {
                final int entryThreshold = esmSumCfg.getEntryEvtTholds()[0];
                listItems[i] =
                    abortEventTypes[i].getClassDisplayName(entryThreshold);
            } else {
                listItems[i] = abortEventTypes[i].getClassDisplayName();
            }
        }

        final JList abortEventsList = new JList(listItems);
        // The list is disabled, so it only displays the abort events and cannot be edited.
        abortEventsList.setEnabled(false);
        // With no abort types, the list shows a single "none" resource string. With one or none,
        // it is one row high. Otherwise the row count equals the number of types, so all of them
        // show without scrolling.
        if (abortEventTypes.length <= 1) {
            if (abortEventTypes.length < 1) {
                final String none = LxEventReactMgrResources.rb.
                    getString(103);
                abortEventsList.setListData(new String[]{none});
            }
            abortEventsList.setVisibleRowCount(1);
        } else {
            abortEventsList.setVisibleRowCount(abortEventTypes.length);
        }

        final GridBagConstraints c2 = new GridBagConstraints();
        c2.anchor = GridBagConstraints.WEST;
        c2.fill = GridBagConstraints.NONE;
        // The top inset of 3 separates the abort row from the threshold row above it.
        c2.insets.top = 3;
        c2.gridwidth = GridBagConstraints.RELATIVE;
        c2.weighty = 0.0;
        c2.weightx = 0.0;

        final String abortEventsLabel = LxEventReactMgrResources.rb.
            getString(95);
        final String abortEventsLabelWithSpace =
            abortEventsLabel + " ";
        final JLabel abortEventsJLabel = new JLabel(abortEventsLabelWithSpace);
        entryPanel.add(abortEventsJLabel, c2);
        c2.gridwidth = GridBagConstraints.REMAINDER;
        // Extra horizontal space goes to the list cell, not to its label.
        c2.weightx = 0.5;
        entryPanel.add(abortEventsList, c2);

        /* Add a line separator for visuals */
        this.add(new JSeparator(), BorderLayout.NORTH);

        this.add(entryPanel, BorderLayout.CENTER);
    }

    protected final LxStateMachineBean getBean() {
        // The cast fails with ClassCastException if the customized object is not an
        // LxStateMachineBean.
        return (LxStateMachineBean)getObject();
    }
}
