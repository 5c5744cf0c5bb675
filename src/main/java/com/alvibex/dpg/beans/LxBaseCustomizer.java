package com.alvibex.dpg.beans;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDeltatimeChoice;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.swing.event.LxDocumentAdapter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Provides support for <code>JPanel</code>-based customizers.
 * <p>
 * Provides built-in support for property editing and notification of property
 * changes.  Instances of this class provide a convenient superclass in which to build
 * customized property editors.
 * <p>
 * This class fills the following needs and obligations:
 * <p><ul>
 * <li>Provides factory methods for common property editing components.
 * <li>Manages conditional and unconditional bean updating with <code>performBeanUpdate/updateBean</code>.
 * <li>Invokes the <code>initialize</code> initialization method when <code>setObject</code> is invoked.
 * In the common case, <code>initialize</code> creates and lines up gui
 * components in the customizer.
 * <li>Handles implementation details of the Beans API, such as invoking the <code>addPropertyChangeListener/removePropertyChangeListener</code> methods of the associated bean.
 * <li>Facilitates manageent of multiple, interconnected property editors, both conditionally and unconditional updates.
 * </ul>
 * <p>
 * To use this class, override the  <code>initialize</code> method and invoke
 * the parent implementation.
 * In the <code>initialize</code> method, make calls to methods such as
 * <code>addLabel, addPropertyEditor and addFileEditor</code> to line up the customization
 * editors in the customizer.  See <code>Customizer</code> for more information on the JavaBeans
 * API for customizers.
 */
public class LxBaseCustomizer extends JPanel implements Customizer {
    /** <code>true</code> after <code>addNotify</code>, <code>false</code> after <code>removeNotify</code> has been called.
     */
    private boolean m_addNotify;

    /** Counts number of active calls to <code>beginningBeanUpdate/completedBeanUpdate</code> to
     * suppress incrimental invocations of <code>onBeanChange</code> during nested bean updating.
     */
    private int m_currentlyUpdatingBeanCounter = 0;

    /** Bean being customized.
     */
    private Object m_bean;

    /** Whether or not bean should be updated as properties are modified.
     * If <code>true</code>, updates occur after every property edit. If <code>false</code>, updates
     * occur when <code>performBeanUpdate</code> is invoked.  Defaults to
     * <code>true</code>.
     */
    boolean m_isImmediateBeanUpdate = true;

    /** Multicasting support.
     *
     * @see #m_pcMulticaster
     */
    private Vector m_pcListeners = new Vector();

    /** Whether or not the bean has been modified (unapplied changes).
     *
     * @see #performConditionalUpdate
     */
    boolean m_isModified;

    /** Method for accessing <code>Bean.addPropertyChangeListener</code>.
     *
     * @see #m_pcMulticaster
     */
    private Method m_addPropertyChangeListener;

    /** Method for accessing <code>Bean.removePropertyChangeListener</code>.
     */
    private Method m_removePropertyChangeListener;

    /** Method for accessing <code>Bean.addVetoableChangeListener</code>.
     */
    private Method m_addVetoableChangeListener;

    /** Method for accessing <code>Bean.removeVetoableChangeListener</code>.
     */
    private Method m_removeVetoableChangeListener;

