/*
 * Builds a Swing panel whose buttons send battery test, self-test, output off or on, reboot and
 * alarm-silence commands to one UPS through LxBasicUpsCommands. It shows only the groups whose
 * features the bean reports as supported. initialize must run before initSubscriber, because it
 * sets the support flags that decide both which widgets exist and which publications are
 * subscribed; startSubscriptions then needs the vector that initSubscriber fills. Subscriber inner
 * classes write published test status into the text fields, keep the on-battery and output-on
 * flags current, and relabel the output button. One shared action object handles every button and,
 * for output commands, asks for confirmation and may refuse when the bean requires the UPS to be
 * on battery.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceControlPanel;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.swing.LxGroupBox;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This GUI control panel allows the user to send high-level
 * commands to a basic UPS.
 * <br><br>
 * This is a Swing version of the GUI.
 *
 */
public class LxBasicUpsControlPanel extends LxGuiDeviceControlPanel {

    // -----
    // Bean
    // -----
    private LxBasicUps m_bean;

    // --------------
    // Swing Widgets
    // --------------
    JButton m_batTest;
    /**
     * Widget fields stay null unless initialize creates them for a supported feature;
     * actionPerformed tells buttons apart by comparing the event source to these references, so a
     * null field never matches.
     */
    JTextField m_batTestTF;
    JButton m_upsTest;
    JTextField m_upsTestTF;
    /**
     * The output button and its label are relabeled by LxOutStateUpdater, so when the output state
     * is monitored their text follows the last published state.
     */
    JButton m_outOnOff;
    JLabel m_outOnOffLb;
    JButton m_reboot;
    JButton m_silence;


    // ---------------------
    // State/Data Variables
    // ---------------------
    private static final int BATTERY_TEST_TYPE = 1;
    /**
     * Test type codes given to LxTestStatusUpdater; they select which text field a status
     * publication updates.
     */
    private static final int SELF_TEST_TYPE = 2;

    /**
     * Taken from the bean's deviceId property, with lmd0 as the fallback; it stays null when the
     * bean has no properties, and it is passed to every command.
     */
    private String m_deviceId;

    /**
     * Filled by initSupportedFeatures; these flags decide which widgets initialize builds and
     * which subscriptions initSubscriber creates, so both read them only after it has run.
     */
    private boolean m_batTestIsSupported;
    private boolean m_selfTestIsSupported;
    private boolean m_outputOffIsSupported;
    private boolean m_outputRebootIsSupported;
    private boolean m_alarmSilenceIsSupported;
    /**
     * True when the output on/off state can be monitored; only then can the output button turn
     * into an on request.
     */
    private boolean m_outOnStateIsSupported;

    /**
     * Last published on-battery state; it is false until the first publication arrives and is
     * checked before output commands when the bean requires battery operation.
     */
    private boolean m_upsIsOnBat;
    /**
     * Starts true so the output button first shows its off labels; LxOutStateUpdater changes it
     * from publications.
     */
    private boolean m_upsOutputIsOn;

    /**
     * Subscription records built by initSubscriber and handed as one group to the start and stop
     * utilities; it is null until initSubscriber runs.
     */
    private Vector m_subInfoVec;


    // -----------
    // Constants
    // -----------
    private static final String CONTROL_BUTTON_PRESS_ACTION_NAME = "controlButtonPressAction";


    //--------------
    // Constructor
    //--------------
    /**
     * Creates a LxBasicUpsControlPanel which is used to send high-level
     * commands to a basic UPS bean.
     *
     * @param bean a bean of type LxBasicUps
     *
     * @see com.alvibex.dpg.device.ups.LxBasicUps
     */
	public LxBasicUpsControlPanel(LxBasicUps bean) {
        m_bean = bean;

        m_upsOutputIsOn = true;

        LxDeviceProps dprops = m_bean.getProperties();
        if (dprops != null) {
            m_deviceId = dprops.getProperty("deviceId", "lmd0");
        }
    }


