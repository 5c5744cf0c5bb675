package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxiObservable;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;
import com.alvibex.dpg.utility.LxiStatusObject;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;

/**
 * This is a special purpose widget created to display the
 * status of a LxiStatusObject.
 */
public class LxStatusObjectStatusPanel
	extends JPanel
	implements PropertyChangeListener
{
	/**
	 * Dereferenced in the constructor, so a null status object fails at construction.
	 */
	final LxiStatusObject m_statusObject;
	final JLabel m_statusIconL;
	final int m_iconSize;
	
	/**
	 * Text field to dispay a text value.
	 */
	final JLabel m_statusTextL;
	
	/**
	 * Constructor.
	 */
	public LxStatusObjectStatusPanel(LxiStatusObject statusObject, int iconSize)
	{
		super(new BorderLayout());
		
		m_statusObject = statusObject;
		m_iconSize = iconSize;
		
		m_statusIconL = createStatusIcon(iconSize);
		m_statusTextL = createStatusText();
		
		// A label exists only if the object gave an icon or text at construction; later updates
		// can change but never add one.
		if (null != m_statusIconL)
			add(m_statusIconL, BorderLayout.CENTER);
		if (null != m_statusTextL)
			add(m_statusTextL, BorderLayout.SOUTH);

		// Final initialization...
		addAncestorListener(
			new LxAncestorAdapter()
			{
				// The panel observes only while it is in a shown hierarchy; removal from it
				// unregisters, so the status object stops holding this panel as a listener.
				public void ancestorAdded(AncestorEvent e) { startObserving(); }
				public void ancestorRemoved(AncestorEvent e) { stopObserving(); }
			});
	} // end constructor(...)
	/**
	 * Generate the icon.
	 */
	private JLabel createStatusIcon(int w)
	{
		Icon icon = m_statusObject.getStatusIcon(w);
		if (null == icon)
			return null; // No icon.
		JLabel lbl = new JLabel();
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setIcon(icon);
		return lbl;
	} // end createStatusIcon(...)
	
	/**
	 * Generate the status text.
	 */
	private JLabel createStatusText()
	{
		String txt = m_statusObject.getStatusValueText();
		if (null == txt)
			return null;
		JLabel lbl = new JLabel(txt);
		// Padding of 5 pixels above and below and 10 left and right.
		lbl.setBorder(new EmptyBorder(5,10,5,10));
		return lbl;
	} // end createStatusText(...)
	
	/**
	 * Start observing the changes to the item.
	 */
	private void startObserving()
	{
		if (m_statusObject instanceof LxiObservable)
			((LxiObservable)m_statusObject).addPropertyChangeListener(this);
		// The refresh runs after the listener is in place, picking up changes made while the panel
		// was detached.
		Runnable runner = new Runnable()
		{
			public void run()
			{
				try { getFreshBeanData(); }
				catch(Exception ex)
				{
					LxLogMgr.logError("Error getting fresh bean data.",
						"LxStatusObjectStatusPanel.startObserving", null, ex);
				}
			}
		}; // end Runnable
		// Runs later on the Swing event thread, where the labels may be touched.
		SwingUtilities.invokeLater(runner);
	} // end startObserving(...)
	
	/**
	 * Remove oneself as an observer.
	 */
	private void stopObserving()
	{
		if (m_statusObject instanceof LxiObservable)
			((LxiObservable)m_statusObject).removePropertyChangeListener(this);
	} // end stopObserving(...)
	
	/**
	 * Update the bean data as soon as possible.
	 */
	protected void getFreshBeanData()
	{
		if (null == m_statusObject)
			return;
		if (null != m_statusIconL)
			m_statusIconL.setIcon(m_statusObject.getStatusIcon(m_iconSize));
		if (null != m_statusTextL)
			m_statusTextL.setText(m_statusObject.getStatusValueText());
	} // end getFreshBeanData(...)
	
	/**
	 * PropertyChangeListener method to display a new status.
	 */
	public final void propertyChange(final PropertyChangeEvent evt)
	{
		// Events may come from any thread; labels are only updated on the Swing event thread.
		Runnable updateRunner = new Runnable()
		{
			public void run()
			{
				try { propertyChangeImpl(evt); } 
				catch(Exception ex)
				{
					LxLogMgr.logError("Error updating properties.", 
						"LxStatusObjectStatusPanel.propertyChange", null, ex);
				}
			}	
		}; // end Runnable

		// Wraps the changes in a swing-thread:
		SwingUtilities.invokeLater(updateRunner);
	} // end propertyChange(...)
	/**
	 * Actual implementation for the property change.
	 */
	protected void propertyChangeImpl(PropertyChangeEvent evt)
	{
		if (null == evt)
			return;
		
		// The property name lets us know what changed:
		String prop = evt.getPropertyName();
		if (null == prop)
			return;
		
		boolean mustValidate = false;
		
		// Update icon / text
		if (prop.equals("status"))
		{
			getFreshBeanData();
		}
		
		if (mustValidate)
			validate();
	} // end propertyChangeImpl(...)	
} // end LxStatusObjectStatusPanel
