package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.beans.LxBeanEditingDialog;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckOutResponse;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;

import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * Helps perform checkouts and editing of publications. It performs
 * the checkout, then calls edit() to invoke the editor for changing/
 * viewing the publication data, then re-publishes via a checkin.
 * It also displays messages on the status line as it does the actions so
 * the user knows what is going on.
 * <p>
 * Only one edit is allowed at a time; editPublication() does nothing
 * while an edit is in progress.
 * <p>
 * Usage:
 * <ul>
 * <li>Create this in AWT event thread (so init of work queue is safe!)</li>
 * <li>Call editPublication() to start edit</li>
 * <li>When checkOut is complete, calls main thread with data to be 
 * 			edited (may be changed by editor directly)</li>
 * <li>When edit is complete, the work queue thread checks in the new 
 *      data (may be different from data passed in, or same)</li> 
 * </ul>
 */
public class LxEditPublicationHelper {
    
    /** 
     * Constructor
     * @param i18nObjectName text for display that describes type of publication
     * 		(eg: "device" or "device type")
     */
    public LxEditPublicationHelper(String publicationName,
                            	   String hostName,
                            	   String i18nObjectName) {
        m_pubName = publicationName;
        m_hostName = hostName;
        m_i18nObjectName = i18nObjectName;
        
        // The work queue is static and shared by every helper, so only the first constructor
        // creates and starts it. The check has no locking, so helpers must be built on the AWT
        // event thread as the class comment requires.
        if (s_workQueue == null) {
            s_workQueue = new LxWorkQueue(
                            "LxEditPublicationHelper private Work Queue");
            s_workQueue.start();   
        }
    }
    
    /**
     * Does the checkout, and then calls editor. Checkin is not done
     * until the editing is complete.
     * If edit is already in progress, does nothing (one edit at a time).
     * 
     * After the checkout happens, edit(LxPublication) is called. This method
     * is passed the checked out publication; the subclass may
     * modify the data. After the edit method returns, the data is checked
     * back in to the publication.
     */
    public void editPublication() {
        // The flag is set on the caller's thread before anything is queued, so a second call
        // returns at once until cleanup() clears it.
        if (m_isEditInProgress) {
            return;
        }    
        m_isEditInProgress = true;

        // The checkout waits up to PUBSUB_SYNC_TIMEOUT_MSEC, so it runs on the work queue and not
        // on the caller's thread. Passing null selects the overridable edit() path.
        s_workQueue.invokeLater(new Runnable() {
            public void run() {
                doCheckOut(null);
            }
        });
    }
    
    /**
     * Allows override of edit method with this editor's callback
     * @param myEditor editor that receives the checked out data
     */
    public void editPublication(final LxiPublicationEditor myEditor) {
        if (m_isEditInProgress) {
            return;
        }    
        m_isEditInProgress = true;

        // With an editor, the data goes to checkoutCallback and not to edit(). Nothing here sets
        // m_isModified, so the editor must call setModified(true) before checkInPublication(), or
        // that call only cleans up. Until one of them runs, the in-progress flag stays set.
        s_workQueue.invokeLater(new Runnable() {
            public void run() {
                doCheckOut(myEditor);
            }
        });
    }
    