    //-----------------------------------------------------
	// Base Class  -  LxGuiDeviceControlPanel REQUIREMENTS
    //-----------------------------------------------------
	/**
	 * Initializes this LxBasicUpsControlPanel.
	 */
	public void initialize() {
		// The base class is initialized first, then the support flags are set, since every layout
		// choice below reads them.
		super.initialize();

        initSupportedFeatures();

        // One action instance listens to every button, so its remembered output request type is
        // shared across all of them.
        LxControlButtonPressAction buttonPressAction = new LxControlButtonPressAction();

        // The one GridBagLayout is installed on the panel and on each group box's content pane.
        // Reusing gc across add calls works because GridBagLayout copies the constraints on each
        // add.
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        // The first row of a box gets 15 pixels on all sides, later rows drop the top inset, and
        // the second column drops the left inset. For two rows the button gets (15,15,15,15) then
        // (0,15,15,15), and its neighbour (15,0,15,15) then (0,0,15,15), so each gap between rows
        // or columns is 15 pixels instead of 30.
        Insets defaultInset = new Insets(15, 15, 15, 15);
        Insets defaultZeroWInset = new Insets(15, 0, 15, 15);
        Insets defaultZeroNInset = new Insets(0, 15, 15, 15);
        Insets defaultZeroBothInset = new Insets(0, 0, 15, 15);
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridheight = 1;
        gc.gridwidth = 1;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;

        // When no command is supported, a single message label replaces all groups and no widgets
        // are created, so every button and text field stays null.
        if (!(m_batTestIsSupported  ||  m_selfTestIsSupported  ||
              m_outputOffIsSupported  ||  m_outputRebootIsSupported  ||
              m_alarmSilenceIsSupported)) {
            String toDisplay =
                LxDeviceResources.rb.getString(34);
            gc.insets = defaultInset;
            add(new JLabel(toDisplay), gc);
            return;
        }

        // Top inset for each group box placed on the panel: the full inset for the first box, then
        // the zero-top variant for boxes stacked below it.
        Insets localDefInset = defaultInset;

        // Next free panel row; each group box takes the current value, so the boxes stack as rows
        // 0, 1 and 2.
        int gridRow = 0;
        if (m_batTestIsSupported  ||  m_selfTestIsSupported) {
            String title = LxDeviceResources.rb.getString(35);
            LxGroupBox box = new LxGroupBox(title);
            Container boxContainer = box.getContentPane();
            boxContainer.setLayout(layout);
            // Rows inside a box restart at zero; weighty 1.0 lets those rows share the box's spare
            // height.
            gc.gridy = 0; gc.gridx = 0;
            gc.weighty = 1.0;

            Insets localInset = defaultInset;
            Insets localZeroInset = defaultZeroWInset;
            if (m_batTestIsSupported) {
                String buttonLb = LxDeviceResources.rb.getString(36);
                m_batTest = new JButton(buttonLb);
                m_batTestTF = new JTextField(15);
                // The field starts with the same placeholder resource that the status subscriber
                // falls back to on bad data.
                m_batTestTF.setText(LxDeviceResources.rb.getString(65));
                // The field is not editable and has no highlighter, so it only displays what the
                // status subscriber writes.
                m_batTestTF.setEditable(false);
                m_batTestTF.setHorizontalAlignment(SwingConstants.CENTER);
                m_batTestTF.setHighlighter(null);
                gc.insets = localInset;
                boxContainer.add(m_batTest, gc);
                gc.gridx++;
                gc.insets = localZeroInset;
                boxContainer.add(m_batTestTF, gc);
                m_batTest.addActionListener(buttonPressAction);
                // After a row is placed, the column resets, the row advances, and the insets
                // switch to the zero-top variants for any following row.
                gc.gridx = 0; gc.gridy++;
                localInset = defaultZeroNInset;
                localZeroInset = defaultZeroBothInset;
            }

            if (m_selfTestIsSupported) {
                String buttonLb = LxDeviceResources.rb.getString(37);
                m_upsTest = new JButton(buttonLb);
                m_upsTestTF = new JTextField(15);
                m_upsTestTF.setText(LxDeviceResources.rb.getString(65));
                m_upsTestTF.setEditable(false);
                m_upsTestTF.setHorizontalAlignment(SwingConstants.CENTER);
                m_upsTestTF.setHighlighter(null);
                gc.insets = localInset;
                boxContainer.add(m_upsTest, gc);
                gc.gridx++;
                gc.insets = localZeroInset;
                boxContainer.add(m_upsTestTF, gc);
                m_upsTest.addActionListener(buttonPressAction);
            }

            // Back on the panel, the box goes into the next free row with weighty 0 and fills its
            // cell both ways; fill then returns to HORIZONTAL for the widgets of the next box.
            gc.gridx = 0; gc.gridy = gridRow; gridRow++;
            gc.weighty = 0.0;
            gc.insets = localDefInset;
            localDefInset = defaultZeroNInset;
            gc.fill = GridBagConstraints.BOTH;
            add(box, gc);
            gc.fill = GridBagConstraints.HORIZONTAL;
        }

        if (m_outputOffIsSupported  ||  m_outputRebootIsSupported) {
            String title = LxDeviceResources.rb.getString(38);
            LxGroupBox box = new LxGroupBox(title);
            Container boxContainer = box.getContentPane();
            boxContainer.setLayout(layout);
            gc.gridy = 0; gc.gridx = 0;
            gc.weighty = 1.0;

            Insets localInset = defaultInset;
            Insets localZeroInset = defaultZeroWInset;

            if (m_outputOffIsSupported) {
                int btnLabel = 39;
                int lbLabel = 40;

                // If the output state is known and the output is off, the
                // OUT OFF button is labeled OUT ON instead.
                if (m_outOnStateIsSupported) {
                    if (!m_upsOutputIsOn) {
                        btnLabel = 140;
                        lbLabel = 141;
                    }
                }
                // The on labels are used here only if m_upsOutputIsOn was already false before
                // initialize ran; later changes are applied by LxOutStateUpdater.
                m_outOnOff = new JButton(LxDeviceResources.rb.getString(btnLabel));
                m_outOnOffLb = new JLabel(LxDeviceResources.rb.getString(lbLabel));

                gc.insets = localInset;
                boxContainer.add(m_outOnOff, gc);
                gc.gridx++;
                gc.insets = localZeroInset;
                boxContainer.add(m_outOnOffLb, gc);
                m_outOnOff.addActionListener(buttonPressAction);
                gc.gridx = 0; gc.gridy++;
                localInset = defaultZeroNInset;
                localZeroInset = defaultZeroBothInset;
            }

            if (m_outputRebootIsSupported) {
                String buttonLb = LxDeviceResources.rb.getString(41);
                m_reboot = new JButton(buttonLb);
                String rebootLb = LxDeviceResources.rb.getString(42);
                // The reboot label is kept locally; only the button is stored, so
                // LxOutStateUpdater can enable or disable it.
                JLabel rebootJLb = new JLabel(rebootLb);

                gc.insets = localInset;
                boxContainer.add(m_reboot, gc);
                gc.gridx++;
                gc.insets = localZeroInset;
                boxContainer.add(rebootJLb, gc);
                m_reboot.addActionListener(buttonPressAction);
            }

            gc.gridx = 0; gc.gridy = gridRow; gridRow++;
            gc.weighty = 0.0;
            gc.insets = localDefInset;
            localDefInset = defaultZeroNInset;
            gc.fill = GridBagConstraints.BOTH;
            add(box, gc);
            gc.fill = GridBagConstraints.HORIZONTAL;
        }

        // Alarm silence is the last group and has a single row, so it uses fixed insets and does
        // not advance gridRow afterwards.
        if (m_alarmSilenceIsSupported) {
            String title = LxDeviceResources.rb.getString(43);
            LxGroupBox box = new LxGroupBox(title);
            Container boxContainer = box.getContentPane();
            boxContainer.setLayout(layout);

            String silenceBtnLb = LxDeviceResources.rb.getString(44);
            m_silence = new JButton(silenceBtnLb);
            String silenceLb = LxDeviceResources.rb.getString(45);
            JLabel deviceSilenceLb = new JLabel(silenceLb);

            gc.gridy = 0; gc.gridx = 0;
            gc.weighty = 1.0;
            gc.insets = defaultInset;
            boxContainer.add(m_silence, gc);
            gc.gridx++;
            gc.insets = defaultZeroWInset;
            boxContainer.add(deviceSilenceLb, gc);
            m_silence.addActionListener(buttonPressAction);

            // gridRow holds whatever the earlier groups left, from 0 to 2.
            gc.gridx = 0; gc.gridy = gridRow;
            gc.weighty = 0.0;
            gc.insets = localDefInset;
            gc.fill = GridBagConstraints.BOTH;
            add(box, gc);
        }
    }


