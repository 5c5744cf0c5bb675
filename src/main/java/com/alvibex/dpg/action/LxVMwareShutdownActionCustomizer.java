/*
 * Builds the Swing editor for a VMware shutdown action's server list. The list panel comes from
 * the base customizer, bound to the "vmwareServersList" property that the action bean fires when
 * its address list is replaced. initialize adds a button that opens the address book publication
 * named by the action's subscription and shows a customizer for its VMware transport providers in
 * a modal OK/Cancel dialog. getAddressBookEntryList gives the base class the bean's current
 * address list.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.app.mainViewer.LxEditPublicationHelper;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.vmware.LxVMwareAddress;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The customizer that edits LxVMwareShutdownActionBean objects.
 */
public class LxVMwareShutdownActionCustomizer
    extends LxBaseVMwareActionCustomizer
{

    /**
     * Constructor - sets the collectionPropertyName housing the VMware
     * servers tied to the action
     */
    public LxVMwareShutdownActionCustomizer()
    {
        // The name must match the property name that setVMwareAddressList fires in its change
        // event.
        super( "vmwareServersList" );
    }

    /**
     * Initializes the customizer.
     */
    protected void initialize()
    {
        super.initialize();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        // The weights of 1, with NONE fill and a SOUTH anchor, keep the button at its natural
        // size, pinned to the bottom of the spare space in column 0.
        c.weighty = 1;
        c.weightx = 1;
        c.anchor = GridBagConstraints.SOUTH;
        c.gridx = 0;
        String str = LxEventReactMgrResources.rb
            .getString( 158 );
        JButton btn = new JButton( str );
        btn.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent ae )
            {
                // The subscription is read at click time from the action being edited, not when
                // the customizer is built.
                LxSubscriptionInfo subscription = ( (LxVMwareShutdownActionBean)getAction() )
                    .getEsmSumCfg().getEventReactDb().getAddressBookSubInfo();
                LxEditPublicationHelper helper = new LxEditPublicationHelper(
                    subscription.getPubName(), subscription.getHostName(),
                    LxEventReactMgrResources.rb
                        .getString( 57 ) )
                {

                    // The address book is changed in place, and that same object is returned as
                    // the publication data.
                    public Serializable edit( LxPublication p )
                    {
                        LxAddressBook obj = (LxAddressBook)p
                            .getPublicationData();
                        JPanel panel = new JPanel();
                        LxTransportProviderList transportProviders = obj
                            .getTransportProviders( LxVMwareAddress.class );
                        // If there are no VMware transport providers, the dialog still opens, but
                        // with an empty panel.
                        if ( transportProviders != null )
                        {
                            // Links the provider list to its owning book before the customizer for
                            // it is obtained.
                            transportProviders.setAddressBook( obj );
                            panel.add( (Component)LxBeanUtility
                                .getCustomizer( transportProviders ) );
                        }
                        LxBaseEditingDialog dialog = new LxBaseEditingDialog(
                            LxGuiUtility
                                .getFrame( LxVMwareShutdownActionCustomizer.this ),
                            LxMainViewerResources.rb
                                .getString( 163 ),
                                true,
                                LxBaseEditingDialog.TYPE_OK_AND_CANCEL, panel );
                        dialog.pack();
                        LxGuiUtility.centerWindowOnWindow( dialog,
                            LxGuiUtility
                                .getWindow( LxVMwareShutdownActionCustomizer.this ) );
                        dialog.doModal();
                        // Records a modification only when getButton returns 1; any other result
                        // still returns obj, but marks nothing modified.
                        setModified( dialog.getButton() == 1 );
                        return obj;
                    }
                };
                helper.editPublication();
            }
        } );
        add( btn, c );
    }

    public LxAddressBookEntryList getAddressBookEntryList()
    {
        // Returns the bean's own list object, not a copy, so edits through it change the bean
        // directly.
        return ( (LxVMwareShutdownActionBean)getObject() )
            .getVMwareAddressList();
    }

    /**
     * Keep the Java Serialization mechanism happy.
     */
    static final private long serialVersionUID = 242210702895589981L;

}
