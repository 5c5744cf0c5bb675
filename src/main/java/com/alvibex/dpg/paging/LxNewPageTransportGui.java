package com.alvibex.dpg.paging;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.swing.LxChooseDescriptiveClassDialog;

import java.awt.Component;

/**
 * LxNewPageTransportGui.java
 * 
 * User interface/dialogs for obtaining information required to create a new page transport.
 */
public final class LxNewPageTransportGui
{
    /**
     * Ask user for information necessary to create a new transport.
     * 
     * @param containingComponent Top-level component to use as a basis for the dialog. Non-null.
     * 
     * @return New transport object, or <code>null</code> if none was chosen
     */
    public static LxiTransportProvider getNewNewPageTransport( Component containingComponent)
    {
        // The dialog needs a frame, and that frame is looked up from this component.
        LxDebug.ASSERT( containingComponent != null);
        // A generic array cannot be created directly, so a raw Class array is assigned, and the
        // unchecked warning is suppressed.
        @SuppressWarnings("unchecked")
        final Class<? extends LxiTransportProvider>[] selections =
            new Class [] {
                LxTAPTransportProvider.class,
                LxTouchToneTransportProvider.class
            };
        // The choices are offered in the order of the array. The TAP provider is the default.
        LxiTransportProvider serviceProvider =
            (LxiTransportProvider) LxChooseDescriptiveClassDialog.selectInstance(
                LxGuiUtility.getFrame( containingComponent),
                LxAddressBookResources.rb.getString( 21),
                selections,
                LxTAPTransportProvider.class);
        // This is null when the user picks nothing.
        return serviceProvider;
    }
}
