package com.alvibex.dpg.swing.tree;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceGroup;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.swing.LxBlankIcon;
import com.alvibex.dpg.swing.LxMultipleImageIcon;
import com.alvibex.dpg.utility.LxiStatusObject;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders values that are themselves LxiGuiTreeItems. The icon getters are overridden so that
 * super's rendering picks up the per-item icons.
 */
public class LxTreeCellRenderer extends DefaultTreeCellRenderer
{
	private LxiGuiTreeItem	m_curTreeItem;
	private boolean			m_ignoreStatus			= false;
	private boolean			m_ignoreNormalStatus	= false;
	private boolean			m_ignoreGoodStatus		= false;
	private static Font		s_normalFont			= null;
	private static Font		s_boldFont				= null;


	public void setIgnoreStatus( boolean ignore )
	{
		m_ignoreStatus	= ignore;
	}


	public void setIgnoreNormalStatus( boolean ignore )
	{
		m_ignoreNormalStatus	= ignore;
	}


	public void setIgnoreGoodStatus( boolean ignore )
	{
		m_ignoreGoodStatus	= ignore;
	}


	public Component getTreeCellRendererComponent( JTree		tree,
													Object		value,
													boolean		selected,
													boolean		expanded,
													boolean		leaf,
													int			row,
													boolean		hasFocus )
	{
		// This renderer is reused for every row, so the item is reset on each call. Otherwise a
		// non-item row would show the previous row's icons.
		m_curTreeItem	= null;

		try
		{
			m_curTreeItem	= (LxiGuiTreeItem) value;
		}
		catch( ClassCastException exception )
		{
		}

		// now continue with super's method, but our custom icons should be active b/c they have
		// the value that we stored.
		super.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus );

		// Set after the "super()" call so the icon set there is replaced.
		if ( null != m_curTreeItem )
		{
			setIcon( m_curTreeItem );
			setToolTipText( m_curTreeItem );
		}

		// Set after the "super()" call so the font set there is replaced.
		setFont(getMyDisplayFont(m_curTreeItem));
				
