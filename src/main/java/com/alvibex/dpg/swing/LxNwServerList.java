package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxBaseResourceBundle;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.nativex.LxNwApiException;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The LxNwServerList class is simply a panel that contains a radio button to
 * enable the user to choose whether they want to search for servers using NDS
 * or using the novell Bindery. If the NDS option is chosen, then the following
 * options are available: A text field containing the tree to search for
 * servers. A text field containing the context to search for servers. If the
 * bindery option is chosen then the tree and context fields are disabled.
 */
public class LxNwServerList extends LxBaseServerList implements Runnable
{
    /**
     * Constructs a panel to search for servers on the network via NDS or
     * the NetWare Bindery.
     */
    public LxNwServerList()
    {
        // Label texts come from the shared resource bundle by index.
        LxBaseResourceBundle rb = LxSwingResources.rb;
        JLabel modeL = new JLabel(rb.getString(LxSwingResources.SEARCH_SELECTION_TEXT));
        m_ndsRb = new JRadioButton(rb.getString(LxSwingResources.SEARCH_NDS), true);
        m_bindRb = new JRadioButton(rb.getString(LxSwingResources.SEARCH_BINDERY), false);
        m_ndsTreeT = new JLabel(rb.getString(LxSwingResources.SEARCH_TREE));
        m_ndsTreeTf = new LxJTextField(20);
        m_ndsTreeTf.setSelectAllOnFocusGained(true);
        m_contextT = new JLabel(rb.getString(LxSwingResources.SEARCH_CONTEXT));
        m_contextTf = new LxJTextField(20);
        m_contextTf.setSelectAllOnFocusGained(true);
        JLabel serverListL = new JLabel(rb.getString(LxSwingResources.SEARCH_SERVER_LIST));
        m_serverLb = new JList();
        m_serverLb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_serverLb.setVisibleRowCount(6);
        JScrollPane serverListSp = new JScrollPane(m_serverLb);
        serverListSp
            .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        serverListSp
            .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        LxRefreshAction refreshA = new LxRefreshAction();
        m_refreshB = new JButton(refreshA);
        setLayout(new GridBagLayout());
        // GridBagLayout stores a copy of the constraints, including the Insets, on each add, so
        // this one object is mutated and reused. Rows run as follows: mode label, radio buttons,
        // field labels, fields, list label, list, refresh button.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        setInsets(gbc.insets, 15, 10, 0, 0);
        add(modeL, gbc);
        gbc.gridy++;
        setInsets(gbc.insets, 0, 10, 0, 10);
        add(m_ndsRb, gbc);
        gbc.gridx++;
        setInsets(gbc.insets, 0, 0, 0, 10);
        add(m_bindRb, gbc);
        gbc.gridx = 0;
        gbc.gridy++;
        setInsets(gbc.insets, 5, 10, 0, 10);
        add(m_ndsTreeT, gbc);
        gbc.gridx++;
        setInsets(gbc.insets, 5, 0, 0, 10);
        add(m_contextT, gbc);
        gbc.gridx = 0;
        gbc.gridy++;
        setInsets(gbc.insets, 0, 10, 5, 10);
        add(m_ndsTreeTf, gbc);
        gbc.gridx++;
        setInsets(gbc.insets, 0, 0, 5, 10);
        add(m_contextTf, gbc);
        gbc.gridx = 0;
        gbc.gridy++;
        // REMAINDER makes the cell span the rest of the row, and it stays in effect for the list
        // and button rows.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        setInsets(gbc.insets, 0, 10, 0, 0);
        add(serverListL, gbc);
        // Only the list fills its cell. The fill is reset to NONE for the button.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy++;
        setInsets(gbc.insets, 0, 10, 0, 10);
        add(serverListSp, gbc);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridy++;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        setInsets(gbc.insets, 5, 0, 10, 0);
        add(m_refreshB, gbc);

        // Add listener for the radio buttons
        LxRadioButtonEventListener radioButtonListener = new LxRadioButtonEventListener();
        m_ndsRb.addActionListener(radioButtonListener);
        m_bindRb.addActionListener(radioButtonListener);

        // Add the listener for the ndsTreeTf Return key.
        LxContextFocusAction contextFocusAction = new LxContextFocusAction();
        // Enter in the tree field moves focus to the context field, and Enter in the context field
        // refreshes. Each field has its own maps, so reusing the key "Name" does not clash.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        m_ndsTreeTf.getInputMap().put(ks, "Name");
        m_ndsTreeTf.getActionMap().put("Name", contextFocusAction);

        // Add the listener for the contextTf Return key.
        m_contextTf.getInputMap().put(ks, "Name");
        m_contextTf.getActionMap().put("Name", refreshA);
    }

