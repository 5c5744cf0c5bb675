/*
 * Shows the items of an externalizable table as a single-column list of display names with New,
 * Edit and Delete buttons, and opens a bean-editing dialog to create or change items. initialize
 * builds the buttons, the list and the layout, then registers a listener that queues a full
 * rebuild on the Swing event thread when the "indices" property or an element name changes. m_data
 * keeps the items and their names as two index-aligned rows, and each selected name is mapped back
 * to its item through that pairing. Button enablement is recomputed whenever the selection
 * changes. Subclasses must supply createNewElement and may replace the naming, the buttons and the
 * editing hooks.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxiEnableable;
import com.alvibex.dpg.gui.LxiListGui;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDialog;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is a base class that is used for single column lists of impl.
 * This is best used in a situation where simple lists are being maintained.
 * Extend this with overrides of the buildListComponent, onNew and onDelete
 * techniques.
 * @see LxBaseCustomizer
 */
public abstract class LxBaseExternalizableTableCustomizer extends LxBaseCustomizer implements ActionListener, LxiListGui, LxiEnableable {
  /**
   * Displays the NAMES row of m_data; each call to buildListComponent replaces both this list and
   * m_data.
   */
  protected JList m_elements;
  /** Element values and their sorted display names.*/
  Object[][] m_data = new Object[2][];
  /**
   * Row indices into m_data: getItem finds a name's position in the NAMES row and reads the item
   * at that same position in the VALUES row.
   */
  static final int NAMES = 1;
  static final int VALUES = 0;
  protected String m_entryTitle;
  private JButton m_new;
  private AbstractButton m_delete;
  private AbstractButton m_edit;
  private AbstractButton[] m_alwaysEnabledButtons;
  private AbstractButton[] m_itemEnabledButtons;
  private String m_title;
  /**
   * Lets a burst of property events cause one rebuild: each event queues a runnable, but the first
   * runnable to run clears the flag, so the ones after it do nothing.
   */
  private boolean m_needsInitialization;

  /** Creates a new instance of LxBaseExternalizableTableCustomizer.*/
  protected LxBaseExternalizableTableCustomizer(String caption, String entryTitle) {
    m_title = caption;
    m_entryTitle = entryTitle;
  }

  /**
   * Dispatches by comparing the event source with the stored buttons, so a button a subclass adds
   * with this listener but stores nowhere here gets no action.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getSource().equals(m_new)) {
      onNew();
    }
    else if (event.getSource().equals(m_delete)) {
      onDelete();
    }
    else if (event.getSource().equals(m_edit)) {
      onEdit();
    }
  }

  public void setAllEnabled(boolean value) {
    setEnabled(value);
    Component[] children = getComponents();
    for (int i = 0; i < children.length; i++) {
      LxGuiUtility.setEnabled(children[i], value);
    }
    // On re-enable, updateButtonStatus runs again so the selection-dependent buttons follow the
    // current selection instead of staying enabled for all children.
    if (value) {
      updateButtonStatus();
    }
  }

  public final LxBaseExternalizableTable getExternalizableTable() {
    return (LxBaseExternalizableTable)getObject();
  }

  public LxiExternalizable getSelectedItem() {
    // The list holds display names, so the selected name is looked up in m_data to get back the
    // item.
    Object name = m_elements.getSelectedValue();
    if (name != null) {
      return getItem(name, m_data);
    }
    return null;
  }

  public LxiExternalizable[] getSelectedItems() {
    Object[] names = m_elements.getSelectedValues();
    // Treats a null result as an empty selection, which yields an empty array rather than null.
    if (names == null) names = new Object[0];
    LxiExternalizable[] items  = new LxiExternalizable[names.length];
    for (int i = 0; i < items.length; i++) {
      items[i] = getItem(names[i], m_data);
    }
    return items;
  }

  public void setVisibleRowCount(int vrc) {
    m_elements.setVisibleRowCount(vrc);
  }

  /**
   * Override this to include other events that qualify as a
   * change deserving of a full initialization.
   */
  protected boolean didElementNameChange(PropertyChangeEvent event) {
    return "name".equals(event.getPropertyName());
  }

