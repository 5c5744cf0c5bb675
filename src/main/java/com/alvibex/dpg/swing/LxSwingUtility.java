package com.alvibex.dpg.swing;

import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * LxSwingUtility contains functions that provide utility services for
 * operations surrounding the Swing User Interface. Methods include:
 * <ul>
 * <li>Creating menu items from actions.
 * <li>Moving and selecting list items.
 * </ul>
 *  
 */
public final class LxSwingUtility {
	/** Error message for SwingUtilities.invokeAndWait() inside a try block */
	public final static String invokeAndWaitErrMsgText = "Swing Error:  Error running SwingUtilities.invokeAndWait";
	
	/** Error message for SwingUtilities.invokeLater() inside a try block */
	public final static String invokeLaterErrMsgText = "Swing Error:  Error running SwingUtilities.invokeLater";
	
	/**
	 * isRightMouseButton needs button 3 alone among these. For example, buttons 1 and 3 together
	 * give false.
	 */
	public final static int BUTTONS_MASK = (InputEvent.BUTTON1_MASK
			| InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK);

	/**
	 * This stays null until setRootJFrame is called.
	 */
	private static JFrame s_rootFrame = null;

	/**
	 * The font is created on first use and then reused, so a later look-and-feel change does not
	 * resize it.
	 */
	private static Font s_fixedFont = null;

	/**
	 * Private constructor to prevent instances of this class.
	 */
	private LxSwingUtility() {
	}
	/**
	 * @return the frame that was memorized as the root frame.
	 */
	public static JFrame getRootJFrame(){
		return s_rootFrame;
	}
	/**
	 * @param p_root memorize the frame that created the Viewer GUI
	 * for later static methods.
	 */
	public static void setRootJFrame(JFrame p_root){
		s_rootFrame = p_root;
	}
	/**
	 * Obtains a frame by walking up the containment hierarchy starting at
	 * the component passed in.
	 * 
	 * @param p_component the component to start from; may be null.
	 * @return the first enclosing JFrame, or null if there is none.
	 */
	public static JFrame getJFrame(Component p_component) {

		JFrame rval = null;

		// The starting component counts, and the walk stops at the nearest JFrame.
		while (p_component != null) {
			if (p_component instanceof JFrame) {
				rval = (JFrame) p_component;
				break;
			}
			p_component = p_component.getParent();
		}
		return rval;
	}
	/**
	 * @param p_parentFrame The frame rendering the dialog.
	 * @param p_aboutIcon The icon shown in the dialog.
	 */
	public static void showAbout(JFrame p_parentFrame, Icon p_aboutIcon) {
		
		LxMainViewerResources mvrb = (LxMainViewerResources) LxMainViewerResources.rb;
		LxProductResources prb = (LxProductResources) LxProductResources.rb;
		LxSwingResources srb = (LxSwingResources)LxSwingResources.rb;
		
		String title = null;
		
		// Assemble the title line from build resources
		{
			Object[] mf2 = { prb.getString(2),
					prb.getString(11) };
			title = MessageFormat.format(mvrb.getString(26), mf2);
		}						
		
		String desc = null;		
		{
			Object[] mf3 = { prb.getString(15) };
			desc = MessageFormat.format(
					mvrb.getString(25), mf3);
		}
		
		String publisherLimitStr = srb.getString(68);
		
		//Special case for changing for single publisher source...
		if(1 < LxLicensedCapabilityUtils.getMaxPublisherSources() || -1 == LxLicensedCapabilityUtils.getMaxPublisherSources()){
			publisherLimitStr = srb.getString(69);
		}				
		
		String targetLimitStr = srb.getString(68);			
		// -1 selects its own string, and a positive count is formatted into the message. Zero and
		// other negative values keep the default string.
		if (-1 == LxLicensedCapabilityUtils.getMaxM1Targets())
			targetLimitStr = srb
					.getString(76);
		else if (LxLicensedCapabilityUtils.getMaxM1Targets() > 0) {
			String mxts = Integer.toString(LxLicensedCapabilityUtils
					.getMaxM1Targets());
			Object[] mf10 = { mxts };
			targetLimitStr = MessageFormat.format(srb
					.getString(77), mf10);
		}				
		
		//Assemble the paragraphs of the final message with the format
		//string returned from resources.
		String finalMsg = null;
		{			
			// The first line depends on whether the advanced feature set is enabled
			String line1Fmt = mvrb.getString(148);
			if (LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled()) {
				line1Fmt = mvrb.getString(147);
			}
			String line1 = MessageFormat.format(line1Fmt, prb.getString(10));

			// Positions 0 to 10 must match the placeholders in the format string, so reordering
			// this array changes the message.
			Object[] mf2 = { line1,
					LxEMProperties.getVersion(),
                    desc,
                    prb.getString(18),
					publisherLimitStr, targetLimitStr,
					LxPlatform.getExecPlatformName(),
                    LxPlatform.getExecPlatformVersion(),
					LxSystem.JAVA_REAL_VENDOR, LxSystem.JAVA_REAL_VERSION,
					LxSystem.JAVA_HOME };
		
			finalMsg = MessageFormat.format(mvrb.getString(27), mf2);
		} 
		JOptionPane.showMessageDialog(p_parentFrame, finalMsg, title,
				JOptionPane.INFORMATION_MESSAGE, p_aboutIcon);
	}
	/**
	 * Generic method that moves all selected items from one list to another,
	 * keeping both lists sorted.
	 * 
	 * @param p_srcList
	 *            The list from which the selected items originate.
	 * @param p_dstList
	 *            The list to which the selected items will be added.
	 */
	public static void moveSelectedItems(JList p_srcList, JList p_dstList) {
		// Copies the selected items from the source list to the destination
		// list. It also rebuilds the original list so that the moved
		// selections don't show up there anymore.
		Object[] selected = p_srcList.getSelectedValues();
		// The model is copied into a Vector, because ListModel offers no removal. Each selected
		// object removes only its first equal entry.
		Vector listData = new Vector();
		ListModel lm = p_srcList.getModel();
		for (int i = 0; i < lm.getSize(); i++) {
			listData.addElement(lm.getElementAt(i));
		}
		for (int i = 0; i < selected.length; i++) {
			Object obj = selected[i];
			int position = listData.indexOf(obj);
			if (position != -1)
				listData.removeElement(obj);
		}
		// Both lists are re-sorted after each move, so their order never reflects the order of
		// insertion.
		LxStringUtility.sortInPlace(listData);
		p_srcList.setListData(listData);

		listData = new Vector();
		lm = p_dstList.getModel();
		for (int i = 0; i < lm.getSize(); i++) {
			listData.addElement(lm.getElementAt(i));
		}
		LxCollectionUtility.toVector(selected, listData);
		LxStringUtility.sortInPlace(listData);
		p_dstList.setListData(listData);
	}

