package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.feature.LxBitSetFeatureValue;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Vector;

/**
 * The purpose of this class is to process the features that determine a UPS's
 * overall status.
 */
public class LxBasicUpsStatus implements LxiGuiSubscriber, LxiSubscriber {

	// Maximum voltage that will be interpreted as Output Off.
	public static final float OUT_OFF_MAX_VOLTS = 15;

	// format to give more emphasis to UPS status message
	public static final String HTML_DISPLAY_FORMAT_STRING = "<html><b><font color=\"{0}\" size=\"5\">{1}</font></b></html>";

	// colors for various UPS statuses
	public static final String COLOR_NORMAL = "#148109";
	public static final String COLOR_SUSPECT = "#031EC5";
	public static final String COLOR_CRITICAL = "#E32C00";

	// The set of Features to ignore when determining if there are any bit
	// set.
	private BitSet m_ignoreBitSet;

	// The Vector of Subscription Information objects used to subscribe to
	// Features.
	private Vector m_subInfoVec;

	// The subscription information for the Battery Time Remaining Feature.
	// This Feature is only subscribed to while it is reported as supported.
	private final LxSubscriptionInfo m_batTimeRemSubInfo;

	// The enclosing LxBasicUps object.
	private LxBasicUps m_basicUps;

	// --< Flags that indicate whether a Feature is supported. >--

	// Battery Time Remaining
	private boolean m_isBatTimeRemainSupported;

	// Output Off
	private boolean m_isOutOffSupported;

	// Output on Bypass
	private boolean m_isOutBypassSupported;

	// Battery Breaker Open
	private boolean m_isBatCbOpenSupported;

	// --< Flags that indicate the device's current state. >--

	// Flag to indicate whether or not to display a UPS status or the 'check
	// ups' message.
	private boolean m_checkUps;

	// The Battery Time Remaining value.
	private Integer m_batTimeRem;

	// Communications Loss
	private boolean m_commsLoss = false;

	// Output on Bypass
	private boolean m_isOnByp = false;

	// Battery Breaker Open
	private boolean m_isBatCbOpen = false;

	// Output on Battery
	private boolean m_isOnBat = false;

	// Battery Low
	private boolean m_isLowBat = false;

	// Output Off
	private boolean m_isOutOff = false;

	// Bypass Power Output out of tolerance
	private boolean m_isOutOffTolerance = false;

	/**
	 * Get the current UPS status string as determined by the current values of
	 * the various monitored features.
	 */
	public String getUpsStatusString() {
		// Resource bundle message ID of the status text.
		int msgId;
		String color = COLOR_NORMAL;
		String uiString;
		boolean displayBatTime = false;

		// If there is a loss of communication, then there is no other status.
		if (m_commsLoss) {
			// Comms loss overrides every other condition.
			msgId = 88;
			color = COLOR_CRITICAL;
		}

		// Otherwise, get the status out of the feature values.
		else {
			// The order of these tests sets precedence. Only the first matching condition is
			// shown, so reordering changes which status wins when several are set.
			if (m_isOnByp) {
				msgId = 94;
				color = COLOR_CRITICAL;
			} else if (m_isOutOff) {
				msgId = 95;
				color = COLOR_CRITICAL;
			} else if (m_isBatCbOpen) {
				msgId = 158;
				color = COLOR_CRITICAL;
			} else if (m_isOnBat) {
				// The remaining-time message is used only when the feature is supported and a
				// value has arrived. A stale value is null and falls back to the low-battery or
				// plain on-battery message.
				if (m_isBatTimeRemainSupported && m_batTimeRem != null) {
					msgId = 92;
					color = COLOR_CRITICAL;
					displayBatTime = true;
				} else if (m_isLowBat) {
					msgId = 93;
					color = COLOR_CRITICAL;
				} else {
					msgId = 91;
					color = COLOR_CRITICAL;
				}
			} else if (m_isOutOffTolerance) {
				msgId = 182;
				color = COLOR_CRITICAL;
			} else if (m_checkUps) {
				msgId = 90;
				color = COLOR_SUSPECT;
			} else {
				msgId = 89;
				color = COLOR_NORMAL;
			}
		}

		// The time message is formatted twice: first the minutes go into the resource text, then
		// the result is wrapped in the HTML emphasis format.
		if (displayBatTime) {
			// Format the status string.
			uiString = MessageFormat
					.format(LxDeviceResources.rb.getString(msgId),
							new Object[] { m_batTimeRem });
			uiString = MessageFormat.format(HTML_DISPLAY_FORMAT_STRING,
					new Object[] { color, uiString });
		} else {
			uiString = MessageFormat.format(HTML_DISPLAY_FORMAT_STRING,
					new Object[] { color,
							LxDeviceResources.rb.getString(msgId) });
		}
		return uiString;
	}

