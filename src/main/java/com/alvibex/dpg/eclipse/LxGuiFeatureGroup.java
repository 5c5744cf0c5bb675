package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.utility.LxChildSupport;
import com.alvibex.dpg.utility.LxKeywordSupport;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class can act as a container for other features. Specifically, it can contain other LxGuiFeatureGroup and LxGuiFeature
 * objects. All the methods that derive from LxiGuiFeature are implementations of the LxiGuiFeature interface. 
 * 
 */
public class LxGuiFeatureGroup extends LxBaseGuiParent implements LxiGuiFeature {

	//
	// Members
	//
	private LxChildSupport m_childSupportHelper = new LxChildSupport();
    /**
     * Only these classes, and so their subclasses such as LxGuiAlarmFeature, may be created as
     * children. The array is shared by all groups.
     */
    private static Class[] s_permittedChildren = {LxGuiFeature.class, LxGuiFeatureGroup.class};
    private static Icon s_leafIcon = null;
    /**
     * Static, so keywords added through addStaticKeyword apply to every feature group. This helper
     * is separate from the alarm feature helper.
     */
    private static LxKeywordSupport s_keywordSupportHelper = new LxKeywordSupport();
    /**
     * One status definition is shared by all feature groups.
     */
    private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack();
    private LxFeatureDefinition m_featureDef = null;
    private LxiGuiFeatureOwner m_myOwner = null;

    static {
        // The closed-folder icon from Swing's default tree renderer, created once when the class
        // initializes. It is used as the leaf icon for every group.
        s_leafIcon = new DefaultTreeCellRenderer().getClosedIcon();
    }

    /**
     * Non-static feature group constructor.
     * 
     * @param featureId Feature ID. Must exist in the configuration.
     * @param featureOwner Owner of this feature.
     * @throws LxFeatureException on any configuration or initialization errors.
     */
    public LxGuiFeatureGroup(LxFeatureId featureId,
                             LxiGuiFeatureOwner featureOwner) throws LxFeatureException {
        
        //
        // We support creating our own children. Only LxiChild supporting
        // classes may be instantiated by this class and added as children.
        getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
        
        //
        // Listen for property changes from the child support object.
        if (null != m_childSupportHelper) {
            // The group registers itself with its own child helper, so the helper's property
            // changes reach this group's listener. The permitted classes are set first so the
            // helper has them before any notifications arrive.
            m_childSupportHelper.addPropertyChangeListener(this);
        }
        
        // Throws LxFeatureException if the id cannot be resolved to a definition.
        m_featureDef = LxFeatureFactory.getFeatureDefinition(featureId);
        m_myOwner = featureOwner;
    }
    
    /**
     * Static feature group constructor.
     * 
     * @param featureDef The feature definition.
     * @param featureOwner The feature class owner.
     */
    public LxGuiFeatureGroup(LxFeatureDefinition featureDef, LxiGuiFeatureOwner featureOwner) {
        
        //
        // We support creating our own children. Only LxiChild supporting
        // classes may be instantiated by this class and added as children.
        getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
        
        //
        // Listen for property changes from the child support object.
        if (null != m_childSupportHelper) {
            // Same registration as the id-based constructor. The permitted classes must be set
            // before children are created.
            m_childSupportHelper.addPropertyChangeListener(this);
        }
        
        m_featureDef = featureDef;
        m_myOwner = featureOwner;
    }
    
    /**
     * Gets the child support helper, used to manage the children.
     * @return The child support helper object.
     */
    protected final LxChildSupport getChildSupportHelper() {
        return m_childSupportHelper;
    }
    
    /**
     * Gets the keyword support helper, used to manage the keywords.
     */
    protected final LxKeywordSupport getKeywordSupportHelper() {
        return s_keywordSupportHelper;
    }

    /**
     * Add the given word as a static keyword.
     * @param keyword Word to add.
     */
    public static void addStaticKeyword(String keyword) {
        if ((null != keyword) && (keyword.length() > 0)) {
            s_keywordSupportHelper.addKeyword(keyword);
        }
    }

    /**
     * Gets the GUI status definition object. This class defines
     * the GUI displays for each status value, for example the
     * status tool tip, icon and color.
     * @return <code>LxiGuiStatusDef</code> interface reference.
     */
    protected final LxiGuiStatusDef getGuiStatusDef() {
        return s_statusDef;
    }

    /**
     * Gets the feature display name
     * @return The feature display name.
     */
    public final String getDisplayName() {
        // Requires a non-null feature definition.
        return m_featureDef.getDisplayName();
    }

    /**
     * Get the display panel for the feature group. The panel is instantiated by the subclass.
     * 
     * @param description Description of the display type.
     * @return The panel. If this method returns a <code>null</code> value, the caller should ask
     * the feature's owner for the panel.
     */
    public final JComponent getDisplayPanel(String description) {
        //
        //  Get the feature owner for the feature.
        LxiGuiFeatureOwner owner = this.getFeatureOwner();
        
        // Without an owner no panel can be provided, so null is returned.
        if (null != owner) {
            //
            //  If the owner is valid, return the display panel that contains the
            //  the supplied description.
            return owner.getFeatureDisplayPanel(this, description);
        }
        
        //
        //  The owner was invalid.
        return null;
    }

    /**
     * Gets the feature leaf icon.
     * @return The feature leaf icon.
     */
    public final Icon getLeafIcon() {
        return s_leafIcon;
    }

    /**
     * Tells whether a properties customizer exists.
     * @return Always <code>false</code>.
     */
    public final boolean hasPropertiesCustomizer() {
        // Final, so no group subclass can offer a properties customizer.
        return false;
    }

    /**
     * Get the feature definition.
     * @return The feature definition.
     */
    public final LxFeatureDefinition getFeatureDefinition() {
        return m_featureDef;
    }

    /**
     * The feature gets its data from some owner. This is normally  
     * an active proxied object, but can be a <code>LxiGuiFeatureOwner</code> 
     * object.
     * @return The feature owner. This object handles the 
     * request_data and set_data messages.
     */
    public final LxiGuiFeatureOwner getFeatureOwner() {
        return m_myOwner;
    }

}
