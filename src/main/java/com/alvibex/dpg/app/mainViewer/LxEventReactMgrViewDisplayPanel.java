package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.node.LxGuiEventReactDatabase;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.eventReact.LxDeviceCmdsSupported;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxEventReactDatabaseCustomizer;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogMgrDataSubscriber;
import com.alvibex.dpg.messaging.LxAddressBookSubscriber;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreeModel;

/**
 * Display panel for editing event reaction databases (LxEventReactDatabase)
 * selected through their GUI proxies (LxGuiEventReactDatabase).
 */
public class LxEventReactMgrViewDisplayPanel extends LxPublishedDataDisplayPanel {
    
    protected String getConfigTopicPrefix() {
    	return "EventReactView";
    }

    /**
     * Add the Event React Database Tree and wire it up to update the control 
     * panel.
     * 
     */ 
    public LxEventReactMgrViewDisplayPanel() {	
    	super(
    		"eventReactDb.workstation",
    		"");
    
    	// The status of the published data is not checked for this panel.
    	setIgnoreStatus(true);
    	    	
        setDisplayName(LxMainViewerResources.rb.getString(22));
        setDefaultTreeSelection(LxGuiEventReactDatabase.class); 
        
		// Refreshes the display each time the panel is added to a shown hierarchy, but only when
		// the tree already has a selection.
		addAncestorListener(new LxAncestorAdapter() {
			
			public void ancestorAdded(AncestorEvent event) {
				if(!getTree().isSelectionEmpty()) {
					updateDisplayPanel();
				}        		
			}
		});	
    }

    /**
     * Sets up a new LxEventReactMgrViewTreeModel for the tree
     */
    protected TreeModel createTreeModel() {
    	return new LxEventReactMgrViewTreeModel();
    }
     
    /**
     * Discards the checked out data if the event reaction database has changed.
     */
    protected void updateDisplayPanel(
		                             JComponent currentCustomizer,
		                             LxGuiActiveObjectProxy guiObject) {
    	// Acts only when the current customizer holds an LxEventReactDatabase for an
    	// LxGuiEventReactDatabase proxy. The changed flag is not reset here; preCheckOutSetup
    	// resets it before the next checkout.
    	if(currentCustomizer instanceof LxBaseCustomizer 
        	&& ((LxBaseCustomizer)currentCustomizer).getObject() 
        	   instanceof LxEventReactDatabase
        	&& guiObject instanceof LxGuiEventReactDatabase) {
        	if(((LxGuiEventReactDatabase)guiObject).isErDbChanged()) {
        		discardData();
        	}
        }     
    }    

    protected void preCheckOutSetup(
    			LxGuiActiveObjectProxy selectedTreeObject) {
    	if (selectedTreeObject instanceof LxGuiEventReactDatabase) {
    		// Reset the changed flag before the checkout.
    		final LxGuiEventReactDatabase selectedDb = 
    			(LxGuiEventReactDatabase)selectedTreeObject;
    		// Resetting the flag here means that only changes made after this checkout cause the
    		// data to be discarded.
    		selectedDb.setErDbChanged(false);
    		
    		// Discard the checked out data when a new database is loaded,
    		// so it isn't checked back in over the new one.
    		//
    		m_pcNewErDbListener = 
    			new PropertyChangeListener() {
    				public void propertyChange(PropertyChangeEvent evt) {
    					if(evt.getPropertyName().equals("newDatabase")) {
    						discardData();
    					}
    				}
    		};
    		// A new listener is stored on each checkout. postCheckInCleanUp removes only the one
    		// currently held in the field.
    		selectedDb.addPropertyChangeListener(m_pcNewErDbListener);
    	}
    }

    protected long getCheckOutTimeoutInMsec() {
    	long timeOutInMsec = super.getCheckOutTimeoutInMsec();
    	// The parent timeout is cut to whole seconds to serve as the default. For example, 45500
    	// ms gives a default of 45, which returns 45000 ms unless
    	// "eventReactDb.checkOut.timeOutSec" is configured; a configured 60 gives 60000 ms.
    	int timeOutInSecDefault = (int)(timeOutInMsec/1000);
    	
    	final String configuredComponentName        = "eventReactionMgr";
    	final String configuredComponentProperty    = "eventReactDb.checkOut.timeOutSec";
    	
    	int configuredTimeOutInSec = LxExecutor.getExecutor().getComponentIntValue(
    														configuredComponentName, 
    														configuredComponentProperty,
    														timeOutInSecDefault);
    	return configuredTimeOutInSec * 1000;
    }
     