    /** Initialize the components to display NDS servers. */
    public void initialize()
    {
        m_ndsRb.setSelected(true);
        m_bindRb.setSelected(false);

        // Default Tree
        String defaultTree = null;
        try
        {
            // This lookup runs synchronously on the calling thread, unlike a refresh.
            defaultTree = LxNWClient.getDefaultTree();
        }
        catch (LxNwApiException e)
        {
            LxLogMgr.logError("Error getting default tree: " + e,
                "LxNwServerList.initialize");
        }
        if (defaultTree == null)
            defaultTree = "";
        LxLogMgr.log("default Tree = " + defaultTree,
            "LxNwServerList.initialize");
        m_ndsTreeTf.setText(defaultTree);

        // Default Context
        String defaultContext = null;
        try
        {
            defaultContext = LxNWClient.getDefaultContext();
        }
        catch (LxNwApiException e)
        {
            LxLogMgr.logError("Error getting default context: " + e,
                "LxNwServerList.initialize");
        }
        // The context is logged before null is replaced, so a failed lookup logs "null".
        LxLogMgr.log("default Context = " + defaultContext,
            "LxNwServerList.initialize");
        if (defaultContext == null)
            defaultContext = "";
        m_contextTf.setText(defaultContext);

        // Server List
        Vector serverList = null;
        try
        {
            // Get listings of servers for this tree and context.
            serverList = LxNWClient.getAllServerNames(defaultTree,
                defaultContext);
        }
        catch (LxNwApiException e)
        {
            LxLogMgr.logError("Error getting NDS Server List: " + e,
                "LxNwServerList.initialize");
        }
        // When nothing is found, any list already shown is left unchanged.
        if (serverList == null || serverList.size() <= 0)
            LxLogMgr.logError("No servers found!",
                "LxNwServerList.initialize");
        else
        {
            m_serverLb.setListData(serverList);
            LxLogMgr.log("Servers found: "
                + LxStringUtility.toString(serverList),
                "LxNwServerList.initialize");
        }
    }

    public String getSelectedServer()
    {
        try
        {
            // With no selection the index is -1. The IndexOutOfBoundsException this raises is
            // mapped to null.
            return (String)m_serverLb.getModel().getElementAt(
                m_serverLb.getSelectedIndex());
        }
        catch (IndexOutOfBoundsException e)
        {
            return (null);
        }
    }

