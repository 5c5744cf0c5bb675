/*
 * Builds the editing GUI shared by action beans. The argument appears as read-only text, with
 * buttons to edit it in a modal dialog, restore the default text, or preview the message a sample
 * event would produce. An advice checkbox sits above it, and a helper adds a file-chooser argument
 * field. All values come from the bean returned by getAction, and changes flow back through the
 * superclass's validator and conditional-update listeners, keyed by property name. A
 * "resetActionGUI" property change restores the default text and reloads the checkbox; the
 * type-label and name-editor hooks are empty here.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.swing.LxDialog;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

/**
 * LxBaseActionCustomizer
 * 
 * The base class for all action bean GUI
 * 
 * 
 */
abstract class LxBaseActionCustomizer extends LxBaseValidatingCustomizer {

    /**
     * Return the action we are editing/viewing
     * 
     * @return the action we are editing/viewing
     */
    protected final LxBaseActionBean getAction() {
        // The cast throws ClassCastException if the customized object is not an LxBaseActionBean,
        // so these customizers work only with action beans.
        return (LxBaseActionBean) getObject();
    }

    /**
     * Add a type label to the gui if TYPE names are non-dynamic and if MEANINGFUL type names
     * actually exist
     * 
     * @param container
     *            the "parent" component
     */
    protected void addTypeLabel(Container container) {
        // Default implementation does nothing
    }

    /**
     * Add a name edit field to the gui if the name doesn't depend entirely on its type (payload)
     * 
     * @param container
     *            the "parent" component
     */
    @Override
    protected void addNameEditor(Container container) {
        // Default implementation does nothing
    }

    /**
     * Add a dynamic argument widget
     * 
     * @param label
     *            the name of the argument
     * @param container
     *            the GUI adding this widget
     * @param titled
     *            whether the argument GUI should be titled with the argument name
     */
    protected void addArgumentEditor(String label, Container container, boolean titled) {
        // When the bean has no localized argument (null or empty), the default text with its
        // substitution strings applied is shown instead. It is also reported through
        // performConditionalUpdate under "localizedArgument", the same name the document listener
        // below uses.
        String displayArg = getAction().getLocalizedArgument();
        if (displayArg == null || displayArg.length() == 0) {
            displayArg = LxStringUtility.substitute(getAction().getDefaultArgumentText(), getAction().getSubstitutionStrings());
            performConditionalUpdate("localizedArgument", displayArg);
        }
        // The pane is disabled in its initializer and its setEnabled does nothing, so enabling or
        // disabling the customizer cannot make it directly editable. Its text changes only through
        // the edit and default buttons.
        final LxArgumentJTextPane editArea = new LxArgumentJTextPane(displayArg, getAction().getSubstitutionStrings()) {
            { // Disabled once at construction; later calls to setEnabled are ignored
                super.setEnabled(false);

            }

            @Override
            public void setEnabled(boolean param) {
                // do nothing
            }
        };
        // Matching the customizer background, together with setEditable(false), makes the pane
        // look like a display rather than an input field.
        editArea.setBackground(getBackground());
        editArea.setEditable(false);
        // Validation and updates are tied to the pane's document, so the setText calls made by the
        // edit and default buttons are what validate and pass on a new argument.
        addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator("localizedArgument", editArea));
        editArea.getDocument().addDocumentListener(new LxBaseCustomizer.LxConditionalUpdateDocumentListener("localizedArgument", editArea));

        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = .5;
        // The scroll pane gets the same lock, so it is not re-enabled along with the rest of the
        // form.
        JScrollPane scrollPane = new JScrollPane(editArea) {
            { // Disabled once at construction; later calls to setEnabled are ignored
                super.setEnabled(false);
            }

            @Override
            public void setEnabled(boolean param) {
                // do nothing
            }
        };
        scrollPane.setPreferredSize(new Dimension(100, 50));
        JPanel editAreaPanel = new JPanel(new GridBagLayout());
        editAreaPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        editAreaPanel.add(scrollPane, gridBagConstraints1);

        JPanel editButPanel = new JPanel(new GridBagLayout());
        // The same constraints object is reused for the button column and later for the outer
        // panel. GridBagLayout copies constraints when a component is added, so changing it here
        // does not alter the scroll pane already placed.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(1, 2, 1, 2);
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = .5;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        final JButton previewButton = new JButton(LxEventReactMgrResources.rb.getString(76));
        final JButton editButton = new JButton(LxEventReactMgrResources.rb.getString(45));
        final JButton defaultButton = new JButton(LxEventReactMgrResources.rb.getString(46));
        editButPanel.add(previewButton, gridBagConstraints1);
        editButPanel.add(editButton, gridBagConstraints1);
        editButPanel.add(defaultButton, gridBagConstraints1);

