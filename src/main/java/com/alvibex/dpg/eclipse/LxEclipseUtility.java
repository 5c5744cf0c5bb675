package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.gui.LxColorFactory;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.swing.LxBlankIcon;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxGroupBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Utility methods for building display components.
 */
public class LxEclipseUtility
	{
	/**
	 * Sets the work queue to be used for subscriptions.
	 * 
	 * Must be called only once.
	 * 
	 * @param queue must be non-<code>null</code>
	 */
	public static void setSubscriptionWorkQueue(LxWorkQueue queue)
		{
		// Asserts the queue has not been set yet, enforcing the single call.
		LxDebug.ASSERT(null == s_subscriptionWorkQueue);
		s_subscriptionWorkQueue= queue;
		}

	/**
	 * Returns a common work queue for subscription handling.
	 * 
	 * @return a common work queue for subscription handling
	 */
	public static LxWorkQueue getSubscriptionWorkQueue()
		{
		// setSubscriptionWorkQueue must have been called before any caller gets here.
		LxDebug.ASSERT(null != s_subscriptionWorkQueue);
		return s_subscriptionWorkQueue;
		}

	/**
	 * Returns some text representing a lack of data, suitable for use with
	 * JTable, components, etc. HTML formatting.
	 * 
	 * @return some text representing a lack of data, suitable for use with
	 *         JTable, components, etc. HTML formatting
	 */
	public static String getNoDataValue()
		{
		// Built on first use and then reused for every caller.
		if(null == s_noDataValue)
			{
			s_noDataValue= "<html><i><font size=2 color=#904040>"
				+ LxEclipseResources.rb.getString(LxEclipseResources.NODATA_VALUE)
				;
			}

		return(s_noDataValue);
		}

	/**
	 * Creates a decorated component consisting of a text component that shows
	 * the display name of a gui item, and a label border.
	 * 
	 * @param item  an object with a display name for the component in
	 *               the panel
	 * 
	 * @return A decorated component consisting of a text component that shows
	 *          the display name of a gui item, and a label border
	 */
	public static LxDecoratedComponent createNameLabeledPanel(LxiGuiItem item)
		{
		// A null item gives a null field, which makes the overload return null.
		return(createNameLabeledPanel(createDisplayNamePanel(item)));
		}

	/**
	 * Creates a decorated component consisting of a text component that shows
	 * the display name of a gui item, and a label border.
	 * 
	 * @param item  an object with a display name for the component in
	 *               the panel
	 * @param loc   one of the BorderLayout constants (<code>NORTH</code>,
	 *               etc) indicating where in the component the text label
	 *               should appear
	 * 
	 * @return A decorated component consisting of a text component that shows
	 *          the display name of a gui item, and a label border
	 */
	public static LxDecoratedComponent createNameLabeledPanel(LxiGuiItem item, String loc)
		{
		return(createNameLabeledPanel(createDisplayNamePanel(item),loc));
		}

	/**
	 * Creates a decorated component consisting of component, and a label
	 * border.
	 * 
	 * @param c  A text component that may start life empty. May be
	 *            'null' for no decoration.
	 * 
	 * @return A decorated component consisting of component, and a label
	 *          border
	 */
	public static LxDecoratedComponent createNameLabeledPanel(JTextComponent c)
		{
		// The label defaults to the NORTH position.
		return(createNameLabeledPanel(c,BorderLayout.NORTH));
		}

	/**
	 * Creates a decorated component consisting of c, and a label border.
	 * 
	 * @param c  A text component that may start life empty. May be
	 *            'null' for no decoration.
	 * @param loc   one of the BorderLayout constants (<code>NORTH</code>,
	 *               etc) indicating where in the component the text label
	 *               should appear
	 * 
	 * @return A decorated component consisting of c, and a label border
	 */
	public static LxDecoratedComponent createNameLabeledPanel(JTextComponent c,String loc)
		{
		// Null in gives null out, so a chain that starts from a null item ends in null.
		if(null == c)
			return(null);

		String title= LxEclipseResources.rb.getString(LxEclipseResources.NAME_LABEL);

		return(new LxDecoratedComponent(c,title,loc));
		}

	/**
	 * Creates a text component containing a gui item display name.
	 * 
	 * @param item  an object with a display name for the component to be
	 *               contained in the panel
	 * 
	 * @return A gui item display name in a text component
	 */
	public static JTextField createDisplayNamePanel(LxiGuiItem item)
		{
		if(null == item)
			return(null);

		// Created read-only; customizers that allow editing change this afterwards.
		JTextField displayNameTF= new JTextField(item.getDisplayName());
		if(null != displayNameTF)
			displayNameTF.setEditable(false);
			
		return(displayNameTF);
		}

	/**
	 * Creates a banner suitable for putting at the top of a tabbed pane
	 * or to otherwise communicate the name of a component
	 * 
	 * @param item  an object with a display name for the component to be
	 *               contained in the banner
	 * 
	 * @return A banner containing the item display name 
	 */
	public static JLabel createDisplayNameBanner(LxiGuiItem item)
		{
		if(null == item)
			return(null);
			
		JLabel label= new JLabel(item.getDisplayName());
		if(null == label)
			return(null);

		// Any styling failure is swallowed, and the label is returned with the item's name but
		// without full styling.
		try
			{
			label.setForeground(Color.white);
			Color backColor= LxColorFactory.darker(LxColorFactory.steelBlue,10);

			label.setBackground(backColor);
			label.setOpaque(true);
			label.setVerticalAlignment(JLabel.CENTER);

            Font font= label.getFont();
            // The font is raised to at least 24 points; a larger default size is kept.
            Font bigFont=
            	new Font(
            		font.getName()
            		,Font.PLAIN
            		,Math.max(font.getSize(),24) 
            		);

            label.setFont(bigFont);

			// When the item has no icon, a blank icon built with the same size argument keeps the
			// banner layout the same.
			Icon icon= item.getDisplayIcon(3);

			if(null == icon)
				icon= new LxBlankIcon(3);

			label.setIcon(icon);

            // pad the bottom by half the difference between text and icon height
			int iconHeight= icon.getIconHeight();

            // calc space needed
            FontMetrics metrics= label.getFontMetrics(bigFont);
            int textHeight= metrics.getHeight();
            // Example: text height 32 and icon height 16 give delta 8 and 8 pixels of bottom
            // padding; a taller icon makes delta negative, which is clamped to 0, and the padding
            // never exceeds 30.
            int delta= (textHeight - iconHeight) / 2;
            int bottom= Math.min(Math.max(delta,0),30);

			Border border=
				BorderFactory.createEmptyBorder(
					0
                    ,0
                    ,bottom
					,0
					);
            // The bevel is drawn outside and the empty padding inside it.
            border=
                BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder()
                    ,border
                    )
                    ;

			label.setBorder(border);
			}
		catch(Exception ex)
			{
			}

		return(label);
		}
		
	/**
	 * Create a description labelled panel for the object. 
	 * @param item  An object having a description and a display name
	 * 
	 * @return A labelled panel displaying the object's description.
	 */
	public static LxDecoratedComponent createDescriptionLabeledPanel(LxiGuiItem item)
		{
		// The border goes on the text area itself; the overload then wraps that area in a scroll
		// pane.
		JTextArea taTC= createDisplayDescriptionTA(item);
		taTC.setBorder(BorderFactory.createLoweredBevelBorder());

		return(createDescriptionLabeledPanel(taTC));
		}
		
	/**
	 * Creates a labelled description panel
	 * 
	 * @param item  an object with a description and a display name
	 * @param loc   one of the BorderLayout constants indicating where
	 *               the text label should appear
	 * 
	 * @return A description labelled panel for LxiGuiItem item
	 */
	public static LxDecoratedComponent createDescriptionLabeledPanel(LxiGuiItem item, String loc)
		{
		JTextArea taTC= createDisplayDescriptionTA(item);
		taTC.setBorder(BorderFactory.createLoweredBevelBorder());

		return(createDescriptionLabeledPanel(taTC,loc));
		}
		
	/**
	 * Creates a labelled panel containing a description.
	 * 
	 * @param c  A text component holding the description. May be
	 *            'null' for no decoration.
	 * 
	 * @return labelled panel containing a description
	 */
	public static LxDecoratedComponent createDescriptionLabeledPanel(JTextComponent c)
		{
		return(createDescriptionLabeledPanel(c,BorderLayout.NORTH));
		}

	/**
	 * Creates a labelled panel containing a description.
	 * 
	 * @param c  A text component that may start life empty. May be
	 *            'null' for no decoration.
	 * @param loc   one of the BorderLayout constants (<code>NORTH</code>,
	 *               etc) indicating where in the component the text label
	 *               should appear
	 * 
	 * @return labelled panel containing a description
	 */
	public static LxDecoratedComponent createDescriptionLabeledPanel(JTextComponent c,String loc)
		{
		// Same null contract as the name panel.
		if(null == c)
			return(null);

        // use a JScroll because we have no idea how big the description will be
        JScrollPane js= new JScrollPane(c);

		String title= LxEclipseResources.rb.getString(LxEclipseResources.DESCRIPTION_LABEL);

		return(new LxDecoratedComponent(js,title,loc));
		}
	/**
	 * Create a text area containing a gui item description.
	 * 
	 * @param item  an object with a description for the component in
	 *               the panel
	 * 
	 * @return A text area containing a gui item description
	 */
	public static JTextArea createDisplayDescriptionTA(LxiGuiItem item)
		{
		if(null == item)
			return(null);

		JTextArea displayDescriptionTA= new JTextArea(item.getDisplayDescription());
		if(null != displayDescriptionTA)
			{
			// Word wrapping lets long descriptions grow downward inside the scroll pane instead of
			// scrolling sideways.
			displayDescriptionTA.setLineWrap(true);
			displayDescriptionTA.setWrapStyleWord(true);
			displayDescriptionTA.setEditable(false);
			}
			
		return(displayDescriptionTA);
		}

    /**
     * Create a labelled FeatureTable containing a FeatureTableModel
     * @param tm the FeatureTableModel this table will use
     * @param name name for the table
     * @return LxGroupBox containing table and its model
     */
    public static LxGroupBox createFeatureGroupPanel(TableModel tm, String name)
        {
        // create the table
		JTable table= LxEclipseUtility.createFeatureTable(tm);

		// create a group box
        LxGroupBox groupBox= new LxGroupBox(name);

        // add contents
        groupBox.getContentPane().setLayout(
            new BorderLayout()
            );

		// The scroll pane also gives the table a visible header.
		groupBox.getContentPane().add(new JScrollPane(table),BorderLayout.CENTER);
        
        return(groupBox);
        }

	/**
	 * Create a table containing a feature table model
    * @param tm the model the table will use
    * @return the table
	 */
	public static JTable createFeatureTable(TableModel tm)
		{
		// set up table
		JTable table= new JTable(tm);
		// Reordering is off so the view column indexes always match the model column indexes.
		table.getTableHeader().setReorderingAllowed(false);
		// Columns are rebuilt from the model whenever the model reports a structure change.
		table.setAutoCreateColumnsFromModel(true);

		return(table);
		}

    /**
     * What to display if the value of the feature is unknown.
     */ 
    private static String s_noDataValue;

	/** the work queue used for feature update handling */
	private static LxWorkQueue s_subscriptionWorkQueue= null;
	}
