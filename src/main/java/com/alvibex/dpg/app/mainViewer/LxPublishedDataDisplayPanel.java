package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxiSavable;
import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstationGroup;
import com.alvibex.dpg.fnd.LxThreadPoolQueue;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckOutResponse;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.swing.tree.LxiGuiTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

/**
 * Left tree of workstation objects; the right pane edits one mutable publication checked out for
 * the selected node. m_state moves UNSUBSCRIBED, CHECKING_OUT, CHECKED_OUT, then EDITED or
 * CHECKED_IN, and back to UNSUBSCRIBED in checkIn.
 */
public abstract class LxPublishedDataDisplayPanel extends LxBaseTreeViewDisplayPanel implements LxiSavable {
    private final JComponent m_rightPane = new JPanel(new BorderLayout());
    private final Container m_emptyPane = Box.createVerticalBox();
    private final JComponent m_loadingPane = new JPanel(new BorderLayout());
    /**
     * Default wait for both checkout and check-in: 45000 ms = 45 s.
     */
    protected static final long PUBSUB_SYNC_TIMEOUT_MSEC = 45000;
    private boolean m_setDefaultTreeSelectionQueued = false;
    private static final int STATE_UNSUBSCRIBED = 0;
    private static final int STATE_CHECKING_OUT = 1;
    private static final int STATE_CHECKED_OUT = 2;
    private static final int STATE_EDITED = 3;
    private static final int STATE_CHECKED_IN = 4;

    private transient LxSubscriptionInfo m_selectedPubSubInfo;
    private transient LxSubscriptionInfo m_editPubSubInfo;
    private transient LxPublicationData m_pubData;
    private transient JComponent m_customizer;
    private transient LxGuiActiveObjectProxy m_guiObject;
    private transient TreePath m_nodePath;
    private transient int m_state = STATE_UNSUBSCRIBED;
    /**
     * Shared by every panel instance, so a publication checked out by one panel is seen as active
     * by all. Hashtable rejects null keys and values with NullPointerException, and lookups go by
     * the key's equals and hashCode.
     */
    private static Hashtable s_checkedOutData = new Hashtable(7);

    private final String m_publicationName;
    private final String m_publicationDataName;


    /**
     * ctor
     * @param publicationName
     * @param publicationDataName
     */
    public LxPublishedDataDisplayPanel(String publicationName, String publicationDataName) {
        super();
        m_publicationName = publicationName;
        m_publicationDataName = publicationDataName;
        setDisplayIcon(LxImageUtility.createClassIcon(getClass(), null, 2));
        setRightPaneView(m_emptyPane);
        setRightComponent(m_rightPane);
    }

    /**
     * setRightPaneView
     * sets the new view on the right side of this display pane
     * @param rightPaneGUI
     */
    public void setRightPaneView(final Component rightPaneGUI) {
        // evaluate changes in the AWT Event loop
        SwingUtilities.invokeLater(new Runnable() {
            // Runs on the event dispatch thread. removeAll keeps a single view in the pane.
            // getGraphics is null while the panel is not displayable, so painting is skipped then.
            public void run() {
                m_rightPane.removeAll();
                m_rightPane.add(BorderLayout.CENTER, rightPaneGUI);
                invalidate();
                doLayout();
                validate();
                Graphics g = getGraphics();
                if (g != null) {
                    paintAll(g);
                }
            }
        });
    }

    /**
     * Updates the panel content.
     */
    protected void updateDisplayPanel() {
        // Nothing to update until a checkout has set both the customizer and the GUI object.
        if ((m_guiObject == null) || (m_customizer == null)) {
            return;
        }
        updateDisplayPanel(m_customizer, m_guiObject);
    }

    /**
     * Updates a single display panel.
     *
     * @param component    - the object that may need updating
     * @param guiObject    - the GUI object
     */
    protected void updateDisplayPanel( JComponent component, LxGuiActiveObjectProxy guiObject ) {
        // default implementation is a no-op
    }

    /**
     * Returns the publication name for a given GUI object
     * @param guiObject
     * @return String
     */
    protected String getPublicationName(LxGuiActiveObjectProxy guiObject) {
        return m_publicationName;
    }

    /**
     * Returns the data name for a given publication
     * @param pubData
     * @return String
     */
    protected String getDataName(LxPublicationData pubData) {
        return m_publicationDataName;
    }