	/**
	 * Dispatch the specified Feature to the correct method for processing
	 * depending on its Feature type. Return true if the dispatched Feature is
	 * processed, else false.
	 * 
	 * @param p_feature
	 *            The Feature to process.
	 * @return - true if the Feature is processed, else false.
	 */
	protected boolean dispatchFeature(LxFeature p_feature) {
		// Check parameter.
		if (null == p_feature) {
			// A null feature is reported as processed so callers do not treat it as an error.
			return true;
		}
		LxFeatureId featureId = p_feature.getFeatureId();
		boolean featureProcessed = false;

		// Status Bits
		if (featureId == LxFeatureId.D_STATUS_BITS) {
			// Handle stale status - If the slave connection has gone away, the
			// Status Bits publication will become stale. This will cause
			// the code to interpret the label as the opposite of what it
			// really is. That is, 'ON Byp' will display as 'Normal.' We
			// handle this by resetting the display to a suspect-colored
			// placeholder message, but this will not cause the comm loss
			// message to display. We still expect a comms loss feature to get
			// to us when the slave connection goes away.
			if (p_feature.isStale()) {
				// featureProcessed stays false here, so the caller gets false and the status is
				// not rebuilt from stale bits.
				String uiString = MessageFormat.format(
						HTML_DISPLAY_FORMAT_STRING, new Object[] { COLOR_SUSPECT,
								LxDeviceResources.rb
										.getString(96) });
				m_basicUps.setStatusString(uiString);
			} else {
				updateStatus(p_feature);
				featureProcessed = true;
			}
		}

		// Battery Time Remaining
		else if (featureId == LxFeatureId.D_BAT_TIME_REMAIN) {
			if (p_feature.isStale()) {
				// Clearing the value is not counted as processed, so the display is not refreshed
				// until another feature arrives.
				m_batTimeRem = null;
			} else {
				Serializable value = p_feature.getFeatureValue();
				if (value instanceof Integer) {
					m_batTimeRem = new Integer(((Integer) value).intValue());
				} else {
					LxLogMgr.logError(
							"D_BAT_TIME_REMAIN received with value other than Integer.",
							"LxBasicUpsStatus.dispatchFeature");
					return featureProcessed;
				}
				featureProcessed = true;
				// We do not return at this point because we want to update the UI.
				// The D_BAT_TIME_REMAIN Feature does not drive the UI, but it modifies
				// the display text.
			}
		}

		// Communication State
		else if (featureId == LxFeatureId.D_COMMS_STATE) {
			if (!p_feature.isStale()) {
				Serializable value = p_feature.getFeatureValue();
				if (value instanceof Boolean) {
					// A true value means communication is up, so the loss flag is its inverse. A
					// stale comms state is ignored and leaves the flag as it was.
					if (((Boolean) value).booleanValue()) {
						m_commsLoss = false;
					} else {
						m_commsLoss = true;
					}
				} else {
					LxLogMgr
							.logError(
									"D_COMMS_STATE received with value other than Boolean.",
									"LxBasicUpsStatus.dispatchFeature");
					return featureProcessed;
				}
				featureProcessed = true;
			}
		}

		// Feature Support
		else if (featureId == LxFeatureId.D_FEATURE_SUPPORT) {
			if (!p_feature.isStale()) {
				Serializable value = p_feature.getFeatureValue();
				// A null support list is neither logged nor counted as processed.
				if (value != null) {
					if (value instanceof Vector) {
						boolean wasBatTimeSubscribed = m_subInfoVec.contains(m_batTimeRemSubInfo);
						updateFeatureSupport((Vector) value);
						if (wasBatTimeSubscribed != m_subInfoVec.contains(m_batTimeRemSubInfo)) {
							// Subscriptions were restarted, so the placeholder status stays
							// until new publications arrive.
							return true;
						}
					} else {
						LxLogMgr
								.logError(
										"D_FEATURE_SUPPORT received with value other than Vector.",
										"LxBasicUpsStatus.dispatchFeature");
						return featureProcessed;
					}
					featureProcessed = true;
				}
			}
		}

		// The feature was not processed.
		else {
			if (!p_feature.isStale()) {
				LxLogMgr.logError("Why was I called?",
						"LxBasicUpsStatus.dispatchFeature");
			}
			return featureProcessed;
		}

		// The status string is rebuilt only after a successful update, so a rejected value never
		// changes the display.
		if (featureProcessed) {
			if (!p_feature.isStale()) {
				m_basicUps.setStatusString(getUpsStatusString());
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Update the Feature Support values based on the contents of the specified
	 * Vector.
	 * 
	 * @param p_features
	 *            A Vector of Features which this Device supports.
	 */
	protected void updateFeatureSupport(Vector p_features) {
		// Clear all Feature Support flags.
		m_isBatTimeRemainSupported = false;
		// Every flag is cleared first, so a feature missing from the new list becomes unsupported.
		m_isOutOffSupported = false;
		m_isOutBypassSupported = false;
		m_isBatCbOpenSupported = false;

		// Update Feature Support flags based on reported support.
		for (int i = 0; i < p_features.size(); i++) {
			Object currentObj = p_features.elementAt(i);
			try {
				LxFeature currentFeature = (LxFeature) currentObj;
				if (currentFeature.getFeatureId().equals(
						LxFeatureId.D_BAT_TIME_REMAIN)) {
					m_isBatTimeRemainSupported = true;
				} else if (currentFeature.getFeatureId().equals(
						LxFeatureId.D_OUT_OFF)) {
					m_isOutOffSupported = true;
				} else if (currentFeature.getFeatureId().equals(
						LxFeatureId.D_OUT_BY)) {
					m_isOutBypassSupported = true;
				} else if (currentFeature.getFeatureId().equals(
						LxFeatureId.D_BAT_SW_OPEND)) {
					m_isBatCbOpenSupported = true;
				}
			} catch (ClassCastException classCastEx) {
				// A non-LxFeature element is logged and skipped. The rest of the list is still
				// scanned.
				LxLogMgr.logError(
						"Expected LxFeature, got " + currentObj.getClass()
								+ ". Vector element " + i + ".",
						"LxBasicUpsStatus.updateFeatureSupport");
			}
		}

		// Add the Battery Time Remaining subscription to the list of
		// SubscriptionInfo's if we should be subscribing to it and we are
		// not already subscribed to it. Stop all subscriptions before making
		// the change, then start them back up when we are done.
		if (m_isBatTimeRemainSupported) {
			// contains() relies on this being the same object created in the constructor.
			if (!m_subInfoVec.contains(m_batTimeRemSubInfo)) {
				// Stopping subscriptions also resets the state flags and shows the placeholder
				// status until new publications arrive.
				stopSubscriptions();
				m_subInfoVec.addElement(m_batTimeRemSubInfo);
				startSubscriptions();
			}
		}

		// Otherwise, remove the Battery Time Remaining subscription from the
		// list if it is already on the list.
		else {
			if (m_subInfoVec.contains(m_batTimeRemSubInfo)) {
				stopSubscriptions();
				m_subInfoVec.removeElement(m_batTimeRemSubInfo);
				startSubscriptions();
			}
		}
	}

	/**
	 * Update the UI status based on the contents of the specified Status
	 * Bits Feature.
	 * 
	 * @param p_statusBits
	 *            status bits Feature containing bit set representing UPS
	 *            status.
	 */

	protected void updateStatus(LxFeature p_statusBits) {
		// Check parameter
		Serializable value = p_statusBits.getFeatureValue();
		if (!(value instanceof LxBitSetFeatureValue)) {
			LxLogMgr.logError(
					"StatusBits Feature contains invalid FeatureValue.  ",
					"LxGuiActiveObjectProxy.updateStatus");
			return;
		}
		if (p_statusBits.isStale()) {
			return;
		}

		// Get a reference to the BitSet.
		BitSet bits = ((LxBitSetFeatureValue) value).getBitSet();

		// Setup individual condition boolean variables.
		try {
			// An unsupported condition is forced false rather than read, so its bit position is
			// never consulted.
			if (m_isOutBypassSupported) {
				m_isOnByp = bits
						.get(((LxConditionFeatureDefinition) LxFeatureFactory
								.getFeatureDefinition(LxFeatureId.D_OUT_BY))
								.getConditionId());
			} else {
				m_isOnByp = false;
			}

			if (m_isOutOffSupported) {
				m_isOutOff = bits
						.get(((LxConditionFeatureDefinition) LxFeatureFactory
								.getFeatureDefinition(LxFeatureId.D_OUT_OFF))
								.getConditionId());
			} else {
				m_isOutOff = false;
			}

			if (m_isBatCbOpenSupported) {
				m_isBatCbOpen = bits
						.get(((LxConditionFeatureDefinition) LxFeatureFactory
								.getFeatureDefinition(LxFeatureId.D_BAT_SW_OPEND))
								.getConditionId());
			} else {
				m_isBatCbOpen = false;
			}

			// Both the output-on-battery and utility-failed bits must be set to count as on
			// battery. A single '&' evaluates both lookups.
			m_isOnBat = bits
					.get(((LxConditionFeatureDefinition) LxFeatureFactory
							.getFeatureDefinition(LxFeatureId.D_OUT_BAT))
							.getConditionId())
					& bits.get(((LxConditionFeatureDefinition) LxFeatureFactory
							.getFeatureDefinition(LxFeatureId.D_UTILITY_FAILED))
							.getConditionId());

			m_isLowBat = bits.get(((LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_BAT_LOW))
					.getConditionId());

			m_isOutOffTolerance = bits
					.get(((LxConditionFeatureDefinition) LxFeatureFactory
							.getFeatureDefinition(LxFeatureId.D_BY_POWER_OUT_TOL))
							.getConditionId());

		} catch (LxFeatureException e) {
			// A failed lookup leaves every flag after it holding its previous value.
			LxLogMgr.logError("Error getting Feature definition.",
					"LxBasicUpsStatus.subscriptionCb", null, e);
		}

		// If none of Output On Bypass, Output On Battery, or Battery Breaker
		// Open is set, then clear any bits that we want to ignore and determine
		// if any of the remaining bits are set.
		if (!m_isOnByp && !m_isOnBat && !m_isBatCbOpen) {
			// Clear any bits we want to ignore.
			BitSet otherBits = (BitSet) bits.clone();
			// The mask has every bit set except the ignored conditions, so the AND removes just
			// those. If only Battery Charging is set, otherBits ends up empty and m_checkUps stays
			// false.
			otherBits.and(m_ignoreBitSet);
			// See if any of the other conditions are set.
			m_checkUps = false;
			// This covers every allocated bit, so m_checkUps is true when any non-ignored
			// condition is set.
			for (int i = 0; i < otherBits.size(); i++) {
				m_checkUps |= otherBits.get(i);
			}
		}
	}

	/**
	 * Called when initializing this subscriber to initialize any instance
	 * variables, etc., that need to be initialized or created.
	 */
	@Override
	public void initSubscriber() {
		// Create the SubscriptionInfo objects for the Features we will be
		// subscribing to and add them to the vector.
		m_subInfoVec = new Vector(4);

		// Create the subscription informational objects based on the host name
		// and the publication prefix and store them. Feature Support is added
		// first.
		String host = m_basicUps.getHostName();
		String path = m_basicUps.getPublicationPrefix();
		LxSubscriptionInfo lxSubInfo;
		lxSubInfo = new LxSubscriptionInfo(host, path
				+ LxFeatureId.D_FEATURE_SUPPORT.getName(), LxBroker
				.getSubscriptionMgr(), this);
		m_subInfoVec.addElement(lxSubInfo);
		lxSubInfo = new LxSubscriptionInfo(host, path
				+ LxFeatureId.D_COMMS_STATE.getName(), LxBroker
				.getSubscriptionMgr(), this);
		m_subInfoVec.addElement(lxSubInfo);
		lxSubInfo = new LxSubscriptionInfo(host, path
				+ LxFeatureId.D_STATUS_BITS.getName(), LxBroker
				.getSubscriptionMgr(), this);
		// Battery Time Remaining is subscribed from the start and is removed once Feature Support
		// reports it unsupported.
		m_subInfoVec.addElement(lxSubInfo);
		// Add the Battery Time Remaining Subscription Info manually.
		m_subInfoVec.addElement(m_batTimeRemSubInfo);
	}

	/**
	 * Called when the subscriber is being destroyed.
	 */
	@Override
	public void shutdownSubscriber() {
		// Starting or stopping subscriptions after this passes a null vector.
		m_subInfoVec = null;
	}

	/**
	 * Begin listening to the configured Publications.
	 */
	@Override
	public void startSubscriptions() {
		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);
	}

	/**
	 * Stop listening to the configured Publications.
	 */
	@Override
	public void stopSubscriptions() {
		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);
		// The battery breaker flag and m_checkUps are not reset here.
		m_commsLoss = false;
		m_isOnByp = false;
		m_isOnBat = false;
		m_isLowBat = false;
		m_isOutOff = false;
		m_isOutOffTolerance = false;
		String uiString = MessageFormat.format(HTML_DISPLAY_FORMAT_STRING,
				new Object[] { COLOR_SUSPECT, LxDeviceResources.rb
						.getString(96) });
		m_basicUps.setStatusString(uiString);

	}

	/**
	 * Callback entry point for publications. The received publication is
	 * processed on the UPS's subscription work queue.
	 */
	@Override
	public void subscriptionCb(LxPublication p_publication) {

		final LxPublication publication = p_publication;
		LxDebug.ASSERT(null != publication);
		// This check stops a null from reaching the work queue whatever the assertion does.
		if (null == publication) {
			return;
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Serializable data = publication.getPublicationData();
				LxFeature feature = null;
				if (null == data) {
					LxLogMgr.logError("Publication contains null Feature.",
							"LxBasicUpsStatus.subscriptionCb");
					return;
				} else if (!(data instanceof LxFeature)) {
					LxLogMgr.logError("Publication contains non-LxFeature.",
							"LxBasicUpsStatus.subscriptionCb");
					return;
				} else {
					feature = (LxFeature) data;
					// Publication staleness is copied onto the feature so dispatchFeature takes
					// its stale paths.
					if (publication.isStale() && !feature.isStale()) {
						feature.setStale(true);
					}
				}
				dispatchFeature(feature);
			}
		};

		// Processing runs on the UPS's subscription work queue, not on the callback's thread.
		m_basicUps.getSubscriptionWorkQueue().invokeLater(runnable);
	}