	public static void selectItems(JList p_list, Object[] p_objects) {

		ListModel lm = p_list.getModel();

		// Slot j receives the row of p_objects[j]. When several rows are equal, the last one wins.
		int[] selections = new int[p_objects.length];
		Arrays.fill(selections, -1);
		int size = lm.getSize();

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < p_objects.length; j++) {
				if (lm.getElementAt(i).equals(p_objects[j]))
					selections[j] = i;
			}
		}
		p_list.setSelectedIndices(selections);
	}

	/**
	 * A static utility that creates and initializes an instance of a JMenuItem
	 * from an object that itself implements Action.
	 * 
	 * @param p_action
	 *            An instantiated javax.swing.Action object.
	 */
	public static JMenuItem createMenuItem(Action p_action) {
		JMenuItem item = null;
		// A null action or a null name ends in NullPointerException and a null return. Callers
		// must check the result.
		try {

			final String key = (String) p_action.getValue(Action.NAME);
			item = new JMenuItem(key);
			item.setIcon((Icon) p_action.getValue(Action.SMALL_ICON));
			// Only action events are forwarded, and later changes to the action's name, icon or
			// enabled state are not mirrored.
			item.addActionListener(p_action);
		} catch (NullPointerException nullptr) {
			// Fail quietly
		}

		return item;
	}

	/**
	 * A static utility that creates and initializes an instance of a
	 * JCheckBoxMenuItem from an object that itself implements Action.
	 * 
	 * @param p_action
	 *            An instantiated javax.swing.Action object.
	 * @param p_state
	 *            Indicates whether the check is initially true, false.
	 */
	public static JCheckBoxMenuItem createCheckBoxMenuItem(Action p_action,
			boolean p_state) {

		JCheckBoxMenuItem item = null;
		try {
			final String key = (String) p_action.getValue(Action.NAME);
			item = new JCheckBoxMenuItem(key);
			// Unlike createMenuItem, this copies the action's enabled state, but only once.
			item.setEnabled(p_action.isEnabled());
			item.setState(p_state);
			item.setIcon((Icon) p_action.getValue(Action.SMALL_ICON));
			item.addActionListener(p_action);
		} catch (NullPointerException nullptr) {
			// Fail quietly
		}
		return item;
	}

	public static Font getFixedFont() {
		if (s_fixedFont == null) {
			final String family = "Monospaced";
			final int style = Font.PLAIN;
			// The size is borrowed from a text field's default font, so the fixed font matches the
			// look-and-feel text size at first call.
			final int size = (new JTextField(1)).getFont().getSize();

			s_fixedFont = new Font(family, style, size);
		}
		return s_fixedFont;
	}

	/**
	 * Determine if the mouse button that generated an event was the right mouse
	 * button.
	 * 
	 * @param p_event
	 *            The mouse event from a button pressed event.
	 * @return true if the mouse button is the right button.
	 */
	public static boolean isRightMouseButton(MouseEvent p_event) {
		return (p_event.getModifiers() & LxSwingUtility.BUTTONS_MASK) == InputEvent.BUTTON3_MASK;
	}

	/**
	 * Switches to the system look and feel on the matching platform group;
	 * other platforms keep the default look and feel.
	 * @throws UnsupportedLookAndFeelException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws ClassNotFoundException 
	 */
	public static void setLookAndFeel() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

			int platform = LxPlatform.getExecPlatformGroup();
		
			// Only platform group -2 switches the look and feel; call this before building
			// components, or existing ones keep the old one.
			if (-2 == platform) {
				UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
			} 
	}

}
