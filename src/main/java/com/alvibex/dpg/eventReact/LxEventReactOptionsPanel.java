/*
 * Provides a Swing panel for editing the event-reaction options publication. The constructor
 * builds a notification-options section in the centre and a power-down section at the south, then
 * starts checking out the "ermOptions" publication through LxEditPublicationHelper.
 * checkoutCallback receives the editable LxEventReactOptions object, loads four checkboxes from it
 * and refreshes which checkboxes are enabled. save stores the headless setting through
 * LxExecutorCfg, copies the shutdown checkboxes into the publication and checks it in as modified,
 * while cancel checks it in unmodified. Both save and cancel rely on checkoutCallback having set
 * m_ermData first.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.app.mainViewer.LxEditPublicationHelper;
import com.alvibex.dpg.app.mainViewer.LxiPublicationEditor;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 *  <p>This class represents the GUI for configuring OS shutdown options used in 
 *  event reaction management.</p>
 */
public class LxEventReactOptionsPanel
    extends JPanel
    implements LxiPublicationEditor
{
    // --------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // --------------------------------------------------------------------------

    private JCheckBox m_disablePopupsCb;
    /**
     * When this box is unchecked, or when popups are disabled, setComponentState disables the
     * pause and cancel checkboxes.
     */
    private JCheckBox m_showCountdownCb;
    private JCheckBox m_allowPauseCb;
    private JCheckBox m_allowCancelCb;
    private JCheckBox m_powerdownCb;

    /**
     * Handles the checkout and check-in of the "ermOptions" publication for this panel.
     */
    private LxEditPublicationHelper m_pubHelper;
    /**
     * Null until checkoutCallback runs; save and cancel both dereference it.
     */
    private LxEventReactOptions     m_ermData;

    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------
    
    public LxEventReactOptionsPanel()
    {
        // A BorderLayout with a 10-pixel vertical gap between the centre and south sections; the
        // false argument turns off double buffering.
        super(new BorderLayout(0, 10), false);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setName("LxEventReactOptionsPanel");
        
        LxMainViewerResources rb 
            = (LxMainViewerResources) LxMainViewerResources.rb;
        
        JComponent pmPanel = createNotificationOptsPanel();
        add(pmPanel, BorderLayout.CENTER);
        
        JComponent shutdownPanel = createShutdownOptsPanel();
        add(shutdownPanel, BorderLayout.SOUTH);

        //
        // Start editing publication
        //
        m_pubHelper = new LxEditPublicationHelper("ermOptions", 
                                                  "localhost", 
                                                  rb.getString(135));
        // Called only after both sections are built, because checkoutCallback, which this may
        // trigger, calls setSelected on the checkboxes those sections create.
        m_pubHelper.editPublication(this);
    }
    
    // --------------------------------------------------------------------------
    // LxiPublicationEditor IMPLEMENTATION
    // --------------------------------------------------------------------------

    public void checkoutCallback(Serializable editablePublication)
    {
        // The editable publication must be an LxEventReactOptions, or this cast throws
        // ClassCastException. The disable-popups checkbox is not loaded here; its value comes from
        // LxExecutorCfg when the panel is built.
        m_ermData = (LxEventReactOptions) editablePublication;

        m_showCountdownCb.setSelected(m_ermData.isOsShutdownShowCountdown());
        m_allowPauseCb.setSelected(m_ermData.isOsShutdownPauseable());
        m_allowCancelCb.setSelected(m_ermData.isOsShutdownCancelable());
        m_powerdownCb.setSelected(m_ermData.isOsShutdownPowerdown());
        
        // setSelected fires the item listener only when a box's state actually changes. This
        // explicit call makes the enabled states match the loaded values even when no event fired.
        setComponentState();
    }
    
    /**
     * Saves any changes made to the Shutdown GUI to the ERM Options 
     * publication and commits them.
     */
    public void save()
    {   
        //
        // Set the "headless" option
        //
        if (m_disablePopupsCb.isSelected() != LxExecutorCfg.isHeadlessServer() )
        {
            // The headless setting lives in LxExecutorCfg rather than in the publication, and it
            // is saved only when the checkbox differs from the current value.
            LxExecutorCfg.saveHeadlessConfig(m_disablePopupsCb.isSelected());
        }
        
        //
        // Set the shutdown dialog options
        //
        m_ermData.setOsShutdownShowCountdown(m_showCountdownCb.isSelected());
        m_ermData.setOsShutdownPauseable(m_allowPauseCb.isSelected());
        m_ermData.setOsShutdownCancelable(m_allowCancelCb.isSelected());
        m_ermData.setOsShutdownPowerdown(m_powerdownCb.isSelected());
        
        //
        // Commit changes to publication
        //
        m_pubHelper.setModified(true);
        // The helper is marked modified before check-in so that the changes are committed. cancel
        // checks in the same object with the flag set to false.
        m_pubHelper.checkInPublication(m_ermData);
    }
    
    /**
     * Releases the ERM Options publication without changes.
     */
    public void cancel()
    {
        m_pubHelper.setModified(false);
        m_pubHelper.checkInPublication(m_ermData);
    }

    // --------------------------------------------------------------------------
    // PRIVATE METHODS
    // --------------------------------------------------------------------------
    
    private JPanel createNotificationOptsPanel()
    {
        LxMainViewerResources rb 
            = (LxMainViewerResources) LxMainViewerResources.rb;
        
        JPanel pmPanel = new JPanel(false);
        TitledBorder titleBrd 
            = BorderFactory.createTitledBorder(rb.getString(137));
        pmPanel.setBorder(titleBrd);
        
        JPanel innerPm = new JPanel(new BorderLayout(), false);
        Border eb = BorderFactory.createEmptyBorder(0, 5, 5, 5);
        innerPm.setBorder(eb);
        pmPanel.add(innerPm);
        
        String productName 
            = LxProductResources.rb.getString(6);
        
        // The product name is passed as argument 0 to MessageFormat to build the disable-popups
        // label.
        Object[] messageArgs = new Object[] { productName };
        String disableLabel = MessageFormat.format(rb.getString(138), 
                                                   messageArgs);
        m_disablePopupsCb = new JCheckBox(disableLabel);
        m_disablePopupsCb.setSelected(LxExecutorCfg.isHeadlessServer());
        innerPm.add(m_disablePopupsCb, BorderLayout.NORTH);
        
        // One listener is shared by the disable-popups and show-countdown checkboxes, since each
        // of them changes which dependent boxes are enabled.
        CheckboxListener listener = new CheckboxListener();
        m_disablePopupsCb.addItemListener(listener);
        
        JPanel opPanel = createCountdownOptsPanel(listener);
        innerPm.add(opPanel, BorderLayout.CENTER);

        return pmPanel;
    }
    
    private JPanel createCountdownOptsPanel(CheckboxListener listener)
    {
        LxMainViewerResources rb 
            = (LxMainViewerResources) LxMainViewerResources.rb;
        
        JPanel showOptsPm = new JPanel(false);
        TitledBorder titleBrd 
            = BorderFactory.createTitledBorder(rb.getString(139));
        showOptsPm.setBorder(titleBrd);

        JPanel pm = new JPanel(false);
        Border eb = BorderFactory.createEmptyBorder(0, 5, 5, 5);
        pm.setBorder(eb);
        pm.setLayout(new BoxLayout(pm, BoxLayout.Y_AXIS));
        showOptsPm.add(pm);

        String dialogLabel = rb.getString(140);
        m_showCountdownCb = new JCheckBox(dialogLabel);
        pm.add(m_showCountdownCb);
        
        dialogLabel = rb.getString(141);
        m_allowPauseCb = new JCheckBox(dialogLabel);
        pm.add(m_allowPauseCb);
        
        dialogLabel = rb.getString(142);
        m_allowCancelCb = new JCheckBox(dialogLabel);
        pm.add(m_allowCancelCb);
        
        // Only the show-countdown box gets the listener in this section; the pause and cancel
        // boxes have none because no other control depends on them.
        m_showCountdownCb.addItemListener(listener);

        return showOptsPm;
    }
    
    private JPanel createShutdownOptsPanel()
    {
        LxMainViewerResources rb 
            = (LxMainViewerResources) LxMainViewerResources.rb;
        
        JPanel pmPanel = new JPanel(false);
        TitledBorder titleBrd 
            = BorderFactory.createTitledBorder(rb.getString(143));
        pmPanel.setBorder(titleBrd);

        JPanel innerPm = new JPanel(new BorderLayout(), false);
        Border eb = BorderFactory.createEmptyBorder(0, 5, 5, 5);
        innerPm.setBorder(eb);
        
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        innerPm.setLayout(gbl);

        pmPanel.add(innerPm);

        String powerdownLabel 
            = rb.getString(144);
        m_powerdownCb = new JCheckBox(powerdownLabel);
        gbc.anchor    = GridBagConstraints.WEST;
        gbc.fill      = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(m_powerdownCb, gbc);
        innerPm.add(m_powerdownCb);

        String labelStr 
            = rb.getString(145);
        JLabel powerdownLabel2 = new JLabel(labelStr);
        gbc.anchor    = GridBagConstraints.CENTER;
        gbl.setConstraints(powerdownLabel2, gbc);
        innerPm.add(powerdownLabel2);

        int execPlatform = LxPlatform.getExecPlatform();
        // Power-down is offered only on AIX, Solaris and Windows NT, plus the version check
        // below.
        boolean isEnabled 
            = (   execPlatform == LxPlatform.OS_AIX 
               || execPlatform == LxPlatform.OS_SOLARIS
               || execPlatform == LxPlatform.OS_WINDOWS_NT);
        
        // Power-down is not offered on version 4.x of Windows NT
        if (   (execPlatform == LxPlatform.OS_WINDOWS_NT)
            && LxPlatform.getExecPlatformVersion().startsWith("4.") )
        {
            isEnabled = false;
        }
            
        // The label is enabled and disabled together with its checkbox. A disabled box keeps
        // whatever state checkoutCallback loaded, and save still writes that state.
        m_powerdownCb.setEnabled(isEnabled);
        powerdownLabel2.setEnabled(isEnabled);

        return pmPanel;
    }
    
    private void setComponentState()
    {
        // Enabled-state rules: with popups disabled, the countdown, pause and cancel boxes are all
        // disabled. With popups allowed, the countdown box is enabled, and pause and cancel follow
        // the countdown box's selection. Only the enabled state changes; no selection is altered.
        boolean isSuppressDialog = m_disablePopupsCb.isSelected();
        boolean isCountdownDialog 
            = isSuppressDialog ? false : m_showCountdownCb.isSelected();
        
        m_showCountdownCb.setEnabled(!isSuppressDialog);
        m_allowPauseCb.setEnabled(isCountdownDialog);
        m_allowCancelCb.setEnabled(isCountdownDialog);
    }

    // -------------------------------------------------------------------------- 
    // INNER CLASS CheckboxListener
    // 
    /** This class implements the itemStateChanged and its functionality. */
    // -------------------------------------------------------------------------- 

    private class CheckboxListener implements ItemListener 
    {
        /** 
         *  Implements the handler for disabling/enabling the countdown 
         *  checkboxes.
         *  
         */
        public void itemStateChanged(ItemEvent e) 
        {
            // Runs on every select and deselect of either listened box and ignores the event
            // details, recomputing all the enabled states from scratch.
            setComponentState();
            return;
        }
    }
}