    /**
     * Gets a published data from those that have been checked out
     * @return LxPublicationData
     */
    static LxPublicationData getPubFromCheckedOutPubs(LxSubscriptionInfo pubSubInfo) {
        // Guard needed because Hashtable.get throws on a null key.
        if (pubSubInfo == null) {
            return null;
        } else {
            return (LxPublicationData)s_checkedOutData.get(pubSubInfo);
        }
    }

    /**
     * Adds a published data to those that have been checked out
     * @param pubSubInfo the publication subscription information for this data
     * @param pubData the associated LxPublicationData
     */
    static void addPubToCheckedOutPubs(LxSubscriptionInfo pubSubInfo, LxPublicationData pubData) {
        // Throws NullPointerException if either argument is null.
        s_checkedOutData.put(pubSubInfo, pubData);
    }

    /**
     * Removes a published data from those that have been checked out
     */
    static void removePubFromCheckedOutPubs(LxSubscriptionInfo pubSubInfo) {
        s_checkedOutData.remove(pubSubInfo);
    }

    /**
     * Edit the specified publication.
     *
     * @param pubSubInfo the publication name and subscription id
     * @param guiObject the gui object
     */
    private synchronized void editPublication(LxSubscriptionInfo pubSubInfo, LxGuiActiveObjectProxy guiObject, final TreePath nodePath) {
        // Already checked out (by any panel): reuse the current customizer and skip a second
        // checkout.
        if (getPubFromCheckedOutPubs(pubSubInfo) != null) {
            // active publication already exists
            if (m_customizer != null) {
                setRightPaneView(m_customizer);
            }
            return;
        }

        // if the current publication has unsaved edits, ask to save data,
        // or ignore changes.  On cancel, restore the current tree selection.
        final int saveSelection = verifySave();
        // Restoring the previous path fires valueChanged again. That publication is still in the
        // checked-out table, so editPublication then only re-shows its customizer.
        if (saveSelection == JOptionPane.CANCEL_OPTION) {
            // reset the path and return
            getTree().setSelectionPath(m_nodePath);
            return;
        }

        // By this point m_state is never STATE_EDITED: NO reset it to checked out and YES saves
        // and marks it checked in. So the checkIn in the queued task always releases the previous
        // publication and clears its fields.
        guiObject.getMutablePublicationWorkQueue().invokeLater(new Runnable() {
            public void run() {
                // save current data, if user pressed "yes" button
                if (saveSelection == JOptionPane.YES_OPTION) {
                    final String statusMsg = LxMainViewerResources.rb.getString(46);
                    LxMainViewerApp.getMainViewerApp().showStatusBarMsgAndWaitCursor(statusMsg);
                    performSave();
                    // clear cursor
                    LxMainViewerApp.getMainViewerApp().restoreStatusBarMsgAndWaitCursor(null);
                }
                // check in right panel
                checkIn(true);

                // notify user
                final String statusMsg = LxMainViewerResources.rb.getString(78);
                LxMainViewerApp.getMainViewerApp().showStatusBarMsgAndWaitCursor(statusMsg);

                // allow subclass setup before checkout
                preCheckOutSetup(guiObject);

                final LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();
                LxPublicationId[] pubId = null;
                // Up to 10 lookups one second apart, about 10 s in all, before giving up. An
                // interrupt is ignored and the loop carries on.
                for (int i = 0; i < 10; ++i) {
                    pubId = subMgr.findPublicationId(pubSubInfo.getPubName(), pubSubInfo.getHostName());
                    if (pubId != null && pubId.length > 0) {
                        break;
                    } else {
                        try { Thread.sleep(1000); } catch (InterruptedException ignored) {}
                    }
                }

                // A null and an empty array both count as "not found".
                if (pubId == null || pubId.length <= 0) {
                    LxLogMgr.logError("ERROR: Unable to find pubId for publication: " + pubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.editPublication");
                    errorCleanUp();
                    displayErrorMsg(LxMainViewerResources.rb.getString(79));
                    return;
                }

                // Edit fields are set only once a pub id exists, so the failure above leaves them
                // as the earlier checkIn cleared them.
                m_editPubSubInfo = pubSubInfo;
                m_guiObject = guiObject;
                m_nodePath = nodePath;

                // now we have a pub id: Do the checkout and get subscription ID
                try {
                    // Set before the blocking wait so that any failure path's checkIn still
                    // releases the checkout and clears the fields.
                    m_state = STATE_CHECKING_OUT;
                    Object configObject = null;
                    // Blocks this work-queue thread for up to getCheckOutTimeoutInMsec (45000 ms,
                    // 45 s, by default). Only the first matching pub id is used.
                    LxMutableCheckOutResponse response = subMgr.checkOutMutablePublicationWait(pubId[0], getCheckOutTimeoutInMsec());
                    LxMutableCheckOutResult result = response.getResult();

                    // clear cursor
                    LxMainViewerApp.getMainViewerApp().restoreStatusBarMsgAndWaitCursor(null);

                    if (!result.wasSuccessful()) {
                        LxLogMgr.logError("ERROR: CheckOut was unsuccessful for publication: " + m_editPubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.editPublication");
                        errorCleanUp();
                        displayErrorMsg(LxMainViewerResources.rb.getString(79));
                        return;
                    }

                    LxPublication publication = response.getPublication();
                    LxSubscriptionId subId = publication.getSubscriptionId();
                    // The subscription id is kept on the shared info object; performSave later
                    // checks in with it.
                    pubSubInfo.setSubscriptionId(subId);

                    // now that we have a subscription, display edit pane
                    m_state = STATE_CHECKED_OUT;
                    displayEditPane(publication);
                } catch (Exception e) {
                    LxLogMgr.logError("ERROR checking out publication: " + pubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.editPublication", null, e);
                    errorCleanUp();
                    displayErrorMsg(LxMainViewerResources.rb.getString(79));
                }
            }
        });
    }

    /**
     * Allows for subclass configuration.
     * @param guiObject
     */
    protected void preCheckOutSetup(LxGuiActiveObjectProxy guiObject) {}

    /**
     * Returns the number of milliseconds to wait for a check out.
     * @return long
     */
    protected long getCheckOutTimeoutInMsec() {
        return PUBSUB_SYNC_TIMEOUT_MSEC;
    }

    /**
     * Edit the specified publication.
     *
     * @param publication
     */
    protected void displayEditPane(LxPublication publication) {
        LxPublicationData pubData = (LxPublicationData)publication.getPublicationData();
        m_pubData = pubData;
        // Registered before the bean is checked, so on bad data errorCleanUp's checkIn (state
        // CHECKED_OUT) removes it again.
        addPubToCheckedOutPubs(m_editPubSubInfo, pubData);

        // each derived class must provide a publication data item name.
        Serializable bean = pubData.get(getDataName(pubData));
        if (bean != null) {
            // already fetched data from the published area.  Move it into a
            // local configuration data.
            setRightPaneView(m_loadingPane);
            if (bean instanceof LxBaseBean) {
                LxBaseBean lxbean = (LxBaseBean)bean;
                lxbean.setTransientProperty("publication", publication);
                lxbean.setTransientProperty("guiObject", m_guiObject);
            }
            // pull data out of the publication
            moveDataFromPublication(m_guiObject, pubData, bean);
            // The customizer must also implement LxiSavePublishedData, or validateData,
            // haveDataToSave and performSave throw ClassCastException.
            m_customizer = (JComponent)LxBeanUtility.getCustomizer(bean);
            setRightPaneView(m_customizer);
            postCheckOutUpdate(pubData, bean, m_customizer);
        } else {
            LxLogMgr.logError("ERROR: Invalid publication data received for publication: " + m_editPubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.doEdit");
            errorCleanUp();
            displayErrorMsg(LxMainViewerResources.rb.getString(79));
            return;
        }
    }

    /**
     * Moves data from the publication to the local pane.
     * Default implementation is a no-op.
     *
     * @param guiObject
     * @param pubData
     * @param bean
     */
    protected void moveDataFromPublication(LxGuiActiveObjectProxy guiObject, LxPublicationData pubData, Object bean) {
    }

    /**
     * Update after the bean has been populated.
     *
     * @param pubData
     * @param bean
     */
    protected void postCheckOutUpdate(LxPublicationData pubData, Object bean, JComponent customizer) {
        enableAppActions(false);
    }

    /**
     * Error cleanup activities
     */
    private void errorCleanUp() {
        // unsubscribe to the publication
        checkIn(true);
        // Forgetting the selection lets the same node be selected again to retry.
        m_selectedPubSubInfo = null;
    }

    /**
     * Display an error message for critical error when loading a checked out instance of
     * publication data for modification.
     *
     * @param errorMsg The error message.
     */
    private void displayErrorMsg(final String errorMsg) {
        // Off the event dispatch thread, the same call is re-posted to it once; the dialog and
        // tree change then run there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    displayErrorMsg(errorMsg);
                }
            });
        } else {
            String msg = buildErrorMsg(errorMsg);
            LxMainViewerApp.getMainViewerApp().displayErrorMsg(msg);
            clearTreeSelection();
        }
    }

