package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxBitSetFeatureValue;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxConditionSeverity;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.utility.LxKeywordSupport;

import javax.swing.Icon;

/**
 * This class implements an alarm feature.
 * 
 */
public class LxGuiAlarmFeature extends LxGuiFeature implements LxiGuiAlarmFeature {

    private static Icon s_displayIcon = null;
    /**
     * Static, so keywords added through addStaticKeyword apply to every alarm feature instance.
     * This helper is separate from the one used by LxGuiFeatureGroup.
     */
    private static LxKeywordSupport s_keywordSupportHelper = new LxKeywordSupport();
    /**
     * One status definition is shared by all alarm features. Being static, it is already set when
     * the base constructor calls getGuiStatusDef.
     */
    private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack();
    private boolean m_bState = false;
    private boolean m_bForceVisible = false;

    static {
        // Loaded once when the class initializes. getDisplayIcon returns this same icon for every
        // requested size.
        s_displayIcon = LxImageUtility.createClassIcon(LxGuiAlarmFeature.class, "alert", 2);
    }

    /**
     * Non-static alarm feature constructor.
     * 
     * @param featureId The feature id.
     * @param featureOwner The feature class owner.
     * @throws LxFeatureException on any initialization errors.
     */
    public LxGuiAlarmFeature(LxFeatureId featureId, LxiGuiFeatureOwner featureOwner)
            throws LxFeatureException {
        super(featureId, featureOwner);
    }

    /**
     * Static alarm feature constructor.
     *
     * @param definition The feature definition.
     * @param featureOwner The feature class owner.
     */
    public LxGuiAlarmFeature(LxConditionFeatureDefinition definition,
            LxiGuiFeatureOwner featureOwner) {
        super(definition, featureOwner);
    }

    /**
     * Gets the alarm definition.
     * 
     * @return The feature definition.
     */
    public final LxConditionFeatureDefinition getAlarmDefinition() {
        return (LxConditionFeatureDefinition) super.getFeatureDefinition();
    }

    /**
     * Gets the keyword support helper.
     * 
     * @return The keyword support helper object.
     */
    protected final LxKeywordSupport getKeywordSupportHelper() {
        return s_keywordSupportHelper;
    }

    /**
     * Add the given word as a static keyword.
     * 
     *
     * @param keyword Word to add.
     */
    public static void addStaticKeyword(String keyword) {
        // Null and empty keywords are ignored.
        if ((null != keyword) && (keyword.length() > 0)) {
            s_keywordSupportHelper.addKeyword(keyword);
        }
    }

    /**
     * Gets the GUI status definition object. This class defines the GUI displays for each status
     * value, for example the status tool tip, icon and color.
     * 
     * @return <code>LxiGuiStatusDef</code> interface reference.
     */
    protected final LxiGuiStatusDef getGuiStatusDef() {
        return s_statusDef;
    }

    /**
     * Returns the alarm state, which is set to <code>true</code> if the alarm is active and
     * <code>false</code> otherwise.
     * 
     * @return <code>true</code> if the alarm is being signaled and <code>false</code> otherwise.
     */
    public final boolean getState() {
        return m_bState;
    }

    /**
     * Sets the alarm state.
     *
     * @param newValue New bitset value.
     * @return The previous state value.
     */
    public final boolean setState(LxBitSetFeatureValue newValue) {
        // The old state is captured before the update so the property change event carries both
        // values and the method can return the previous state.
        Boolean oldValue = new Boolean(m_bState);

        // The new state is the bit for this feature's id in the given bitset.
        m_bState = newValue.getState(getFeatureDefinition().getFeatureId());
        Boolean newState = new Boolean(m_bState);

        //
        // If this feature supports a status value, set it according to the
        // severity.
        try {
            // An active alarm takes its status from the definition's severity, and an inactive one
            // goes back to NORMAL. If the status definition rejects the value, setStatus throws
            // IllegalArgumentException. That is swallowed: the old status stays and the state
            // change is still fired.
            if (m_bState == true) {
                setStatus(getAlarmDefinition().getSeverity().getId());
            }
            else {
                setStatus(LxConditionSeverity.NORMAL.getId());
            }
        }
        catch (IllegalArgumentException e) {
        }

        // Fired after the status update, so "state" listeners see the matching status.
        firePropertyChange("state", oldValue, newState);
        return oldValue;
    }

    /**
     * By default the filters are applied to alarms before displaying them in the GUI, this means
     * the alarm will not appear unless its state is "on". To make an alarm always be displayed,
     * call this method passing it a true value.
     * 
     * @param value If true, the alarm is always visible.
     */
    public final void setForceVisible(boolean value) {
        // Only affects isVisible when a non-empty keyword list is given.
        m_bForceVisible = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods from LxiGuiFeature
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Gets the display icon.
     * 
     * @return The alarm display icon, whatever the requested size.
     */
    public Icon getDisplayIcon(int size) {
        return s_displayIcon;
    }

    /**
     * Test the visibility of this feature.
     * 
     * @param keywords Group of keywords to compare against.
     * @return <code>true</code> if the feature is visible at the base class level, keywords are
     *         given, and the alarm is active or forced visible (or there is no status definition);
     *         <code>false</code> otherwise.
     */
    public final boolean isVisible(String[] keywords) {
        //
        // If we're not visible at the baseclass level then don't bother to go on.
        if (super.isVisible(keywords) == false) {
            return false;
        }

        // Unlike the base class, null or empty keywords make an alarm invisible. For example,
        // keywords == null passes super.isVisible but falls through to false.
        if ((null != keywords) && (0 < keywords.length)) {
            //
            // If we've not provided a status definition, then everything is visible.
            if (null == this.getGuiStatusDef()) {
                return true;
            }

            //
            // If we have a non-zero state or if we're being forced visible, then return true.
            if ((m_bState == true) || (m_bForceVisible == true)) {
                // An inactive alarm that is not forced visible is hidden even when its keywords
                // match.
                return true;
            }
        }

        return false;
    }
}
