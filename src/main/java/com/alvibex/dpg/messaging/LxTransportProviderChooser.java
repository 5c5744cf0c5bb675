package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableBeanComparator;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

/**
 * <p>This class provides a chooser combo box which is dynamically updated as needed from the given
 * transport provider list</p>
 */
public class LxTransportProviderChooser extends JComboBox
{
    private LxTransportProviderList m_list;
    private String m_currentSelection;

    // dynamically update combo box when the available transport providers change
    private PropertyChangeListener m_pcListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent pce)
        {
            // Rebuilds the items from the list; initialize() restores the previous selection by
            // name.
            initialize();
        }
    };

    /**
     * Stuff to give the chooser a unique name
     */
    private static final String s_nameRoot = "LxTransportProviderChooser";
    /**
     * Not synchronized; each constructed chooser takes the next suffix, e.g. the first is named
     * "LxTransportProviderChooser0".
     */
    private static int s_nameCounter = 0;

    /**
     * <p> Constructor for providing an LxTransportProviderChooser to pick transport providers for
     * specified class of address.</p>
     *
     * @param addressClass the class of addresses whose transport providers are offered
     */
    public LxTransportProviderChooser(Class addressClass, LxAddressBook addressBook)
    {
        this(addressBook.getTransportProviders(addressClass));
    }

    /**
     * <p>Construct an LxTransportProviderChooser with the given LxTransportProviderList</p>
     */
    public LxTransportProviderChooser(LxTransportProviderList list)
    {
        //give the chooser a unique name
        setName(s_nameRoot + s_nameCounter++);
        setEditable(false);
        m_list = list;
        initialize();
    }

    /**
     * <p>Set the current selection</p>
     */
    public void setSelectedProvider(String name)
    {
        m_currentSelection = name;
        setSelectedItem(name);
    }

    /**
     * <p>Get the selected provider</p>
     */
    public LxiTransportProvider getSelectedProvider()
    {
        String name = (String) getSelectedItem();
        // combo box may not be currently realized, in which case it may not return
        // a valid selection for getSelectedItem
        if (name == null)
        {
            // Falls back to the last name remembered; this is null if nothing was ever selected.
            name = m_currentSelection;
        }
        else
        {
            m_currentSelection = name;
        }

        return m_list.get(name);
    }

    public void addNotify()
    {
        // The listener is attached only while the chooser is displayed and is removed in
        // removeNotify. The items are rebuilt here because the list may have changed while no
        // listener was attached.
        m_list.addPropertyChangeListener(m_pcListener);
        initialize();
        super.addNotify();
    }

    public void removeNotify()
    {
        super.removeNotify();
        m_list.removePropertyChangeListener(m_pcListener);
    }

    private void initialize()
    {
        // Read before removeAllItems clears the selection. If the name is no longer in the list,
        // the combo box keeps no match, but m_currentSelection still holds the name.
        String name = (String) getSelectedItem();

        removeAllItems();
        LxiTransportProvider[] providers = m_list.getTransportProviders();
        LxStringUtility.sortInPlace(providers, new LxBaseExternalizableBeanComparator());

        for (int i = 0; i < providers.length; i++)
        {
            addItem(providers[i].getName());
        }
        if (name != null)
        {
            setSelectedProvider(name);
        }
    }
}