  /**
   * Order matters: updateButtonStatus reads the button arrays and the list, so both must be built
   * first. The method runs again whenever the queued rebuild fires, and each run creates a fresh
   * list from the table's current contents.
   */
  protected void initialize() {
    super.initialize();
    m_alwaysEnabledButtons = createAlwaysEnabledButtons();
    m_itemEnabledButtons = createItemEnabledButtons();
    JPanel buttonsPanel = createButtonPanel(m_alwaysEnabledButtons,
                                        m_itemEnabledButtons);
    JComponent guiTx;
    if (m_title != null) {
      guiTx = new LxDecoratedComponent(new JScrollPane(buildListComponent()), m_title, BorderLayout.NORTH);
    }
    else {
      guiTx = new JScrollPane(buildListComponent());
    }
    setLayout(new BorderLayout());
    add(layoutPanel(guiTx, buttonsPanel), BorderLayout.CENTER);
    updateButtonStatus();
    PropertyChangeListener listener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
        // Only index changes and name changes (as judged by didElementNameChange) trigger a
        // rebuild; other property changes are ignored here.
        if ("indices".equals(event.getPropertyName()) || didElementNameChange(event)) {
          m_needsInitialization = true;
          // Deferred to the event thread so that several events raised together collapse into one
          // rebuild through m_needsInitialization.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              if (m_needsInitialization) {
                m_needsInitialization = false;
                initialize();
              }
            }
          });
        }
      }
    };
    addPropertyChangeListener(listener);
    getExternalizableTable().addElementPropertyChangeListener(listener);
    // Revalidation happens only when the panel already sits in a container; on the first build the
    // container lays it out when it is added.
    Container parent = getParent();
    if (parent != null) {
      invalidate();
      parent.validate();
    }
  }

  protected void setSelectedItem(LxiExternalizable item) {
    m_elements.setSelectedValue(getItemName(item), true);
  }

  protected JComponent buildListComponent() {
    // m_data must be rebuilt before the JList is created, because the list takes the NAMES row and
    // later lookups use the same arrays.
    m_data = buildNameList(getDataFromTable());
    m_elements = new JList(m_data[NAMES]);
    m_elements.setVisibleRowCount(12);
    m_elements.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        updateButtonStatus();
      }
    });
    m_elements.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        // Only a double-click counts as an edit; locationToIndex returns -1 when the list has no
        // rows, so a double-click on an empty list opens nothing.
        if (evt.getClickCount() == 2 && m_elements.locationToIndex(evt.getPoint()) != -1) {
          onEdit();
        }
      }
    });
    return m_elements;
  }

  /**
   * Buttons in the item-enabled group are enabled only while a row is selected.
   */
  protected void updateButtonStatus() {
    boolean isSelected = getSelectedItem() != null;
    for (int i = 0; i < m_itemEnabledButtons.length; i++) {
      m_itemEnabledButtons[i].setEnabled(isSelected);
    }
    // these buttons do not depend on a selection: New follows isNewEnabled, the others are enabled
    for (int i = 0; i < m_alwaysEnabledButtons.length; i++) {
      // For example, when isNewEnabled returns false, m_new is disabled while any other button in
      // this group is still enabled.
      m_alwaysEnabledButtons[i].setEnabled(m_alwaysEnabledButtons[i] != m_new || isNewEnabled());
    }
  }

  /**
   * Builds the two-row pairing: result[NAMES][i] is getItemName(source[i]) and result[VALUES][i]
   * is source[i] before sorting; getItem relies on the rows staying aligned by index after
   * sortInPlace.
   */
  Object[][] buildNameList(LxiExternalizable[] source) {
    Object[][] result = new Object[2][];
    String[] names = new String[source.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = getItemName(source[i]);
    }
    result[NAMES] = names;
    result[VALUES] = source;
    LxStringUtility.sortInPlace(result, NAMES);
    return result;
  }

  protected LxiExternalizable[] getDataFromTable() {
    return (LxiExternalizable[])getExternalizableTable().getAllImpl();
  }

  /**
   * Places the list and the button column side by side with 5-pixel insets; the list gets weight 1
   * against the buttons' 0.1, so it takes most of any extra space.
   */
  protected JComponent layoutPanel(JComponent guiTx, JComponent buttonsPanel) {
    JPanel content = new JPanel(new GridBagLayout());
    GridBagConstraints cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.BOTH;
    cons.insets.top = 5;
    cons.insets.left = 5;
    cons.insets.bottom = 5;
    cons.insets.right = 5;
    cons.weighty = 1;
    cons.weightx = 1;
    // Fixes the list area's preferred size at 200 by 250 pixels whatever the number of rows.
    guiTx.setPreferredSize(new Dimension(200, 250));
    content.add(guiTx, cons);
    // add the button panel.
    // note, use the same constraints, but change the fill
    // and the weights.
    cons.fill = GridBagConstraints.VERTICAL;
    cons.weighty = 0.1;
    cons.weightx = 0.1;
    content.add(buttonsPanel, cons);
    return content;
  }

  protected abstract LxiExternalizable createNewElement();

  protected void initElementForEdit(LxiExternalizable element) {}

  /**
   * Returns true only when the user does not cancel and the table accepts the new element; a null
   * element from createNewElement returns false without opening a dialog.
   */
  protected boolean onNew() {
    LxiExternalizable element = createNewElement();
    if (element != null) {
      // The table observes the element only while the dialog is open; the cast requires the
      // element to implement LxiConstrainable.
      getExternalizableTable().startObserving((LxiConstrainable)element);
      int option = showBeanEditingDialog(m_entryTitle, element, this);
      getExternalizableTable().stopObserving((LxiConstrainable)element);
      // Any result other than BTN_CANCEL stores the element. If the table vetoes it, the
      // element is dropped and false is returned.
      if (option != LxDialog.BTN_CANCEL) {
        try {
          getExternalizableTable().putImpl(element);
          return true;
        }
        catch (PropertyVetoException ex) {
          // the table rejected the element
        }
      }
    }
    return false;
  }

  /**
   * Removes the selected item after the user confirms; returns false when the user declines or the
   * table vetoes the removal.
   */
  protected boolean onDelete() {
    if (verifyDelete()) {
      try {
        getExternalizableTable().removeImpl(getSelectedItem());
        return true;
      }
      catch (PropertyVetoException ex) {
        // the table rejected the removal
      }
    }
    return false;
  }

  protected boolean verifyDelete() {
    // Only an explicit Yes confirms; No or closing the dialog counts as refusal.
    return JOptionPane.showConfirmDialog(this,
                                         MessageFormat.format(LxSwingResources.rb.getString(
        25),
                                                              getItemName(
        getSelectedItem())),
                                         LxSwingResources.rb.getString(
        26),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
  }

  /**
   * Lets the subclass prepare the selected item, then edits it in place through the dialog rather
   * than through a copy.
   */
  protected boolean onEdit() {
    LxiExternalizable item = getSelectedItem();
    initElementForEdit(item);
    int optionIndex = showBeanEditingDialog(m_entryTitle, item, this);
    if (optionIndex == LxDialog.BTN_OK) {
      if (m_elements != null) {
        // Reselects the item under its possibly changed name and scrolls it into view.
        m_elements.setSelectedValue(getItemName(item), true);
      }
    }
    return optionIndex == 1;
  }

  /**
   * The result is both the list text and the key used to find the item again, so it must stay
   * stable while the list is shown.
   */
  protected String getItemName(LxiExternalizable item) {
    return item.getName();
  }

  protected boolean isNewEnabled() {
    return true;
  }

  /**
   * Creates and stores m_new, which updateButtonStatus and actionPerformed compare against; the
   * New button's label comes from the resource bundle.
   */
  protected AbstractButton[] createAlwaysEnabledButtons() {
    m_new = new JButton(LxBasicGuiResources.rb.getString(22));
    m_new.addActionListener(this);
    m_new.setEnabled(isNewEnabled());
    return new JButton[] {
        m_new};
  }

  /**
   * Edit comes before Delete in the returned array, which sets their order in the button panel.
   */
  protected AbstractButton[] createItemEnabledButtons() {
    m_delete = createDeleteButton();
    m_delete.addActionListener(this);
    m_edit = createEditButton();
    m_edit.addActionListener(this);
    return new AbstractButton[] {
        m_edit, m_delete};
  }

  protected AbstractButton createDeleteButton() {
    return new JButton(LxBasicGuiResources.rb.getString(24));
  }

  protected AbstractButton createEditButton() {
    return new JButton(
        LxBasicGuiResources.rb.getString(23));
  }

  LxiExternalizable getItem(Object name, Object[][] data) {
    // A null name returns null so that callers with no selection get no item.
    if(name == null) {
      return null;
    }
    return (LxiExternalizable)data[VALUES][LxCollectionUtility.indexOf(data[NAMES], name)];
  }

  /**
   * gridwidth REMAINDER puts each button on its own row, and the horizontal fill gives all buttons
   * the panel's width with a 5-pixel gap below each.
   */
  protected JPanel createButtonPanel(AbstractButton[] alwaysEnabledButtons,
                                   AbstractButton[] itemEnabledButtons) {
    JPanel buttonsPanel = new JPanel(new GridBagLayout());
    GridBagConstraints cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.gridwidth = GridBagConstraints.REMAINDER;
    cons.insets = new Insets(0, 0, 5, 0);
    for (int i = 0; i < alwaysEnabledButtons.length; i++) {
      buttonsPanel.add(alwaysEnabledButtons[i], cons);
    }
    for (int i = 0; i < itemEnabledButtons.length; i++) {
      buttonsPanel.add(itemEnabledButtons[i], cons);
    }

    return buttonsPanel;
  }
}
