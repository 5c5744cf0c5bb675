/*
 * Translates UPS features into alert features, and decides which alert id to report when an alert
 * is raised or cleared. getAlertIdList walks a vector of features, looks up each feature id in
 * s_alertMap and emits one new feature for every derived id. getAlertId checks the feature
 * definition and, for a clear, looks up the id in s_clearedAlertMap. Both tables are static but
 * only the constructor fills them, so lookups find nothing until an instance has been built. Each
 * later construction puts the same entries again.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceAlertIds;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class that maps the complete set of UPS features onto a set of alert
 * features.
 */
public final class LxBasicUpsAlertIds extends LxDeviceAlertIds {

    // Alert features derived from each UPS feature
    private static final LxFeatureId[] s_batteryTestFeatures = 
                                { LxFeatureId.D_BAT_TEST_STARTED, LxFeatureId.D_BAT_TEST_FAILED, LxFeatureId.D_BAT_TEST_PASSED };
    /**
     * Each array lists the alert features derived from one UPS feature, and getAlertIdList emits
     * them in array order. Where an array pairs a raised alert with the alert reported when it
     * clears, s_clearedAlertMap repeats that pair.
     */
    private static final LxFeatureId[] s_sysTestFeatures =
                                { LxFeatureId.D_TEST_STARTED, LxFeatureId.D_TEST_FAILED, 
                                  LxFeatureId.D_TEST_PASSED, LxFeatureId.D_TEST_ACCESS_DENIED };
    /**
     * This array is keyed by D_BAT_CAPACITY, so its element is not the key itself. The same holds
     * for s_batTimeFeatures, keyed by D_BAT_TIME_REMAIN.
     */
    private static final LxFeatureId[] s_batCapacityFeatures =
                                { LxFeatureId.D_BAT_CAPACITY_LTE_N };
    private static final LxFeatureId[] s_batTimeFeatures =
                                { LxFeatureId.D_BAT_TIME_LTE_N_MIN };
    private static final LxFeatureId[] s_onBatFeatures =
                                { LxFeatureId.D_OUT_BAT, LxFeatureId.D_OUT_RETURN_FROM_BAT };
    private static final LxFeatureId[] s_onBypassFeatures =
                                { LxFeatureId.D_OUT_BY, LxFeatureId.D_OUT_RETURN_FROM_BY };
    private static final LxFeatureId[] s_batChargeStateFeatures =
                                { LxFeatureId.D_BAT_FULL_CHARGE, LxFeatureId.D_BAT_FULL_CHARGE };
    private static final LxFeatureId[] s_batWeakFeatures =
                                { LxFeatureId.D_BAT_WEAK };
    private static final LxFeatureId[] s_batLowFeatures =
                                { LxFeatureId.D_BAT_LOW };
    private static final LxFeatureId[] s_hiTempFeatures =
                                { LxFeatureId.D_COMPONENT_TEMP_HIGH, LxFeatureId.D_COMPONENT_TEMP_HIGH_CLEARED };
    private static final LxFeatureId[] s_boostFeatures =
                                { LxFeatureId.D_OUT_BOOST, LxFeatureId.D_OUT_BOOST_CLEARED };
    private static final LxFeatureId[] s_hiInpVoltsFeatures =
                                { LxFeatureId.D_INP_VOLT_HIGH, LxFeatureId.D_INP_VOLT_HIGH_CLEARED };
    private static final LxFeatureId[] s_hiOutVoltsFeatures =
                                { LxFeatureId.D_OUT_VOLT_HIGH, LxFeatureId.D_OUT_VOLT_HIGH_CLEARED };
    private static final LxFeatureId[] s_loOutVoltsFeatures =
                                { LxFeatureId.D_OUT_VOLT_LOW, LxFeatureId.D_OUT_VOLT_LOW_CLEARED };
    private static final LxFeatureId[] s_batChargerFailedFeatures =
                                { LxFeatureId.D_BAT_CHARGER_FAILED };
    private static final LxFeatureId[] s_hiOutLoadFeatures =
                                { LxFeatureId.D_OUT_LOAD_HIGH, LxFeatureId.D_OUT_LOAD_HIGH_CLEARED };
    private static final LxFeatureId[] s_bypBadFeatures =
                                { LxFeatureId.D_BY_POWER_OUT_TOL, LxFeatureId.D_BY_POWER_OUT_TOL_CLEARED };
    private static final LxFeatureId[] s_inpFreqBadFeatures =
                                { LxFeatureId.D_INP_FREQ_RANGE_OUT, LxFeatureId.D_INP_FREQ_RANGE_OUT_CLEARED };
    private static final LxFeatureId[] s_buckFeatures =
                               { LxFeatureId.D_OUT_BUCK, LxFeatureId.D_OUT_BUCK_CLEARED };
    private static final LxFeatureId[] s_hiAmbientFeatures =
                               { LxFeatureId.D_AMBIENT_TEMP_HIGH, LxFeatureId.D_AMBIENT_TEMP_HIGH_CLEARED };
    private static final LxFeatureId[] s_intCommsLostFeatures =
                               { LxFeatureId.D_INT_COMMS_LOST, LxFeatureId.D_INT_COMMS_RESTORED };
    private static final LxFeatureId[] s_hiUserLoadFeatures =
                               { LxFeatureId.D_USER_SPECIFIED_LOAD_HIGH, LxFeatureId.D_USER_SPECD_LOAD_HIGH_CLRD };
    private static final LxFeatureId[] s_pwrRedundancyFeatures =
                               { LxFeatureId.D_REDUN_POWER_LEAVE, LxFeatureId.D_REDUN_POWER_ENTER };
    private static final LxFeatureId[] s_hiXfrmrTempFeatures =
                               { LxFeatureId.D_TRANSFORMER_TEMP_HIGH, LxFeatureId.D_TRANSFORMER_TEMP_HIGH_CLRD };
    private static final LxFeatureId[] s_sysShutdownFeatures =
                               { LxFeatureId.SYSTEM_SHUTDOWN_STARTED };
    private static final LxFeatureId[] s_batReplaceFeatures =
                               { LxFeatureId.D_REPLACE_BAT_NOTICE };
    private static final LxFeatureId[] s_batModFailedFeatures =
                               { LxFeatureId.D_BAT_MOD_FAILED };
    private static final LxFeatureId[] s_pwrModFailedFeatures =
                               { LxFeatureId.D_POWER_MOD_FAILED };
    private static final LxFeatureId[] s_mainCtrlFailedFeatures =
                               { LxFeatureId.D_MAIN_CONTROL_FAILED };
    private static final LxFeatureId[] s_redunCtrlFailedFeatures =
                               { LxFeatureId.D_REDUN_CTRL_MOD_FAIL };
    private static final LxFeatureId[] s_userIntfFailedFeatures =
                               { LxFeatureId.D_USER_INTERFACE_FAILED };
    /**
     * This pair has no s_clearedAlertMap entry, so getAlertId returns null when D_DISCONNECTED clears.
     */
    private static final LxFeatureId[] s_devCommsStateFeatures =
                               { LxFeatureId.D_DISCONNECTED, LxFeatureId.D_CONNECTED };
    /**
     * D_OUT_OFF has no s_clearedAlertMap entry either, so clearing it reports nothing, even though
     * D_OUT_ON is listed here.
     */
    private static final LxFeatureId[] s_outputOffFeatures =
                               { LxFeatureId.D_OUT_OFF, LxFeatureId.D_OUT_ON };
    /**
     * Single-entry arrays such as this one have no key in s_clearedAlertMap, so getAlertId returns
     * null when they clear.
     */
    private static final LxFeatureId[] s_outputOffPendFeatures =
                               { LxFeatureId.D_OUT_OFF_PENDING };
    private static final LxFeatureId[] s_sysAlarmFeatures =
                               { LxFeatureId.D_SYS_ALARM };
    private static final LxFeatureId[] s_batCbFeatures =
                               { LxFeatureId.D_BAT_SW_OPEND, LxFeatureId.D_BAT_SW_CLOSED };

