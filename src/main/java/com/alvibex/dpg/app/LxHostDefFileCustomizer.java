/*
 * Builds a bean customizer that shows the host definitions held by an LxHostDefFile, lets the user
 * add, edit and delete them, and writes the edited list back. initialize places an explanatory
 * label above MyInstallationsPanel. That panel loads the bean's enabled hosts into MyList, keeps
 * disabled ones aside, and enables MyButtonPanel's buttons from the current selection and the
 * licensed host limit. Add and edit open one reused modal MyInstallationModifier dialog, and its
 * windowClosed listener runs handleModification to swap the result into the list. updateBean joins
 * enabled and disabled definitions again, stores them in the bean and calls writeFile.
 */
package com.alvibex.dpg.app;

import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxMessageResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPRL;
import com.alvibex.dpg.security.LxPasswordPanel;
import com.alvibex.dpg.security.LxSecurityKey;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxThreadUtility;
import com.alvibex.dpg.validate.LxValidator;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LxHostDefFileCustomizer extends LxBaseValidatingCustomizer  {
  /**
   * Lays out the customizer after the base class has set up, so getBean already returns the file
   * bean that the installations panel reads its hosts from.
   */
  protected void initialize() {
    super.initialize();

    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    // The product name is kept in a field because MyInstallationsPanel.init reuses it for its
    // border title.
    m_productStr = LxProductResources.rb.getString(6);
    String fileDesc = LxMainViewerResources.rb.getString(101);
    // When the license allows exactly one publisher source, the limit notice is added to the
    // description before formatting, so its placeholders are filled by the same five arguments.
    if (LxLicensedCapabilityUtils.getMaxPublisherSources() == 1) {
      String limitMsg = LxMainViewerResources.rb.getString(111);
      fileDesc = fileDesc + "\n\n" + limitMsg;
    }
    // Fills the pattern's placeholders {0} to {4} with the product name and four viewer strings,
    // in this order.
    fileDesc = MessageFormat.format(fileDesc, m_productStr, LxMainViewerResources.rb.getString(88),
            LxMainViewerResources.rb.getString(20),
            LxMainViewerResources.rb.getString(90),
            LxMainViewerResources.rb.getString(22));
    LxMultiLineLabel lbl = new LxMultiLineLabel(fileDesc, 40);
    m_installationsPanel = new MyInstallationsPanel();
    m_installationsPanel.init(getBean());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(10, 10, 10, 10);

    constraints.gridy = 0;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    // Row 0 gets weight 0.5 and row 1 gets 1.0, so extra vertical space splits 1:2; 300 spare
    // pixels give the label 100 and the host panel 200.
    constraints.weighty = 0.5;
    panel.add(lbl, constraints);

    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 3;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.weighty = 1.0;
    panel.add(m_installationsPanel, constraints);

    add(panel);
  }

  // fields
  private String m_productStr = null;
  /**
   * Created once in initialize and read later by updateBean, so updateBean must not run before
   * initialize.
   */
  private MyInstallationsPanel m_installationsPanel = null;

  /**
   * Adds no checks of its own and passes validation straight to the base class.
   */
  protected synchronized void performBeanValidation() throws PropertyVetoException {
    super.performBeanValidation();
  }

  /**
   * Copies the edited host list into the bean and saves it. When the panel returns null (no
   * enabled and no disabled hosts) the bean is left unchanged and no file is written.
   */
  protected void updateBean() {
    LxHostDefFile fileBean = getBean();
    if (null != fileBean) {
      LxHostDef[] hostDefList = m_installationsPanel.getHostDefList();
      if (null != hostDefList) {

        fileBean.setHostDefList(hostDefList);
        fileBean.writeFile();
      }
    }
  }

  /**
   * Casts the customized object, so a bean of any other type fails here with a ClassCastException.
   */
  protected final LxHostDefFile getBean() {
    return (LxHostDefFile) getObject();
  }

  	//******************************************************************
  //*
  //*	MyInstallationsPanel methods
  //*
  //******************************************************************
  class MyInstallationsPanel extends JPanel {
    /**
     * Holds the host list, its action buttons and the shared edit dialog; init must be called
     * before any other method because every field starts null.
     */
    public MyInstallationsPanel() {
    }

    /**
     * The order of steps matters: the list is filled first, then the button panel is created, and
     * only then is the first row selected. MyList.valueChanged calls m_buttonPanel.update, so a
     * selection event before the button panel exists would fail.
     */
    public void init(LxHostDefFile hostDefFile) {
      m_hostDefFile = hostDefFile;

      m_list = new MyList();
      m_list.init(hostDefFile);
      m_list.setVisibleRowCount(8);
      JScrollPane listScrollPane = new JScrollPane(m_list);

      m_buttonPanel = new MyButtonPanel();
      ListModel listModel = m_list.getModel();
      // A missing model counts as one host, which keeps edit and delete disabled because update
      // needs more than one.
      int hostCount = (null != listModel) ? listModel.getSize() : 1;
      m_buttonPanel.init(hostCount);

	  String title = MessageFormat.format(LxMainViewerResources.rb.getString(102), m_productStr);
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
      setLayout(new GridBagLayout());

      GridBagConstraints cons = new GridBagConstraints();
      cons.insets = new Insets(5, 5, 5, 5);

      cons.gridx = 0;
      cons.gridy = 0;
      cons.gridwidth = 2;
      cons.anchor = GridBagConstraints.WEST;
      cons.fill = GridBagConstraints.BOTH;
      // REMAINDER lets the scrolled list take all rows of the grid, with the button column beside
      // it at gridx 3.
      cons.gridheight = GridBagConstraints.REMAINDER;
      add(listScrollPane, cons);

      cons.gridwidth = 1;

      cons.gridx = 3;
      cons.anchor = GridBagConstraints.EAST;
      cons.fill = GridBagConstraints.VERTICAL;
      add(m_buttonPanel, cons);

      // select the first item and update the delete/modify buttons
      m_list.setSelectedIndex(0);
      // An empty list leaves no selection, so hostData is null, isLocal is false and edit and
      // delete start disabled.
      MyHostData hostData = (MyHostData)m_list.getSelectedValue();
      boolean isLocal = ((null != hostData) && hostData.isLocalHost());
      m_buttonPanel.update(isLocal, hostCount);
    }

    /**
     * Delegates to MyList; null before init or when there are no hosts at all.
     */
    public LxHostDef[] getHostDefList() {
      LxHostDef[] rc = null;
      if (null != m_list) {
        rc = m_list.getHostDefList();
      }
      return rc;
    }

    /**
     * Opens the dialog in add mode (null host data), which blocks while the modal dialog is shown;
     * the result is applied through the windowClosed listener.
     */
    public void addHost() {
      MyInstallationModifier myInstallationModifier = getModifierDialog(null);
      if (null != myInstallationModifier) {
        myInstallationModifier.setVisible(true);
      }
    }

    /**
     * Edits the selected entry; nothing happens when no row is selected.
     */
    public void editHost() {
      MyHostData hostData = (MyHostData)m_list.getSelectedValue();
      if (null != hostData) {
        getModifierDialog(hostData).setVisible(true);
      }
    }

    /**
     * Removes the selected entry by identity and then refreshes the buttons. The cleared selection
     * passes a host count of 0, so edit and delete become disabled until the user selects again.
     */
    public void deleteHost() {
      MyHostData hostData = (MyHostData)m_list.getSelectedValue();
      if (null != hostData) {
        m_list.remove(hostData);
        m_list.valueChanged(null);
      }
    }

    /**
     * Runs from windowClosed after the dialog is disposed. isModified is true only when OK was
     * accepted and the host name changed. A password-only edit changes the original LxHostDef in
     * place and needs no list update.
     */
    protected void handleModification() {
      // if there were changes made and the user did not cancel, process the changes
      if (m_myInstallationModifier.isModified()) {
        MyHostData hostData = m_myInstallationModifier.getHostData();
        if (null != hostData) {
          if (null != m_list) {
            MyHostData existingHostData = m_myInstallationModifier.getOrigHostData();
            if (null != existingHostData) {
              // The edited entry is removed before the new one is added, so an edited host moves
              // to the end of the list. Editing the second of three hosts leaves it in third
              // place.
              m_list.remove(existingHostData);
            }
            m_list.add(hostData);
          }
        }
        m_list.valueChanged(null);
      }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. The window listener is attached
     * only once, so handleModification runs once per close. Later calls go through reset, which
     * also clears the previous OK and change flags.
     */
    protected MyInstallationModifier getModifierDialog(MyHostData myHostData) {
      if (null == m_myInstallationModifier) {
        JFrame frame = LxSwingUtility.getJFrame(this);
        m_myInstallationModifier = new MyInstallationModifier(frame);
        m_myInstallationModifier.addWindowListener(new WindowAdapter() {
          public void windowClosed(WindowEvent event) {
            handleModification();
          }
        });
        m_myInstallationModifier.init(myHostData);
      } else {
        m_myInstallationModifier.reset(myHostData);
      }
      return m_myInstallationModifier;
    }

    // fields
    private LxHostDefFile m_hostDefFile;
    private MyList m_list;
    private MyButtonPanel m_buttonPanel;
    private MyInstallationModifier m_myInstallationModifier;

    /**
     * Declared here but never set or read by the panel itself; the dialog's own m_flagChanged is a
     * separate field.
     */
    private boolean m_flagChanged = false;

    //******************************************************************
    //*
    //*	MyList methods
    //*
    //******************************************************************

    private final class MyHostData {
      /**
       * List entry that wraps one LxHostDef; the default JList renderer shows its toString value.
       */
      public MyHostData(LxHostDef hostDef) {
        m_hostDef = hostDef;
      }

      /**
       * Each accessor returns "ERROR" instead of throwing when no host definition is attached.
       */
      public final String toString() {
        return (null != m_hostDef) ? m_hostDef.getHostDisplayName() : "ERROR";
      }

      public final String getHostName() {
        return (null != m_hostDef) ? m_hostDef.getHostName() : "ERROR";
      }

      public final String getDescription() {
        return (null != m_hostDef) ? m_hostDef.getDescription() : "ERROR";
      }

      public final boolean isLocalHost() {
        boolean rc = false;
        if (null != m_hostDef) {
          rc = m_hostDef.isLocalHost();
        }
        return rc;
      }

      public LxHostDef m_hostDef;
    }

    /**
     * Single-selection list of enabled hosts that also keeps the disabled definitions so that they
     * survive a save.
     */
    private class MyList extends JList implements ListSelectionListener {
      private DefaultListModel m_listModel;
      private Vector m_disabledHosts;

      /**
       * A double-click edits only when the edit button is enabled and the click lands on an
       * existing row. locationToIndex can return -1 or the nearest row, so the bounds are checked
       * again against the model size.
       */
      public MyList() {
        addMouseListener(new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            if ((e.getClickCount() == 2) && m_buttonPanel.canEdit()) {
              int lastItemClicked = locationToIndex(e.getPoint());
              int size = m_listModel.getSize();
              if ((0 <= lastItemClicked) && (lastItemClicked < size)) {
                editHost();
              }
            }
          }
        });
      }

      /**
       * Splits the file's definitions: null entries are dropped, enabled ones become visible rows,
       * and disabled ones go into m_disabledHosts, which is created only when the first disabled
       * host is found.
       */
      public void init(LxHostDefFile hostDefFile) {
        // create the list model and set the selection mode
        m_listModel = new DefaultListModel();
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // fill in the host defs
        if (null != hostDefFile) {
          LxHostDef[] hostDefList = hostDefFile.getHostDefList();
          if (null != hostDefList) {
            for (LxHostDef hostDef : hostDefList) {
              if (null != hostDef) {
                if (!hostDef.isDisabled()) {
                    add(new MyHostData(hostDef));
                } else {
                  if (null == m_disabledHosts) {
                    m_disabledHosts = new Vector();
                  }
                  m_disabledHosts.addElement(hostDef);
                }
              }
            }
          }
        }

        // The model is installed after it is filled, and the selection listener is attached last,
        // so loading fires no valueChanged calls before the button panel exists.
        setModel(m_listModel);
        // The prototype value fixes the cell width from this string's length, so rows are not
        // measured one by one.
        setPrototypeCellValue("//samplehostname123.devteam.lab.example/");
        addListSelectionListener(this);
      }

      /**
       * Returns visible hosts in list order followed by the disabled ones. Two rows and one
       * disabled host give an array of three. With neither it returns null, which makes updateBean
       * skip the save.
       */
      public LxHostDef[] getHostDefList() {
        LxHostDef[] hostDefList = null;

        int hostDataCount = (null != m_listModel) ? m_listModel.getSize() : 0;
        int disabledHostCount = (null != m_disabledHosts) ? m_disabledHosts.size() : 0;
        int initialCount = hostDataCount + disabledHostCount;
        if (0 < initialCount) {
          hostDefList = new LxHostDef[initialCount];
          if (null != hostDefList) {
            // populate the array with host defs
            int index = 0;
            for (int i = 0; ((i < hostDataCount) && (index < initialCount)); i++) {
              MyHostData hostData = (MyHostData)m_listModel.elementAt(i);
              hostDefList[index++] = hostData.m_hostDef;
            }
            // add back all of the disabled host defs
            for (int i = 0; ((i < disabledHostCount) && (index < initialCount)); i++) {
              hostDefList[index++] = (LxHostDef)m_disabledHosts.elementAt(i);
            }
          }
        }
        return hostDefList;
      }

      // ListSelectionListener methods
      public void valueChanged(ListSelectionEvent event) {
        boolean isLocal = false;
        int hostCount = 0;
        MyHostData myHostData = (MyHostData)getSelectedValue();
        if (null != myHostData) {
          ListModel listModel = getModel();
          hostCount = listModel.getSize();
          LxHostDef hostDef = myHostData.m_hostDef;
          if (null != hostDef) {
            isLocal = hostDef.isLocalHost();
          }
        }
        m_buttonPanel.update(isLocal, hostCount);
      }

      /**
       * Checks the entered name against every definition, disabled ones included, because
       * getHostDefList returns both. If the name cannot be resolved, the exception is swallowed
       * and false is returned, which lets the OK handler accept the name.
       */
      public boolean isHostInList(String hostName) {
        boolean rc = false;
        LxHostDef[] hostDefList = getHostDefList();
        if (null != hostDefList) {
          LxInetAddress hostAddr;
          try {
            hostAddr = LxInetAddress.getByName(hostName);
          } catch (Exception e) {
            return false;
          }
          for (LxHostDef hostDef : hostDefList) {
            if (null != hostDef) {
              if (hostAddr.equals(hostDef.getHostName())) {
                return true;
              }
            }
          }
        }
        return rc;
      }

      /**
       * Appends at the end of the model; null data or a model not yet created is ignored.
       */
      public void add(MyHostData hostData) {
        if (null != hostData && null != m_listModel) {
          m_listModel.addElement(hostData);
        }
      }

      /**
       * Matches by object identity, not by host name, and stops after the first match, so only
       * that exact entry is removed.
       */
      public void remove(MyHostData hostData) {
        if (null != hostData && null != m_listModel) {
          boolean found = false;
          int size = m_listModel.getSize();
          for (int i = 0; (i < size) && !found; i++) {
            MyHostData myHostData = (MyHostData)m_listModel.elementAt(i);
            if ((null != myHostData) && (hostData == myHostData)) {
              found = true;
              m_listModel.remove(i);
            }
          }
        }
      }
    }

    //******************************************************************
    //*
    //*	MyButtonPanel methods
    //*
    //******************************************************************

    private class MyButtonPanel extends JPanel implements ActionListener {
      public MyButtonPanel() {
      }

      /**
       * All three buttons start disabled; update enables them once the first row is selected.
       */
      public void init(int numHosts) {
        String addStr = LxBasicGuiResources.rb.getString(22);
        m_addButton = new JButton(addStr);
        m_addButton.addActionListener(this);
        m_addButton.setEnabled(false);

        String editStr = LxBasicGuiResources.rb.getString(23);
        m_editButton = new JButton(editStr);
        m_editButton.setEnabled(false);
        m_editButton.addActionListener(this);

        String deleteStr = LxBasicGuiResources.rb.getString(24);
        m_deleteButton = new JButton(deleteStr);
        m_deleteButton.setEnabled(false);
        m_deleteButton.addActionListener(this);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        Dimension maxAdd = m_addButton.getMaximumSize();
        Dimension maxEdit = m_editButton.getMaximumSize();
        Dimension maxDelete = m_deleteButton.getMaximumSize();
        // Takes the widest of the three maximum sizes and gives it to all of them, so BoxLayout
        // stacks the buttons at equal width. Widths 60, 70 and 80 give all three 80, with the add
        // button's height.
        int width = maxAdd.width;
        if (width < maxEdit.width) {
          width = maxEdit.width;
        }
        if (width < maxDelete.width) {
          width = maxDelete.width;
        }
        Dimension maxSize = new Dimension(width, maxAdd.height);
        m_addButton.setMaximumSize(maxSize);
        m_editButton.setMaximumSize(maxSize);
        m_deleteButton.setMaximumSize(maxSize);

        add(m_addButton);
        add(m_editButton);
        add(m_deleteButton);
      }

      public final void actionPerformed(ActionEvent event) {
        if (event.getSource() == m_addButton) {
          // When the thread warning count is exceeded, an information message is shown first, and
          // the add dialog still opens afterwards.
          if (LxThreadUtility.checkThreadWarningCountExceeded(false)) {
            Object[] arg = new Object[4];
            arg[0] = LxProductResources.rb.getString(2);
            arg[1] = LxProductResources.rb.getString(4);
            arg[2] = LxProductResources.rb.getString(19);
            arg[3] = LxProductResources.rb.getString(18);
            LxJOptionPane.showMessageDialogMLL(this,
              MessageFormat.format(LxMessageResources.rb.getString(1), arg),
              LxBasicGuiResources.rb.getString(28),
              JOptionPane.INFORMATION_MESSAGE);
          }
          addHost();
        } else if (event.getSource() == m_editButton) {
          editHost();
        } else if (event.getSource() == m_deleteButton) {
          deleteHost();
        }
      }

      /**
       * Edit and delete need more than one host and a selection that is not the local host, so the
       * last host and the local host cannot be changed. Add follows the license: -1 means no
       * limit; otherwise the maximum must exceed 1 and the current count. With a maximum of 3, two
       * hosts allow add and three do not.
       */
      public void update(boolean isLocal, int hostCount) {
        boolean enableModifyFunctions = (1 < hostCount);
        m_deleteButton.setEnabled(enableModifyFunctions && !isLocal);
        m_editButton.setEnabled(enableModifyFunctions && !isLocal);

        boolean enableAdd = false;
        int maxHosts = LxLicensedCapabilityUtils.getMaxPublisherSources();
        // -1 means no limit on the number of hosts
        if ((maxHosts == -1) || ((maxHosts > 1) && (maxHosts > hostCount))) {
          enableAdd = true;
        }
        m_addButton.setEnabled(enableAdd);
      }

      /**
       * The double-click handler uses this, so a double-click follows the same rules as the edit
       * button.
       */
      public boolean canEdit() {
        return m_editButton.isEnabled();
      }

      // fields
      private JButton m_addButton;
      private JButton m_editButton;
      private JButton m_deleteButton;
    }

    //******************************************************************
    //*
    //*  MyInstallationModifier methods
    //*
    //******************************************************************
    class MyInstallationModifier extends JDialog implements ActionListener {
      /**
       * Passing true makes the dialog modal, so setVisible(true) in addHost and editHost blocks
       * until OK or cancel disposes it.
       */
      public MyInstallationModifier(Frame frame) {
        super(frame, true);
      }

      /**
       * Builds the dialog once. A null argument means add mode: an empty name, a password panel
       * set up for a new host, and the save box checked.
       */
      public void init(MyHostData myHostData) {
        // write out the title and set the close operation
        writeTitle(myHostData);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // create the host name panel
        m_hostNamePanel = new MyHostNamePanel();
        String hostName = (null != myHostData) ? myHostData.getHostName() : new String("");
        m_hostNamePanel.init(hostName);

        m_passwordPanel = new LxPasswordPanel();
        // A host counts as new when there is no host data or its definition is null; editing an
        // existing host passes false so the stored key can be kept.
        boolean isNewHost = (null == ((null != myHostData) ? myHostData.m_hostDef : null));
        m_passwordPanel.init(isNewHost, false);

        // create the save check box
        String str = LxSwingResources.rb.getString(63);
        m_saveCheckBox = new JCheckBox(str);
        boolean okChecked = true;
        if ((null != myHostData) && (null != myHostData.m_hostDef)) {
          okChecked = myHostData.m_hostDef.isPersistentSecurityKey();
        }
        m_saveCheckBox.setSelected(okChecked);
        m_saveCheckBox.addActionListener(this);
        // The password confirmation state follows the save check box, here and again whenever the
        // box is toggled.
        m_passwordPanel.setConfirm(okChecked, true);

        // create the button panel
        JPanel buttonPanel = makeButtonPanel();

        // create the main panel
        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        GridBagConstraints cons = new GridBagConstraints();
        cons.insets = new Insets(2, 10, 2, 10);
        cons.fill = cons.BOTH;
        cons.anchor = cons.WEST;
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 2;
        cons.gridheight = 2;
        p.add(m_hostNamePanel, cons);

        // A RELATIVE gridy places each following component below the previous one.
        cons.gridy = GridBagConstraints.RELATIVE;
        cons.gridheight = 3;
        p.add(m_passwordPanel, cons);

        cons.gridwidth = 1;
        cons.gridheight = 1;
        cons.fill = cons.HORIZONTAL;
        p.add(m_saveCheckBox, cons);

        cons.gridwidth = 2;
        cons.anchor = cons.CENTER;
        p.add(buttonPanel, cons);

        // add the panel to the dialog
        Container contentPane = getContentPane();
        // The inner panel is centered with no fill, so the dialog packs to its content size.
        contentPane.setLayout(new GridBagLayout());

        cons.gridx = 0;
        cons.gridy = 0;
        cons.fill = cons.NONE;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        // give it a basic inset so it looks clean
        cons.insets = new Insets(20, 10, 10, 10);
        cons.anchor = cons.CENTER;
        contentPane.add(p, cons);

        pack();
        LxGuiUtility.centerWindowOnScreen(this);
      }

      /**
       * Prepares the reused dialog for another add or edit. writeTitle also records the original
       * host data, and both flags are cleared so that a close without OK reports no change.
       */
      public void reset(MyHostData myHostData) {
        writeTitle(myHostData);
        m_flagOK = false;
        m_flagChanged = false;
        m_hostData = null;
        String hostName = null;
        if (null != myHostData) {
          hostName = myHostData.getHostName();
        }
        if (null == hostName) {
          // A missing name becomes an empty string, so the field never receives null.
          hostName = new String("");
        }
        m_hostNamePanel.reset(hostName);

        boolean isNewHost = (null == ((null != myHostData) ? myHostData.m_hostDef : null));
        m_passwordPanel.reset(isNewHost);

        boolean okChecked = true;
        if ((null != myHostData) && (null != myHostData.m_hostDef)) {
          okChecked = myHostData.m_hostDef.isPersistentSecurityKey();
        }
        m_saveCheckBox.setSelected(okChecked);
        m_passwordPanel.setConfirm(okChecked, true);
      }

      /**
       * True only after OK with a changed host name; cancel, the window close button, and
       * password-only edits all return false.
       */
      public final boolean isModified() {
        return m_flagOK && m_flagChanged;
      }

      public final MyHostData getOrigHostData() {
        return m_origHostData;
      }

      public final MyHostData getHostData() {
        return m_hostData;
      }

      // ActionListener methods
      public final void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // On OK, a changed host name builds a new entry that handleModification swaps in.
        // Otherwise the original entry is kept and its key is replaced in place only when the
        // password changed. Either way the save check box decides whether the key persists.
        if (source == m_okButton) {
          if (validateInput()) {
            LxSecurityKey securityKey = getSecurityKey();
            if (m_hostNamePanel.isChanged()) {
              MyHostData hostData = createHostData(m_hostNamePanel.getName(), securityKey, null);
              // A duplicate name shows an error and returns without disposing, so the dialog stays
              // open for correction.
              if (m_list.isHostInList(hostData.getHostName())) {
                showDupHostMsg();
                m_flagChanged = false;
                return;
              }
              m_hostData = hostData;
              m_flagChanged = true;
            } else {
              m_hostData = m_origHostData;
              if (m_passwordPanel.isChanged()) {
                m_hostData.m_hostDef.setSecurityKey(securityKey);
              }
            }
            // When the name was unchanged in add mode, m_origHostData is null here, so this path
            // relies on validateInput having rejected the empty name.
            m_hostData.m_hostDef.persistSecurityKey(m_saveCheckBox.isSelected());
            m_flagOK = true;
            dispose();
          }
        } else if (source == m_cancelButton) {
          // Cancel clears the result so handleModification finds nothing to apply.
          m_flagOK = false;
          m_hostData = null;
          dispose();
        } else if (source == m_saveCheckBox) {
          // update the security panel
          if (null != m_passwordPanel) {
            boolean okChecked = m_saveCheckBox.isSelected();
            m_passwordPanel.setConfirm(okChecked, true);
          }
        }
      }

      /**
       * Requires a valid host name. The password is checked only when it was changed, so editing
       * just the name keeps the stored key without asking for it again. If either panel is
       * missing, the result is false.
       */
      protected boolean validateInput() {
        boolean rc = false;
        if (null != m_hostNamePanel) {
          if (m_hostNamePanel.validateInput()) {
            if (null != m_passwordPanel) {
              if (m_passwordPanel.isChanged()) {
                rc = m_passwordPanel.validateInput();
              } else {
                rc = true;
              }
            }
          }
        }
        return rc;
      }

      protected void showDupHostMsg() {
        String msg = LxMainViewerResources.rb.getString(112);
        String title = LxBasicGuiResources.rb.getString(9);
        LxJOptionPane.showConfirmDialogMLL(this, msg, title,
          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
      }

      /**
       * Builds a key from the typed password when it changed, reuses the original host's key when
       * editing, and builds one from the password for a new host. A NoSuchAlgorithmException is
       * logged and gives null, which makes createHostData return null.
       */
      private LxSecurityKey getSecurityKey() {
        LxSecurityKey securityKey = null;
        try {
          if (m_passwordPanel.isChanged()) {
            securityKey = new LxSecurityKey(m_passwordPanel.getPassword());
          } else {
            MyHostData hostData = getOrigHostData();
            if (null != hostData) {
              securityKey = hostData.m_hostDef.getSecurityKey();
            } else {
              securityKey = new LxSecurityKey(m_passwordPanel.getPassword());
            }
          }
        } catch (NoSuchAlgorithmException e) {
          LxLogMgr.log("", "LxHostDefFileCustomizer.getSecurityKey", null, e);
        }
        return securityKey;
      }

      private JPanel makeButtonPanel() {
        // create the buttons
        String okStr = LxBasicGuiResources.rb.getString(2);
        m_okButton = new JButton(okStr);
        m_okButton.addActionListener(this);

        String cancelStr = LxBasicGuiResources.rb.getString(5);
        m_cancelButton = new JButton(cancelStr);
        m_cancelButton.addActionListener(this);

        // give both buttons the larger of the two preferred sizes
        Dimension okSize = m_okButton.getPreferredSize();
        Dimension cancelSize = m_cancelButton.getPreferredSize();
        // When the widths are equal, the cancel button takes the OK button's size.
        if (okSize.width < cancelSize.width) {
          m_okButton.setPreferredSize(cancelSize);
        } else {
          m_cancelButton.setPreferredSize(okSize);
        }

        // create the button panel
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        panel.add(m_okButton);
        panel.add(m_cancelButton);

        return panel;
      }

      /**
       * Besides setting the title, this records the host being edited in m_origHostData, which OK,
       * getSecurityKey and handleModification all read later.
       */
      private void writeTitle(MyHostData myHostData) {
        m_origHostData = myHostData;
        String action = null;
        if (null != myHostData) {
          action = LxMainViewerResources.rb.getString(5);
        } else {
          action = LxMainViewerResources.rb.getString(104);
        }
        String title = MessageFormat.format(LxMainViewerResources.rb.getString(103),
          action);
        setTitle(title);
      }

      protected MyHostData createHostData(String hostName, LxSecurityKey securityKey, String displayName) {
        MyHostData myHostData = null;
        if ((null != hostName) && (0 < hostName.length()) && (null != securityKey)) {
          LxPRL pssPRL = null;

          try {
            StringBuffer buf = new StringBuffer("pss://");
            buf.append(hostName);
            pssPRL = new LxPRL(buf.toString());
          } catch (ParseException e) {
            pssPRL = null;
          }

          if (null != pssPRL) {
            // create a PRL array
            LxPRL[] prlList = new LxPRL[1];
            prlList[0] = pssPRL;

            // Create an LxHostDef
            LxHostDef hostDef = new LxHostDef(hostName, displayName, prlList);
            hostDef.setSecurityKey(securityKey);
            hostDef.setDescription(hostName);
            myHostData = new MyHostData(hostDef);
          }
        }
        return myHostData;
      }

      // fields
      private JButton m_okButton;
      private JButton m_cancelButton;
      private JCheckBox m_saveCheckBox;
      private MyHostData m_origHostData;
      private MyHostData m_hostData;
      private boolean m_flagOK;
      private boolean m_flagChanged;
      private MyHostNamePanel m_hostNamePanel;
      private LxPasswordPanel m_passwordPanel;

      //******************************************************************
      //*
      //*	MyHostNamePanel methods
      //*
      //******************************************************************
      class MyHostNamePanel extends JPanel {
        public MyHostNamePanel() {
        }

        /**
         * Puts the labelled text field beside a wrapped description of the host-name rules.
         */
        public void init(String initialValue) {
          String lbl = LxSwingResources.rb.getString(53);

          m_input = new MyHostNameField();
          m_input.init(initialValue, 32);

          LxDecoratedComponent field = new LxDecoratedComponent(m_input, lbl,
            "North");

          String desc = m_input.getDescriptiveText();
          LxMultiLineLabel descLbl = new LxMultiLineLabel(desc, 18);

          setLayout(new GridBagLayout());
          GridBagConstraints cons = new GridBagConstraints();

          cons.insets = new Insets(0, 0, 0, 4);
          cons.fill = GridBagConstraints.HORIZONTAL;
          cons.gridwidth = 1;
          cons.gridheight = 1;
          cons.anchor = GridBagConstraints.WEST;
          add(field, cons);

          cons.gridx = GridBagConstraints.RELATIVE;
          cons.insets = new Insets(0, 8, 0, 0);
          cons.fill = GridBagConstraints.VERTICAL;
          cons.anchor = GridBagConstraints.EAST;
          add(descLbl, cons);
        }

        public void reset(String name) {
          m_input.reset(name);
        }

        /**
         * Validates the trimmed field text and shows the invalid-name message before returning
         * false.
         */
        public boolean validateInput() {
          boolean rc = false;
          if (null != m_input) {
            rc = m_input.isValid();
            if (!rc) {
              notValidMsg();
            }
          }
          return rc;
        }

        public final String getName() {
          return m_input.getText();
        }

        public final boolean isChanged() {
          return m_input.isChanged();
        }

        protected void notValidMsg() {
          LxJOptionPane.showConfirmDialogMLL(this, m_input.getInvalidMsg(),
            LxBasicGuiResources.rb.getString(9),
            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }

        // fields
        MyHostNameField m_input;

        class MyHostNameField extends JTextField {
          public MyHostNameField() {
          }

          /**
           * Delegates the whole check to LxValidator.networkNameIsValid on the trimmed text; the
           * character rules below are not used here.
           */
          public boolean isValid() {
            String hostName = getText().trim();
          	return LxValidator.networkNameIsValid(hostName);
          }

          /**
           * Reports true before init has attached the document listener, so an uninitialised field
           * counts as changed.
           */
          public final boolean isChanged() {
            boolean rc = true;
            if (m_docListener != null) {
              rc = m_docListener.isChanged();
            }
            return rc;
          }

          public String getDescriptiveText() {
            String hostRules = LxProductResources.rb.getString(11);
            return MessageFormat.format(LxMainViewerResources.rb.getString(105), hostRules);
          }

          public String getInvalidMsg() {
            return LxSwingResources.rb.getString(54);
          }

          /**
           * The flag is cleared after setText, because setText itself fires remove and insert
           * events that would otherwise mark the field changed.
           */
          public final void reset(String name) {
            setText(name);
            if (m_docListener != null) {
              m_docListener.reset();
            }
          }

          /**
           * The listener must be attached before reset so that reset's clearing of the flag takes
           * effect; later typing then marks the field changed.
           */
          protected void init(String initialValue, int numCols) {
            // Change the font
            Font f = LxSwingUtility.getFixedFont();
            if (null != f) {
              setFont(f);
            }

            // size the field
            setColumns(numCols);
            setMargin(new Insets(1, 2, 1, 2));

            // add the listeners
            m_docListener = new MyDocumentListener();
            getDocument().addDocumentListener(m_docListener);

            // update the field
            reset(initialValue);
          }

          /**
           * Chooses the address rules when the text starts with a digit and the name rules when it
           * starts with a letter. Any other first character, or empty input, returns 0.
           */
          protected int validateText(char[] nameChar)
          {
            int index = 0;
            if (null != nameChar && 0 < nameChar.length) {

              // determine if we have an address
              if (Character.isDigit(nameChar[0])) {
                index = validateAddress(nameChar);
              } else if (Character.isLetter(nameChar[0])) {
                index = validateName(nameChar);
              }
            }
            return index;
          }

          protected int validateAddress(char[] nameChar)
          {
            int index = 0;
            if (null != nameChar) {
              int len = nameChar.length;
              if (0 < len) {
                int segLen = 0;
                int numDots = 0;
                int lastDot = 0;
                boolean flagValid = Character.isDigit(nameChar[0]);
                for (int i = 1; ((i < len) && flagValid && (i < 15)); i++) {
                  // The first segment counts from index 0, so i + 1 characters; later segments
                  // count from the last dot. At i = 3 in "1234" this gives 4.
                  segLen = (0 < lastDot) ? (i - lastDot) : (i - lastDot + 1);
                  if (!Character.isDigit(nameChar[i]) && ('.' != nameChar[i])) {
                    flagValid = false;
                  }
                  if ('.' == nameChar[i]) {

                    // reject empty segments
                    numDots++;
                    if ((0 < lastDot) && (1 == (i - lastDot))) {
                      flagValid = false;
                    } else {
                      flagValid = Character.isDigit(nameChar[i - 1]);
                    }
                    lastDot = i;
                  } else if (3 < segLen) {
                    flagValid = false;
                  }
                  index = i;
                }
                if (flagValid) {
                  index = -1;
                }
              }
            }
            return index;
          }

          /**
           * Same return rules as validateAddress, with segments of up to 24 characters made of
           * letters, digits and hyphens. "ab.cd" returns -1: each dot follows a letter or digit,
           * and the character after it is a letter.
           */
          protected int validateName(char[] nameChar)
          {
            int index = 0;
            if (null != nameChar) {
              int len = nameChar.length;
              if (0 < len) {
                int segLen = 0;
                int numDots = 0;
                int lastDot = 0;
                boolean flagValid = Character.isLetter(nameChar[0]);
                for (int i = 1; ((i < len) && flagValid); i++) {
                  // A 25-character name without dots reaches segLen 25 at i = 24 and fails the 24
                  // limit.
                  segLen = (0 < lastDot) ? (i - lastDot) : (i - lastDot + 1);
                  if (!Character.isLetterOrDigit(nameChar[i]) && ('-' != nameChar[i]) && ('.' != nameChar[i])) {
                    flagValid = false;
                  }
                  if ('.' == nameChar[i]) {

                    // reject empty segments
                    numDots++;
                    if (1 == (i - lastDot)) {
                      flagValid = false;
                    } else {
                      flagValid = Character.isLetterOrDigit(nameChar[i - 1]);
                    }
                    lastDot = i;
                  } else {
                    if (24 < segLen) {
                      flagValid = false;
                    }

                    // the first character after a dot must be a letter
                    if (lastDot == i - 1) {
                      flagValid = Character.isLetter(nameChar[i]);
                    }
                  }
                  index = i;
                }
                if (flagValid) {
                  index = -1;
                }
              }
            }
            return index;
          }

          // fields
          private MyDocumentListener m_docListener;

          /**
           * Tracks whether the document changed since the last reset; insertions and removals set
           * the flag, and attribute changes are ignored.
           */
          private class MyDocumentListener implements DocumentListener {
            public void insertUpdate(DocumentEvent e) {
              m_valueChanged = true;
            }

            public void removeUpdate(DocumentEvent e) {
              m_valueChanged = true;
            }

            public void changedUpdate(DocumentEvent e) {
            }

            public void resetChanged() {
              m_valueChanged = false;
            }

            final boolean isChanged() {
              return m_valueChanged;
            }

            final void reset() {
              m_valueChanged = false;
            }
            private boolean m_valueChanged = false;
          }

        }
      }
    }
  }

}
