package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.swing.tree.LxGuiTreeNode;
import com.alvibex.dpg.swing.tree.LxGuiTreeNodeSupport;
import com.alvibex.dpg.swing.tree.LxiGuiTreeItem;
import com.alvibex.dpg.swing.tree.LxiGuiTreeNode;
import com.alvibex.dpg.utility.LxKeywordSupport;
import com.alvibex.dpg.utility.LxiStatusObject;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.tree.TreeModel;

/**
 * This class is the base class for all GUI features.
 *
 */
public abstract class LxGuiFeature extends LxBaseBean
        implements LxiGuiFeature, LxiStatusObject, LxiGuiTreeItem {
    //
    // Members
    //
    private LxFeatureDefinition m_featureDef = null;
    private LxiGuiFeatureOwner m_myOwner = null;
    private String m_displayDescription;
    private String m_displayToolTipText;
    /** The numeric value of the status. */
    private transient int m_status = 0;

    /**
     * Feature constructor.
     *
     * @param featureId Feature ID. Must exist in the configuration.
     * @param featureOwner Owner of this feature.
     * @throws LxFeatureException on any configuration or initialization errors.
     */
    public LxGuiFeature(LxFeatureId featureId, LxiGuiFeatureOwner featureOwner)
            throws LxFeatureException {

        //
        // Set our status def to the best we can do.
        //
        LxiGuiStatusDef statusDef = getGuiStatusDef();
        // getGuiStatusDef is called during base construction, before subclass instance fields are
        // initialized. Overrides must not depend on instance fields, which is why subclasses
        // return static definitions.
        if (null != statusDef) {
            // With no status definition, status starts at 0.
            m_status = statusDef.getBestStatus();
        }

        // Throws LxFeatureException if the id cannot be resolved to a definition.
        m_featureDef = LxFeatureFactory.getFeatureDefinition(featureId);
        m_myOwner = featureOwner;
    }

    /**
     * Feature constructor.
     *
     * @param featureDef Feature definition.
     * @param featureOwner Owner of this feature.
     */
    public LxGuiFeature(LxFeatureDefinition featureDef, LxiGuiFeatureOwner featureOwner) {

        //
        // Set our status def to the best we can do.
        //
        LxiGuiStatusDef statusDef = getGuiStatusDef();
        if (null != statusDef) {
            m_status = statusDef.getBestStatus();
        }

        m_featureDef = featureDef;
        m_myOwner = featureOwner;
    }

    /**
     * Fires "displayDescription" with the old and new text. Null text is accepted.
     */
    public final void setDisplayDescription(String text) {
        String oldText = m_displayDescription;
        m_displayDescription = text;
        firePropertyChange("displayDescription", oldText, m_displayDescription);
    }

    /**
     * Fires "displayToolTipText" with the old and new text.
     */
    public final void setDisplayToolTipText(String text) {
        String oldText = m_displayToolTipText;
        m_displayToolTipText = text;
        firePropertyChange("displayToolTipText", oldText, m_displayToolTipText);
    }

    public String toString() {
        // Requires a feature definition, because getDisplayName reads it.
        return getClass().getName() + " \"" + getDisplayName() + "\"";
    }

    /**
     * Gets the keyword support helper, used to manage the keywords. The derived class should
     * override this method if it needs to specify its own keywords.
     * 
     * @return The keyword support helper object or <code>null</code>.
     */
    protected abstract LxKeywordSupport getKeywordSupportHelper();

    /**
     * Add the given word to the keyword support object.
     * 
     *
     * @param keyword Word to add. <b>Must not be <code>null</code></b>.
     */
    protected final void addKeyword(String keyword) {
        LxKeywordSupport helper = getKeywordSupportHelper();

        // With no keyword helper, adding a keyword has no effect.
        if (null != helper) {
            helper.addKeyword(keyword);
        }
    }

    /**
     * Remove the given word from the keyword support object.
     * 
     *
     * @param keyword Word to remove. <b>Must not be <code>null</code></b>.
     */
    protected final void removeKeyword(String keyword) {
        LxKeywordSupport helper = getKeywordSupportHelper();

        // With no keyword helper, removing a keyword has no effect.
        if (null != helper) {
            helper.removeKeyword(keyword);
        }
    }

    /**
     * Test for the existence of the keyword in the keyword support object.
     * 
     *
     * @param keyword Word to test.  <b>Must not be <code>null</code></b>.
     * @return <code>true</code> if the keyword exists and <code>false</code> otherwise.
     */
    protected final boolean containsKeyword(String keyword) {
        LxKeywordSupport helper = getKeywordSupportHelper();

        if (null != helper) {
            return helper.containsKeyword(keyword);
        }
        else {
            // With no keyword helper, every keyword counts as present. This matches isVisible,
            // which shows everything when there is no helper.
            return true;
        }
    }

    /**
     * Gets the GUI status definition object. This class defines the GUI displays for each status
     * value, for example the status tool tip, icon and color. The derived class should override
     * this method if it needs to return its own status definition. If the derived class does not
     * support status, it should return <code>null</code>.
     * 
     * @return <code>LxiGuiStatusDef</code> interface reference or <code>null</code>.
     */
    protected abstract LxiGuiStatusDef getGuiStatusDef();

    /**
     * Sets the status value.
     * 
     *
     * @param value New status value.
     * @return Previous status value.
     * @throws IllegalArgumentException if the status value is invalid.
     */
    protected final int setStatus(int value) throws IllegalArgumentException {
        // Throws IllegalArgumentException before any change if the status definition rejects the
        // value. That leaves m_status and listeners untouched.
        LxiGuiStatusDef guiStatusDef = getGuiStatusDef();

        //
        // Verify that the status is valid if the status def exists.
        if ((null != guiStatusDef) && (!guiStatusDef.isStatusValid(value))) {
            throw new IllegalArgumentException("Invalid Status value: " + value);
        }

        // The old value is captured before assignment so the event and the return value both
        // report the previous status.
        Integer oldValue = new Integer(m_status);
        m_status = value;
        firePropertyChange("status", oldValue, new Integer(m_status));
        return oldValue.intValue();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Methods from LxiGuiFeature
    ///////////////////////////////////////////////////////////////////////////////
    /**
     * Gets the feature definition.
     * 
     * @return The feature definition.
     */
    public final LxFeatureDefinition getFeatureDefinition() {
        return m_featureDef;
    }

    /**
     * The feature gets its data from some owner. This is normally an active proxied object, but can
     * be a <code>LxiGuiFeatureOwner</code> object.
     * 
     * @return The feature owner. This object handles the request_data and set_data messages.
     */
    public final LxiGuiFeatureOwner getFeatureOwner() {
        return m_myOwner;
    }

    /**
     * Gets the feature display name
     * 
     * @return The feature display name.
     */
    public final String getDisplayName() {
        // Requires a non-null feature definition, which the constructors do not check.
        return m_featureDef.getDisplayName();
    }

    /**
     * Gets the feature description.
     * 
     * @return The feature description.
     */
    public final String getDisplayDescription() {
        return m_displayDescription;
    }

    /**
     * Gets the feature display icon.
     * 
     * @return The display icon, <code>null</code> by default.
     */
    public Icon getDisplayIcon(int size) {
        return null;
    }

    /**
     * Get the display panel for the feature. The panel is instantiated by the subclass.
     * 
     *
     * @param description Description of the display type.
     * @return The panel. If this method returns a <code>null</code> value, the caller should ask
     *         the feature's owner for the panel.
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
     * Get the feature's status.
     *
     * @return The feature's GUI status value.
     */
    public final int getStatus() {
        return m_status;
    }

    /**
     * Gets the feature display tool tip text
     * 
     * @return The feature display tool tip text.
     */
    public final String getDisplayToolTipText() {
        return m_displayToolTipText;
    }

    /**
     * Gets the feature leaf icon.
     * 
     * @return The feature leaf icon.
     */
    public final Icon getLeafIcon() {
        // Leaf, open and closed icons all request size 2 from getDisplayIcon.
        return getDisplayIcon(2);
    }

    /**
     * Gets the feature open icon.
     * 
     * @return The feature open icon.
     */
    public final Icon getOpenIcon() {
        return getDisplayIcon(2);
    }

    /**
     * Gets the feature closed icon.
     * 
     * @return The feature closed icon.
     */
    public final Icon getClosedIcon() {
        return getDisplayIcon(2);
    }

    /**
     * Get the feature's status icon.
     * 
     * @return The status icon.
     */
    public final Icon getStatusIcon(int iconSize) {
        Icon icon = null;
        LxiGuiStatusDef statusDef = this.getGuiStatusDef();

        // With no status definition, there is no status icon.
        if (null != statusDef) {
            icon = statusDef.getStatusIcon(this.getStatus(), iconSize);
        }

        return icon;
    }

    public boolean isStatusNormal(int status) {
        LxiGuiStatusDef statusDef = this.getGuiStatusDef();

        // With no status definition, every status counts as normal.
        if (null == statusDef) {
            return true;
        }
        else {
            return statusDef.isStatusNormal(status);
        }
    }

    public boolean isStatusGood(int status) {
        LxiGuiStatusDef statusDef = this.getGuiStatusDef();

        // With no status definition, every status counts as good.
        if (null == statusDef) {
            return true;
        }
        else {
            return statusDef.isStatusGood(status);
        }
    }

    public String getStatusLabelText() {
        return null;
    }

    public String getStatusValueText() {
        return null;
    }

    /**
     * Opportunity for derived classes to add context menu items.
     *
     * @return An array of JComponents, one for each menu item. This array may be <code>null</code>.
     */
    public JComponent[] getContextMenuItems() {
        return null;
    }

    /**
     * Tells whether a properties customizer exists.
     * 
     * @return <code>false</code> by default.
     */
    public boolean hasPropertiesCustomizer() {
        return false;
    }

    /**
     * Returns the properties customizer.
     * 
     * @return the properties customizer.
     */
    public JComponent getPropertiesCustomizer() {
        return null;
    }

    /**
     * Create the tree node for this tree item. For the default implementation, a new LxGuiTreeNode
     * object is instantiated.
     *
     * @param treeModel Tree model to use for the new node.
     * @param keywords Group of keywords used to filter this node.
     * 
     * @return New tree node, or <code>null</code> if this object is not allowed to have a tree node.
     */
    public final LxiGuiTreeNode createTreeNode(TreeModel treeModel, String[] keywords) {
        //
        // Test if we are visible for the given keywords. If not, then return null.
        // Don't even instantiate the object.
        //
        if (!isVisible(keywords)) {
            // Invisible items get no node object at all, so callers must handle null.
            return null;
        }

        return new LxGuiTreeNode(this, treeModel);
    }

    /**
     * Create the tree nodes for all the children in the tree item. We have no children so always
     * return an empty array.
     *
     * @param treeModel Tree model to use for the new nodes.
     * @param keywords Group of keywords used to filter this node.
     * @return Array of new nodes. Unlike <code>createTreeNode()</code>, this method never returns
     *         <code>null</code>, instead it returns an empty array.
     */
    public final LxiGuiTreeNode[] createChildTreeNodes(TreeModel treeModel, String[] keywords) {
        // Always a fresh zero-length array, never null.
        return new LxiGuiTreeNode[0];
    }

    /**
     * Destroy the tree node associated with this tree item.
     * 
     *
     * @param treeNode Tree node to destroy.
     * @return true if the tree node was destroyed.
     */
    public final boolean destroyTreeNode(final LxiGuiTreeNode treeNode) {
        return LxGuiTreeNodeSupport.destroyTreeNode(treeNode);
    }

    /**
     * Test the visibility of this feature.
     * 
     * @param keywords Group of keywords to compare against, or <code>null</code> for no filter.
     * @return <code>true</code> if there are no keywords, there is no keyword helper, or the
     *         feature has any keyword in the given group; <code>false</code> otherwise.
     */
    public boolean isVisible(String[] keywords) {
        //
        // If there are no keywords then return true, there are no filters in place.
        if (null == keywords) {
            // Null means no filter, but an empty array is different. For example, new String[0]
            // skips the loop and returns false.
            return true;
        }

        //
        // Get the keyword helper object. If we have none then we always display.
        // Otherwise ask the helper object if we should display.
        //
        LxKeywordSupport helper = getKeywordSupportHelper();
        // Without a keyword helper, nothing is filtered.
        if (null == helper) {
            return true;
        }

        Object lock = null;
        for (int loop = 0; loop < keywords.length; loop++) {
            String keyword = keywords[loop];
            // Null entries are skipped, and the first keyword the helper contains makes the
            // feature visible.
            if ((null != keyword) && helper.containsKeyword(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * When a derived class is functioning as a container, it will have children. Those children
     * will have properties. This method is called so that the derived class can generate or set all
     * the visible children to reflect the given value of the given property in the given class.
     *
     * @param theClass The appropriate class for the operation to take place. For example if the
     *        operation tests and sets the visibility of the children based on whether or not they
     *        get displayed in Alarms Only mode, theClass would be LxiGuiAlarmFeature for those
     *        children that are supposed to implement LxiGuiAlarmFeature.
     */
    public void displayVisibleChildren(Class theClass) {
    }
}
