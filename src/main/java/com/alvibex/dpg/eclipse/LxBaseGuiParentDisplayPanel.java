package com.alvibex.dpg.eclipse;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Displays LxBaseGuiParent fields: a display name banner and the description.
 */
public class LxBaseGuiParentDisplayPanel extends LxBaseDisplayPanel
	{
	/**
	 * Retrieves the bean.
    * 
    * @return cast getObject() result as LxBaseGuiParent
	 */
	private LxBaseGuiParent getBean()
		{
		return((LxBaseGuiParent)getObject());
		}

	/**
	 * Initializes default fields, layout
	 */
	protected void initialize()
		{
		// Must run first: the base class registers this panel as its own property change listener.
		super.initialize(); // required call

		LxBaseGuiParent bean= getBean();		

		JLabel nameL= LxEclipseUtility.createDisplayNameBanner(bean);
		// Registering the label and text area lets the base class refresh them on attach and on
		// property changes.
		setNameLabel(nameL); // updated on bean changes

		JTextComponent descTC= LxEclipseUtility.createDisplayDescriptionTA(bean);
		descTC.setBorder(BorderFactory.createLoweredBevelBorder());
		setDescriptionComponent(descTC); // updated on bean changes

		// use a JScroll because we have no idea how big the description will be
        JScrollPane descSP= new JScrollPane(descTC);

		setLayout(new GridBagLayout());

        {
        GridBagConstraints gbc1= new GridBagConstraints();
		// The banner row has weighty 0, so all extra height goes to the description scroll pane.
		gbc1.anchor= GridBagConstraints.NORTH;

        // top stretches horizontally only, doesn't hog space
		gbc1.fill= GridBagConstraints.HORIZONTAL;
		gbc1.gridwidth= GridBagConstraints.REMAINDER;
        gbc1.insets= new Insets(2,2,2,2);
		gbc1.weightx= 1;
        gbc1.weighty= 0;
		add(nameL,gbc1);
        }

        {
        GridBagConstraints gbc2= new GridBagConstraints();

        // bottom stretches horizontally and vertically
		gbc2.fill= GridBagConstraints.BOTH;
		gbc2.gridwidth= GridBagConstraints.REMAINDER;
        gbc2.insets= new Insets(2,2,2,2);
		gbc2.weightx= 1;
        gbc2.weighty= 1;
		add(descSP,gbc2);
        }
		}

	protected void propertyChangeImpl(PropertyChangeEvent e)
		{
		if(null == e)
			return;

		// Null events are already rejected above; the base class checks again.
		super.propertyChangeImpl(e); // base class call
		}
	}