    /**
     * Thread that retrieves server information. Displaying the list of servers
     * is then left to the Event Dispatching thread by having it executed
     * finally.
     */
    public void run()
    {
        try
        {
            // Runs on a worker thread. The lock keeps the tree and context written by refreshList
            // and the list read by the UI runnable from interleaving. If neither button is
            // selected, the previous list is kept.
            synchronized (m_syncLock)
            {
                if (m_ndsRb.isSelected())
                    m_serverList = searchNds(m_ndsTree, m_context);
                else if (m_bindRb.isSelected())
                    m_serverList = searchBindery();
            }
        }
        finally
        {
            // Placing this in finally means the list is redisplayed and the controls re-enabled
            // even if a search throws.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    synchronized (m_syncLock)
                    {
                        m_serverLb.setListData(m_serverList);
                        LxLogMgr.log("Servers found: "
                            + LxStringUtility.toString(m_serverList),
                            "LxNwServerList.run");
                        // The search methods never return null, and the field starts as an empty
                        // Vector, so size() is always safe here.
                        if (m_serverList.size() == 0)
                        {
                            errorDialog(LxSwingResources.rb.getString(LxSwingResources.SEARCH_NO_SERVERS_FOUND));
                        }
                    }
                    // This runs outside the lock, after the modal error dialog is closed, so the
                    // controls stay disabled while the dialog is shown.
                    updateComponentStates(false);
                }
            });
        }
    }

    /** Refresh the server list. */
    private void refreshList()
    {
        // Verify the user entered data into the tree & context text fields.
        boolean retrieve = true;
        // Controls are disabled before validation. Every path must reach
        // updateComponentStates(false) or leave that to run(), or the wait cursor stays.
        updateComponentStates(true);
        if (m_ndsRb.isSelected())
        {
            String ndsTree = m_ndsTreeTf.getText().trim();
            String ndsContext = m_contextTf.getText().trim();
            // Both fields are required in NDS mode, and whitespace-only input counts as empty.
            // Bindery mode needs neither.
            if (ndsTree.equals("") || ndsContext.equals(""))
            {
                errorDialog(LxSwingResources.rb.getString(LxSwingResources.SEARCH_ERROR_INVALID_TREE_CTXT));
                retrieve = false;
            }
            else
            {
                synchronized (m_syncLock)
                {
                    m_ndsTree = ndsTree;
                    m_context = ndsContext;
                }
                LxLogMgr.log("Refreshing server list via NDS with tree="
                    + ndsTree + " and context=" + ndsContext,
                    "LxNwServerList.refreshList");
            }
        }
        else
        {
            LxLogMgr.log("Refreshing server list via the Novell Bindery",
                "LxNwServerList.refreshList");
        }

        // Each refresh starts a new thread. Disabled controls prevent a second refresh from
        // starting before run() finishes.
        if (retrieve)
            new Thread(this).start();
        else
            updateComponentStates(false);
    }

    /**
     * Searches NDS for servers to connect to.
     * 
     * @param tree
     * @param context
     */
    private Vector searchNds(String tree, String context)
    {
        Vector serverList = null;
        try
        {
            // Get listings of servers for this tree and context.
            serverList = LxNWClient.getAllServerNames(tree, context);
        }
        catch (LxNwApiException e)
        {
            LxLogMgr.logError("Error getting NDS Server List: " + e,
                "LxNwServerList.searchNds");
        }
        if (serverList == null)
            serverList = new Vector();
        return (serverList);
    }

    /** Searches the novell Bindery for servers to connect to. */
    private Vector searchBindery()
    {
        Vector serverList = null;
        try
        {
            // Get a listing of system names retrieved from the Bindery.
            serverList = LxNWClient.getAllServerNames();
        }
        catch (LxNwApiException e)
        {
            LxLogMgr.logError("Error getting Bindery Server List: " + e,
                "LxNwServerList.searchBindery");
        }
        if (serverList == null)
            serverList = new Vector();
        return (serverList);
    }

    /**
     * Updates the component states during a server fetch to prevent the user
     * from initiating another. The Cursor state of the Swing root frame set
     * using LxSwingUtility.setRootJFrame() is also manipulated here since this
     * call is done both before and after the initiation of a server fetch.
     * 
     * @param a_updating True if performing an update.
     */
    private void updateComponentStates(boolean a_updating)
    {
        try
        {
            JFrame root = LxSwingUtility.getRootJFrame();
            if (a_updating)
            {
                // The cursor saved here is restored by the matching false call, so calls must
                // alternate true and false.
                m_oldCursor = root.getCursor();
                root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            else
                root.setCursor(m_oldCursor);
        }
        catch (NullPointerException e)
        {
            LxLogMgr.log("Error setting cursor. Enclosing frame was not set "
                + "using LxSwingUtility.setRootJFrame().",
                "LxNwServerList.updateComponentStates");
        }
        m_ndsRb.setEnabled(!a_updating);
        m_bindRb.setEnabled(!a_updating);
        m_serverLb.setEnabled(!a_updating);
        m_refreshB.setEnabled(!a_updating);
        // The tree and context fields are only touched in NDS mode, so in Bindery mode they stay
        // disabled after a fetch. The labels are never toggled here.
        if (m_ndsRb.isSelected())
        {
            m_ndsTreeTf.setEnabled(!a_updating);
            m_contextTf.setEnabled(!a_updating);
        }
    }

    /**
     * Tells the user if there is an error searching for servers.
     * 
     * @param a_message
     */
    private void errorDialog(String a_message)
    {
        // The title comes from the shared basic GUI bundle by index.
        JOptionPane.showMessageDialog(this, a_message,
            LxBasicGuiResources.rb.getString(LxBasicGuiResources.ERROR), JOptionPane.ERROR_MESSAGE);
    }

    /** help set the insets */
    private void setInsets(Insets a_insets, int a_top, int a_left, int a_bot,
        int a_right)
    {
        a_insets.top = a_top;
        a_insets.left = a_left;
        a_insets.bottom = a_bot;
        a_insets.right = a_right;
    }

    /** Inner class to handle Radio Button Events. */
    private class LxRadioButtonEventListener implements ActionListener
    {
        /**
         * Enables or disables the tree and context fields according to the
         * chosen radio button, then refreshes the server list.
         */
        public void actionPerformed(ActionEvent e)
        {

            // The buttons are kept mutually exclusive by hand here. Choosing either one, even the
            // one already selected, triggers a refresh.
            if (e.getSource() == m_ndsRb)
            {
                m_ndsRb.setSelected(true);
                m_bindRb.setSelected(false);
                m_ndsTreeT.setEnabled(true);
                m_ndsTreeTf.setEnabled(true);
                m_contextT.setEnabled(true);
                m_contextTf.setEnabled(true);
            }
            else if (e.getSource() == m_bindRb)
            {
                m_ndsRb.setSelected(false);
                m_bindRb.setSelected(true);
                m_ndsTreeT.setEnabled(false);
                m_ndsTreeTf.setEnabled(false);
                m_contextT.setEnabled(false);
                m_contextTf.setEnabled(false);
            }
            else
                LxLogMgr
                    .logError("Error: Neither JRadioButton was the initiator "
                        + "of ActionEvent " + e.toString(),
                        "LxNwServerList.LxRadioButtonEventListener."
                            + "actionPerformed");
            // This runs in every branch, including the unknown-source case.
            refreshList();
        }
    }

    /** Listener for Tree Text Field Returns. */
    private class LxContextFocusAction extends AbstractAction
    {
        /** Constructor. */
        public LxContextFocusAction()
        {
            super("LxContextFocusAction");
        }

        /** Gives focus to the context text field. */
        public void actionPerformed(ActionEvent e)
        {
            m_contextTf.requestFocus();
        }
    }

    /** Listener for the refresh button. */
    private class LxRefreshAction extends AbstractAction
    {
        /** Constructor. */
        public LxRefreshAction()
        {
            super(LxSwingResources.rb.getString(LxSwingResources.SEARCH_REFRESH_LIST));
        }

        /** Causes a server list refresh. */
        public void actionPerformed(ActionEvent e)
        {
            refreshList();
        }
    }

    JRadioButton m_ndsRb;
    JRadioButton m_bindRb;
    JLabel m_ndsTreeT;
    JLabel m_contextT;
    LxJTextField m_ndsTreeTf;
    LxJTextField m_contextTf;
    JList m_serverLb;
    JButton m_refreshB;

    private Cursor m_oldCursor;

    /* Info important to the searching methods. */
    private String m_ndsTree;
    private String m_context;
    /**
     * Starts non-null so the UI runnable can display it before any search has succeeded.
     */
    private Vector m_serverList = new Vector();

    /** Object used to synchronize between the threads. */
    private final byte[] m_syncLock = new byte[0];
} // end of LxNwServerList class