    /**
     * Runs on the work queue thread. Every failure path shows an error and calls cleanup() so a
     * new edit can start. On success, the state is kept until check-in.
     */
    private void doCheckOut(final LxiPublicationEditor myEditor) {
        try {
            // Show some indication so the user knows something is
            // happening!
            //
            showStatusBarMsgAndWaitCursor(
                                  MessageFormat.format(
                                   LxMainViewerResources.rb.getString(82), 
                                   m_i18nObjectName));

            
            LxiSubscriptionMgr subMgr = 
                LxBroker.getSubscriptionMgr();
            
            LxPublicationId[] pubIdArray = 
                subMgr.findPublicationId(
                                  m_pubName, 
                                  m_hostName);  

            // Only the first matching publication id is checked out. A null or empty result is
            // handled as an error.
            if (pubIdArray != null && pubIdArray.length > 0) {
               LxMutableCheckOutResponse checkOutResp = 
                   subMgr.checkOutMutablePublicationWait(
                								   pubIdArray [0],
                                                   PUBSUB_SYNC_TIMEOUT_MSEC);

               if (!checkOutResp.getResult().wasSuccessful()) {  
                   LxLogMgr.logError("ERROR: CheckOut was unsuccessful "
                                  + "for publication: " + m_pubName,
                                  "LxEditPublicationHelper.doCheckOut");                  
                   displayErrorMsg(
                       MessageFormat.format(
                                LxMainViewerResources.rb.getString(85), 
                                m_i18nObjectName));  
                   
                   // Cleanup
                   cleanup();
               }
               else {
                   restoreStatusBarMsgAndWaitCursor(null);
                   
                   // Call back into the main thread
                   m_pub = checkOutResp.getPublication();
                   // The subscription id is kept for doCheckIn. cleanup() clears it and the data,
                   // but not m_pub.
                   m_subId = m_pub.getSubscriptionId();
                   m_pubData = m_pub.getPublicationData();
                   
                   // Editing shows Swing dialogs, so it is handed to the AWT event thread. The
                   // work queue thread is then free for the checkouts and checkins of other
                   // helpers.
                   SwingUtilities.invokeLater(new Runnable() {
                   	public void run() {
                   		if (myEditor != null) {
                   			myEditor.checkoutCallback(m_pubData);  
                   		} else {
                   			doEdit(); 
                   		}
                   	}
                   });
               }
            }
            else {
                // Error case. Could not find pubId for publication.
                //
                LxLogMgr.logError("ERROR: Unable to find pubId for publication: " + 
                				  m_pubName,
                			      "LxEditPublicationHelper.doCheckOut");
            
                displayErrorMsg(
                        MessageFormat.format(
                                LxMainViewerResources.rb.getString(85), 
                                m_i18nObjectName));  

                // Cleanup
                cleanup(); 
            }      
            
        } catch (Exception e) {
            LxLogMgr.logError("ERROR: CheckOut was aborted for publication: " + 
                          m_pubName,
                          "LxEditPublicationHelper.doCheckOut",
                          null, e);
            displayErrorMsg(
                MessageFormat.format(
                     LxMainViewerResources.rb.getString(85), 
                     m_i18nObjectName));  
                     
            // Cleanup
            cleanup();         
        } 
    }
    /**
     * This method passes the checked out publication into the edit method,
     * keeps the edited data, and kicks off the checkin method in another 
     * thread.
     * It is called in the main thread.   
     */
    private void doEdit() {
        try {
            // The edited data is kept in m_pubData, so null is passed on.
            m_pubData = edit(m_pub);
            // Null keeps the data returned by edit(). The checkin is queued only if edit() set
            // m_isModified; otherwise this just cleans up.
            checkInPublication(null);
        } catch (Exception e) {
            LxLogMgr.logError("ERROR during Edit for publication: " + 
                    m_pubName,
                    "LxEditPublicationHelper.doEdit",
                    null, e);
            displayErrorMsg(
                MessageFormat.format(
                     LxMainViewerResources.rb.getString(87), 
                     m_i18nObjectName));  
     
            // Cleanup
            cleanup();                 
        }
    }
    
    /**
     * Edit the bean information returned from checking out the publication.
     *
     * This method should be overridden by any subclasses that need to customize
     * the look and behavior of the edit dialog.
     *
     * @param publication the checked out LxPublication instance.  
     * The editor may change the publication data contained in this parameter.
     * @return the publication data that will be checked back in
     */
    public Serializable edit(LxPublication publication) {
        // The object handed to the dialog is the one returned, so whatever state the dialog leaves
        // in it is what gets checked in.
        Serializable dataToEdit = publication.getPublicationData();

        LxMainViewerApp app = LxMainViewerApp.getMainViewerApp();
        String bundleMsg = MessageFormat.format(
                LxMainViewerResources.rb.getString(84),
                m_i18nObjectName);

    
        //-- Show a modal LxBeanEditingDialog for the publication data.
        LxBeanEditingDialog dialog = 
            new LxBeanEditingDialog(
            		app,
            		bundleMsg, 
            		false, 
            		dataToEdit);
        
        dialog.pack();
        LxGuiUtility.centerWindowOnWindow(dialog, app);

        // A modal dialog makes show() block until it closes, so getButton() below reads the final
        // choice.
        dialog.setModal(true);
        dialog.show();
        
        // Only dialog buttons 1 and 5 count as a modification
        m_isModified =
        	dialog.getButton() == 1 
        	|| dialog.getButton() == 5;
        
	return dataToEdit;
    }
 
    /**
     * Lets an editor passed to editPublication(LxiPublicationEditor) mark its data as changed
     * before it calls checkInPublication().
     */
    public void setModified(boolean isModified) {
        m_isModified = isModified;
    }
        