	/**
	 * Callback for subscription error notification. Logs the identifier of
	 * the failing subscription.
	 */
	@Override
	public void subscriptionErrorCb(LxSubscriptionId p_subscriptionId) {
		LxLogMgr.log("Error processing subscription ID "
				+ p_subscriptionId + "!",
				"LxBasicUpsStatus.subscriptionErrorCb");
	}

	LxBasicUpsStatus(LxBasicUps p_basicUps) {
		// Save a reference to the creating UPS.
		LxDebug.ASSERT(p_basicUps != null);
		m_basicUps = p_basicUps;

		// Initialize the BitSet of Features that should be ignored when
		// determining if there are any Features that are currently set.
		m_ignoreBitSet = new BitSet(145);
		for (int i = 0; i < m_ignoreBitSet.size(); i++) {
			m_ignoreBitSet.set(i);
		}

		// If one definition lookup fails, the clears after it are skipped and those conditions
		// count toward the 'check UPS' status.
		try {
			// Make sure that Battery Full Charge does not factor into
			// determining if a Feature is set.
			LxConditionFeatureDefinition currCondDef;
			currCondDef = (LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_BAT_FULL_CHARGE);
			m_ignoreBitSet.clear(currCondDef.getConditionId());

			// Make sure that PFC On does not factor into determining if a
			// Feature is set.
			currCondDef = (LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_PFC_ON);
			m_ignoreBitSet.clear(currCondDef.getConditionId());

			// Make sure that Battery Charger On does not factor into
			// determining if a Feature is set.
			currCondDef = (LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_BAT_CHARGER_ON);
			m_ignoreBitSet.clear(currCondDef.getConditionId());

			// Make sure that Battery Charging does not factor into determining
			// if a Feature is set.
			currCondDef = (LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_BAT_CHARGING);
			m_ignoreBitSet.clear(currCondDef.getConditionId());

			// Make sure that Redun Control does not factor into determining if
			// a Feature is set.
			currCondDef = (LxConditionFeatureDefinition) LxFeatureFactory
					.getFeatureDefinition(LxFeatureId.D_REDUN_CONTROL);
			m_ignoreBitSet.clear(currCondDef.getConditionId());

		} catch (LxFeatureException fEx) {
			LxLogMgr.logError("Error getting Feature definition.",
					"LxBasicUpsStatus.<constructor>", null, fEx);
		}
		// Create the Subscription Info for the Battery Remaining Feature
		m_batTimeRemSubInfo = new LxSubscriptionInfo(m_basicUps.getHostName(),
				m_basicUps.getPublicationPrefix()
						+ LxFeatureId.D_BAT_TIME_REMAIN.getName(), LxBroker
						.getSubscriptionMgr(), this);
	}
}