    /**
     * Build error message for critical error when loading a checked out instance of
     * publication data for modification.
     *
     * @param errorMsg The error message.
     */
    private String buildErrorMsg(String errorMsg) {
        String fullMsgFormat = LxMainViewerResources.rb.getString(134);
        // The second argument is itself a formatted message with a product string filled in.
        String initMsgArg = MessageFormat.format(LxMainViewerResources.rb.getString(41), LxProductResources.rb.getString(11));
        String techSupportMsg = LxMainViewerResources.rb.getString(20);

        // build the message from provided information
        return MessageFormat.format(fullMsgFormat, errorMsg, initMsgArg, techSupportMsg);
    }

    /**
     * Asks the user whether edited data should be saved, if there is any.
     *
     * @return int user's choice (NO, YES or CANCEL)
     */
    private int verifySave() {
        // With nothing to save, NO is returned and the caller goes on without a dialog.
        int userSelectionCode = JOptionPane.NO_OPTION;
        if (haveDataToSave()) {
            // user changed data and now wants to change the tree selection
            // to move to another publication.  Offer to save the data.
            String msg = MessageFormat.format(LxMainViewerResources.rb.getString(77), getDisplayName(), m_guiObject.getDisplayName());
            userSelectionCode = JOptionPane.showConfirmDialog(this,  msg, LxMainViewerResources.rb.getString(76), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Choosing NO drops the edited mark, so the following checkIn releases the publication
            // without saving.
            if (userSelectionCode == JOptionPane.NO_OPTION) {
                m_state = STATE_CHECKED_OUT;
            }
        }
        return userSelectionCode;
    }

    /**
     * @see com.alvibex.dpg.app.LxiSavable#validateData()
     */
    public boolean validateData() {
        // No customizer means nothing to validate, so the data counts as valid.
        if ((m_customizer != null) && (!((LxiSavePublishedData)m_customizer).validateData())) {
            return false;
        }
        return true;
    }

    /**
     * @see com.alvibex.dpg.app.LxiSavable#haveDataToSave()
     */
    public boolean haveDataToSave() {
        // Side effect: once the customizer reports changes, STATE_EDITED latches until a save or a
        // NO answer clears it.
        if ((m_customizer != null) && ((LxiSavePublishedData)m_customizer).haveDataToSave()) {
            m_state = STATE_EDITED;
        }
        return (m_state == STATE_EDITED);
    }

    /**
     * Saves the publication.
     */
    private void performSave() {
        if (haveDataToSave()) {
            try {
                ((LxiSavePublishedData)m_customizer).saveData();
            } catch (Exception e) {
                LxLogMgr.logError("ERROR: saving edited data failed for publication: " + m_editPubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.performSave", null, e);
                displayErrorMsg(LxMainViewerResources.rb.getString(80));
                m_state = STATE_CHECKED_IN;
                return;
            }
        }

        // Tested on m_state, not on the customizer again. The state becomes CHECKED_IN even when
        // check-in fails, so the next checkIn still releases the local checkout.
        if (m_state == STATE_EDITED) {
            // Fetch local data, set publication, and check it in.  If the
            // check in is successful, the publication will be published.
            moveDataToPublication(m_pubData);
            // Check the publication in and wait for a response
            try {
                // Blocks for up to getCheckInTimeoutInMsec and needs the subscription id stored at
                // checkout.
                if (!LxBroker.getSubscriptionMgr()
                        .checkInMutablePublicationWait(m_editPubSubInfo.getSubscriptionId(), m_pubData,
                        getCheckInTimeoutInMsec()).getResult().wasSuccessful()) {
                    LxLogMgr.logError("ERROR: CheckIn was unsuccessful for publication: " + m_editPubSubInfo.getPubName(), "LxPublishedDataDisplayPanel.performSave");
                    displayErrorMsg(LxMainViewerResources.rb.getString(80));
                }
            } catch (Exception e) {
                LxLogMgr.logError("ERROR: performSave() was aborted", "LxPublishedDataDisplayPanel.performSave", null, e);
                displayErrorMsg(LxMainViewerResources.rb.getString(80));
            }
            // clear local state
            m_state = STATE_CHECKED_IN;
        }
    }

    /**
     * Returns the number of milliseconds to wait for a check in.
     * @return long
     */
    protected long getCheckInTimeoutInMsec() {
        return PUBSUB_SYNC_TIMEOUT_MSEC;
    }

    /**
     * Moves data from the local pane to the publication.  This function is
     * called before the publication is checked in and published.  This only
     * performs a move, other operations are encapsulated in checkIn().
     *
     * @param pubData
     */
    protected void moveDataToPublication(LxPublicationData pubData) {
    }

    /**
     * Checkin the publication.
     *
     * @param clearPane if true, the right pane will be set to emptyPane
     */
    protected synchronized void checkIn(boolean clearPane) {
        if (m_state == STATE_CHECKED_OUT) {
            // checked out but not edited.  We'll still check it in, but
            // make it clear that the local information was never saved
        }
        // STATE_EDITED is left out on purpose: edited data stays checked out and keeps its fields
        // until saved or answered NO.
        if ((m_state == STATE_CHECKING_OUT) || (m_state == STATE_CHECKED_OUT) || (m_state == STATE_CHECKED_IN)) {
            if (m_editPubSubInfo != null) {
                removePubFromCheckedOutPubs(m_editPubSubInfo);
            }
            postCheckInCleanUp(m_customizer, m_guiObject);
            m_state = STATE_UNSUBSCRIBED;
        }
        // Also reached when nothing was checked out. With clearPane false, the customizer and GUI
        // object are kept.
        if (m_state == STATE_UNSUBSCRIBED) {
            m_editPubSubInfo = null;
            if (clearPane) {
                setRightPaneView(m_emptyPane);
                m_customizer = null;
                m_guiObject = null;
            }
        }
    }

    /**
     * After check in activities
     *
     * @param customizer the customizer
     * @param guiObject the gui object
     */
    protected void postCheckInCleanUp(JComponent customizer, LxGuiActiveObjectProxy guiObject) {
    }

    /**
     * Saves the publication.
     *
     * Save will change the publication and save the data set.
     */
    public void saveData() throws IOException {
        // Order matters: publish first, then release the checkout, then reselect so the node is
        // checked out fresh.
        performSave();
        checkIn(true);
        enableAppActions(true);

        // force a update after save.  The assumption is that the changes
        // have been accepted and the cursor should move on.
        resetTreeSelection();
    }

    /**
     * Reject the publication changes.
     *
     * Discard will check the publication in without committing the data.
     */
    protected synchronized void discardData() {
        // Acts only on an unedited checkout; edited or already checked-in data is left as is.
        if (m_state == STATE_CHECKED_OUT) {
            // checked out publication was not edited, but we still need to
            // explicitly check it in
            checkIn(true);
            enableAppActions(true);

            if (isShowing()) {
                // force an update after discard if the cursor does not move
                resetTreeSelection();
            } else {
                // panel is not showing: forget the selection and do not redraw.
                m_selectedPubSubInfo = null;
                clearTreeSelection();
            }
        }
    }

    /**
     * Enable application actions
     *
     * @param enable the enable flag
     */
    private void enableAppActions(boolean enable) {
    }

    /**
     * Clears the tree selection and reselects the last edited node
     */
    private void resetTreeSelection() {
        // Nulling the selected info makes valueChanged treat the restored path as a new selection
        // and check it out again.
        m_selectedPubSubInfo = null;
        clearTreeSelection();

        // restore the right panel on selection
        if (!LxMainViewerApp.getMainViewerApp().isExitInProgress() && m_nodePath != null) {
            // Copied now because m_nodePath may change before the runnable runs.
            final TreePath selPath = m_nodePath;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    LxMainViewerApp.getMainViewerApp().restoreStatusBarMsgAndWaitCursor(null);
                    getTree().setSelectionPath(selPath);
                }
            });
        }
    }

    /**
     * Clear tree selection
     */
    private void clearTreeSelection() {
        // ensure we are on the event dispatch thread
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    clearTreeSelection();
                }
            });
        } else if (!getTree().isSelectionEmpty()) {
            getTree().clearSelection();
        }
    }

    /**
     * Called whenever the value of the selection changes.
     *
     * @param   event   the event that characterizes the change.
     */
    public void valueChanged(TreeSelectionEvent event) {
        // if nothing is selected left tree item, release any checked out
        // publications.  When something is selected, new configuration
        // data for that tree item will be displayed.
        if (!event.isAddedPath()) {
            // A removed path (deselection) releases an unedited checkout.
            discardData();
        } else {
            TreePath path = event.getPath();
            final Object comp = path.getLastPathComponent();
            if (comp != null && comp instanceof LxiGuiTreeNode) {
                Object userObject = ((LxiGuiTreeNode)comp).getUserObject();
                if (!(userObject instanceof LxGuiActiveObjectProxy)) {
                    // Group nodes show their own display panel instead of a publication editor.
                    if (userObject instanceof LxGuiWorkstationGroup) {
                        // lookup the displayPanel for the requested screen and fill it in
                        setRightPaneView(((LxiGuiItem)comp).getDisplayPanel(null));
                    } else {
                        clearTreeSelection();
                    }
                    m_selectedPubSubInfo = null;
                    return;
                        }
                final LxGuiActiveObjectProxy guiObject = (LxGuiActiveObjectProxy)userObject;
                // The subscription info is a transient property named by the publication name;
                // null means the subscription is not ready yet.
                LxSubscriptionInfo pubSubInfo = (LxSubscriptionInfo)guiObject.getTransientProperty(getPublicationName(guiObject));
                if ((pubSubInfo != null) && (guiObject.getOwner().getConnectionStatus())) {
                    // Reselecting the same publication does not start another checkout.
                    if ((m_selectedPubSubInfo == null) || (!pubSubInfo.equals(m_selectedPubSubInfo))) {
                        m_selectedPubSubInfo = pubSubInfo;
                        editPublication(pubSubInfo, guiObject, path);
                    }
                } else {
                    // this publication subscription is not ready yet.  Keep current
                    // selection if one exists.  If not, restart the default tree selection.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {

                            // don't complain while the workstation connection state is still 0
                            boolean displayAlarm = true;
                            // A workstation whose connection state is still 0 gets no error
                            // dialog; instead a delayed retry is queued below.
                            if (guiObject.getOwner() instanceof LxGuiWorkstation) {
                                LxGuiWorkstation wsObject = (LxGuiWorkstation) guiObject.getOwner();
                                if (wsObject.getConnectionState() == LxGuiWorkstation.WS_CONNECTING) {
                                    displayAlarm = false;
                                }
                            }

                            // clear the right pane and report the error
                            if (displayAlarm){
                                setRightPaneView(m_emptyPane);
                                String msg = buildErrorMsg(LxMainViewerResources.rb.getString(79));
                                LxMainViewerApp.getMainViewerApp().displayErrorMsg(msg);
                            }

                            // if a publication is still being edited on a connected
                            // owner, restore that selection
                            if ((m_selectedPubSubInfo == null)
                                    || (m_guiObject == null)
                                    || (!m_guiObject.getOwner().getConnectionStatus())) {
                                // clear the tree selection so we do not return here
                                clearTreeSelection();

                                // retry the default tree selection after a short delay
                                if (!m_setDefaultTreeSelectionQueued && !(displayAlarm)) {
                                    // The flag allows only one queued retry at a time, and the
                                    // retry is only queued when the alarm was suppressed.
                                    m_setDefaultTreeSelectionQueued = true;
                                    LxThreadPoolQueue.getQueue().invokeLater(new Runnable() {
                                        public void run() {
                                            try {
                                                // Cleared before the retry runs so that a retry
                                                // which fails again can queue the next one (1000 ms
                                                // delay).
                                                m_setDefaultTreeSelectionQueued = false;
                                                restartDefaultTreeSelection();
                                            } catch ( Exception e ) {}
                                        }
                                    }, 1000, guiObject.getName() + " setDefaultTreeSelection()");
                                }


                            } else if ((m_nodePath != null) && (m_nodePath != path) && (m_customizer != null)) {
                                // Paths are compared by reference; the edited node is reselected
                                // and its customizer shown again.
                                getTree().setSelectionPath(m_nodePath);
                                setRightPaneView(m_customizer);
                            }
                        }
                    });
                }
            }
        }
    }

}
