package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Vector;

/**
 * This collects everything needed to support a view group of a basic UPS bean.
 */
public abstract class LxBasicUpsFeatureGroup {

	protected LxBasicUpsFeatureGroup() {
		// no op
	}

	/**
	 * @return identifier of this feature group
	 */
	abstract public LxFeatureId getFeatureId();

	/**
	 * @return a collection of IDs for features supported within this view
	 *         group.
	 */
	abstract public LxDeviceDataId[] getDids();

	/**
	 * @param ufs
	 *            a list of indentifiers supported by an agent
	 * @return TRUE iff any member of the group is in the indicated list.
	 */
	public boolean isSupported( LxFeature[] ufs ) {

		// The search stops at the first match, and an empty feature list or empty group returns
		// false.
		boolean bSome = false;
		LxDeviceDataId[] viewDids = getDids();
		LxDebug.ASSERT( viewDids != null );

		for (int i = 0; i < viewDids.length && !bSome; i++) {
			LxFeatureId fid = viewDids[i].getFeature();
			for (int j = 0; j < ufs.length && !bSome; j++) {
				if ( fid.equals( ufs[j].getFeatureId() ) ) {
					bSome = true;
				}
			}
		}
		
		return bSome;
	}

	/**
	 * @param ufs
	 *            UPS features supported within UPS agent
	 * @return the alerts supported within this feature group.
	 */
	public Vector getSupportedAlerts( LxFeature[] ufs ) {

		// This stays null when no alert matches, so callers get null rather than an empty Vector.
		Vector alerts = null;
		LxDeviceDataId[] viewDids = getDids();
		LxDebug.ASSERT( viewDids != null );

		for (int i = 0; i < viewDids.length; i++) {
			LxFeatureId fid = viewDids[i].getFeature();

			try {
				// A feature whose definition lookup throws LxFeatureException is skipped silently.
				if ( LxFeatureFactory.getFeatureDefinition(fid).isAlert() ) {

					/* skip the battery full charge alert */
					if(fid.equals( LxFeatureId.D_BAT_FULL_CHARGE))
						continue;

					/* see if any supported features match this alert */

					boolean b = false;
					// Setting b ends the inner loop, so an alert is added only once even if ufs
					// repeats it. The added feature carries only the id.
					for (int j = 0; j < ufs.length && !b; j++) {
						if ( fid.equals( ufs[j].getFeatureId() ) ) {
							b = true;
							if ( null == alerts ) {
								alerts = new Vector();
							}
							alerts.addElement( new LxFeature( fid, null ) );
						} // true if
					} // for each UPS feature
				} // true if alert feature
			}
			catch (LxFeatureException e) {}
		} // for each feature in group

		return alerts;
	}

	/**
	 * @param v
	 *            list to which overview LxDeviceDataIds are added
	 */
	abstract public void getOverview( Vector v );
}
