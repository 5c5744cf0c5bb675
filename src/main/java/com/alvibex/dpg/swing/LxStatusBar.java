package com.alvibex.dpg.swing;

import com.alvibex.dpg.log.LxLogMgr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * StatusBar encapsulates the status bar component that anchors to the bottom
 * edge of the Viewer Main Frame. The status bar itself consists of a status
 * string and a set of status components, which can be added and removed.
 * 
 */
public class LxStatusBar extends JPanel {
	private JLabel m_statusMsgL;
	private JPanel m_eastPanel;

	public LxStatusBar() {
		// The message label in the center stretches, while the east panel keeps its added
		// components at their preferred width.
		this.setLayout(new BorderLayout(2, 2));
		this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		// The single space keeps the label one text line high while no message is set.
		m_statusMsgL = new JLabel(" ");
		m_statusMsgL.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		this.add(m_statusMsgL, BorderLayout.CENTER);
		// Components are spaced 2 pixels apart horizontally with no vertical gap.
		m_eastPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		this.add(m_eastPanel, BorderLayout.EAST);
	}

	//This constructor is a short-cut that combines the empty constructor
	//methods with the addComponent() public method. This way an interface can
	//create the buttons and install the initialized subcomponent directly.
	public LxStatusBar(JComponent p_comp) {
		// Unlike the array constructor, this adds the component without an etched border.
		this();
		if (null != p_comp) {
			m_eastPanel.add(p_comp);
			this.repaint();
		}
	}
	//This constructor is a short-cut that combines the empty constructor
	//methods with the addComponent() public method. This way an interface can
	//create the buttons and install the initialized subcomponent directly.
	public LxStatusBar(JComponent[] p_comps) {
		this();
		// The array path puts an etched border on each component. A null array is ignored, but a
		// null element throws.
		doAddComponent(p_comps);
	}
	/**
	 * Adds a component to the status line area.
	 * 
	 * @param p_comp
	 *            The component to add to the status bar.
	 */
	public void addComponent(JComponent p_comp) {
		// A null component is ignored, and the component's own border is kept.
		if (null != p_comp) {
			m_eastPanel.add(p_comp);
			this.repaint();
		}
	}
	/**
	 * Removes a component from the status line area.
	 * 
	 * @param p_comp
	 *            The component to remove from the status bar.
	 */
	public void removeComponent(JComponent p_comp) {
		if (null != p_comp) {
			// Removing a component that is not in the panel changes nothing.
			m_eastPanel.remove(p_comp);
			this.repaint();
		}
	}
	/**
	 * Adds components to the status line area, each with an etched border.
	 * 
	 * @param p_comps
	 *            The components to add to the status bar.
	 */
	public void addComponent(JComponent[] p_comps) {
		doAddComponent(p_comps);
	}
	/**
	 * Removes components from the status line area.
	 * 
	 * @param p_comps
	 *            The components to remove from the status bar.
	 */
	public void removeComponent(JComponent[] p_comps) {
		// A null array is ignored, and the bar repaints once after all the removals.
		if (null != p_comps) {
			for (int i = 0; i < p_comps.length; i++) {
				JComponent p_comp = p_comps[i];
				m_eastPanel.remove(p_comp);
			}
			this.repaint();
		}
	}
	/**
	 * Retrieves the text currently on the message line of the status bar.
	 * 
	 * @return the status line string.
	 */
	public String getText() {
		return m_statusMsgL.getText();
	}

	/**
	 * Sets the status line to the string passed in.
	 * 
	 * @param p_text
	 *            The string to add/replace to the status line of the status bar.
	 */
	public void setText(final String p_text) {
		// When called off the event thread, the call is queued and returns before the label
		// changes. A getText right after may still see the old text.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						setText(p_text);				
					}
				});
			} catch (Exception e) {
				LxLogMgr.logError(LxSwingUtility.invokeAndWaitErrMsgText,
						"LxStatusBar.setText", null, e);
			}
		} else
			m_statusMsgL.setText(p_text);

	}
	
	/**
	 * Helper method, called by addComponent(JComponent[]) and the array
	 * constructor.
	 * @param p_comps array of components to add to the status line
	 * of the viewer.
	 */
	private void doAddComponent(JComponent[] p_comps){
		if (null != p_comps) {
			for (int i = 0; i < p_comps.length; i++) {
				JComponent p_comp = p_comps[i];
				// Force there to be a border around each component.
				p_comp.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
				m_eastPanel.add(p_comp);
			}
			this.repaint();
		}
	}

}
