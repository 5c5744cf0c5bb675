/*
 * Hosts a bean's Customizer as the body of an editing dialog. A validating customizer is switched
 * to deferred updates, so edits reach the bean only when OK validates them and calls
 * performBeanUpdate; a veto leaves the bean untouched and skips the base OK handling.
 * getDialogType chooses the button layout for the two types defined here from whether the
 * customizer supports validation.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.swing.LxBaseEditingDialog;

import java.awt.Cursor;
import java.awt.Frame;
import java.beans.Customizer;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;

/**
 * This implementation interacts with a bean's Customizer to present
 * the user with visual-based editing of a Java bean.
 */
public class LxBeanEditingDialog extends LxBaseEditingDialog {
  public final static int TYPE_CLOSE_OR_OK_AND_CANCEL = 3;
  public final static int TYPE_NO_BUTTONS_OR_OK_AND_CANCEL = 4;
  
  private Object m_bean;
  private Customizer m_customizer;

  public LxBeanEditingDialog(Frame owner, String title, Object bean) {
    this(owner, title, false, bean);
  }

  public LxBeanEditingDialog(Frame owner, String title, Object bean, int type) {
    this(owner, title, false, bean, type);
  }

  public LxBeanEditingDialog(Frame owner, String title, boolean modal, Object bean) {
    this(owner, title, modal, bean, TYPE_CLOSE_OR_OK_AND_CANCEL);
  }

  public LxBeanEditingDialog(Frame owner, String title, boolean modal, Object bean, Customizer customizer) {
    this(owner, title, modal, bean, customizer, TYPE_CLOSE_OR_OK_AND_CANCEL);
  }

  /**
   * Creates a new instance of LxBeanEditingDialog.
   */
  public LxBeanEditingDialog(Frame owner, String title, boolean modal, Object bean, int type) {
    // Looks up the customizer from the bean through LxBeanUtility.getCustomizer.
    this(owner, title, modal, bean, LxBeanUtility.getCustomizer(bean), type);
  }

  public LxBeanEditingDialog(Frame owner, String title, boolean modal, Object bean, Customizer customizer, int type) {
    // The customizer becomes the dialog's component, so it must be a JComponent or the cast fails.
    super(owner, title, modal, type, (JComponent)customizer);
    m_customizer = customizer;
    m_bean = bean;
    // turn off immediate update automatically as we are
    // a dialog, which wants to maintain the state of the
    // edited bean until the OK button is pushed.
    if(m_customizer instanceof LxiValidatingCustomizer) {
      ((LxiValidatingCustomizer)m_customizer).setImmediateBeanUpdate(false);
    }

  }

  public Customizer getCustomizer() {
    // Reads back the component given to the superclass instead of the m_customizer field.
    return (Customizer)getComponent();
  }

  public Object getBean() {
    return m_bean;
  }

  protected void onOK() {
    Customizer customizer = getCustomizer();
    if(customizer instanceof LxiValidatingCustomizer) {
      LxiValidatingCustomizer validatingCustomizer = (LxiValidatingCustomizer)customizer;
      Cursor oldCursor = getCursor();
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
        // validate
        validatingCustomizer.validateProperties();
        // update the bean.
        validatingCustomizer.performBeanUpdate();
      } catch(PropertyVetoException ex) {
        // On a veto, super.onOK is skipped and the bean keeps its earlier state.
        return;
      } finally {
        // The previous cursor is restored whether validation succeeds or throws.
        setCursor(oldCursor);
      }
    }
    super.onOK();
  }

  protected int getDialogType() {
    boolean hasValidationSupport = getCustomizer() instanceof LxiValidatingCustomizer;
    // For example, type 3 gives 2 with a validating customizer and stays 3 without one; type 4
    // gives 2 or 0; any other type passes through unchanged.
    if(super.getDialogType() == LxBeanEditingDialog.TYPE_CLOSE_OR_OK_AND_CANCEL) {
      return hasValidationSupport ? 2 : TYPE_CLOSE_OR_OK_AND_CANCEL;
    }
    else if(super.getDialogType() == LxBeanEditingDialog.TYPE_NO_BUTTONS_OR_OK_AND_CANCEL) {
      return hasValidationSupport ? 2 : 0;
    }
    return super.getDialogType();
  }
}
