package com.alvibex.dpg.action;

import com.alvibex.dpg.app.mainViewer.LxEditPublicationHelper;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.email.LxEmailAddress;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookCustomizer;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxBaseEditingDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
* Customizer for LxEmailActionBean Objects.
*/
public class LxEmailActionCustomizer extends LxBaseMessageActionCustomizer
   {
   /**
   * Constructor.
   */
   public LxEmailActionCustomizer()
      {
      // Passes the property name "emailAddressList" to the base customizer. It matches the bean
      // list returned by getAddressBookEntryList below.
      super("emailAddressList");
      }

   /**
   * Add display and editing widgets for the action argument specified.
   *
   * Creates a field for the subject and then adds the base class
   * argument editor.
   *
   * @param    argument Name of the argument to add the GUI for.
   * @param    container Container to add the GUI elements into.
   * @param    editable True if the widgets should be added as editable
   *    or read only.
   */
   protected void addArgumentEditor(String argument, Container container, boolean editable)
      {
      JPanel panel = new JPanel(new GridBagLayout());
      String subjectLabel = LxEventReactMgrResources.rb.getString(53);
      // The subject field goes into its own panel so it occupies a single row above the base
      // argument editor. The trailing space separates the label text from the field.
      final JTextComponent subject = (JTextComponent)addPropertyField("subject",
         subjectLabel + " ", ((LxEmailActionBean)getAction()).getSubject(), null, panel);

      // Listen for setting changes so we can reset our text
      addPropertyChangeListener(
         new PropertyChangeListener()
            {
            public void propertyChange(PropertyChangeEvent pce)
               {
               // On a "resetActionGUI" change the field takes the bean's default subject, not its
               // current one, so a reset discards any edited subject.
               if (pce.getPropertyName().equals("resetActionGUI"))
                  subject.setText(((LxEmailActionBean)getAction()).getDefaultSubject());
               }
            });
                        
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 0;
      constraints.weighty = 0;
      // REMAINDER ends the row after the subject panel, so the base editor added next starts on a
      // new row. NONE and zero weights keep the panel at its preferred size, anchored left.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      container.add(panel, constraints);

      // Must run after the subject panel is added so the subject row appears above the base
      // editor.
      super.addArgumentEditor(argument, container, editable);
      }


   /**
   * Allow any needed initialization. The base class method must always be called
   * prior to doing any init work.
   */
   protected void initialize()
      {
      super.initialize();

      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.NONE;
      constraints.weighty = 1.0;
      constraints.weightx = 1.0;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.gridx = 0;

      String buttonText = LxEventReactMgrResources.rb.getString(54);
      JButton button = new JButton(buttonText);
      button.addActionListener(
         new ActionListener()
            {
            public void actionPerformed(ActionEvent ae)
               {
               // The address book is a publication located through the event-react database's
               // subscription info. LxEditPublicationHelper hands it to edit(), and edit() returns
               // the data for the helper to take back.
               LxSubscriptionInfo asi = ((LxEmailActionBean)getAction()).getEsmSumCfg().
                  getEventReactDb().getAddressBookSubInfo();
               String pubName = asi.getPubName();
               String pubHost = asi.getHostName();
               String title = LxEventReactMgrResources.rb.getString(57);
               new LxEditPublicationHelper(pubName, pubHost, title) 
                  {
                  public Serializable edit(LxPublication pub)
                     {
                     LxAddressBook addressBook = (LxAddressBook)pub.getPublicationData();

                     JTabbedPane tabbedPane = new JTabbedPane();
                     // Give the user a tab to edit more than one email address
                     emailAddressBookCustomizer tab = new emailAddressBookCustomizer(addressBook);
                     String addressListTabText = LxEventReactMgrResources.rb.getString(57);
                     tabbedPane.addTab(addressListTabText, (Component)tab);

                     // The transport provider tab is added only when the book has providers for
                     // LxEmailAddress. On null the dialog shows just the address tab.
                     LxTransportProviderList tpl = addressBook.getTransportProviders(LxEmailAddress.class);
                     if (tpl != null)
                        {
                        // The provider list is given the address book before its customizer is
                        // built from it.
                        tpl.setAddressBook(addressBook);
                        Component emailPropTab = (Component)LxBeanUtility.getCustomizer(tpl);
                        String tpTabText = LxEventReactMgrResources.rb.getString(58);
                        tabbedPane.addTab(tpTabText, emailPropTab);
                        }
                     tabbedPane.setPreferredSize(new Dimension(300, 300));

                     LxBaseEditingDialog propertyDialog = new LxBaseEditingDialog(
                             LxGuiUtility.getFrame(LxEmailActionCustomizer.this),
                        LxEventReactMgrResources.rb.getString(56),
                        true,
                        LxBaseEditingDialog.TYPE_OK_AND_CANCEL, tabbedPane);
                     // Packing before centering gives the dialog its final size, so the centering
                     // uses the real dimensions.
                     propertyDialog.pack();
                     LxGuiUtility.centerWindowOnWindow(propertyDialog, LxGuiUtility.getWindow(LxEmailActionCustomizer.this));
                     propertyDialog.doModal();
                     // doModal blocks until the dialog closes. Only a button value of 1 marks this
                     // customizer modified; any other close passes false.
                     setModified(propertyDialog.getButton() == 1);
                     // The same book object is returned whichever button closed the dialog.
                     return addressBook;
                     }
                  }.editPublication();
               }            
            });
      add(button, constraints);
      }

   /**
   * Return the Address Book entry list from the action for this Customizer.
   * @return Address book entry list from the action.
   */
   protected LxAddressBookEntryList getAddressBookEntryList()
      {
      return ((LxEmailActionBean)getObject()).getEmailAddressList();
      }



  /**
   * Address book editor tab for email addresses.
   */
   class emailAddressBookCustomizer extends LxAddressBookCustomizer
      {
      public emailAddressBookCustomizer(LxAddressBook addressBook)
         {
         super(LxEventReactMgrResources.rb.getString(59),
            LxEventReactMgrResources.rb.getString(60));
         setObject(addressBook);
         }

      /**
      * Return a list used to populate the table.
      *
      * @return    Array of data loaded into the table's data model.
      */
      protected LxiExternalizable[] getDataFromTable()
         {
         // Only LxEmailAddress entries populate the table; other entry types in the book are not
         // shown.
         return ((LxAddressBook)getObject()).getEntries(LxEmailAddress.class);
         }

      /**
      * Create and return a new element for use in the table. The row
      * data model will use this object to add new rows.
      *
      * @return    New instance of the object.
      */
      protected LxiExternalizable createNewElement()
         {
         LxEmailAddress emailAddress = new LxEmailAddress();
         // Hook up the address book to the email address.
         emailAddress.setAddressBook((LxAddressBook)getObject());
         return emailAddress;
         }


      /**
      * Initialize an element object created via createNewElement()
      * for input by the user via a dialog.
      *
      * @param newElement Element to be used to get new input from user.
      * On input this is a new object previously returned by createNewElement.
      */
      protected void initElementForEdit(LxiExternalizable newElement)
         {
         // Hook up the address book to the email address.
         ((LxEmailAddress)newElement).setAddressBook((LxAddressBook)getObject());
         }
      }
   }
