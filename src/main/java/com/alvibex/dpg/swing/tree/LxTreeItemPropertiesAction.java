/*
 * Opens a properties editor for the tree item under the last right-click. It takes the last
 * component of the hit path, asks that item for a customizer component, and wraps it in a modal
 * dialog whose class depends on the customizer's type. When the root frame is an LxFrame, its wait
 * cursor is shown while the customizer is built and cleared on both the no-editor path and just
 * before the dialog opens. The inner dialog checks UPS customizer values and pushes them to the
 * bean before finishing OK.
 */
package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBeanEditingDialog;
import com.alvibex.dpg.device.ups.LxBasicUpsCustomizer;
import com.alvibex.dpg.eclipse.LxBaseGuiParent;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxBaseEditingDialog;
import com.alvibex.dpg.swing.LxFrame;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.swing.LxTree;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.beans.Customizer;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class LxTreeItemPropertiesAction extends LxBaseTreeAction
{
	private static final String PROPERTIES_ACTION_NAME = "properties"; //$NON-NLS-1$


	/**
	 * Constructor.
	 */
	public LxTreeItemPropertiesAction(LxTree tree )
	{
		super( tree, PROPERTIES_ACTION_NAME );

		// Initialize text with resource bundle.
		this.putValue( Action.NAME, LxSwingResources.rb.getString( LxSwingResources.PROPERTIES ));
		this.putValue( Action.SHORT_DESCRIPTION, LxSwingResources.rb.getString( LxSwingResources.PROPERTIES_SHDESC ));
	}

	
	/* (non-Javadoc)
	 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Must get associated item here...
		TreePath associatedItemByPath = getTree().getRightClickHitItem();

		// No right-click hit means nothing is acted on, and no message is shown.
		if ( null == associatedItemByPath)
			return ;
		
		// Full path may contain multiple items.
		Object lastItem = associatedItemByPath.getLastPathComponent();
		
		// Path components that are not tree items, for example plain Swing nodes, are ignored.
		if (! (lastItem instanceof LxiGuiTreeItem) )
			return ;
			
		LxiGuiTreeItem	rItem = (LxiGuiTreeItem) lastItem;

		JFrame	ownerFrame = LxSwingUtility.getRootJFrame();
		if ( ownerFrame instanceof LxFrame )
		{
			// Show wait cursor.
			((LxFrame)ownerFrame).showWaitCursor( true );
		}

		// Need a customizer from the item.
		JComponent	editor	= null;

		try
		{
			// Any exception from the item is treated like a missing customizer, so the user sees
			// the "not available" message instead of an error.
			editor	= rItem.getPropertiesCustomizer();
		}
		catch( Exception exception )
		{
			editor	= null;
		}

		// The wait cursor must be cleared here because this path returns before the later reset.
		if( null == editor )
		{
			// Cancel wait cursor.
			if ( ownerFrame instanceof LxFrame )
			{
				//	Cancel wait cursor.
				((LxFrame)ownerFrame).showWaitCursor( false );
			}

			JOptionPane.showMessageDialog
			(
				ownerFrame,
				LxSwingResources.rb.getString( LxSwingResources.PROPERTIES_NOT_AVAILABLE ),
				null,
				JOptionPane.INFORMATION_MESSAGE
			);
			return;
		}

		// Build editing dialog.
		String				dialogTitle		= null;
		LxBaseEditingDialog	customizerDialog;
		Object				customizerUO	= null;

		// Only a tree node whose user object is an LxBaseGuiParent with a non-null display name
		// gets a custom title, with the "{0}" placeholder of the resource string replaced by that
		// name; every other case falls back to the default title.
		if( rItem instanceof LxiGuiTreeNode )
		{
			// Title is the user object's display name.
			customizerUO	= ((LxiGuiTreeNode)rItem).getUserObject();

			if( customizerUO instanceof LxBaseGuiParent )
			{  
				String displayName	= ( ( LxBaseGuiParent ) customizerUO ).getDisplayName();

				if( null != displayName )
				{
					dialogTitle	= LxStringUtility.substitute( 
																LxSwingResources.rb.getString( LxSwingResources.PROPERTIES_FOR_DLGTITLE ), 
																"{0}", 
																displayName );
				}
			}
		}

		if( null == dialogTitle )
		{
			// Use default.
			dialogTitle	= LxSwingResources.rb.getString( LxSwingResources.PROPERTIES_DLGTITLE );
		}

		// The UPS check comes before the generic Customizer check, so a UPS customizer that also
		// implemented Customizer would still get the device properties dialog.
		if( editor instanceof LxBasicUpsCustomizer )
		{
			customizerDialog =	new LxDevicePropsEditingDialog( ownerFrame,
																			dialogTitle, 
																			true,
																			LxBaseEditingDialog.TYPE_OK_AND_CANCEL, 
																			editor );
		}
		else if ( editor instanceof Customizer )
		{
			// customizerUO is still null here when the item is not a tree node.
			customizerDialog	=	new LxBeanEditingDialog( ownerFrame,
																		dialogTitle, 
																		true, 
																		customizerUO, 
																		(Customizer) editor );
		}
		else
		{
			customizerDialog	=	new LxBaseEditingDialog( ownerFrame,
																		dialogTitle, 
																		true, 
																		LxBaseEditingDialog.TYPE_OK_AND_CANCEL, 
																		editor );
		}

		// Packing first gives the dialog its final size, which the centering step then uses.
		customizerDialog.pack();

		LxGuiUtility.centerWindowOnComponent( customizerDialog, ownerFrame );

		if ( ownerFrame instanceof LxFrame )
		{
			//	Cancel wait cursor.
			((LxFrame)ownerFrame).showWaitCursor( false );
		}
		
		customizerDialog.doModal();
	}
	
	private class LxDevicePropsEditingDialog extends LxBaseEditingDialog
	{
		public LxDevicePropsEditingDialog(JFrame parent, String title, boolean modal, int buttonMask, JComponent mainComponent)
		{
			super(parent, title, modal, buttonMask, mainComponent);
			
			getRootPane().setDefaultButton( getButton(1) );
		}
		
		protected void onOK()
		{
			// This dialog is built only for LxBasicUpsCustomizer editors, which is what the cast
			// relies on.
			LxBaseCustomizer customizer = (LxBaseCustomizer)getComponent();
			
			// Failed validation returns before the base OK handling runs.
			if ( customizer instanceof LxBasicUpsCustomizer &&
				!((LxBasicUpsCustomizer)customizer).validateValues() )
				return;
			
			// The current cursor is saved so it can be restored after the bean update.
			Cursor waitCursor = getCursor();
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			customizer.performBeanUpdate();

			setCursor( waitCursor );
			
			super.onOK();
		}
	}
	
}