    /** Multicaster (consumer) of bean property change events. Associated wth the bean by the
     * API-prescribed <code>addPropertyChangeListener</code> method when <code>addNotify</code> is
     * called.
     */
    private PropertyChangeListener m_pcMulticaster = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // The vector is locked for the whole broadcast, so add and remove calls from other
            // threads wait. A listener added during the broadcast on this thread also receives the
            // current event, because the size is read on every pass.
            synchronized (m_pcListeners) {
                for (int i = 0; i < m_pcListeners.size(); i++) {
                    ((PropertyChangeListener) m_pcListeners.elementAt(i)).propertyChange(evt);
                }
            }
            // Bean events fired while this customizer is writing to the bean are still passed to
            // the listeners above. onBeanChange is held back until the counter returns to zero, so
            // completedBeanUpdate calls it once per update instead of once per property written.
            if (m_currentlyUpdatingBeanCounter == 0) {
                onBeanChange();
            }
        }
    };			

    /**
     * Multicasting support for vetoable property change event listeners.
     *
     * @see #m_vcMulticaster
     */
    Vector m_vcListeners = new Vector();

    /**
     * Object which listens for and multicasts vetoable change events.
     */
    VetoableChangeListener m_vcMulticaster = new VetoableChangeListener() {
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // The first listener to veto stops the loop, so later listeners never see that event.
            synchronized (m_vcListeners) {
                for (int i = 0; i < m_vcListeners.size(); i++) {
                    ((VetoableChangeListener) m_vcListeners.elementAt(i)).vetoableChange(evt);
                }
            }
        }
    };

    /** <code>Hashtable</code> of <code>PropertyDescriptors</code>. Maps string property names to <code>PropertyDescriptions</code> associated with the bean's class.
     */
    Hashtable m_property2Descriptor;

    /** <code>Hashtable</code> of pending, unapplied bean property (conditional) updates.
     */
    Hashtable m_property2Value;

    /** Holds additional customizer instances which require manual validation and bean updating.
     * When this customizer's <code>performBeanUpdate()</code> method is invoked, the nested validating
     * customizers' <code>performBeanUpdate()</code> methods are invoked as well.  Default nested
     * array contents are nonexistent.
     */
    LxiValidatingCustomizer[] m_nestedValidatingCustomizers = new LxiValidatingCustomizer[0];

    /** List of nested customizers.  To add or remove customizers from this list, use <code>addNestedCustomizer()</code> and <code>removeNestedCustomizer()</code> respectively.
     */
    private Vector m_nestedCustomizers = new Vector();

    /**
     * Consumes vetoable property changes fired from property sheet editors.
     */
    public class LxTextValidator implements VetoableChangeListener {
        final Component m_component;
        final String m_propertyName;

        /**
         * Creates a new instance of LxTextValidator.
         * @param propertyName name of the validated property
         * @param component component
         */
        public LxTextValidator(String propertyName, Component component) {
            super();
            m_component = component;
            m_propertyName = propertyName;
        }

        /**
         * Gets a boolean value which determines whether <code>o</code> is a valid
         * property value for this property editor.
         * @param o
         * @return boolean
         */
        protected boolean isPropertyValid(Object o) {
            try {
                String s = (String) o;
                // Try for the default value.
                if (s == null) {
                    try {
                        // A null value counts as valid only when the bean currently holds a
                        // non-null value. Any failure here, such as no descriptor or no read
                        // method, falls through and treats null as invalid.
                        return ((PropertyDescriptor) m_property2Descriptor.get(m_propertyName)).getReadMethod().invoke(getObject(), LxBeanUtility.EMPTY_ARRAY) != null;
                    } catch (Exception eat) {}
                }
                // An empty string is invalid. The ClassCastException below is replaced by one
                // naming the value's class, the component, the property and the bean.
                return (s != null && s.length() != 0);
            } catch (ClassCastException cce) {
                String className = o == null ? "null" : o.getClass().getName();
                throw new ClassCastException("Received " + className + " instead of String from " + m_component + " editing " + m_propertyName
                                             + " of " + getObject() + ".");
            }
        }

        /**
         * Title for the dialog upon receiving an invalid property value.
         * @param propertyChangeEvent property change event
         * @return String dialog title
         */
        protected String getDialogTitle(PropertyChangeEvent propertyChangeEvent) {
            return LxSwingResources.rb.getString(20);
        }

        /**
         * Text for the dialog upon receiving an invalid property value.
         * @param propertyChangeEvent property change event
         * @return String text text
         */
        protected String getDialogText(PropertyChangeEvent propertyChangeEvent) {
            return LxSwingResources.rb.getString(21);
        }

        /**
         * Vetoes the change if the property value is invalid.
         * @param propertyChangeEvent property change event
         * @exception PropertyVetoException thrown when the property change is vetoed
         */
        public final void vetoableChange(PropertyChangeEvent propertyChangeEvent) throws PropertyVetoException {
            // Ignore property change events not pertaining to this editor.
            if (!m_propertyName.equals(propertyChangeEvent.getPropertyName()))
                return;

            // Veto the change on invalid values.
            if (!isPropertyValid(propertyChangeEvent.getNewValue())
                && (!isImmediateBeanUpdate() ||
                    (propertyChangeEvent.getNewValue() != null && propertyChangeEvent.getNewValue().toString().length() > 0)))
                handleInvalidValue(propertyChangeEvent);
        }

        /**
         * Gets the property name.
         * @return String property name
         */
        protected final String getPropertyName() { return m_propertyName; }

        /**
         * Gets the AWT Component component
         * @return Component component
         */
        protected final Component getComponent() { return m_component; }

        /**
         * Returns the focus to the editor and throws a <code>LxPropertyVetoException</code>.
         * @param propertyChangeEvent property change event
         */
        private void handleInvalidValue(PropertyChangeEvent propertyChangeEvent) throws PropertyVetoException {
            // Focus moves back to the editor after the veto has unwound and the current event is
            // done. The exception is still thrown at once.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    m_component.requestFocus();
                }
            });
            throw new LxPropertyVetoException(getDialogText(propertyChangeEvent), getDialogTitle(propertyChangeEvent), propertyChangeEvent);
        }
    }

    /**
     * Updates the edited property when the contents are modified.
     */
    public class LxConditionalUpdateDocumentListener extends LxDocumentAdapter {
        final String m_propertyName;
        final JTextComponent m_component;

        /**
         * Creates a new instance of LxConditionalUpdateDocumentListener
         * @param propertyName property name
         * @param component text component
         */
        public LxConditionalUpdateDocumentListener(String propertyName, JTextComponent component) {
            super();
            m_component = component;
            m_propertyName = propertyName;
            // Records the field's current text as a pending value right away, so performBeanUpdate
            // applies it even if the user never edits the field. Callers set the text before
            // creating this listener so the starting value is the one captured.
            documentChanged(null);
        }

        /**
         * Called when the contents of monitored editors are changed.  Invokes <code>performConditionalUpdate</code> on the parent.
         * @param documentEvent document event
         */
        public void documentChanged(DocumentEvent documentEvent) {
            performConditionalUpdate(m_propertyName, m_component.getText());
        }

        /**
         * Gets the property name.
         * @return String property name
         */
        protected final String getPropertyName() { return m_propertyName; }

        /**
         * Gets the AWT Component component
         * @return Component component
         */
        protected final Component getComponent() { return m_component; }
    }

    /**
     * Updates the edited property when the contents are modified.
     */
    public class LxConditionalUpdateNumericDocumentListener extends LxConditionalUpdateDocumentListener {
        final Class m_numberClass;

        /**
         * Creates a new instance
         * @param propertyName property name
         * @param component integer text field
         * @param numberClass class of the number retrieved from the component
         */
        public LxConditionalUpdateNumericDocumentListener(String propertyName,
                                                          LxJTextFieldInt component,
                                                          Class  numberClass) {
            super(propertyName, component.getTextField());
            m_numberClass       = numberClass;
            //  The superclass constructor ran before the number class was set; update again.
            documentChanged(null);
        }

        /**
         * Called when the contents of monitored editors are changed.  Invokes <code>performConditionalUpdate</code> on the parent.
         * @param documentEvent document event
         */
        public void documentChanged(DocumentEvent documentEvent) {
            // Relies on the text field being a direct child of its LxJTextFieldInt, as
            // getTextField() supplies it. When no number is returned, nothing is recorded and any
            // earlier pending value for the property stays.
            Number number = ((LxJTextFieldInt) m_component.getParent()).getNumber(m_numberClass);
            if (number != null)
                performConditionalUpdate(m_propertyName, number);
        }
    }

    /**
     * Listens for state change events on <code>ItemSelectables</code>, firing a conditional update with the currently selected item or items as a value.
     */
    public class LxConditionalUpdateItemListener implements ItemListener {
        final String m_propertyName;
        ItemSelectable m_itemSelectable;
        final Component m_component;

        /**
         * Creates a new instance
         * @param propertyName property name
         * @param itemSelectable item selectable
         */
        public LxConditionalUpdateItemListener(String propertyName, ItemSelectable itemSelectable) {
            super();
            LxDebug.ASSERT(itemSelectable instanceof Component);
            m_itemSelectable = itemSelectable;
            m_component = (Component) m_itemSelectable;
            m_propertyName = propertyName;
            // Records the starting selection as a pending value, just as the document listeners
            // record their starting text.
            itemStateChanged(null);
        }

        /**
         * Called when an item's state is changed.  Retrieves the object defined by
         * <code>getSelectedObjects</code> and calls <code>performConditionalUpdate</code> with the specified property.
         * @param itemEvent item event
         */
        public void itemStateChanged(ItemEvent itemEvent) {
            Object o;
            // Buttons report their selection state as a Boolean rather than through
            // getSelectedObjects. That method gives the button label when selected and null when
            // not, which would fail on the length check below.
            if (m_component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) m_component;
                o = new Boolean(button.isSelected());
            } else {
                Object[] selected = m_itemSelectable.getSelectedObjects();
                // Zero selected items record null, one records the item itself, and two or more
                // record the whole array.
                if (selected.length == 0)
                    o = null;
                else if (selected.length == 1)
                    o = selected[0];
                else
                    o = selected;
            }
            performConditionalUpdate(m_propertyName, o);
        }

        /**
         * Gets the property name.
         * @return String property name
         */
        protected final String getPropertyName() { return m_propertyName; }

        /**
         * Gets the component.
         * @return Component component
         */
        protected final Component getComponent() { return m_component; }
    }

    /**
     * Gets the object associated with this customizer, which has been registered with
     * the <code>setObject</code> method.  Note that a customizer need not
     * be associated with an object (in which case, <code>getObject</code>
     * returns <code>null</code>).
     * @return Object bean associated with this customizer
     */
    public final Object getObject() { return m_bean; }

    /**
     * Registers an object with this customizer.
     * <p>Enumerates the available properties of the object, looks up its listener
     * registration methods and initializes the customizer.
     * @param bean object which is the focus of this <code>Customizer</code>
     * @see java.beans.Customizer#setObject
     */
    public void setObject(Object bean) {
        // Storage for pending updates, property container and property descriptors
        m_property2Descriptor  = new LxHashtable(5);
        // Fresh maps drop pending values and descriptors left from any previously set bean.
        m_property2Value       = new LxHashtable(5);

        // Populate property descriptors
        PropertyDescriptor[]  descriptors = LxBeanUtility.findPropertyDescriptors(bean.getClass());
        PropertyDescriptor    descriptor;
        int                   descriptorsLength = descriptors.length;

        // Walks the descriptors in reverse so that, if two share a name, the earlier one in the
        // array is stored last and wins. A descriptor that cannot be stored is skipped.
        for (int i = descriptorsLength-1; i >= 0; i--) {
            descriptor = descriptors[i];
            try {
                m_property2Descriptor.put(descriptor.getName(), descriptor);
            } catch (Exception eat) {}
        }

        // Extract methods
        try {
            // Vetoable listener support is optional. If the lookup fails, the invoke in addNotify
            // fails as well, and that failure is ignored.
            m_addVetoableChangeListener = LxBeanUtility.findMethod(bean.getClass(), "addVetoableChangeListener", new Class[] {VetoableChangeListener.class});
        } catch (Exception ignore) {}
        try {
            m_removeVetoableChangeListener = LxBeanUtility.findMethod(bean.getClass(), "removeVetoableChangeListener", new Class[] {VetoableChangeListener.class});
        } catch (Exception ignore) {}

        // Must be assigned before the lookups below, which go through getObject(). The vetoable
        // lookups above use the bean directly.
        m_bean = bean;

        // Extract methods
        try {
            m_addPropertyChangeListener = LxBeanUtility.findMethod(getObject().getClass(), "addPropertyChangeListener", new Class[] {PropertyChangeListener.class});
        } catch (Exception e) {
            // Property change support is required of the customized bean.
            LxDebug.ASSERT(false);
        }
        try {
            m_removePropertyChangeListener = LxBeanUtility.findMethod(getObject().getClass(), "removePropertyChangeListener", new Class[] {PropertyChangeListener.class});
        } catch (Exception e) {
            LxDebug.ASSERT(false);
        }

        // Initialize the gui.
        initialize();
    }

    /**
     * Adds a listener which gets the property change events of the multicaster.
     * @param listener gets property change events from the multicaster
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) { m_pcListeners.addElement(listener); }

    /**
     * Removes a registered listener from the list of objects who get notified of property changes.
     * @param listener gets property change events from the multicaster
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) { m_pcListeners.removeElement(listener); }

    /**
     * Gets the multicaster used by this customizer.
     * @return PropertyChangeListener property change listener
     */
    public final PropertyChangeListener getPropertyChangeMulticaster() { return m_pcMulticaster; }

    /**
     * Adds the multicaster to the registered object's property change listeners when this component is added to a parent component.
     */
    public void addNotify() {
        // Register the multicasters with the bean
        try {
            // Registration happens before super.addNotify, while m_addNotify is still false. Edits
            // recorded during that time are only stored, not applied. A missing method leaves the
            // multicaster unregistered without error.
            m_addPropertyChangeListener.invoke(getObject(), m_pcMulticaster);
        } catch (Exception ignore) {

        }
        try {
            m_addVetoableChangeListener.invoke(getObject(), m_vcMulticaster);
        } catch (Exception ignore) {

        }
        super.addNotify();
        m_addNotify = true;
    }

    /**
     * Removes the multicaster to the registered object's property change listeners when this component is removed.
     */
    public void removeNotify() {
        // Cleared first so that no edit during teardown triggers an immediate bean update.
        m_addNotify = false;
        super.removeNotify();
        try {
            m_removePropertyChangeListener.invoke(getObject(), m_pcMulticaster);
        } catch (Exception ignore) {
        }
        try {
            m_removeVetoableChangeListener.invoke(getObject(), m_vcMulticaster);
        } catch (Exception ignore) {
        }
    }

    /**
     * Gets the object's customizer and pops up a bean editing dialog.
     * @param title title of the dialog
     * @param object bean to edit
     * @param parentComponent component anchoring the dialog
     * @return int result of the user's interaction with the dialog
     */
    public final int showBeanEditingDialog(String title, Object object, Component parentComponent) {
        LxDebug.ASSERT(object != null);
        // Uses the bean's own customizer, as LxBeanUtility.getCustomizer provides it.
        return showBeanEditingDialog(title, object, LxBeanUtility.getCustomizer(object), parentComponent);
    }

    /**
     * Pops up a bean editing dialog with the associated customizer.
     * @param title title of the dialog
     * @param object bean to edit
     * @param customizer customizer to associate with the bean
     * @param parentComponent component anchoring the dialog
     * @return int result of the user's interaction with the dialog
     */
    public final int showBeanEditingDialog(String title, Object object, Customizer customizer, Component parentComponent) {
        LxDebug.ASSERT(title != null);
        LxDebug.ASSERT(object != null);
        LxDebug.ASSERT(customizer != null);
        LxDebug.ASSERT(parentComponent != null);
        JFrame frame = LxSwingUtility.getJFrame(this);
        LxBeanEditingDialog dialog;
        dialog = new LxBeanEditingDialog(frame, title, true, object, customizer);
        // While the modal dialog is open, the dialog's customizer is nested, so its property
        // changes are multicast through this customizer. It is removed again once doModal returns.
        addNestedCustomizer(dialog.getCustomizer(), false);
        int retval;
        dialog.pack();
        LxGuiUtility.centerWindowOnWindow(dialog, LxGuiUtility.getWindow(this));
        retval = dialog.doModal(parentComponent);
        removeNestedCustomizer(dialog.getCustomizer());
        return retval;
    }

    /**
     * Gets whether or not bean should be updated as properties are modified.
     * @return boolean <code>true</code> if the bean will be updated as the user makes change, <code>false</code> if the bean will only be updated when <code>performBeanUpdate</code> is invoked
     * @see #setImmediateBeanUpdate
     */
    public final boolean isImmediateBeanUpdate() { return m_isImmediateBeanUpdate; }

    /**
     * Sets whether or not bean should be updated as properties are modified.
     * @param value if <code>true</code>, bean updates occur as the user makes changes, if <code>false</code>, the bean is only updated when <code>performBeanUpdate</code> is invoked
     * @see #isImmediateBeanUpdate
     */
    public void setImmediateBeanUpdate(boolean value) {
        m_isImmediateBeanUpdate = value;
        // Each nested customizer must be an LxBaseCustomizer here; any other Customizer fails the
        // cast.
        for (int i = 0; i < m_nestedCustomizers.size(); i++)
            ((LxBaseCustomizer) m_nestedCustomizers.elementAt(i)).setImmediateBeanUpdate(value);
    }

    /**
     * Applies any pending changes.
     * @see #updateBean
     */
    public final synchronized void performBeanUpdate() {
        // Update the bean.
        beginningBeanUpdate();
        // Bracketed by begin/complete so bean events fired by the setters call onBeanChange only
        // once, at the end. The modified flag is cleared even when some writes failed in
        // updateBean; one that throws leaves it set.
        try {
            updateBean();
            m_isModified = false;
        } finally {
            completedBeanUpdate();
        }
    }

    /**
     * Initializes the property sheet.
     * <p>
     * Called by <code>setObject</code> to create the customizer's
     * property sheet.  The default implementation removes all
     * components added to the panel (including nested Customizers).
     * Overriding methods should invoke
     * the parent implementation <i>before</i> initializing the sheet.
     */
    protected void initialize() {
        removeAll();

        // Remove any nested customizers.
        Customizer[] nestedCustomizers = ((Customizer[]) LxCollectionUtility.toArray(Customizer.class, m_nestedCustomizers));
        for (int i = 0; i < nestedCustomizers.length; i++) {
            removeNestedCustomizer(nestedCustomizers[i]);
        }
    }

    /**
     * This method is invoked whenever a property change is fired from the bean
     * outside of a bean update, and when a bean update completes.
     * <p>The default implementation does nothing. Overriding methods should
     * invoke the parent implementation <i>after</i> synchronizing the property
     * sheet.
     */
    protected void onBeanChange() {
    }

    /**
     * This method is invoked before the customizer updates the bean.  The default implementation provides
     * a mechanism for suppressing incrimental invocations of the
     * <code>onBeanChange</code> method during nested invocations of {@link
     * #beginningBeanUpdate} and {@link #completedBeanUpdate}.
     */
    protected void beginningBeanUpdate() {
        ++m_currentlyUpdatingBeanCounter;
    }

    /**
     * This method is invoked after the customizer completes updating the bean.
     * <p>The default implementation provides a mechanism for
     * suppressing incrimental invocations of the <code>onBeanChange</code> method
     * during nested invocations of {@link #beginningBeanUpdate} and {@link
     * #completedBeanUpdate}.
     * @see #beginningBeanUpdate
     * @see #onBeanChange
     */
    protected void completedBeanUpdate() {
        // The counter is clamped at zero, so an extra completedBeanUpdate never drives it
        // negative. Example: begin, begin, complete (1, no call), complete (0, onBeanChange called
        // once).
        --m_currentlyUpdatingBeanCounter;
        if (m_currentlyUpdatingBeanCounter <= 0) {
            m_currentlyUpdatingBeanCounter = 0;
            onBeanChange();
        }
    }

    /**
     * Reports the given exception and rethrows it wrapped in a <code>LxSilentPropertyVetoException</code>;
     * silent exceptions are rethrown as they are.
     * @param propertyVetoException property veto exception
     * @exception LxSilentPropertyVetoException silent property veto
     */
    protected void rethrowPropertyVetoException(PropertyVetoException propertyVetoException) throws LxSilentPropertyVetoException {
        // A silent veto has already been reported. It is passed through unchanged, so nesting
        // never shows the same error twice.
        if (propertyVetoException instanceof LxSilentPropertyVetoException)
            throw (LxSilentPropertyVetoException) propertyVetoException;

        reportPropertyVetoException(propertyVetoException);

	throw new LxSilentPropertyVetoException(propertyVetoException);
    }

    /**
     * Posts an error dialog containing the given exception message unless the exception is silent.
     * @param propertyVetoException vetoed property exception
     */
    protected void reportPropertyVetoException(PropertyVetoException propertyVetoException) {
        if (propertyVetoException instanceof LxSilentPropertyVetoException)
            return;

	final LxMultiLineLabel dialogTextMLL = new LxMultiLineLabel(propertyVetoException.getMessage(), 30);
        String dialogTitle;
        if (propertyVetoException instanceof LxPropertyVetoException)
            dialogTitle = ((LxPropertyVetoException) propertyVetoException).getTitle();
        else
            dialogTitle = LxBasicGuiResources.rb.getString(9);
        final String finalDialogTitle = dialogTitle;
        // The dialog is shown after the current event finishes, so the veto can unwind first.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LxJOptionPane.showMessageDialog(LxBaseCustomizer.this, dialogTextMLL, finalDialogTitle, JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    /**
     * Registers the given <code>Customizer</code> object.  Once registered, a
     * nested customizer's property changes are multicast from this property
     * sheet.
     * <p>
     * Nested customizers need not necessarily be appear on the property sheet,
     * but will be properly removed during reinitialization of the property sheet.
     * @param nestedCustomizer nested customizer
     * @param validating whether the customizer has its own validation (currently unused)
     */
    protected synchronized void addNestedCustomizer(Customizer nestedCustomizer, boolean validating) {
        // Multicast changes to this property sheet from the nested custommizer.
        nestedCustomizer.addPropertyChangeListener(m_pcMulticaster);        
        
        // Remember the customizer.
        m_nestedCustomizers.addElement(nestedCustomizer);
    }

    /**
     * Removes the registered <code>Customizer</code> object from the list of nested customizers on this property sheet.
     * @param nestedCustomizer nested customizer
     */
    protected synchronized void removeNestedCustomizer(Customizer nestedCustomizer) {
        // Stop multicasting changes to this property sheet from the nested custommizer.
        nestedCustomizer.removePropertyChangeListener(m_pcMulticaster);

        // Finished.
        m_nestedCustomizers.removeElement(nestedCustomizer);
    }

    /**
     * Places a checkbox editor for a boolean property into a client constraints container.
     * <p>
     * @param propertyName name of the property
     * @param label label for this editor
     * @param defaultValue <code>true</code> if the box is checked, <code>false</code> otherwise.
     * @param container container / panel into which the checkbox is added
     * @return JCheckBox the added checkbox
     * @see JCheckBox
     */
    protected JCheckBox addBooleanPropertyEditor(String propertyName, String label, boolean defaultValue, Container container) {
        JCheckBox checkBox = new JCheckBox(label, defaultValue);

        // Track value changes.
        checkBox.addItemListener(new LxConditionalUpdateItemListener(propertyName, checkBox));

	// Set up this components constraints and add this section
	GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
	// RELATIVE leaves the rest of the row to the next component added.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.bottom = 0;
        gbc.insets.right = 5;
	gbc.weightx = 1.0;
        container.add(checkBox, gbc);

        // Finished.
        return checkBox;
    }

    /**
     * Adds a check box which displays and/or modifies a boolean property.
     * The given container is enabled only if the check box is selected.
     * @param propertyName property to edit
     * @param label label
     * @param defaultValue default value
     * @param container container to place the property editor
     * @param containerToEnable container enabled or disabled with the check box
     * @return JCheckBox check box associated with the enabled property
     */
    protected JCheckBox addBooleanEnabledPropertyEditor(String propertyName, String label, boolean defaultValue, Container container, final Container containerToEnable) {
        final JCheckBox checkBox = addBooleanPropertyEditor(propertyName, label, defaultValue, container);
        checkBox.addItemListener(new ItemListener() {
            {
                // No item event fires for the starting state. An unchecked box therefore disables
                // the container once, after the current event finishes.
                if (!defaultValue) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            itemStateChanged(null);
                        }
                    });
                }
            }

            public void itemStateChanged(ItemEvent itemEvent) {
                // Keeps the check box's own enabled state, so toggling the container never changes
                // the box that controls it.
                boolean enabled = checkBox.isEnabled();
                LxGuiUtility.setEnabled(containerToEnable, checkBox.isSelected());
                checkBox.setEnabled(enabled);
            }
        });

        // Finished.
        return checkBox;
    }

    /**
     * Adds a new line to the panel to separate tiers of components.
     * @param container container in which to add the line
     */
    protected void addSeparator(Container container) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        container.add(new JSeparator(), gridBagConstraints);
    }

    /**
     * Creates and adds a widget for editing and setting a numeric seconds property in terms of days, hours, minutes and seconds.
     * @param propertyName property to edit
     * @param label label
     * @param seconds number of seconds to display initially
     * @param inputValidation input validation setting of the component
     * @param minSeconds minimum number of seconds the user can enter
     * @param maxSeconds maximum number of seconds the user can enter
     * @param container container to place the widget
     * @return LxDeltatimeChoice deltatime choice component
     */
    protected LxDeltatimeChoice addDeltatimeSecondsPropertyEditor(final String propertyName, final String label, int seconds, boolean inputValidation, int minSeconds, int maxSeconds, Container container) {
        // Build a deltatime choice edit field.
        LxDeltatimeChoice deltatimeChoice = new LxDeltatimeChoice(label, "West", false, minSeconds, maxSeconds);
        deltatimeChoice.setValue(seconds);
        deltatimeChoice.setInputValidation(inputValidation);

        // Track value changes.
        final LxDeltatimeChoice deltatime = deltatimeChoice;
        deltatimeChoice.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                // Only "deltatime" events are forwarded. The value is recorded as an Integer count
                // of seconds.
                if ("deltatime".equals(propertyChangeEvent.getPropertyName()))
                    performConditionalUpdate(propertyName, new Integer(deltatime.getValue()));
            }
        });

        // Add the component.
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weighty = 0.0;
        gbc.weightx = 1;
        container.add(deltatimeChoice, gbc);

        return deltatimeChoice;
    }

    /**
     * Adds a field for modifying and or viewing the value of a property.
     * @param propertyName property to edit
     * @param label label
     * @param componentClass class of the <code>JComponent</code> to create and insert.
     * @param numberClass class of value if a numeric field is created for value interpretation
     * @param value value of the property used to initialize the field
     * @param defaultValue string representing the initial value of field iff <code>value</code> is not valid
     * @param weightx horizontal weight of the component
     * @param weighty vertical weight of the component
     * @param container a container in which to place the field
     * @return JComponent get the <code>getText</code> method to retrieve the property's new value
     * @see JTextComponent
     */
    protected Component addPropertyEditor(String propertyName, String label, Class componentClass, Class numberClass, Object value, Object defaultValue, float weightx, float weighty, Container container) {
        return addPropertyEditor(propertyName, label, null, componentClass, numberClass, value, defaultValue, weightx, weighty, container);
    }

    /**
     * Adds a field for modifying and/or viewing the value of a property, with the option of a trailing label.
     * @param propertyName property to edit
     * @param label label
     * @param trailingLabel optional trailing label
     * @param componentClass class of the <code>JComponent</code> to create and insert.
     * @param numberClass class of number that valid text field components populate
     * @param value value of the property used to initialize the field
     * @param defaultValue string representing the initial value of field iff <code>value</code> is not valid
     * @param weightx horizontal weight of the component
     * @param weighty vertical weight of the component
     * @param container container to place the field
     * @return JComponent get the <code>getText</code> method to retrieve the property's new value
     * @see #addPropertyField(String, String, String, String, Container)
     */
    protected Component addPropertyEditor(String propertyName, String label, String trailingLabel, Class componentClass, Class numberClass, Object value, Object defaultValue, float weightx, float weighty, Container container) {
        String valueString = null;
        // A null or empty value falls back to defaultValue's text. Example: value "" with default
        // 10 shows "10"; both null leaves the field empty.
        if (value != null)
            valueString = value.toString();
        if ((valueString == null || valueString.length() == 0) && defaultValue != null)
            valueString = defaultValue.toString();

        // Prepare
        JComponent editorFinal;
        JComponent editor;
        // Text components get a validator and a document listener. LxJTextFieldInt gets only a
        // numeric listener and no validator. Any other class adds nothing and returns null.
        if (JTextComponent.class.isAssignableFrom(componentClass)) {
            // Instantiate.
            JTextComponent propertyComponent;
            try {
                propertyComponent = (JTextComponent) componentClass.newInstance();
            } catch (Exception e) {
                LxDebug.ASSERT(false);
                return null;
            }

            // Initialize.
            propertyComponent.setText(valueString);
            m_vcListeners.addElement(new LxTextValidator(propertyName, propertyComponent));
            propertyComponent.getDocument().addDocumentListener(new LxConditionalUpdateDocumentListener(propertyName, propertyComponent));
            editor = propertyComponent;
            editorFinal = propertyComponent;

            // Set up constraints.
            if (JEditorPane.class.isAssignableFrom(componentClass)) {
                // Editor panes are placed inside a 200x100 scroll pane. The method still returns
                // the editor itself, not the scroll pane.
                editorFinal = new JScrollPane(propertyComponent);
                editorFinal.setPreferredSize(new Dimension(200, 100));
            }
        } else if (LxJTextFieldInt.class.isAssignableFrom(componentClass)) {
            // Instantiate.
            LxJTextFieldInt propertyComponent;
            try {
                propertyComponent = (LxJTextFieldInt) componentClass.newInstance();
            } catch (Exception e) {
                LxDebug.ASSERT(false);
                return null;
            }

            // Dress up the instance
            propertyComponent.setText(valueString);

            // Listen for updates.          
            propertyComponent.getDocument().addDocumentListener(new LxConditionalUpdateNumericDocumentListener(propertyName, propertyComponent, numberClass));
            editor = propertyComponent;
            editorFinal = propertyComponent;
        } else {
            // Don't even run with this one.
            return null;
        }

        // Add.
	GridBagConstraints gbc;
	gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTH;
        // A zero horizontal weight means no fill. Otherwise the editor fills both ways when it has
        // vertical weight, and only horizontally when it has none.
        gbc.fill = weighty > 0 ? (weightx == 0 ? GridBagConstraints.NONE : GridBagConstraints.BOTH) : (weightx == 0 ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL);
        // The label takes the RELATIVE cell with zero weight. The editor below takes REMAINDER and
        // ends the row.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.weighty = 0.0;
	gbc.weightx = 0.0;
        if (trailingLabel == null) {
            container.add(new JLabel(label), gbc);
        } else {
            // Build client panel.
            JPanel panel = new JPanel(new GridBagLayout());

            // Add the fields.
            Insets insets = gbc.insets;
            // The 4,0,2,2 insets apply to the leading label, the editor and the trailing label.
            // The original insets are restored for the panel that wraps them.
            gbc.insets = new Insets(4, 0, 2, 2);
            container.add(new JLabel(label), gbc);

            // Inside the panel, the editor keeps the RELATIVE width and the trailing label ends
            // the row.
            panel.add(editorFinal, gbc);

            gbc.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(new JLabel(trailingLabel), gbc);

            // Wrap.
            editorFinal = panel;

            // Modify the constraints.
            gbc.insets = insets;
        }
        gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = weightx;
	gbc.weighty = weighty;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
        container.add(editorFinal, gbc);

        // Returns the editor, not the scroll pane or panel wrapping it, so callers can read its
        // text.
        return editor;
    }

    /**
     * Adds a field for modifying and/or viewing the value of a property.
     * @param propertyName property to edit
     * @param label label
     * @param value value of the property used to initialize the field
     * @param defaultValue initial value of field iff value is null or empty
     * @param container a container in which to place the field
     * @return Component add property field
     * @see Component
     */
    protected final Component addPropertyField(String propertyName, String label, String value, String defaultValue, Container container) {
	return addPropertyEditor(propertyName, label, JTextField.class, String.class, value, defaultValue, 1.0f, 0.0f, container);
    }

    /**
     * Adds the label and field for editing the name property.
     * <p>
     * The object being customized must implement {@link LxiExternalizable}.
     * @param container container
     */
    protected void addNameEditor(Container container) {
        // The customized object must implement LxiExternalizable, or the cast fails. Focus is
        // requested on the returned name field.
        addPropertyField("name", LxSwingResources.rb.getString(22) + " ", ((LxiExternalizable) getObject()).getName(), null, container).requestFocus();
    }

    /**
     * Creates a field for editing a file property.
     * @param saveFile <code>true</code> to browse with a save dialog, <code>false</code> for an open dialog
     * @param propertyName property to edit
     * @param label label
     * @param value default file value
     * @param container container
     * @param filter file filter (<code>null</code> for none)
     * @return component
     * @see JTextField
     */
    protected Component addFileEditor(final boolean saveFile, String propertyName, String label, String value, Container container, final FileFilter filter) {
        // Editor component
        final JTextField filePath = new JTextField(50);
        filePath.setFont(LxSwingUtility.getFixedFont());
        m_vcListeners.addElement(new LxTextValidator(propertyName, filePath));
        // The listener is created before the text is set. It first records the empty field, then
        // the setText below records the given value through document events.
        filePath.getDocument().addDocumentListener(new LxConditionalUpdateDocumentListener(propertyName, filePath));
        filePath.setText(value);

        // Button
        String browseString = LxBasicGuiResources.rb.getString(16);
        JButton browse = new JButton(browseString);
        browse.addActionListener(new ActionListener() {
            public synchronized void actionPerformed(ActionEvent actionEvent) {
                String fname = filePath.getText();
                File f = new File(fname);

                // Create a file chooser and select the active file
                JFileChooser fc = new JFileChooser(fname);
                // An empty path leaves the chooser at its default directory with no file selected.
                if (fname.length() > 0) {
                    fc.setSelectedFile(f);
                }

                // Filter?
                if (filter != null)
                    fc.setFileFilter(filter);

                // Display the file dialog
                int result;
                if (saveFile) {
                    result = fc.showSaveDialog(LxSwingUtility.getRootJFrame());
                } else {
                    result = fc.showOpenDialog(LxSwingUtility.getRootJFrame());
                }
                if (result == JFileChooser.APPROVE_OPTION) {
                    // User selected a file
                    fname = LxFileUtility.getFilespec(fc.getSelectedFile());
                    // Setting the text fires the document listener, which records the chosen file
                    // as a pending value.
                    filePath.setText(fname);
                }
            }
        });

        // Create and insert the client panel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        // The label fills the RELATIVE cell with no weight. The field-and-button pair takes
        // REMAINDER with all the horizontal weight.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.weighty = 0.0;
	gbc.weightx = 0.0;
        container.add(new JLabel(label), gbc);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        LxDecoratedComponent c;
        container.add(c = new LxDecoratedComponent(filePath, browse, "East"), gbc);
        c.setHgap(4);
        // Browsing works only on the exec target platform. Elsewhere the path can still be typed.
        if (!LxPlatform.isExecTargetPlatform())
            browse.setEnabled(false);

        return filePath;
    }

    /**
     * Adds a simple label to the customizer.
     * @param heading title to display in the label
     * @param text text of the label
     * @param insets insets to apply
     * @param container container to place the label
     * @return JComponent label
     * @see JLabel
     */
    protected final JComponent addLabel(String heading, String text, Insets insets, Container container) {
        return addLabel(heading, text, insets, 0.0f, null, false, container);
    }

    /**
     * Adds a simple label to the customizer.
     * @param heading title to display in the label
     * @param text text of the label
     * @param insets insets to apply
     * @param weighty vertical weight
     * @param attachment nested contents
     * @param scroll whether to wrap the text label in a scroll pane
     * @param container container to place the label
     * @return JComponent label
     * @see JLabel
     */
    protected JComponent addLabel(String heading, String text, Insets insets, float weighty, JComponent attachment, boolean scroll, Container container) {
        // Create constraints and an anchor.
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Heading / title
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.1;
        gbc.weighty = 0.0;
        // The heading keeps the top, left and bottom insets with zero right inset. The text below
        // uses zero left inset, so the pair shares a single inset frame.
        if (insets != null) gbc.insets = new Insets(insets.top, insets.left, insets.bottom, 0);
        container.add(new JLabel(heading), gbc);

        // Label
        JComponent textContainer = new JLabel(text);
        if (scroll) {
            textContainer = new JScrollPane(textContainer);
            textContainer.setPreferredSize(new Dimension(200, 100));
        }
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = weighty;
        if (insets != null) gbc.insets = new Insets(insets.top, 0, insets.bottom, insets.right);

        // Build the panel into which everything is stashed
        if (attachment == null) {
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            container.add(textContainer, gbc);
        } else {
            JPanel panel = new JPanel(new GridBagLayout());
            // With an attachment, the text and attachment sit together in one panel that ends the
            // row.
            panel.add(textContainer, gbc);

            GridBagConstraints attachmentGbc = new GridBagConstraints();
            attachmentGbc.gridwidth = GridBagConstraints.REMAINDER;
            panel.add(attachment, attachmentGbc);

            gbc.gridwidth = GridBagConstraints.REMAINDER;
            container.add(panel, gbc);
        }

        // Returns the text label or its scroll pane, never the panel wrapping it.
        return textContainer;
    }

    /**
     * Gets a new value for a given property if one has been set, null otherwise.
     * @param propertyName name of the property for which a new value is desired
     * @return Object new property value
     * @see #performConditionalUpdate
     */
    protected final Object getNewValue(String propertyName) { return m_property2Value.get(propertyName); }

    /**
     * Marks a property as requiring update and provides a candidate new value.  If <code>isImmediateBeanUpdate</code> returns <code>true</code> and the customizer has been added to a parent, this method immediately validates the property and updates the bean.
     * @param propertyName name of the property to update
     * @param newValue new value
     * @return PropertyVetoException returns a <code>PropertyVetoException</code> if the <code>isImmediateBeanUpdate</code> returns <code>true</code> and an attempt to set the given property results in a veto being cast.
     * @see #isImmediateBeanUpdate
     */
    public final PropertyVetoException performConditionalUpdate(String propertyName, Object newValue) {
        m_isModified = true;
        LxDebug.ASSERT(propertyName != null);

        m_property2Value.put(propertyName, newValue);

        // Verify by sending a vetoable change event that the property change is valid.
        if (isImmediateBeanUpdate() && m_addNotify) {
            try {
                validateProperty(propertyName, newValue);
                performBeanUpdate();
            } catch (PropertyVetoException v) {
                // A vetoed value does not stay pending, or the next bean update would write it.
                m_property2Value.remove(propertyName);
                return v;
            }
        }
        return null;
    }

    /**
     * Applies all modified properties.
     */
    protected void updateBean() {
        // Iterate through modified properties.
        Enumeration e = m_property2Value.keys();
        String propertyName;
        Object newValue;
    
        // Optimize: instantiate only once.
        Object[] args = new Object[1];
    
        // Loop through all properties to see if their values have been modified.
        while (e.hasMoreElements()) {
            propertyName = (String) e.nextElement();
            newValue = getNewValue(propertyName);
    
            // Apply the update.
            PropertyDescriptor propertyDescriptor = null;
            try {
                propertyDescriptor = (PropertyDescriptor) m_property2Descriptor.get(propertyName);
        
                // Set the argument. Optimized to avoid multiple instantation.
                args[0] = newValue;
                    
                // Apply the new value to the bean, unless the bean already
                // holds that value.
                Method readMethod = propertyDescriptor.getReadMethod();
                // A write is skipped when the bean already holds an equal value, so calling
                // performBeanUpdate again does not re-fire changes for untouched properties.
                // Pending values are cleared only when vetoed, so every update passes over all
                // other recorded properties.
                if (null != readMethod) {
                    Object readValue = readMethod.invoke(getObject());
                    if ((null == readValue && null == newValue)
                        || (null != readValue && readValue.equals(newValue)))
                    {
                        continue;
                    }
                }
                // Any failure skips only this property: an unknown name (no descriptor), a missing
                // write method, or an exception from the setter. The remaining properties are
                // still applied.
                propertyDescriptor.getWriteMethod().invoke(getObject(), args);
            } catch (Exception ignore) {
                // Regardless of the exception, don't let it disrupt this call.
            }
        }
    
        // Update nested validating bean customizers.
        for (int i = 0; i < m_nestedValidatingCustomizers.length; i++)
            m_nestedValidatingCustomizers[i].performBeanUpdate();
    }

    /**
     * Verifies a property change for the specified property, throwing a {@link java.beans.PropertyVetoException} if one occurs during the validation.
     * @param propertyName property to validate
     * @param newValue new value for this property
     * @exception PropertyVetoException thrown if any property change adapter casts a veto
     */
    protected final void validateProperty(String propertyName, Object newValue) throws PropertyVetoException {
        // Stores the candidate before the veto check, so it remains pending whether or not a veto
        // follows; performConditionalUpdate drops it again on a veto.
        m_property2Value.put(propertyName, newValue);
        // Only beans implementing LxiValidatingBean get a veto check. For other beans, every value
        // passes.
        if (getObject() instanceof LxiValidatingBean) {
            PropertyDescriptor propertyDescriptor = (PropertyDescriptor) m_property2Descriptor.get(propertyName);
            Object oldValue;
            try {
                oldValue = propertyDescriptor.getReadMethod().invoke(getObject(), LxBeanUtility.EMPTY_ARRAY);
            } catch (Exception ignore) {
                // An unreadable property reports null as the old value in the vetoable event.
                oldValue = null;
            }
            try {
                ((LxiValidatingBean) getObject()).fireVetoableChange(propertyName, oldValue, newValue);
            } catch (PropertyVetoException e) {
                // The veto is reported once here and then rethrown as silent, so callers that also
                // report it show no second dialog.
                rethrowPropertyVetoException(e);
            }
        }
    }
}
