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
 * This class provides basic utility functions needed by all the other LxSwing*
 * classes.  This is basically a class with only static functions.
 *
 */
public final class LxSwingUtility
{
    public static final String invokeAndWaitErrMsgText =
        "Swing Error:  Error running SwingUtilities.invokeAndWait";
    public static final String invokeLaterErrMsgText =
        "Swing Error:  Error running SwingUtilities.invokeLater";
    /**
     * Only the three mouse-button bits are kept. Modifier keys such as Shift or Ctrl then do not
     * affect the button test.
     */
    public static final int BUTTONS_MASK = InputEvent.BUTTON1_MASK |
                                             InputEvent.BUTTON2_MASK | 
                                             InputEvent.BUTTON3_MASK;

    // Keep constructor private so class can't be instantiated.
    private LxSwingUtility()
    {
    }

    // Class members
    private static JFrame s_rootFrame = null;
    private static Font   s_fixedFont = null;

    /** This should be the root JFrame in your program. Access it via {@link
        #getRootJFrame() getRootJFrame()}.
        @see #setRootJFrame(javax.swing.JFrame)
        @see #getRootJFrame()
    */
    public static JFrame getRootJFrame()
    {
        return s_rootFrame;
    }

    /** Set the root JFrame object.  This is the JFrame that is the root frame
        of the application (i.e. topmost frame which when closed -> termination of
        this program).
        @see #setRootJFrame(javax.swing.JFrame)
        @see #getRootJFrame()
    */
    public static void setRootJFrame(JFrame rootFrame)
    {
        s_rootFrame = rootFrame;
    }

    /** Given a Component, get the JFrame that contains it.
        @return null if JFrame could not be determined, i.e. if component passed
                was not a descendant of a JFrame class object.
    */
    public static JFrame getJFrame(Component component)
    {
        JFrame parentJFrame = null;
        // This walks up the parent chain until it finds a JFrame. It returns null for a null
        // component, or when no ancestor is a JFrame.
        while (component != null)
        {
            if (component instanceof JFrame)
            {
                parentJFrame = (JFrame) component;
                break;
            }
            component = component.getParent();
        }
        return parentJFrame;
    }

