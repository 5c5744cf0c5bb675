package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.publish.LxPublicationData;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.TreeModel;

/**
 * Display panel for the log manager data of a workstation.
 */
public class LxLoggingDisplayPanel extends LxPublishedDataDisplayPanel {
	
	protected String getConfigTopicPrefix() {
		return "LogView";
	}

    /**
     * Add the Log Viewer Tree 
     * 
     */ 
    public LxLoggingDisplayPanel() {	
    	super(
    		"logMgrData",
    		"");
    	
    	// The status of the published data is not checked for this panel.
    	setIgnoreStatus(true);
    	   	
        setDisplayName(LxMainViewerResources.rb.getString(50));
        setDefaultTreeSelection(LxGuiWorkstation.class); 
        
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

	protected TreeModel createTreeModel() {
		return new LxLogViewTreeModel();
	}

	/**
     * Checks the data back in right after it has been checked out. 
     */
    protected void postCheckOutUpdate(
				final LxPublicationData publicationData,
				Object targetObject,
				JComponent customizerComponent) {    	
    	
    	// Ends the checkout as soon as it completes, instead of keeping it open while the panel is
    	// shown.
    	checkIn(false);
    } 
    
    /**
     * Short-circuit the parent implementation using my own topic generation scheme. 
     * Stores a subscription info for the publication in the GUI object if none is set yet.
     *
     * @param guiObject	a reference to a domain/GUI object 
     *
     * @return the publication name of the parent implementation
     */
    protected String getPublicationName(LxGuiActiveObjectProxy guiObject) { 
    	// Requires a non-null guiObject. The subscription info is created once per publication
    	// name and kept on the GUI object as a transient property; later calls reuse it.
    	final String publicationName = super.getPublicationName(guiObject);
    	LxSubscriptionInfo subscripInfo = 
    		(LxSubscriptionInfo) guiObject.getTransientProperty(publicationName);
    	if(subscripInfo == null) {
    		guiObject.setTransientProperty(
    				publicationName, 
    				new LxSubscriptionInfo(guiObject.getHostName(), publicationName));    		
    	}
 		return publicationName;
 	}
}