    /**
     * Moves the checked out publication data into the event reaction
     * database and starts the address book and log manager subscriptions.
     */
    protected void moveDataFromPublication(
    						LxGuiActiveObjectProxy selectedTreeObject,
    						LxPublicationData publicationData,
    		    			Object targetObject) {
    	
        // targetObject must be an LxEventReactDatabase, or the cast throws ClassCastException.
        LxEventReactDatabase erDb = (LxEventReactDatabase)targetObject;
        String hostName           = selectedTreeObject.getHostName();
        
        erDb.setServiceInfo(LxGuiWorkstation.getServiceInfo(hostName));
        
         
        // Set the editable ESM properties.  
        Hashtable editableEsmProperties = 
            (Hashtable)publicationData.get(
            							   "esmProps");
        
        // A missing entry is only logged. The remaining properties are still set and both
        // subscriptions still start.
        if (editableEsmProperties != null) {
            erDb.setEditableEsmProperties(editableEsmProperties);
        } else {
            LxLogMgr.logError(
                          "ERROR: publication for " +
                          "ESM properties not received",
                          "LxEventReactMgrViewDisplayPanel.moveDataFromPublication");  
        }
        
      
        // Device commands supported by the host.
        //
        LxDeviceCmdsSupported deviceCmdsSupported =
            (LxDeviceCmdsSupported)publicationData.get(
            		    "deviceCmdsSprtd");
        
        if (deviceCmdsSupported != null) {
            erDb.setDeviceCmdsSupported(deviceCmdsSupported);
        } else {
            LxLogMgr.logError(
                            "ERROR: publication for " +
                            "Device Cmds Supported not received",
                            "LxEventReactMgrViewDisplayPanel.moveDataFromPublication");  
        }
                
         // Start the address book subscription of the host.
         // 
         LxSubscriptionInfo addrBookSI = 
            new LxSubscriptionInfo(
            		hostName, 
            		"addressBook");
         // Each subscription info is stored on the database before its subscription is started.
         erDb.setAddressBookSubInfo(addrBookSI);
        
         LxAddressBookSubscriber.startSubscription(addrBookSI);
         		
         // Start the Log Mgr data subscription of the host.
         // 
         LxSubscriptionInfo subscriptionInfo = new LxSubscriptionInfo(hostName, "logMgrData");
         erDb.setLogMgrCfgSubInfo(subscriptionInfo);
         LxLogMgrDataSubscriber.startSubscription(subscriptionInfo);
    }


    /**
     * Prepares the publication data filled by the editor for checkin:
     * adds an empty-named entry holding the publication data name and
     * removes the entries that are not republished.
     * 
     * @param publicationData the data to be checked in
     */
    protected void moveDataToPublication(LxPublicationData publicationData) {    
    	// Add a new entry for the publication data name.
    	//
    	publicationData.put(
    			"", 
    			publicationData.getPublicationDataName());
        
    	// Remove the device commands entry.
    	//
    	publicationData.remove("deviceCmdsSprtd");
    	
        // Remove the address book entry.
        //
        publicationData.remove("addressBook");
        
        // Remove the logMgrData entry.
        //
        publicationData.remove("logMgrData");
        
    }
    
    protected long getCheckInTimeoutInMsec() {
    	long timeOutInMsec = super.getCheckInTimeoutInMsec();
    	// Same conversion as the checkout timeout, read from "eventReactDb.checkIn.timeOutSec".
    	int timeOutInSecDefault = (int)(timeOutInMsec/1000);
    	
    	final String configuredComponentName        = "eventReactionMgr";
    	final String configuredComponentProperty    = "eventReactDb.checkIn.timeOutSec";
    	
    	int configuredTimeOutInSec = LxExecutor.getExecutor().getComponentIntValue(
    			                                            configuredComponentName, 
    			                                            configuredComponentProperty,
    			                                            timeOutInSecDefault);
    	return configuredTimeOutInSec * 1000;
    }
     
    protected void postCheckInCleanUp(
    							   final JComponent customizerComponent, 
    						       final LxGuiActiveObjectProxy guiObject) {    	
		// A non-null customizer must be an LxEventReactDatabaseCustomizer, or the cast throws
		// ClassCastException.
		if(customizerComponent != null) {
			LxEventReactDatabaseCustomizer editor = 
        		(LxEventReactDatabaseCustomizer)customizerComponent;
			editor.postCheckInCleanUp();
		}
		// Removes the listener added in preCheckOutSetup, so a later "newDatabase" event no longer
		// discards data.
		if(null != guiObject && guiObject instanceof LxGuiEventReactDatabase ) {
			final LxGuiEventReactDatabase erDb = (LxGuiEventReactDatabase)guiObject;
			erDb.removePropertyChangeListener(m_pcNewErDbListener);	
		}
    }
    
    /**
     * Short-circuit the parent implementation using my own topic generation scheme. 
     *
     * @param guiObject	a reference to a domain/GUI object 
     *
     * @return a subscription topic 
     */
    protected String getPublicationName(LxGuiActiveObjectProxy guiObject) { 
    	if(guiObject instanceof LxGuiEventReactDatabase) {
	    	// Every database proxy gets the same fixed topic; nothing from the object is appended.
	    	return "eventReactDb.device.";
    	} else {
    		return super.getPublicationName(guiObject);
    	}
 	}
       
    /**
     * Get the publication data name, which is always empty for this panel.
     * 
     * @param data the publication data
     *
     * @return an empty publication data name
     */
    protected String getDataName(LxPublicationData data) {
    	return "";
    }
    
    // Listens for a new database on the checked out GUI object.
    //
    private PropertyChangeListener m_pcNewErDbListener; 
    
}
