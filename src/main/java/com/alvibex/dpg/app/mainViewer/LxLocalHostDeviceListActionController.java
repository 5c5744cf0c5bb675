/*
 * Binds the main viewer's editDeviceList action to a subscription on the local host's device list
 * publication, named "device." followed by the device list feature id's name.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;

import javax.swing.Action;

/**
 * Controls the device list action of the local host.
 */
class LxLocalHostDeviceListActionController extends LxSubscribingActionController {

	protected Action defineAction() {
		return LxMainViewerApp.getMainViewerApp().getAppAction("editDeviceList");
	}

	protected LxSubscriptionInfo createSubscriptionInfo() {
        LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();
        LxHostDef hostDef = LxBroker.getBroker().getLocalHostDef();
        // When the broker has no local host definition, no subscription info is built and null is
        // returned.
        if ( null == hostDef )
        {
            return null;
        }
        String hostName = hostDef.getHostName();
		
	    return new LxSubscriptionInfo(
	    		hostName,
			    "device." +
			    LxFeatureId.D_DEVICE_LIST.getName(),
			    subMgr, 
		        null);
	}

}
