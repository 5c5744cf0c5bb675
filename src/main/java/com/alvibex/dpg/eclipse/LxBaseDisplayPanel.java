package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.gui.LxiGuiItem;
import com.alvibex.dpg.log.LxLogMgr;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Functionality shared by all display panels.  A display panel displays
 * a component's bean properties in a simple, non-editable format.
 */
public abstract class LxBaseDisplayPanel extends LxBaseCustomizer implements PropertyChangeListener
	{
	/**
	 * Adds a name label component to a container.  This will be updated
	 * when the getFreshBeanData() and propertyChangeImpl() methods are
	 * executed.
	 * 
	 * @param c  A label representing a display name for the component
	 *            in the panel. May be 'null' for no display.
	 */
	protected final void setNameLabel(JLabel c)
		{
		m_nameL = c;
		}

	/**
	 * Adds a description component to a container.  This will be
	 * updated when the getFreshBeanData() and propertyChangeImpl()
	 * methods are executed.
	 * 
	 * @param c  A text component representing a description for the
	 *            component in the panel. May be 'null' for no display.
	 */
	protected final void setDescriptionComponent(JTextComponent c)
		{
		m_descTC= c;
		}

	/**
	 * Override of the base customizer's method. Subclasses may add additional
	 * user interface components.
	 */
	protected void initialize()
		{
		super.initialize();

		// listen for property changes of the bean
		addPropertyChangeListener(this);
		}

	/**
	 * Invoked when a Component is added to a container.  Gets fresh
	 * data later in the event-processing thread.
	 */
	public void addNotify()
		{
		super.addNotify();
        
        // Queued on the event thread so the fields are filled after this add finishes, using the
        // components registered during initialize.
        SwingUtilities.invokeLater(
            new Runnable()
                {
                public void run()
                    {
                    try
                        {
                        getFreshBeanData();
                        }
                    catch(Exception ex)
                        {
                        LxLogMgr.logError(
                            "Error getting fresh bean data." 
                            ,"LxBaseDisplayPanel.addNotify"
                            ,null
                            ,ex
                            );
                        }
                    }
                }
            );
		}

	/**
	 * Updates all display fields to reflect the state of the bean whose
	 * customizer this is.  Called when the panel is added to a container.
	 */
	protected void getFreshBeanData()
		{
		Object o= getObject();

		// Only an LxiGuiItem supplies a name and description; any other object, or null, leaves
		// the fields unchanged.
		if(!(o instanceof LxiGuiItem))
			return;

		LxiGuiItem item= (LxiGuiItem)o;
		boolean changed= false;

		if((null != m_nameL) && (null != m_nameL))
			{
			m_nameL.setText(item.getDisplayName());
			changed= true;
			}

		if((null != m_descTC) && (null != m_descTC))
			{
			m_descTC.setText(item.getDisplayDescription());
			changed= true;
			}

		// Validate again because new text can change the preferred sizes of the components.
		if(changed)
			validate();
		}

	/**
	 * Required interface entry point. Calls propertyChangeImpl in the AWT thread.
	 */
	public final void propertyChange(PropertyChangeEvent e)
        {
        // do this in the AWT thread
        final PropertyChangeEvent evt= e;
        
        // Property changes can be fired from any thread, but Swing components must be changed only
        // on the event thread, so the update is queued; e is copied into a final local for the
        // anonymous class.
        SwingUtilities.invokeLater(
            new Runnable()
                {
                public void run()
                    {
                    try
                        {
                        propertyChangeImpl(evt);
                        }
                    catch(Exception ex)
                        {
                        LxLogMgr.logError(
                            "Error updating properties." 
                            ,"LxBaseDisplayPanel.propertyChange"
                            ,null
                            ,ex
                            );
                        }
                    }
                }
            );
        }

	/**
	 * Invoked when an object's property changes.
	 */
	protected void propertyChangeImpl(PropertyChangeEvent e)
		{
		if(null == e)
			return;

		String propName= e.getPropertyName();

		// A PropertyChangeEvent with a null name means an unspecified set of properties changed;
		// no field is updated then.
		if(null == propName)
			return;

		boolean changed= false;

		if((null != m_nameL) && propName.equals("displayName"))
			{
			// A new value that is not a String, or any other failure, is ignored and the old text
			// stays.
			try
				{
				m_nameL.setText((String)e.getNewValue());
				changed= true;
				}
			catch(Exception ex)
				{
				}
			}
		else if((null != m_descTC) && propName.equals("displayDescription"))
			{
			try
				{
				m_descTC.setText((String)e.getNewValue());
				changed= true;
				}
			catch(Exception ex)
				{
				}
			}

		if(changed)
			validate();
		}

	/** A label component representing a display name */
	private JLabel m_nameL= null;
	/** A text component representing a description for the component */
	private JTextComponent m_descTC= null;
	}
