package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.swing.LxDecoratedComponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Customizer for LxBaseGuiParent beans.  Customizers for subclasses of LxBaseGuiParent should
 * derive from this class.
 * 
 * This is a very simple customizer that can be used by any simple extension of the
 * parent class.
 */
public class LxBaseGuiParentCustomizer extends LxBaseValidatingCustomizer
	{
	/**
	 * Returns the bean whose customizer this is.
	 * 
	 * @return the bean whose customizer this is
	 */
	protected final LxBaseGuiParent getBean()
		{
		// Throws ClassCastException if the customized object is not an LxBaseGuiParent.
		return((LxBaseGuiParent)getObject());
		}

	/**
	 * Override of the base customizer's method. Subclasses may add additional
	 * user interface components.
	 */
	protected void initialize()
		{
		// Subclasses that build their own panel can call initialize(false) to get only the base
		// customizer's panel.
		initialize(true);
		}

	/**
	 * Builds the base customizer's panel. Subclasses may add additional
	 * user interface components. Adds this class' panel if the boolean
	 * parameter is set.
	 * 
	 * @param addPanel true to add this parent class' UI to the layout
	 */
	protected void initialize(boolean addPanel)
		{
		// Runs whether or not addPanel is set, so the base panel always exists.
		super.initialize();  // build base class panel

        if(addPanel)
	        {
	        // don't create this if we're not asked to do so
	        LxBaseGuiParent bean= getBean();
	
	        m_nameTF= LxEclipseUtility.createDisplayNamePanel(bean);
	        m_nameTF.setColumns(20);
	        // Editable and enabled follow the same flag, so a read-only name is also greyed out.
	        m_nameTF.setEditable(bean.isDisplayNameEditable());
	        m_nameTF.setEnabled(bean.isDisplayNameEditable());
	
			m_descTA= LxEclipseUtility.createDisplayDescriptionTA(bean);
			m_descTA.setBorder(BorderFactory.createLoweredBevelBorder());
			m_descTA.setRows(3);
			m_descTA.setEditable(bean.isDisplayDescriptionEditable());
			m_descTA.setEnabled(bean.isDisplayDescriptionEditable());
	
	        LxDecoratedComponent nameLabelPanel=
		        LxEclipseUtility.createNameLabeledPanel(m_nameTF);
	        LxDecoratedComponent descLabelPanel=
		        LxEclipseUtility.createDescriptionLabeledPanel(m_descTA);
	
			// Two full-width rows (REMAINDER): the name row grows only horizontally, and the
			// description row takes all extra height through weighty 1.
			setLayout(new GridBagLayout());
	        {
	        GridBagConstraints gbc= new GridBagConstraints();
			gbc.fill= GridBagConstraints.HORIZONTAL;
			gbc.gridwidth= GridBagConstraints.REMAINDER;
	        gbc.weightx= 1.0;
			add(nameLabelPanel,gbc);
	        }
	        {
	        GridBagConstraints gbc= new GridBagConstraints();
			gbc.fill= GridBagConstraints.BOTH;
			gbc.gridwidth= GridBagConstraints.REMAINDER;
			gbc.insets= new Insets(2,0,0,0);
	        gbc.weightx= 1.0;
	        gbc.weighty= 1.0;
			add(descLabelPanel,gbc);
	        }
	
	        // Handlers are attached only after both components exist; without addPanel none are
	        // attached.
	        addHandlers(m_nameTF, m_descTA);
	        }
		}

	/**
	 * Sets up listeners that are called whenever the user updates the
	 * underlying property/bean attributes.
	 * 
	 * @param nameTF the name field
	 * @param descTA the description area
	 */
	protected void addHandlers(JTextField nameTF, JTextArea descTA)
		{
		// The name listener and validator exist only for an editable name; the description
		// listener below is attached unconditionally.
		if(getBean().isDisplayNameEditable())
			{
			// update the property as the field changes, and validate the change
			nameTF.getDocument().addDocumentListener(
				new LxBaseCustomizer.LxConditionalUpdateDocumentListener(
					// fire the change when the field changes
					"displayName"
					,nameTF
					)
				);
			// Each proposed displayName change is checked against nameTF before it is accepted.
			addVetoableChangeListener(
				new LxBaseCustomizer.LxTextValidator(// validate as the user changes
					"displayName"
					,nameTF
					)
				);
			}
		descTA.getDocument().addDocumentListener(
			new LxBaseCustomizer.LxConditionalUpdateDocumentListener(
				// fire the change when the area changes
				"displayDescription"
				,descTA
				)
			);

		return;
		}

	/** name TextField, allows user to change the component name */
	protected JTextField m_nameTF;
	/** description TextArea, allows user to change the component description */
	protected JTextArea m_descTA;
	}