    public static void showAbout(JFrame frame, Icon icon)
    {
        String optionPaneTitle = "";
        String optionPaneMsg = "";
        String pubLimitText = "";
        String m1LimitText = "";
        String productDesc = "";
    	
        // First prepare the descriptive text/string of the configuration
        // parameters (like licensed source/target limits, etc.) to appear in
        // the version/about dialog.
        LxMainViewerResources main_res = (LxMainViewerResources) LxMainViewerResources.rb;
        LxProductResources prod_res =    (LxProductResources) LxProductResources.rb;
        LxSwingResources sw_res =        (LxSwingResources) LxSwingResources.rb;
        
        // raw title and message
        Object[] argsArray = new Object[2];
        argsArray[0] = prod_res.getString(LxProductResources.COMPANY_NAME_NOSYM);
        argsArray[1] = prod_res.getString(LxProductResources.PRODUCT_NAME_NOSYM);
        // Resource 26 receives the symbol-free company name as {0} and the symbol-free product
        // name as {1}.
        optionPaneTitle = MessageFormat.format(main_res.getString(26),
                argsArray);
        
        // This will replace the {0} in the text.
        argsArray = new Object[1];
        argsArray[0] = prod_res.getString(LxProductResources.COPYRIGHT_NAME);
        optionPaneMsg = MessageFormat.format(main_res.getString(25),
                argsArray);    	
        
        // A value of -1 is treated the same as more than one source and selects resource 69. A
        // value of 0 or 1 selects resource 68.
        if ((LxLicensedCapabilityUtils.getMaxPublisherSources() > 1) ||
            (LxLicensedCapabilityUtils.getMaxPublisherSources() == -1) )
        {
            pubLimitText = sw_res.getString(69);
        }
        else
        {
            pubLimitText = sw_res.getString(68);
        }
        
        // A value of -1 selects resource 76. A positive count is placed into resource 77 as {0}. A
        // value of zero, or any other negative value, falls back to resource 68.
        if (-1 == LxLicensedCapabilityUtils.getMaxM1Targets())
        {
        	m1LimitText = sw_res.getString(76);
        }
        else if (LxLicensedCapabilityUtils.getMaxM1Targets() > 0)
        {
        	String numM1Targets = Integer.toString(LxLicensedCapabilityUtils.getMaxM1Targets());
        	
        	argsArray = new Object[1];
        	argsArray[0] = numM1Targets;
        	
        	// {0} in resource text will be replaced with the number of M1 targets licensed
        	m1LimitText = 	MessageFormat.format(sw_res.getString(77), argsArray);
        }
        else
        {
            m1LimitText = sw_res.getString(68);
        }
        
        // Detemine product description
        //This will replace the {0} in the text.
        
        // resource does not have all elements, if the advanced
        // feature set is not enabled.
        productDesc = main_res.getString(148);
    	
        if (LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled())
        {
        	productDesc = main_res.getString(147);
        }
        
        argsArray = new Object[1];
        argsArray[0] = prod_res.getString(LxProductResources.PRODUCT_NAME);
        
		productDesc = MessageFormat.format(productDesc, argsArray);
        
        // build up version contents from smaller components.
        // description, copyright, pub limits, m1 limits, execution platform.
        argsArray = new Object[11];
        argsArray [0] = productDesc;                                // product desc
        argsArray [1] = LxEMProperties.getVersion();                // product ver
        argsArray [2] = optionPaneMsg;                              // copyright
        argsArray [3] = prod_res.getString(LxProductResources.PRODUCT_WEBSITE);      // product website
        argsArray [4] = pubLimitText;                               // pub limits.
        argsArray [5] = m1LimitText;                                // m1 limits
        argsArray [6] = LxPlatform.getExecPlatformName();           // exec name
        argsArray [7] = LxPlatform.getExecPlatformVersion();        // exec ver
        argsArray [8] = LxSystem.JAVA_REAL_VENDOR;                  // java vendor
        argsArray [9] = LxSystem.JAVA_REAL_VERSION;                 // java ver.
        argsArray [10] = LxSystem.JAVA_HOME;                         // java home

        optionPaneMsg = MessageFormat.format(main_res.getString(27), argsArray);

        // The dialog is modal, so this call blocks until the user closes it.
        JOptionPane.showMessageDialog(frame, optionPaneMsg, optionPaneTitle,
                                      JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /** Move all selected items in a list to the other list.  This is used with
        moving items between dual-panel lists.
        <p>
        The list is sorted whenever it has the selected items added to it.
    */
    public static void moveSelectedItems(JList list, JList otherList)
    {
        // First remove all selected items from primary list.
        Object [] selection = list.getSelectedValues();
        // Both lists are rebuilt and sorted through setListData, which replaces their models.
        Vector items = new Vector();
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++)
            items.addElement(model.getElementAt(i));
        for (int i = 0; i < selection.length; i++)
        {
            Object object = selection[i];
            // removeElement drops only the first equal element. A value listed twice loses only
            // one copy per selected occurrence.
            if (items.indexOf(object) != -1)
                items.removeElement(object);
        }
        LxStringUtility.sortInPlace(items);
        list.setListData(items);

        // Now add all selected items from said list to other list.
        items = new Vector();
        model = otherList.getModel();
        for (int i = 0; i < model.getSize(); i++)
            items.addElement(model.getElementAt(i));
        LxCollectionUtility.toVector(selection, items);
        LxStringUtility.sortInPlace(items);
        otherList.setListData(items);
    }

    /** Select items in a list as given by passed collection of items.
    */
    public static void selectItems(JList list, Object [] items)
    {
        ListModel model = list.getModel();
        int [] selection = new int[items.length];
        Arrays.fill(selection, -1);

        int itemsLength = model.getSize();
        // Matching uses equals, so the model must not hold null elements. When several model
        // entries equal one requested item, the last matching index is kept.
        for (int i = 0; i < itemsLength; i++)
        {
            for (int j = 0; j < items.length; j++)
                if (model.getElementAt(i).equals(items[j]))
                    selection[j] = i;
        }

        list.setSelectedIndices(selection);
    }

    public static JMenuItem createMenuItem(Action action)
    {
        JMenuItem menuItem = null;
        try
        {
            // A null action makes getValue throw, and that is caught, so null is returned only
            // when action is null. Callers must handle a null result.
            String menuName = (String) action.getValue(Action.NAME);
            menuItem = new JMenuItem(menuName);
            menuItem.setIcon((Icon) action.getValue(Action.SMALL_ICON));
            menuItem.addActionListener(action);
        }
        catch (NullPointerException npe)
        {
        }

        return menuItem;
    }

    /** Creates a menu item (check-box) with the given initial state of the
        check box.
    */
    public static JCheckBoxMenuItem createCheckBoxMenuItem(Action action, boolean state)
    {
        JCheckBoxMenuItem menuItem = null;
        try
        {
            // As in createMenuItem, a null action produces a null result instead of an exception.
            String menuName = (String) action.getValue(Action.NAME);
            menuItem = new JCheckBoxMenuItem(menuName);
            menuItem.setEnabled(action.isEnabled());
            menuItem.setState(state);
            menuItem.setIcon((Icon) action.getValue(Action.SMALL_ICON));
            menuItem.addActionListener(action);
        }
        catch (NullPointerException npe)
        {
        }

        return menuItem;
    }

    public static Font getFixedFont()
    {
        // The font is built once and cached. Its size comes from a JTextField's font at the first
        // call, so a later look-and-feel change does not resize it.
        if (s_fixedFont == null)
        {
            String fontName = "Monospaced";
            JTextField tempField = new JTextField(1);
            Font tempFont =  tempField.getFont();
            int fontSize = tempFont.getSize();
            s_fixedFont = new Font(fontName, Font.PLAIN, fontSize);
        }
        return s_fixedFont;
    }

    /** @return true only when the right mouse button is pressed/released.  All
                   other mouse button state changes yield false.
    */
    public static boolean isRightMouseButton(MouseEvent e)
    {
        // The event counts as a right click only when button 3 is the sole button bit set.
        // Example: BUTTON1_MASK | BUTTON3_MASK does not equal BUTTON3_MASK, so the result is
        // false.
        final int modifiers = e.getModifiers() & BUTTONS_MASK;
        return modifiers == InputEvent.BUTTON3_MASK;
    }
    
    /** Sets the Look and Feel as the system specific one.  Also, this guy
     * throws exceptions.
     @exception ClassNotFoundException
     @exception InstantiationException
     @exception IllegalAccessException
     @exception UnsupportedLookAndFeelException
     */
     public static void setLookAndFeel()
     throws ClassNotFoundException, InstantiationException, IllegalAccessException,
     UnsupportedLookAndFeelException
     {
         // Any failure from UIManager passes to the caller unchanged.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     }
}