        // The checkbox starts from the bean's advice flag and writes changes back as
        // "adviceEnabled"; the preview reads the checkbox's current state rather than the bean's.
        final JCheckBox checkBox = new JCheckBox(LxEventReactMgrResources.rb.getString(77), getAction().isAdviceEnabled());
        checkBox.addItemListener(new LxBaseCustomizer.LxConditionalUpdateItemListener("adviceEnabled", checkBox));
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {

                // One listener serves all three buttons and branches on which button fired the
                // event.
                if (event.getSource() == editButton) {
                    // Get action argument and open a dialog box for editing
                    JPanel dialogPanel = new JPanel(new GridBagLayout());
                    // The edit dialog starts from the text currently shown, not from the bean, so
                    // earlier unsaved edits or a default reset carry over.
                    final String[][] subStrings = getAction().getSubstitutionStrings();
                    final LxArgumentJTextPane editArg = new LxArgumentJTextPane(editArea.getText(), subStrings);

                    // The substitution-string buttons are split over two rows; each button inserts
                    // its display text into the edit pane and returns focus to it.
                    final JPanel[] buttonPanels = new JPanel[2];
                    int strPos = 0; // string position
                    for (int i = 0; i < buttonPanels.length; i++) {
                        buttonPanels[i] = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 3));
                        // The double cast keeps the split from rounding down. With five strings,
                        // the first row gets indices 0 to 2 (strPos below 2.5) and the second gets
                        // 3 and 4; integer division would leave the first row empty. With no
                        // strings both rows stay empty.
                        for (; strPos < ((double) (i + 1) / buttonPanels.length) * subStrings.length; strPos++) {
                            JButton paramButton = new JButton(subStrings[strPos][1]);
                            // A final copy of the index is needed for the inner listener, because
                            // strPos keeps changing as the loop runs.
                            final int sp = strPos;
                            paramButton.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent event) {
                                    editArg.insertParameterText(subStrings[sp][1]);
                                    editArg.requestFocus();
                                }
                            });
                            buttonPanels[i].add(paramButton);
                        }
                    }

                    // Changing the shared constraints here affects only components added from now
                    // on, because earlier additions kept their own copies.
                    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
                    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
                    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
                    for (int i = 0; i < buttonPanels.length; i++)
                        dialogPanel.add(buttonPanels[i], gridBagConstraints1);
                    final JScrollPane editJsp = new JScrollPane(editArg);
                    editJsp.setPreferredSize(new Dimension(150, 100));
                    dialogPanel.add(editJsp, gridBagConstraints1);

                    // The dialog is titled with the same label that may title the argument panel,
                    // and it is parented to this customizer's frame.
                    LxDialog editDialog = new LxBaseEditingDialog(LxGuiUtility.getFrame(LxBaseActionCustomizer.this), label, true,
                            LxBaseEditingDialog.TYPE_OK_AND_CANCEL, dialogPanel);
                    editDialog.pack();
                    LxGuiUtility.centerWindowOnComponent(editDialog, LxBaseActionCustomizer.this);
                    // Only OK copies the edited text into the read-only pane, which fires the
                    // document listener; Cancel discards the edits.
                    if (editDialog.doModal() == LxDialog.BTN_OK) {
                        editArea.setText(editArg.getText());
                        editArea.repaint();
                    }
                }

                else if (event.getSource() == defaultButton) {
                    // Set default action argument
                    editArea.setText(LxStringUtility.substitute(getAction().getDefaultArgumentText(), getAction().getSubstitutionStrings()));
                    // Resetting goes through setText as well, so the default text is validated and
                    // propagated like an edited one.
                    editArea.repaint();
                }

                else if (event.getSource() == previewButton) {

                    // Build a sample event for the action, then show what the action would look like.
                    LxBaseActionBean acfg = getAction();
                    // The sample event is built from the first entry event id of the bean's
                    // configuration, with a condition feature for that event type. The device-type
                    // string stays empty unless the configured device type is nonzero.
                    LxEventType type = LxEventType.getEventType(acfg.getEsmSumCfg().getEntryEvtIds()[0]);

                    String devType = "";
                    if (acfg.getEsmSumCfg().getEventReactDb().getDeviceType() != 0) {
                        devType = LxDeviceResources.rb.getString(81);
                    }
                    LxConditionFeature feature = new LxConditionFeature(type.getFeatureId(), devType, new Boolean(true));
                    LxEvent sampleEvent = new LxEvent(type, null, feature);
                    sampleEvent.setEsmSumCfg(acfg.getEsmSumCfg());
                    // The preview uses the bean's stored argument rather than the text shown in
                    // the pane, falling back to the default text when it is null or empty. It then
                    // applies the sample event's substitutions.
                    String argument = acfg.getArgument();
                    if (argument == null || argument.length() == 0)
                        argument = acfg.getDefaultArgumentText();
                    argument = acfg.stringSubstitutions(sampleEvent, argument);

                    final String title = LxEventReactMgrResources.rb.getString(120);
                    // The status icon is chosen from the sample event type's severity.
                    int status = sampleEvent.getType().getSeverity();
                    Icon statusIcon = LxPopupActionDialog.getStatusIcon(status, false);
                    JLabel statusIconLabel = new JLabel(statusIcon);
                    Frame frame = LxGuiUtility.getFrame(LxBaseActionCustomizer.this);

                    final JDialog dialog = new JDialog(frame, title, true);
                    Container container = dialog.getContentPane();
                    container.setLayout(new BorderLayout());

                    // With advice checked, the event type's helpful instructions follow the
                    // argument after a blank line, and the label grows from 5 to 8 rows to fit
                    // them.
                    if (checkBox.isSelected()) {
                        String helpText = sampleEvent.getType().getHelpfulInstructions();
                        StringBuffer newArgument = new StringBuffer(argument);
                        newArgument.append("\n\n");
                        newArgument.append(helpText);
                        argument = newArgument.toString();
                    }

                    LxMultiLineLabel multiLineLabel = new LxMultiLineLabel(argument, 40);
                    multiLineLabel.setInsets(new Insets(0, 2, 0, 2));
                    multiLineLabel.setRows(checkBox.isSelected() ? 8 : 5);
                    // The character count shown includes any appended advice text, so checking the
                    // box raises the number.
                    String message = MessageFormat.format(LxEventReactMgrResources.rb.getString(121),
                            String.valueOf(argument.length()));
                    JLabel label = new JLabel(message, JLabel.LEFT);
                    JPanel messagePanel = new JPanel(new BorderLayout(2, 2));
                    messagePanel.add(new JScrollPane(multiLineLabel), BorderLayout.NORTH);
                    messagePanel.add(label, BorderLayout.SOUTH);
                    JPanel panel = new JPanel(new BorderLayout(15, 5));
                    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                    panel.add(statusIconLabel, BorderLayout.WEST);
                    panel.add(messagePanel, BorderLayout.CENTER);
                    JButton button = new JButton(LxBasicGuiResources.rb.getString(2));
                    button.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent event) {
                            dialog.dispose();
                        }
                    });
                    JPanel buttonPanel = new JPanel();
                    buttonPanel.add(button);
                    container.add(panel, BorderLayout.CENTER);
                    container.add(buttonPanel, BorderLayout.SOUTH);
                    dialog.pack();
                    LxGuiUtility.centerWindowOnComponent(dialog, LxBaseActionCustomizer.this);
                    dialog.setResizable(true);
                    // The dialog is modal, so show blocks until the close button disposes it.
                    dialog.show();
                }
            }
        };
        editButton.addActionListener(actionListener);
        defaultButton.addActionListener(actionListener);
        previewButton.addActionListener(actionListener);
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                // On reset, clicking the default button sends the default text through the same
                // document listener a user reset would; the checkbox is then reloaded from the
                // bean.
                if (e.getPropertyName().equals("resetActionGUI")) {
                    defaultButton.doClick();
                    checkBox.setSelected(getAction().isAdviceEnabled());
                }
            }
        });

        JPanel fullEditArgPanel = new JPanel(new BorderLayout());
        fullEditArgPanel.add(checkBox, BorderLayout.NORTH);

        fullEditArgPanel.add(editAreaPanel, BorderLayout.CENTER);
        fullEditArgPanel.add(editButPanel, BorderLayout.EAST);
        if (titled) {
            fullEditArgPanel.setBorder(BorderFactory.createTitledBorder(label));
        }
        // The outer panel is added with the last constraints set above: horizontal fill, full row
        // width and insets of 1,2,1,2.
        container.add(fullEditArgPanel, gridBagConstraints1);
    }

    /**
     * Add a file browser argument field GUI
     * 
     * @param mustExist
     *            whether the filename should be an existing file or if that's not important
     * @param browseButtonLabel
     *            the text of the button the user can push to browse for a filename
     * @param container
     *            the "parent" component
     * @param fileFilter
     *            the filter used for restricting the dialog
     * 
     * @return the text field component
     */
    protected Component addFileArgumentEditor(boolean mustExist, String browseButtonLabel, Container container, FileFilter fileFilter) {
        // The file field is bound to the bean's "argument" property and starts from its current
        // value.
        return this.addFileEditor(mustExist, "argument", browseButtonLabel, getAction().getArgument(), container, fileFilter);
    }

}