    /**
     * Gets the bean associated with this control panel.
     *
     * @return The bean
     */
    public LxBasicUps getBean() {
        return m_bean;
    }


    /**
     * Sets up the bean associated with this control panel.
     *
     * @param bean The bean object to be saved
     */
    public void setBean(LxBasicUps bean) {
        // Only the reference changes; widgets, flags and subscriptions already built from the
        // earlier bean are left as they are.
        m_bean = bean;
    }


    /**
     * This method determines which features are supported.
     */
    private void initSupportedFeatures() {
        // The five command flags are cleared before the bean is queried.
        m_batTestIsSupported = false;
        m_selfTestIsSupported = false;
        m_outputOffIsSupported = false;
        m_outputRebootIsSupported = false;
        m_alarmSilenceIsSupported = false;

        if (m_bean.isFeatureSupported(LxFeatureId.D_BAT_TEST)) {
            m_batTestIsSupported = true;
        }

        if (m_bean.isFeatureSupported(LxFeatureId.D_TEST)) {
            m_selfTestIsSupported = true;
        }

        // Output off is offered if the bean supports either the countdown form or the direct form
        // of the off feature.
        if (m_bean.isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF_COUNTDOWN) ||
            m_bean.isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF)) {
            m_outputOffIsSupported = true;
        }

        // Reboot is offered when an off countdown can be paired with an on countdown, or when the
        // bean has a direct reboot feature. For example, a bean with only
        // D_OUT_CONTROL_OFF_COUNTDOWN gets the off button but no reboot button.
        if ((m_bean.isFeatureSupported(LxFeatureId.D_OUT_CONTROL_OFF_COUNTDOWN) &&
             m_bean.isFeatureSupported(LxFeatureId.D_OUT_CONTROL_ON_COUNTDOWN))  ||
            m_bean.isFeatureSupported(LxFeatureId.D_OUT_REBOOT)) {
            m_outputRebootIsSupported = true;
        }

        if (m_bean.isFeatureSupported(LxFeatureId.D_AUDIBLE_ALARM_SILENCE)) {
            m_alarmSilenceIsSupported = true;
        }

        // This one indicates if the output on/off state of the device
        //  can be monitored.
        if (m_bean.isFeatureSupported(LxFeatureId.D_OUT_OFF)) {
            m_outOnStateIsSupported = true;
        }

        return;
    }


    /**
     * This method initializes the bean's subscribers.
     */
    public void initSubscriber() {
        // A new vector on each call replaces any records from an earlier call.
        m_subInfoVec = new Vector();

        LxSubscriptionInfo subInfo = null;
        if (m_batTestIsSupported) {
            LxiSubscriber subscriber = new LxTestStatusUpdater(BATTERY_TEST_TYPE);
            // Each record names the bean's host and a topic made of the bean's publication prefix
            // followed by the feature name, together with the broker's subscription manager and
            // the subscriber to call back.
            subInfo = new LxSubscriptionInfo(
                m_bean.getHostName(),
                m_bean.getPublicationPrefix() + LxFeatureId.D_BAT_TEST_STATUS.getName(),
                LxBroker.getSubscriptionMgr(),
                subscriber);
            m_subInfoVec.addElement(subInfo);
        }

        if (m_selfTestIsSupported) {
            LxiSubscriber subscriber = new LxTestStatusUpdater(SELF_TEST_TYPE);
            subInfo = new LxSubscriptionInfo(
                m_bean.getHostName(),
                m_bean.getPublicationPrefix() + LxFeatureId.D_TEST_STATUS.getName(),
                LxBroker.getSubscriptionMgr(),
                subscriber);
            m_subInfoVec.addElement(subInfo);
        }

        // Output state is subscribed only when the output button also exists, since
        // LxOutStateUpdater relabels m_outOnOff and its label without a null check.
        if (m_outOnStateIsSupported  &&  m_outputOffIsSupported) {
            LxiSubscriber subscriber = new LxOutStateUpdater();
            subInfo = new LxSubscriptionInfo(
                m_bean.getHostName(),
                m_bean.getPublicationPrefix() + LxFeatureId.D_OUT_OFF.getName(),
                LxBroker.getSubscriptionMgr(),
                subscriber);
            m_subInfoVec.addElement(subInfo);
        }

        // The on-battery subscription is added for every bean; it keeps m_upsIsOnBat current for
        // the on-battery check in processOutControlReq.
        LxiSubscriber subscriber = new LxOnBatStatusUpdater();
        subInfo = new LxSubscriptionInfo(
            m_bean.getHostName(),
            m_bean.getPublicationPrefix() + LxFeatureId.D_OUT_BAT.getName(),
            LxBroker.getSubscriptionMgr(),
            subscriber);
        m_subInfoVec.addElement(subInfo);
    }


    /**
     * This method starts all of the subscribers.
     */
    public void startSubscriptions() {
        // Base class subscriptions start first, then this panel's; initSubscriber must have run so
        // that m_subInfoVec is set.
        super.startSubscriptions();

        LxSubscriptionUtility.startSubscriptions(m_subInfoVec);
    }


    /**
     * This method stops all of the subscribers.
     */
    public void stopSubscriptions() {
        super.stopSubscriptions();

        // Stops the base class subscriptions, then the records that initSubscriber built.
        LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);
    }


    //-------------------------------
    // GUI ACTION CLASS for BUTTONS
    //-------------------------------
    /**
     * Creates an Action class which responds to button events.
     */
    protected class LxControlButtonPressAction
        extends LxBaseAppAction
        implements LxiSubscriber {
                       // Possible values for m_outControlReqType
        private final int OUT_CONTROL_REQ_OFF = 1;
        private final int OUT_CONTROL_REQ_ON = 2;
        private final int OUT_CONTROL_REQ_REBOOT = 3;

        /**
         * Output request type set by actionPerformed, read by processOutControlReq and again by
         * subscriptionCb; 0 means no request chosen.
         */
        private int m_outControlReqType = 0;
        /**
         * When set, subscriptionCb unsubscribes it after the first publication it receives.
         */
        private LxSubscriptionId m_statusPub;


        /**
         * Constructor
         */
        public LxControlButtonPressAction() {
            // Registers the action under the panel's action name, then sets its display name to
            // Control.
            super(LxBasicUpsControlPanel.CONTROL_BUTTON_PRESS_ACTION_NAME);

            putValue(Action.NAME, "Control");
        }


        /**
         * Respond to all of the button press events for this control
         * panel
         */
        public void actionPerformed(ActionEvent ae) {
            String toLog = null;
            JButton theButton;
            String errMsg = null;
            String toDisplay = null;
            String hostName = m_bean.getHostName();

            // -----------------------------------------------
            // Get the button that caused this event
            // -----------------------------------------------
            try {
                // A source that is not a JButton makes the cast throw ClassCastException, which is
                // caught, logged, and ends handling.
                theButton = (JButton)ae.getSource();
            }
            catch (Exception e) {
                toLog = "JButton did not cause event!";
                LxLogMgr.log(toLog, "LxBasicUpsControlPanel$LxControlButtonPressAction.actionPerformed");
                return;
            }

            // -----------------------------------------------
            // Determine what needs to be done for this button
            // press.
            // -----------------------------------------------
            if (theButton == m_batTest) {
                // Clearing the field first leaves it empty until the next published test status
                // fills it.
                m_batTestTF.setText("");
                if (!LxBasicUpsCommands.doBatteryTest(hostName, m_deviceId, 2)) {
                    errMsg = "Error performing battery test.";
                }
            }
            else if (theButton == m_upsTest) {
                m_upsTestTF.setText("");
                if (!LxBasicUpsCommands.doUpsTest(hostName, m_deviceId, 2)) {
                    errMsg = "Error performing UPS self-test.";
                }
            }
            else if (theButton == m_outOnOff) {
                // An on request is chosen only when the output state is monitored and the last
                // publication said the output is off. Without monitoring, every press is an off
                // request.
                if (m_outOnStateIsSupported  &&  !m_upsOutputIsOn) {
                    m_outControlReqType = OUT_CONTROL_REQ_ON;
                }
                else {
                    m_outControlReqType = OUT_CONTROL_REQ_OFF;
                }
                if (!processOutControlReq()) {
                    errMsg = "Error performing output control.";
                }
            }
            else if (theButton == m_reboot) {
                m_outControlReqType = OUT_CONTROL_REQ_REBOOT;
                if (!processOutControlReq()) {
                    errMsg = "Error performing output control.";
                }
            }
            else if (theButton == m_silence ) {
                if (!LxBasicUpsCommands.doSilence(hostName, m_deviceId)) {
                    errMsg = "Error performing device silence.";
                }
            }
            else {
                // Reached only for a button that this panel did not build, since unsupported
                // buttons are null and cannot be an event source.
                toLog = "JButton which caused event not found!";
                LxLogMgr.log(toLog, "LxBasicUpsControlPanel$LxControlButtonPressAction.actionPerformed");
                return;
            }

            // The specific error text goes only to the log; the user sees a generic resource
            // message under a resource title. processOutControlReq returns true for cancels and
            // refusals, so those never reach this point.
            if (errMsg != null) {
                LxLogMgr.logError(
                    errMsg,
                    "LxBasicUpsControlPanel$LxControlButtonPressAction.actionPerformed");

                String title =
                    LxBasicGuiResources.rb.getString(9);

                toDisplay =
                    LxDeviceResources.rb.getString(152);
                JOptionPane.showMessageDialog(
                    LxSwingUtility.getRootJFrame(),
                    toDisplay,
                    title,
                    JOptionPane.INFORMATION_MESSAGE);

                return;
            }
        }


        /**
         * This method processes a request to perform an output control
         * operation on the UPS.
         * <br><br>
         * If the bean requires the UPS to be on battery and it is not,
         * a message is displayed and nothing is sent.  Otherwise the user
         * is asked to confirm the operation (turning the output on needs
         * no confirmation) and the command is sent.
         *
         * @return false if sending the command failed, true otherwise
         */
        private boolean processOutControlReq() {
            // Stays true unless a command was tried and failed; refusals and cancels also return
            // true, so actionPerformed shows no error dialog for them.
            boolean ret = true;

            // Dialogs are parented to the frame that holds this panel, or to the root frame when
            // the panel is not inside a JFrame.
            JFrame jframe = LxSwingUtility.getJFrame(LxBasicUpsControlPanel.this);
            if (jframe == null) {
                jframe = LxSwingUtility.getRootJFrame();
            }

            // This check uses the last on-battery publication; if none has arrived yet,
            // m_upsIsOnBat is false and the command is refused.
            if (LxBasicUpsControlPanel.this.m_bean.isOnBatRequired()  &&  !m_upsIsOnBat) {
                // ---------------------------------------------------------------------
                // The UPS is not on battery.  Put up a message indicating that the
                // UPS must be ON BATTERY in order to send this command.
                // ---------------------------------------------------------------------
                String dTitle = LxDeviceResources.rb.getString(25);
                String dMsg = LxDeviceResources.rb.getString(26);
                JOptionPane.showMessageDialog(
                    jframe,
                    dMsg,
                    dTitle,
                    JOptionPane.INFORMATION_MESSAGE);
                // Returns true because the informational message already explains the refusal, so
                // no error dialog should follow.
                return true;
            }

            String dialogMsg = null;
            String dialogTitle = null;

            // -----------------------------
            // Build up the message to use
            // -----------------------------
            if (m_outControlReqType == OUT_CONTROL_REQ_OFF) {
                dialogTitle = LxDeviceResources.rb.getString(27);
                StringBuffer sbMsg = new StringBuffer(200);
                // Off and reboot messages are three resource paragraphs joined by blank lines and
                // share the closing paragraph. The separators keep the length at least 4, so the
                // row division below never divides by zero.
                sbMsg.append(LxDeviceResources.rb.getString(28));
                sbMsg.append("\n\n");
                sbMsg.append(LxDeviceResources.rb.getString(29));
                sbMsg.append("\n\n");
                sbMsg.append(LxDeviceResources.rb.getString(30));
                dialogMsg = sbMsg.toString();
            }
            else if (m_outControlReqType == OUT_CONTROL_REQ_ON) {
                // Nothing to display.  The operation can be performed.
            }
            else if (m_outControlReqType == OUT_CONTROL_REQ_REBOOT) {
                dialogTitle = LxDeviceResources.rb.getString(31);
                StringBuffer sbMsg = new StringBuffer(200);
                sbMsg.append(LxDeviceResources.rb.getString(32));
                sbMsg.append("\n\n");
                sbMsg.append(LxDeviceResources.rb.getString(33));
                sbMsg.append("\n\n");
                sbMsg.append(LxDeviceResources.rb.getString(30));
                dialogMsg = sbMsg.toString();
            }
            else {
                // Reached only if m_outControlReqType is 0 or another unknown value; nothing is
                // sent.
                LxLogMgr.log(
                    "No valid output control was requested!",
                    "LxControlButtonPressAction.processOutControlReq");
                return true;
            }

            // ----------------------------------------------------
            // Display the message and determine what was selected
            // ----------------------------------------------------
            int optionSelected = JOptionPane.OK_OPTION;

            // With no message, as for the on request, optionSelected stays OK_OPTION, so the
            // command goes out without asking the user.
            if (dialogMsg != null  &&  dialogTitle != null) {
                // The label wraps at 50 characters, or at the full length for shorter text, and
                // gets two spare rows. For example, a 130-character message gives 130/50 + 2 = 4
                // rows, and a 30-character one gives 30/30 + 2 = 3.
                int maxMsgLen = 50;
                int msgLen = dialogMsg.length();
                if (msgLen < maxMsgLen) {
                    maxMsgLen = msgLen;
                }
                LxMultiLineLabel txtArea = new LxMultiLineLabel(dialogMsg, maxMsgLen);
                txtArea.setRows((msgLen / maxMsgLen) + 2);

                // Closing the dialog returns CLOSED_OPTION, which skips the command just as
                // CANCEL_OPTION does.
                optionSelected = JOptionPane.showConfirmDialog(
                    jframe,
                    txtArea,
                    dialogTitle,
                    JOptionPane.OK_CANCEL_OPTION
                );
            }

            // ---------------------------------------------
            // Send the output control request if OK was selected
            // ---------------------------------------------
            if (optionSelected == JOptionPane.OK_OPTION) {
                boolean commandSent = true;
                if (m_outControlReqType == OUT_CONTROL_REQ_OFF) {
                    // Off and reboot use the same call and differ only in the last argument: 0 for
                    // off and 1 for reboot.
                    commandSent = LxBasicUpsCommands.doOutputOff(
                        m_bean.getHostName(),
                        m_deviceId,
                        120,
                        0);
                }
                else if (m_outControlReqType == OUT_CONTROL_REQ_ON) {
                    commandSent = LxBasicUpsCommands.doOutputOn(
                        m_bean.getHostName(),
                        m_deviceId,
                        0);
                }
                else if (m_outControlReqType == OUT_CONTROL_REQ_REBOOT) {
                    commandSent = LxBasicUpsCommands.doOutputOff(
                        m_bean.getHostName(),
                        m_deviceId,
                        120,
                        1);
                }
                // A failed send turns the result false, which makes actionPerformed log the error
                // and show the error dialog.
                if (!commandSent) {
                    ret = false;
                }
            }

            return ret;
        }


        //----------------------
        // LxiSubscriber METHODS
        //----------------------
        public void subscriptionCb(LxPublication publication) {
            // Handles a published on-battery value for a pending off or reboot request. It drops
            // its subscription after the first publication, whether that value is valid or not, so
            // it acts only once.
            LxFeature feature = (LxFeature)publication.getPublicationData();
            boolean iAmOnBat;

            // -------------------------------
            // Is the feature data available?
            // -------------------------------
            if (feature == null) {
                LxLogMgr.logError("Invalid data received!", "LxControlButtonPressAction.subscriptionCb");
                if (m_statusPub != null) {
                    LxBroker.getSubscriptionMgr().unsubscribe(m_statusPub, this);
                }
                return;
            }

            // -------------------------------------------
            // Is the feature data in the correct format?
            // -------------------------------------------
            try {
                iAmOnBat = (Boolean)feature.getFeatureValue();
            }
            catch (ClassCastException cce) {
                LxLogMgr.logError("Data received was not a Boolean!", "LxControlButtonPressAction.subscriptionCb");
                // A non-Boolean value counts as not on battery, so the command is refused with the
                // message below.
                iAmOnBat = false;
            }

            // ----------------------------------------------------
            // If here then the subscription is no longer needed
            // ----------------------------------------------------
            if (m_statusPub != null) {
                LxBroker.getSubscriptionMgr().unsubscribe(m_statusPub, this);
            }

            // -------------------------------------------------------------
            // Perform the requested control if the UPS is on the battery.
            // Otherwise, put up a message indicating that the operation
            // wasn't performed and that this is why.
            // -------------------------------------------------------------
            if (iAmOnBat) {
                // Only off and reboot are sent from here; an on request lands in the error branch.
                if (m_outControlReqType == OUT_CONTROL_REQ_OFF) {
                    LxBasicUpsCommands.doOutputOff(
                        m_bean.getHostName(),
                        m_deviceId,
                        120,
                        0);
                }
                else if (m_outControlReqType == OUT_CONTROL_REQ_REBOOT) {
                    LxBasicUpsCommands.doOutputOff(
                        m_bean.getHostName(),
                        m_deviceId,
                        120,
                        1);
                }
                else {
                    LxLogMgr.logError(
                        "No output control was requested!",
                        "LxControlButtonPressAction.subscriptionCb");
                }
            }
            else {
                String dTitle = LxDeviceResources.rb.getString(25);
                String dMsg = LxDeviceResources.rb.getString(26);
                JOptionPane.showMessageDialog(
                    LxSwingUtility.getRootJFrame(),
                    dMsg,
                    dTitle,
                    JOptionPane.INFORMATION_MESSAGE);
            }

            return;
        }


        public void subscriptionErrorCb(LxSubscriptionId errorSubId) {

            // No errors are reported for the subscription used for this operation
            return;
        }
    }  // LxControlButtonPressAction

    /**
     * Writes published test status strings into the text field chosen by m_testType;
     * initSubscriber creates one instance for each supported test.
     */
    private class LxTestStatusUpdater implements LxiSubscriber {
        private int m_testType;

        protected LxTestStatusUpdater(int testType) {
            m_testType = testType;
        }

        public void subscriptionCb(LxPublication publication) {
            LxFeature feature = (LxFeature)publication.getPublicationData();
            String status;

            // -------------------------------
            // Is the feature data available?
            // -------------------------------
            if (feature == null) {
                LxLogMgr.logError("Invalid data received!",
                                  "LxBasicUpsControlPanel.LxTestStatusUpdater.subscriptionCb()");
                return;
            }

            // -------------------------------------------
            // Is the feature data in the correct format?
            // -------------------------------------------
            try {
                status = (String)feature.getFeatureValue();
            }
            catch (ClassCastException cce) {
                LxLogMgr.logError("Data received was not a java.lang.String!",
                                  "LxBasicUpsControlPanel.LxTestStatusUpdater.subscriptionCb()");
                // A non-String value shows the same placeholder the field started with.
                status = LxDeviceResources.rb.getString(65);
            }

            // A type code other than the two constants is ignored.
            if (m_testType == BATTERY_TEST_TYPE) {
                m_batTestTF.setText(status);
            }
            else if (m_testType == SELF_TEST_TYPE) {
                m_upsTestTF.setText(status);
            }

            return;
        }


        public void subscriptionErrorCb(LxSubscriptionId errorSubId) {
            // No errors are reported for this subscription
            return;
        }
    }


    /**
     * Tracks whether the UPS runs on battery for processOutControlReq. A non-Boolean value is
     * recorded as false, which refuses output commands when the bean requires battery operation.
     */
    private class LxOnBatStatusUpdater implements LxiSubscriber {

        protected LxOnBatStatusUpdater() {
        }

        public void subscriptionCb(LxPublication publication) {
            LxFeature feature = (LxFeature)publication.getPublicationData();
            Boolean iAmOnBat;

            // -------------------------------
            // Is the feature data available?
            // -------------------------------
            if (feature == null) {
                LxLogMgr.logError("Invalid data received!",
                                  "LxBasicUpsControlPanel.LxTestStatusUpdater.subscriptionCb()");
                return;
            }

            // -------------------------------------------
            // Is the feature data in the correct format?
            // -------------------------------------------
            try {
                iAmOnBat = (Boolean)feature.getFeatureValue();
            }
            catch (ClassCastException cce) {
                LxLogMgr.logError("Data received was not a java.lang.Boolean!",
                                  "LxBasicUpsControlPanel.LxTestStatusUpdater.subscriptionCb()");
                iAmOnBat = Boolean.FALSE;
            }

            m_upsIsOnBat = iAmOnBat.booleanValue();

            return;
        }


        public void subscriptionErrorCb(LxSubscriptionId errorSubId) {
            // No errors are reported for this subscription
            return;
        }
    }


    /**
     * Applies the published output state to the output button, its label, and the reboot button.
     * It is subscribed only when the state is monitored and the output button exists.
     */
    private class LxOutStateUpdater implements LxiSubscriber {

        protected LxOutStateUpdater() {
        }

        public void subscriptionCb(LxPublication publication) {
            LxFeature feature = (LxFeature)publication.getPublicationData();
            Boolean featureData;
            int   btnLabel;
            int   lbLabel;

            // -------------------------------
            // Is the feature data available?
            // -------------------------------
            if (feature == null) {
                LxLogMgr.logError("Invalid data received!",
                                  "LxBasicUpsControlPanel.LxOutStateUpdater.subscriptionCb()");
                return;
            }

            // -------------------------------------------
            // Is the feature data in the correct format?
            // -------------------------------------------
            try {
                featureData = (Boolean)feature.getFeatureValue();
            }
            catch (ClassCastException cce) {
                LxLogMgr.logError("Data received was not a java.lang.Boolean!",
                                  "LxBasicUpsControlPanel.LxOutStateUpdater.subscriptionCb()");
                featureData = Boolean.FALSE;
            }

            // ------------------------------------------------------------------------
            // The feature data is "true" to indicate that the output is off.
            // The output on/off button is relabeled and the REBOOT button is enabled
            // or disabled accordingly.
            // ------------------------------------------------------------------------
            m_upsOutputIsOn = !featureData.booleanValue();
            // For example, a TRUE publication sets m_upsOutputIsOn false, shows the on labels and
            // disables reboot, so the next press sends an on request without a confirmation
            // dialog. A non-Boolean value is treated as FALSE, so the output is taken as on.
            if (m_upsOutputIsOn) {
                btnLabel = 39;
                lbLabel = 40;
                // The reboot button exists only when reboot is supported, hence the null check.
                if (m_reboot != null) {
                    m_reboot.setEnabled(true);
                }
            }
            else {
                btnLabel = 140;
                lbLabel = 141;
                if (m_reboot != null) {
                    m_reboot.setEnabled(false);
                }
            }

            // The same resource pairs that initialize uses are applied here, so the button and
            // label always change together.
            m_outOnOff.setText(LxDeviceResources.rb.getString(btnLabel));
            m_outOnOffLb.setText(LxDeviceResources.rb.getString(lbLabel));

            return;
        }


        public void subscriptionErrorCb(LxSubscriptionId errorSubId) {
            // No errors are reported for this subscription
            return;
        }
    }
}  // LxBasicUpsControlPanel