		return this;
	}	
	
	
	private static final Font getMyDisplayFont(LxiGuiTreeItem rItem)
	{
		Font rFont = getNormalFont();
		// A device whose "alertsEnabled" property is above 0 is drawn bold. A missing property
		// defaults to 0, which gives the normal font.
		if ( null != rItem && rItem instanceof LxiGuiTreeNode )
		{
			Object rObj = ((LxiGuiTreeNode)rItem).getUserObject();
			if ( null != rObj && rObj instanceof LxGuiDevice )
			{
				LxDeviceProps rProps = ((LxGuiDevice)rObj).getProperties();
				if ( null != rProps && 0 < rProps.getInt("alertsEnabled", 0) )
					rFont = getBoldFont();
			}
		}
		return rFont;
	}


	/**
	 * Super calls this during getTreeCellRendererComponent(), so m_curTreeItem is the row being
	 * rendered. A null icon from the item falls back to the default.
	 */
	public Icon getLeafIcon()
	{
		Icon leafIcon	= null;

		if ( null != m_curTreeItem )
			leafIcon	= m_curTreeItem.getLeafIcon();

		if ( null == leafIcon )
			leafIcon	= super.getLeafIcon();

		return leafIcon;
	}


	public Icon getOpenIcon()
	{
		Icon openIcon	= null;

		if ( null != m_curTreeItem )
			openIcon	= m_curTreeItem.getOpenIcon();

		if ( null == openIcon )
			openIcon	= super.getOpenIcon();

		return openIcon;
	}


	public Icon getClosedIcon()
	{
		Icon closedIcon	= null;

		if ( null != m_curTreeItem )
			closedIcon	= m_curTreeItem.getClosedIcon();

		if ( null == closedIcon )
			closedIcon	= super.getClosedIcon();

		return closedIcon;
	}



	/**
	 * Sets the tooltip to the connection state of the workstation of a device group node,
	 * or clears it for any other item.
	 */
	private void setToolTipText( LxiGuiItem item )
	{
		String	toolTipText	= null;

		if( null != item )
		{
			if( item instanceof LxiGuiTreeNode )
			{
				Object userObject	= ((LxiGuiTreeNode)item).getUserObject();

				if( userObject instanceof LxGuiDeviceGroup )
				{
					LxGuiDeviceGroup	guiDeviceGroup	= (LxGuiDeviceGroup)userObject;

					if( null != guiDeviceGroup )
					{
						if( null != guiDeviceGroup.getWorkstation() )
						{
							toolTipText	= guiDeviceGroup.getWorkstation().getConnectionStateDisplayText( true );
						}
						else
						{
							// Don't do anything...
						}
					}
					else
					{
						// Don't do anything...
					}
				}
				else
				{
					// leave null
				}
			}
			else
			{
				// leave null
			}
		}

		super.setToolTipText( toolTipText );
	}


	private void setIcon( LxiGuiTreeItem rItem )
	{
		if ( null != rItem )
		{
			Icon computedIcon	= null;

			// With status ignored, the icon set by super stays as it is.
			if( m_ignoreStatus )
			{
				return;
			}

			// Need to grab status icon and combine it with other icon.
			computedIcon	= rItem.getStatusIcon( 1 );

			if( null == computedIcon )
			{
				// Icon is null, now super's icon will be displayed.
				return;
			}
			
			// The status is taken from the item itself or else from its user object. "Normal" is
			// tested before "good".
			if( m_ignoreNormalStatus | m_ignoreGoodStatus )
			{
				// Check the status of the item.
				boolean				useTransparentIcon	= false;
				LxiStatusObject		statusObject		= null;

				if( rItem instanceof LxiStatusObject )
				{
					statusObject	= ( LxiStatusObject ) rItem;
				}
				else if( rItem instanceof LxiGuiTreeNode )
				{
					Object userObject	= ((LxiGuiTreeNode)rItem).getUserObject();

					if( userObject instanceof LxiStatusObject )
					{
						statusObject	= ( LxiStatusObject ) userObject;
					}
				}

				if( null != statusObject )
				{
					if( m_ignoreNormalStatus &&
						statusObject.isStatusNormal( statusObject.getStatus() ) )
					{
						// Hide the icon b/c we don't want to see icons with "normal" status.
						useTransparentIcon	= true;
					}
					else if( m_ignoreGoodStatus && 
								statusObject.isStatusGood( statusObject.getStatus() ) )
					{
						// Hide the icon b/c we don't want to see icons with "good" status.
						useTransparentIcon	= true;
					}

					// Change the computed icon if needed.
					if( useTransparentIcon )
					{
						// A blank icon of the same size keeps these rows aligned with rows that
						// show a status icon.
						computedIcon	= new LxBlankIcon( computedIcon.getIconWidth(), computedIcon.getIconHeight() );
					}
				}
			}

			// getIcon() returns the base icon that super set just before this.
			LxMultipleImageIcon   stacked     = 
							new LxMultipleImageIcon( computedIcon, getIcon(), 0, 2 );

			super.setIcon( stacked );
		}
	}
	
	private static final Font getNormalFont()
	{
		// Both fonts are cached statically and created on first use from a default JLabel font, so
		// the first call fixes them for every renderer.
		if ( null == s_normalFont )
			s_normalFont = (new JLabel()).getFont();

		return s_normalFont;
	}
	
	private static final Font getBoldFont()
	{
		if ( null == s_boldFont )
		{
			Font rFont = getNormalFont();
			int nStyle = rFont.getStyle();
			nStyle |= Font.BOLD;
			// The bold font keeps the normal font's name and size.
			s_boldFont = new Font(rFont.getName(), Font.BOLD, rFont.getSize());
		}
	
		return s_boldFont;
	}
}
