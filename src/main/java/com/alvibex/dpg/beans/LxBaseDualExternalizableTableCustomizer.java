package com.alvibex.dpg.beans;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxDialog;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a basic way to edit two lists of
 * {@link com.alvibex.dpg.beans.LxiConstrainable} objects that are in separate
 * {@link com.alvibex.dpg.beans.LxBaseExternalizableTable}s. 
 */
public abstract class LxBaseDualExternalizableTableCustomizer
    extends LxBaseExternalizableTableCustomizer
{

    /**
     * This is a shared zero-length array for clearing a list selection. Being empty, sharing it
     * cannot leak state.
     */
    private static final int[] NO_INDICES = new int[0];

    /**
     * This is returned instead of null, so callers can test length without a null check.
     */
    private static final LxiExternalizable[] NO_SELECTION =
        new LxiExternalizable[0];

    /**
     * A reference to the master externalizable table, which holds add options
     */
    private final LxBaseExternalizableTable m_masterTable;

    /** to report back to the customer whether any changes were made */
    private boolean m_isMasterTableModified = false;

    /**
     * Base class to use for elements in this master table. Only elements which
     * extend this class will be added into the master list
     */
    private final Class m_masterElementBaseClass;

    /** title of the panel holding the master list */
    private final String m_globalListTitle;

    private JList m_masterJList;

    // Buttons
    private AbstractButton m_moveRight;
    private AbstractButton m_moveLeft;
    private AbstractButton m_edit;

    // The name list data for the master list
    Object[][] m_masterData = new Object[][]
    {
        {},
        {}
    };

    /**
     * @param entryTitle
     *            is a title for an element entry
     * @param globalListTitle
     *            is the title of the master list
     * @param entryDescription
     *            Optional string to display above the lists
     * @param masterExternalizableTable
     *            A reference to the master externalizable table
     * @param theMasterElementBaseClass
     *            is a class which must be an implementaion or descendant of the
     *            externalizable objects managed.
     */
    protected LxBaseDualExternalizableTableCustomizer(
        String entryTitle,
        String globalListTitle,
        String entryDescription,
        LxBaseExternalizableTable masterExternalizableTable,
        Class theMasterElementBaseClass)
    {
        super(entryTitle, entryDescription);
        // Elements are later cast to LxiConstrainable when moved or created, so the base class
        // must implement it.
        LxDebug.ASSERT(LxiConstrainable.class
            .isAssignableFrom(theMasterElementBaseClass));

        m_masterTable = masterExternalizableTable;
        m_masterElementBaseClass = theMasterElementBaseClass;
        m_globalListTitle = globalListTitle;
    }

    @Override
    public void actionPerformed(ActionEvent aEvent)
    {
        // Sources other than the three buttons made here, such as buttons from the base class, are
        // passed on to super.
        Object source = aEvent.getSource();
        if (source.equals(m_moveRight))
        {
            onMoveRight();
        }
        else if (source.equals(m_moveLeft))
        {
            onMoveLeft();
        }
        else if (source.equals(m_edit))
        {
            onEdit();
        }
        else
        {
            super.actionPerformed(aEvent);
        }
    }

    /**
     * Abstracted to permit derrivitive classes to override the position of the
     * buttons in the panel layout
     * 
     * @param theComponent
     *            to use as the primary interface, typically a JList
     * @param theButtons
     *            to use for actions on the primary componant
     * @return a useable swing component to install as a class layout
     */
    @Override
    protected JComponent layoutPanel(
        JComponent theComponent,
        JComponent theButtons)
    {
        // The result is three columns: master list on the left, buttons in the middle and the
        // editable list on the right.
        JPanel panel = new JPanel(new GridBagLayout());

        // reusable for left and right
        GridBagConstraints generic = new GridBagConstraints();
        GridBagConstraints middle = new GridBagConstraints();

        generic.fill = GridBagConstraints.BOTH;
        generic.insets.top = 5;
        generic.insets.left = 5;
        generic.insets.bottom = 5;
        generic.insets.right = 5;
        generic.weighty = 1;
        generic.weightx = 1;
        // This creates m_masterJList, so it must run before the selection listener is registered
        // on it below.
        JComponent masterList = createMasterListPanel();
        
        masterList.setPreferredSize(new Dimension(200, 250));
        panel.add(masterList, generic);

        middle.fill = GridBagConstraints.VERTICAL;
        middle.insets.top = 5;
        middle.insets.left = 3;
        middle.insets.bottom = 5;
        middle.insets.right = 3;
        // Extra space is shared by weight 1 : 0.1 : 1. For example, 210 extra pixels give 100 to
        // each list and 10 to the buttons.
        middle.weighty = 0.1;
        middle.weightx = 0.1;
        panel.add(theButtons, middle);

        theComponent.setPreferredSize(new Dimension(200, 250));
        panel.add(theComponent, generic);

        // A selection in one list clears the other, so at most one list holds a selection.
        // getSelectedItems relies on this to decide which list the edit button acts on. The clear
        // fires this listener again for the other list, but that list is then empty, so nothing
        // loops.
        ListSelectionListener selectionListener =
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (e.getSource() == m_masterJList)
                    {
                        if (m_masterJList.getSelectedIndices().length > 0)
                        {
                            m_elements.setSelectedIndices(NO_INDICES);
                        }
                    }
                    else
                    {
                        if (m_elements.getSelectedIndices().length > 0)
                        {
                            m_masterJList.setSelectedIndices(NO_INDICES);
                        }
                    }
                    updateButtonStatus();
                }
            };
        m_masterJList.addListSelectionListener(selectionListener);
        m_elements.addListSelectionListener(selectionListener);
        return panel;
    }

    /**
     * Called when the right movement button is pressed. Can be overridden in
     * derrivitive classes.
     */
    protected boolean onMoveRight()
    {
        final LxiExternalizable[] selections = getMasterListSelectedItems();
        // The current entries are combined with the selections and written back in one putAllImpl
        // call, so a veto rejects the whole move.
        LxiConstrainable[] destList =
            getExternalizableTable().getAllImpl();
        try
        {
            LxiConstrainable[] ncList = (LxiConstrainable[])
                LxCollectionUtility.concatenate(selections, destList, LxiConstrainable.class);
            
            getExternalizableTable().putAllImpl(ncList);
            // Re-selection is deferred until after the current event, once the table change has
            // had a chance to rebuild the lists. Items are found again by name because the list
            // holds names.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String[] items = new String[selections.length];
                    for (int i = 0; i < items.length; i ++)
                    {
                        items[i] = getItemName(selections[i]);
                    }
                    LxSwingUtility.selectItems(m_elements, items);
                }
            });
        }
        catch (PropertyVetoException e)
        {
            // On a veto, nothing is re-selected and false tells the caller no move happened.
            reportPropertyVetoException(e);
            return false;
        }
        return true;
    }

    /**
     * Called when the left movement button is pressed. Can be overridden in
     * derrivitive classes.
     */
    protected boolean onMoveLeft()
    {
        final LxiExternalizable[] items = getEditListSelectedItems();
        for (int i = 0; i < items.length; i++)
        {
            // Each removal is tried on its own. A vetoed item stays in place while the others are
            // still removed.
            try
            {
                getExternalizableTable().removeImpl(items[i]);
            }
            catch (PropertyVetoException pve)
            {
                // we allow for this possibility -- but fail silent
            }
        }
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String[] names = new String[items.length];
                    for (int i = 0; i < names.length; i ++)
                    {
                        names[i] = getItemName(items[i]);
                    }
                    LxSwingUtility.selectItems(m_masterJList, names);
                }
            });
        // This returns true whenever anything was selected, even if every removal was vetoed.
        return items.length > 0;
    }

    /**
     * Called when the edit button is pressed
     */
    @Override
    protected boolean onEdit()
    {
        // An edit-list selection goes through the base editor. Afterwards the item is added to the
        // master table if no entry with its name is there yet.
        if (m_elements.getSelectedValue() != null)
        {
            boolean retval = super.onEdit();
            if (retval)
            {
                try
                {
                    LxiExternalizable selected = super.getSelectedItem();
                    String name = getItemName(selected);
                    if (m_masterTable.getImpl(name) == null)
                    {
                        m_masterTable.putImpl(selected);
                    }
                    // The master table is marked modified even when it already held the item,
                    // since the shared object was edited.
                    setMasterTableModified(true);
                }
                catch (PropertyVetoException ex)
                {
                    reportPropertyVetoException(ex);
                    return false;
                }
            }
            return retval;
        }
        else
        {
            // With no edit-list selection, getSelectedItems falls back to the master-list
            // selection.
            LxiExternalizable selected = getSelectedItem();
            initElementForEdit(selected);
            // 1 is the dialog's OK result
            boolean retval =
                showBeanEditingDialog(m_entryTitle, selected, this)
                    == LxDialog.BTN_OK;
            if (retval)
            {
                // The edited item is re-selected by its possibly new name.
                m_masterJList.setSelectedValue(getItemName(selected), true);
                setMasterTableModified(true);
            }
            return retval;
        }
    }

    /**
     * Called when the add button is pressed
     * 
     * @return true if a new element was added
     */
    @Override
    protected boolean onNew()
    {
        final LxiExternalizable nullEE = createNewElement();

        if (null != nullEE)
        {
            // The element is observed only while the dialog is open. Observation stops whatever
            // the dialog result.
            getExternalizableTable().startObserving((LxiConstrainable) nullEE);
            final int exitState =
                showBeanEditingDialog(m_entryTitle, nullEE, this);
            getExternalizableTable().stopObserving((LxiConstrainable) nullEE);
            if (exitState == LxDialog.BTN_OK)
            {
                try
                {
                    // An accepted element goes into the edit table first, then the master table. A
                    // master veto takes it out of the edit table again; any veto is reported.
                    getExternalizableTable().putImpl(nullEE);
                    try
                    {
                        m_masterTable.putImpl(nullEE);
                    }
                    catch (PropertyVetoException masterVeto)
                    {
                        getExternalizableTable().removeImpl(nullEE);
                        throw masterVeto;
                    }
                    setMasterTableModified(true);
                    return true;
                }
                catch (PropertyVetoException pve)
                {
                    reportPropertyVetoException(pve);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void updateButtonStatus()
    {
        // Either list may not exist yet, which counts as no selection. The buttons are not
        // checked, so createItemEnabledButtons must already have run.
        boolean masterListSelectionMade = m_masterJList != null &&
            m_masterJList.getSelectedValue() != null;
        boolean editListSelectionMade = m_elements != null &&
            m_elements.getSelectedValue() != null;
        m_moveRight.setEnabled(masterListSelectionMade);
        m_moveLeft.setEnabled(editListSelectionMade);
        m_edit.setEnabled(masterListSelectionMade || editListSelectionMade);
    }

    @Override
    protected AbstractButton[] createItemEnabledButtons()
    {
        m_edit = new JButton(LxBasicGuiResources.rb.getString(23));
        m_edit.addActionListener(this);
        m_moveRight = new JButton(">");
        m_moveRight.addActionListener(this);
        m_moveLeft = new JButton("<");
        m_moveLeft.addActionListener(this);
        
        // The array order sets the order of the buttons in the panel.
        return new AbstractButton[] { m_edit, m_moveRight,
            m_moveLeft, };
    }

    private JPanel createMasterListPanel()
    {
        m_masterJList = new JList();
        updateMasterList();
        LxDecoratedComponent panel = new LxDecoratedComponent(
            new JScrollPane(m_masterJList), m_globalListTitle, "North");
        m_masterJList.addListSelectionListener(new ListSelectionListener()
        {
            {
                valueChanged(null);
            }

            public void valueChanged(ListSelectionEvent e)
            {
                // Moving right also requires isOkToAdd, so the bean being edited can never be
                // placed inside itself.
                boolean enabled =
                    !m_masterJList.isSelectionEmpty()
                        && isOkToAdd(getMasterListSelectedItems());
                if (m_moveRight != null)
                {
                    m_moveRight.setEnabled(enabled);
                }
            }
        });
        m_masterJList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent mevt)
            {
                if (mevt.getClickCount() == 2)
                {
                    // locationToIndex gives -1 for an empty list and otherwise the nearest cell,
                    // so the bounds check ignores clicks that map outside the selected range.
                    int index = m_masterJList.locationToIndex(
                        mevt.getPoint());
                    if (index >= 0 &&
                        index <= m_masterJList.getMaxSelectionIndex())
                    {
                        onEdit(); 
                    }
                }
            }
        });
        final PropertyChangeListener changeListener =
            new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    // Index changes in either table rebuild the master list, so an item moved into
                    // the edit table drops out of it and an item removed reappears.
                    if (evt.getPropertyName().equals("indices"))
                    {
                        updateMasterList();
                    }
                }
            };
        m_masterTable.addPropertyChangeListener(changeListener);
        this.getExternalizableTable().addPropertyChangeListener(changeListener);
        m_masterJList.addHierarchyListener(new HierarchyListener()
        {
            public void hierarchyChanged(HierarchyEvent e)
            {
                // The tables are observed only while the list is displayable; the list
                // catches up when it becomes displayable again.
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0)
                {
                    m_masterTable.removePropertyChangeListener(changeListener);
                    getExternalizableTable().removePropertyChangeListener(changeListener);
                    if (m_masterJList.isDisplayable())
                    {
                        m_masterTable.addPropertyChangeListener(changeListener);
                        getExternalizableTable().addPropertyChangeListener(changeListener);
                        updateMasterList();
                    }
                }
            }
        });
        return panel;
    }

    /**
     * @param ea
     *            A list of {@link LxiExternalizable} to consider.
     * @return true if the list of objects are acceptible and may be added to
     *         the other list. If the list contains the object being edited,
     *         directly or within a nested table, this returns false.
     *         Otherwise the list is presumed good.
     */
    protected boolean isOkToAdd(LxiExternalizable[] ea)
    {
        // The check is recursive: the object being edited is rejected by identity at any nesting
        // depth of tables. An empty array is acceptable.
        for (int i = 0; i < ea.length; i++)
        {
            if (ea[i] == getObject())
            {
                return false;
            }
            if (ea[i] instanceof LxBaseExternalizableTable)
            {
                // check the elements of the nested table as well
                LxBaseExternalizableTable nestedTable = (LxBaseExternalizableTable) ea[i];
                LxiExternalizable[] nestedElements = (LxiExternalizable[])
                    LxCollectionUtility.toArray(LxiExternalizable.class, nestedTable.elements());
                if (!isOkToAdd(nestedElements))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     *  Populates the list with the elements from the master table
     *  except if the item is already selected in the target table
     *  or if the item is not of the correct type.
     */
    private void updateMasterList()
    {
        LxiExternalizable[] edges =
            (LxiExternalizable[]) m_masterTable.getAllImpl();
        LxBaseExternalizableTable etable = getExternalizableTable();
        Vector les = new Vector();
        for (int i = 0; i < edges.length; i++)
        {
            // Only elements of the configured base class are offered, and only those whose name is
            // not already in the edit table.
            if (m_masterElementBaseClass.isAssignableFrom(edges[i].getClass()))
            {
                if (etable.getImpl(edges[i].getName()) == null)
                {
                    les.addElement(edges[i]);
                }
            }
        }
        // Selections are resolved by name through m_masterData, so it must be replaced together
        // with the list contents.
        m_masterData = buildNameList((LxiExternalizable[])
            LxCollectionUtility.toArray(LxiExternalizable.class, les));
        m_masterJList.setListData(m_masterData[1]);
    }

    /**
     * @param editState
     *            is false to initialize the edit state as unchanged. A subclass
     *            should set the editState to true when that class makes changes.
     */
    protected final void setMasterTableModified(boolean editState)
    {
        m_isMasterTableModified = editState;
    }

    /**
     * @return true if the class has known unsaved changes
     */
    public final boolean isMasterTableModified()
    {
        return m_isMasterTableModified;
    }

    /**
     * @return the master table
     */
    public final LxBaseExternalizableTable getMasterTable()
    {
        return m_masterTable;
    }

    /**
     * @return A single selected item if one is selected or null
     */
    @Override
    public final LxiExternalizable getSelectedItem()
    {
        LxiExternalizable[] ea = getSelectedItems();
        // With several items selected, only the first is returned.
        return ea.length > 0 ? ea[0] : null;
    }

    /**
     * @return the selected items of the editable list, or of the master list
     *         if none are selected there
     */
    @Override
    public final LxiExternalizable[] getSelectedItems()
    {
        LxiExternalizable[] easel = getEditListSelectedItems();
        // The edit list takes precedence; the master list is used only when the edit list has no
        // selection.
        return easel.length > 0 ? easel : getMasterListSelectedItems();
    }

    /**
     * @return the elements selected in the editable list
     */
    public final LxiExternalizable[] getEditListSelectedItems()
    {
        Object[] selectedObjs = m_elements.getSelectedValues();
        if (selectedObjs != null)
        {
            LxiExternalizable[] selectedItems =
                new LxiExternalizable[selectedObjs.length];
            for (int i = 0; i < selectedItems.length; i++)
            {
                // Each displayed value is mapped back to its element by its string name, so names
                // must be unique within a list.
                selectedItems[i] = getItem(selectedObjs[i].toString(), m_data);
            }
            return selectedItems;
        }
        return NO_SELECTION;
    }

    private LxiExternalizable[] getMasterListSelectedItems()
    {
        // The master list exists only after layoutPanel has run.
        if (m_masterJList == null)
        {
            return NO_SELECTION;
        }
        Object[] selectedObjs = m_masterJList.getSelectedValues();
        if (selectedObjs == null)
        {
            return NO_SELECTION;
        }
        LxiExternalizable[] selectedItems =
            new LxiExternalizable[selectedObjs.length];
        for (int i = 0; i < selectedItems.length; i++)
        {
            selectedItems[i] = getItem(selectedObjs[i].toString(), m_masterData);
        }
        return selectedItems;
    }
}