    /**
     * This method is made public to allow explicit control of the
     * checkin process and flag whether the edits were applied.  This
     * method may be called outside of this class's editPublication() method
     * chain of calls, so it requires some extra data to be provided.
     * 
     * If this object is to be reused with another device, it is necessary
     * to call this method explicitly to complete the check-in process or
     * otherwise do a cleanup() in order to release the reference to 
     * the previous object and reset this object's m_isEditInProgress flag
     * field.
	 *
	 * @param dataToBeCheckedIn an instance of the same type as read in (existing data)
	 *                      or newly created data; null keeps the current data
     */
    public void checkInPublication(Serializable dataToBeCheckedIn) {
		// Unmodified data is never checked back in; cleanup() alone ends the edit.
		if (m_isModified) {
			// This is done only when this method is being called from
			// outside of this class's editPublication() method chain of 
			// calls.  When called normally from editPublication() chain
			// of calls, the following assignment is not done.
			//
			if(dataToBeCheckedIn != null) {
				m_pubData = dataToBeCheckedIn;
			}

			// The checkin waits up to the timeout, so it is queued on the shared work queue behind
			// any pending checkouts.
			s_workQueue.invokeLater(new Runnable() {
				public void run() {
					doCheckIn();
				}
			});
		}
		else {
			cleanup();
		}	        
	}    
	
    /**
     * Uses m_subId and m_pubData from a successful doCheckOut. cleanup() must not run between the
     * two.
     */
    private void doCheckIn() {
        try {
            showStatusBarMsgAndWaitCursor(
                MessageFormat.format(
                	LxMainViewerResources.rb.getString(83), 
                    m_i18nObjectName));  
         
            LxiSubscriptionMgr subMgr = 
                LxBroker.getSubscriptionMgr();
              
             if (!subMgr.checkInMutablePublicationWait(
                              			  m_subId,
                              			  m_pubData,
                              			  PUBSUB_SYNC_TIMEOUT_MSEC).getResult().wasSuccessful()) {  
                 LxLogMgr.logError("ERROR: CheckIn was unsuccessful "
                                + "for publication: " + m_pubName,
                                "LxEditPublicationHelper.doCheckIn");                  
                 displayErrorMsg(
                     MessageFormat.format(
                     	LxMainViewerResources.rb.getString(86), 
                     	m_i18nObjectName));  
             }
             else {
                 restoreStatusBarMsgAndWaitCursor(null);
             }              
             
        } catch (Exception e) {
            LxLogMgr.logError("ERROR: checkIn() was aborted for publication: " + 
                           m_pubName,
                           "LxEditPublicationHelper.doCheckIn",
                           null, e);
            displayErrorMsg(
               MessageFormat.format(
                   LxMainViewerResources.rb.getString(86), 
                   m_i18nObjectName));             
        } 
          
        // Reached on success, on failure and after an exception, so every checkin attempt ends the
        // edit and allows the next one.
        cleanup();
    }
	
    /**
     * Called after the checkin is done, to clear state etc and allow
     * a new edit to occur.
     */
    protected void cleanup() {
        // Drops the references to the previous data and subscription id so the helper can be
        // reused. m_pub is kept until the next checkout replaces it.
        m_isEditInProgress = false;
        m_isModified = false;
        m_pubData = null;
        m_subId = null;
    }
    
    private void showStatusBarMsgAndWaitCursor(String text) {
        LxMainViewerApp.getMainViewerApp().showStatusBarMsgAndWaitCursor(text);
    }
    
    private void restoreStatusBarMsgAndWaitCursor(String text) {
        LxMainViewerApp.getMainViewerApp().restoreStatusBarMsgAndWaitCursor(text);
    }
    
    private void displayErrorMsg(String text) {
         LxMainViewerApp.getMainViewerApp().displayErrorMsg(text);
    }
    
    // Instance data members
    private String m_pubName;
    private String m_hostName;
    private String m_i18nObjectName; 
    
    // True while busy either checking out or checking in using the work
    // queue. Top level method will check this and return immediately if true.  
    private volatile boolean m_isEditInProgress = false;
    
    // True if the user did something with the gui.
    //
    private boolean m_isModified = false;

    // Holds the result of a checkout; used by the callback in the main
    // thread, but must also be held until after edit is complete so
    // we can re-publish the edited data.
    //
    private LxPublication m_pub;
    private Serializable m_pubData;
        
    // Subscription id of the checked out publication, used for the checkin.
    //
    private LxSubscriptionId m_subId;
        
    /**
     * 45000 ms is 45 seconds, used for both the checkout wait and the checkin wait.
     */
    private static final long PUBSUB_SYNC_TIMEOUT_MSEC = 45000;
    
    // Work queue shared by all helpers for checkouts and checkins.
    //
    private static LxWorkQueue s_workQueue; 

}
