/*
 * Adds validation, deferred-update control and modification tracking to a customizer, and passes
 * each of them down to nested validating customizers. Nested customizers are tracked only when
 * added with automatic change handling, and the list is kept as an array that is rebuilt on every
 * add or remove. Validation checks each cached property value and then each nested customizer in
 * order, and the first veto stops it.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.Customizer;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base implementation for a customizer that supports validation
 * and caching the user's edits.
 */
public abstract class LxBaseValidatingCustomizer extends LxBaseCustomizer implements LxiValidatingCustomizer {
  /**
   * Sets the flag here and on every nested validating customizer, so the whole tree updates its
   * beans the same way.
   */
  public void setImmediateBeanUpdate(boolean immediateBeanUpdate) {
    m_isImmediateBeanUpdate = immediateBeanUpdate;
    for(int i =0; i < m_nestedValidatingCustomizers.length; i++) {
      m_nestedValidatingCustomizers[i].setImmediateBeanUpdate(immediateBeanUpdate);
    }
  }

  public final void validateProperties() throws java.beans.PropertyVetoException {
    try {
      performBeanValidation();
    } catch(PropertyVetoException ex) {
      // Every veto passes through rethrowPropertyVetoException instead of going straight to the
      // caller.
      rethrowPropertyVetoException(ex);
    }
  }

  /**
   * This should attempt to validate all of the properties associated with
   * the bean, invoking the bean's validator (assuming it has one) if possible.
   */
  protected void performBeanValidation() throws PropertyVetoException {
    // When the bean is not an LxiValidatingBean the method returns at once, so nested customizers
    // are not validated either.
    if(!(getObject() instanceof LxiValidatingBean)) return;
    // Walks the cached edits, validating each property against its pending new value; a veto from
    // any property ends the loop.
    Enumeration e = m_property2Value.keys();
    String propertyName;
    while(e.hasMoreElements()) {
      propertyName = (String)e.nextElement();
      validateProperty(propertyName, getNewValue(propertyName));
    }
    // now validate any embedded customizers.
    for(int i = 0; i < m_nestedValidatingCustomizers.length; i++) {
      m_nestedValidatingCustomizers[i].validateProperties();
    }
  }

  public final void addVetoableChangeListener(VetoableChangeListener listener) {
    m_vcListeners.addElement(listener);
  }

  public final void removeVetoableChangeListener(VetoableChangeListener listener) {
    m_vcListeners.removeElement(listener);
  }

  public final boolean isModified() {
    boolean result = m_isModified;
    // Stops at the first modified customizer: this one first, then nested ones in the order they
    // were added.
    for(int i = 0; !result && i < m_nestedValidatingCustomizers.length; i++) {
      result = m_nestedValidatingCustomizers[i].isModified();
    }
    return result;
  }

  public final VetoableChangeListener getVetoableChangeMulticaster() {
    return m_vcMulticaster;
  }

  public void addNestedCustomizer(Customizer customizer, boolean automaticallyHandleChangeSupport) {
    super.addNestedCustomizer(customizer, automaticallyHandleChangeSupport);
    if(customizer instanceof LxiValidatingCustomizer) {
      // A nested customizer is tracked only under automatic handling; it then takes on this
      // customizer's update mode and is appended to the array.
      if(automaticallyHandleChangeSupport) {
        ((LxiValidatingCustomizer)customizer).setImmediateBeanUpdate(isImmediateBeanUpdate());
        Vector v = LxCollectionUtility.toVector(m_nestedValidatingCustomizers);
        v.addElement(customizer);
        m_nestedValidatingCustomizers = (LxiValidatingCustomizer[])LxCollectionUtility.toArray(LxiValidatingCustomizer.class, v);
      }
    }
  }

  public void removeNestedCustomizer(Customizer customizer) {
    super.removeNestedCustomizer(customizer);
    if(customizer instanceof LxiValidatingCustomizer) {
      // Vector.removeElement drops the first equal entry and does nothing when the customizer was
      // never tracked.
      Vector v = LxCollectionUtility.toVector(m_nestedValidatingCustomizers);
      v.removeElement(customizer);
      m_nestedValidatingCustomizers = (LxiValidatingCustomizer[])LxCollectionUtility.toArray(LxiValidatingCustomizer.class, v);
    }
  }
}