    /**
     * The initial capacities match the number of entries put in the constructor: 36 here and 17 in
     * s_clearedAlertMap.
     */
    private static Hashtable s_alertMap = new Hashtable(36); // features mapped to the
                                                             // alert features derived
                                                             // from them

    private static Hashtable s_clearedAlertMap = new Hashtable(17); // alert features mapped to
                                                                    // the feature reported
                                                                    // when they clear

    public LxBasicUpsAlertIds() {
        // Keys are the feature ids found in an incoming list, and a feature id with no entry here
        // adds nothing to getAlertIdList. Hashtable.put replaces an existing value, so building a
        // second instance leaves the table's content unchanged.
        s_alertMap.put(LxFeatureId.D_OUT_BAT, s_onBatFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_BY, s_onBypassFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_FULL_CHARGE, s_batChargeStateFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_WEAK, s_batWeakFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_LOW, s_batLowFeatures);
        s_alertMap.put(LxFeatureId.D_COMPONENT_TEMP_HIGH, s_hiTempFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_BOOST, s_boostFeatures);
        s_alertMap.put(LxFeatureId.D_INP_VOLT_HIGH, s_hiInpVoltsFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_VOLT_HIGH, s_hiOutVoltsFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_VOLT_LOW, s_loOutVoltsFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_CHARGER_FAILED, s_batChargerFailedFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_LOAD_HIGH, s_hiOutLoadFeatures);
        s_alertMap.put(LxFeatureId.D_BY_POWER_OUT_TOL, s_bypBadFeatures);
        s_alertMap.put(LxFeatureId.D_INP_FREQ_RANGE_OUT, s_inpFreqBadFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_BUCK, s_buckFeatures); 
        s_alertMap.put(LxFeatureId.D_AMBIENT_TEMP_HIGH, s_hiAmbientFeatures);
        s_alertMap.put(LxFeatureId.D_INT_COMMS_LOST, s_intCommsLostFeatures);
        s_alertMap.put(LxFeatureId.D_USER_SPECIFIED_LOAD_HIGH, s_hiUserLoadFeatures);
        s_alertMap.put(LxFeatureId.D_REDUN_POWER_LEAVE, s_pwrRedundancyFeatures);
        s_alertMap.put(LxFeatureId.D_TRANSFORMER_TEMP_HIGH, s_hiXfrmrTempFeatures);
        s_alertMap.put(LxFeatureId.SYSTEM_SHUTDOWN_STARTED, s_sysShutdownFeatures);
        s_alertMap.put(LxFeatureId.D_REPLACE_BAT_NOTICE, s_batReplaceFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_MOD_FAILED, s_batModFailedFeatures);
        s_alertMap.put(LxFeatureId.D_POWER_MOD_FAILED, s_pwrModFailedFeatures);
        s_alertMap.put(LxFeatureId.D_MAIN_CONTROL_FAILED, s_mainCtrlFailedFeatures);
        s_alertMap.put(LxFeatureId.D_REDUN_CTRL_MOD_FAIL, s_redunCtrlFailedFeatures);
        s_alertMap.put(LxFeatureId.D_USER_INTERFACE_FAILED, s_userIntfFailedFeatures);
        // These five keys (D_BAT_CAPACITY, D_BAT_TIME_REMAIN, D_BAT_TEST, D_TEST and
        // D_COMMS_STATE) map to ids other than themselves. All ids in each array are emitted
        // together, so a D_TEST feature yields four features: started, failed, passed and access
        // denied.
        s_alertMap.put(LxFeatureId.D_BAT_CAPACITY, s_batCapacityFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_TIME_REMAIN, s_batTimeFeatures);
        s_alertMap.put(LxFeatureId.D_BAT_TEST, s_batteryTestFeatures);
        s_alertMap.put(LxFeatureId.D_TEST, s_sysTestFeatures);
        s_alertMap.put(LxFeatureId.D_COMMS_STATE, s_devCommsStateFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_OFF, s_outputOffFeatures);
        s_alertMap.put(LxFeatureId.D_OUT_OFF_PENDING, s_outputOffPendFeatures);
        s_alertMap.put(LxFeatureId.D_SYS_ALARM, s_sysAlarmFeatures);
        // This is keyed by the open state, but the array also carries D_BAT_SW_CLOSED, which
        // s_clearedAlertMap reports when D_BAT_SW_OPEND clears.
        s_alertMap.put(LxFeatureId.D_BAT_SW_OPEND, s_batCbFeatures);

        // This table is keyed by the raised alert id and holds the id reported when that alert
        // clears. getAlertId reads it only when clearing an id whose definition is an alert. Keys
        // absent here, such as D_BAT_WEAK, make a clear resolve to null.
        s_clearedAlertMap.put(LxFeatureId.D_OUT_BAT, LxFeatureId.D_OUT_RETURN_FROM_BAT);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_BY, LxFeatureId.D_OUT_RETURN_FROM_BY);
        s_clearedAlertMap.put(LxFeatureId.D_COMPONENT_TEMP_HIGH, LxFeatureId.D_COMPONENT_TEMP_HIGH_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_BOOST, LxFeatureId.D_OUT_BOOST_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_INP_VOLT_HIGH, LxFeatureId.D_INP_VOLT_HIGH_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_VOLT_HIGH, LxFeatureId.D_OUT_VOLT_HIGH_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_VOLT_LOW, LxFeatureId.D_OUT_VOLT_LOW_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_LOAD_HIGH, LxFeatureId.D_OUT_LOAD_HIGH_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_BY_POWER_OUT_TOL, LxFeatureId.D_BY_POWER_OUT_TOL_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_INP_FREQ_RANGE_OUT, LxFeatureId.D_INP_FREQ_RANGE_OUT_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_OUT_BUCK, LxFeatureId.D_OUT_BUCK_CLEARED); 
        s_clearedAlertMap.put(LxFeatureId.D_AMBIENT_TEMP_HIGH, LxFeatureId.D_AMBIENT_TEMP_HIGH_CLEARED);
        s_clearedAlertMap.put(LxFeatureId.D_INT_COMMS_LOST, LxFeatureId.D_INT_COMMS_RESTORED);
        s_clearedAlertMap.put(LxFeatureId.D_USER_SPECIFIED_LOAD_HIGH, LxFeatureId.D_USER_SPECD_LOAD_HIGH_CLRD);
        s_clearedAlertMap.put(LxFeatureId.D_REDUN_POWER_LEAVE, LxFeatureId.D_REDUN_POWER_ENTER);
        s_clearedAlertMap.put(LxFeatureId.D_TRANSFORMER_TEMP_HIGH, LxFeatureId.D_TRANSFORMER_TEMP_HIGH_CLRD);
        s_clearedAlertMap.put(LxFeatureId.D_BAT_SW_OPEND, LxFeatureId.D_BAT_SW_CLOSED);
    }

    /**
     * Expands each feature in list into every alert id derived from it, in list order and then
     * array order. For example, a list holding D_OUT_BAT then D_BAT_LOW yields D_OUT_BAT,
     * D_OUT_RETURN_FROM_BAT, D_BAT_LOW. Duplicates are kept, so a feature listed twice yields its
     * derived ids twice.
     */
    @Override
    public Vector getAlertIdList(final Vector list) {
        try {
            // go through the list of features and return a list of alertable IDs
            // mapped from those features
            final Vector alerts = new Vector();
            // Each element must be an LxFeature. Any other type throws ClassCastException, which
            // is not caught here.
            for (Enumeration it = list.elements(); it.hasMoreElements();) {
                LxFeature f = (LxFeature) it.nextElement();
                LxFeatureId fId = f.getFeatureId();
                // Hashtable rejects a null key with NullPointerException, so a feature whose id is
                // null ends up in the catch below.
                LxFeatureId[] derivedIds = (LxFeatureId[]) s_alertMap.get(fId);
                if (derivedIds != null) {
                    for (int j = 0; j < derivedIds.length; j++) {
                        // Only the derived id is carried over. None of the source feature's other
                        // data goes into the new feature, which gets null as its second argument.
                        alerts.addElement(new LxFeature(derivedIds[j], null));
                    }
                }
            }

            // An empty result comes back as null, not as an empty vector, so callers must test for
            // null; an empty input list also yields null.
            return alerts.size() == 0 ? null : alerts;
        } catch (NullPointerException ne) { // missing list or feature
            // Any NullPointerException, whether from a null list, a null element or a null id,
            // discards every alert collected so far and yields the same null as finding no match.
            return null;
        }
    }

    /**
     * Returns id itself when raised. When cleared, it returns the counterpart from s_clearedAlertMap. It
     * returns null when id is not an alert or has no counterpart. LxFeatureException from the
     * definition lookup propagates.
     */
    @Override
    public LxFeatureId getAlertId(final LxFeatureId id, Boolean raised)
                                               throws LxFeatureException {
        // This stays null unless the definition marks id as an alert.
        LxFeatureId alarmFid = null;

        // The definition is fetched before raised is looked at, so an id the factory rejects
        // throws even on a clear.
        if(LxFeatureFactory.getFeatureDefinition(id).isAlert()) {
            // raised is unboxed here, so a null raised throws NullPointerException, but only when
            // id is an alert.
            if(raised.booleanValue()) {
                // A raise reports the id unchanged, so raising D_OUT_BAT reports D_OUT_BAT and
                // nothing else from its s_alertMap array.
                alarmFid = id;
            }
            else {
                // For example, clearing D_OUT_BOOST gives D_OUT_BOOST_CLEARED, while clearing
                // D_BAT_WEAK, which has no entry, gives null.
                alarmFid = (LxFeatureId)s_clearedAlertMap.get(id);
            }
        }
        
        // A null result means either a non-alert id or a clear with no counterpart, and the result
        // alone does not tell the two apart.
        return alarmFid;
    }
}
