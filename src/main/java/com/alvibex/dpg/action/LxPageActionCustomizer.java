/*
 * Builds the editor for a page action: the base message-action panel, an address book button, and
 * a validated field for the numeric part of the page message. The button reads the action's
 * address book subscription, opens that publication through LxEditPublicationHelper, and shows a
 * modal dialog with a page-target tab and, when one exists, a transport provider tab. The numeric
 * field is seeded from the bean, checked by a vetoable validator, tied to the "numericMessage"
 * property by a document listener, and restored to the default on a "resetActionGUI" event.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.app.mainViewer.LxEditPublicationHelper;
import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookCustomizer;
import com.alvibex.dpg.messaging.LxAddressBookEntryList;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.paging.LxPageTarget;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.swing.LxBaseEditingDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * This class implements the Page Action Target Customizer
 *
 */
public class LxPageActionCustomizer extends LxBaseMessageActionCustomizer 
{
   /** Input field for the numeric portion of the page message. */
   private JTextField m_numericTTKeys;

   /**
    * Constructs a LxPageActionCustomizer.
    */
   public LxPageActionCustomizer()
   {
      // Passes the same property name that LxPageActionBean.setPageTargetList fires when its
      // targets change.
      super ("pageTargetList");
   }
   
   /**
    * Initialize the GUI components for the customizer.
    */
   protected void initialize()
   {
      // The base components are built first, then the address book button is added with a
      // centered, non-filling constraint in column 0.
      super.initialize();
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.gridx = 0;
      String buttonText = LxEventReactMgrResources.rb.getString(63);
      JButton addressBookButton = new JButton (buttonText);
      addressBookButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Assumes the edited action is a LxPageActionBean; its subscription info gives the
            // publication name and host of the address book to edit.
            LxSubscriptionInfo info = ((LxPageActionBean)(getAction())).
               getEsmSumCfg().getEventReactDb().getAddressBookSubInfo();

            LxEditPublicationHelper editor =
            new LxEditPublicationHelper(info.getPubName(), info.getHostName(),
               LxEventReactMgrResources.rb.getString(57))
            {
               // Edits the address book in place and returns that same instance whether the dialog
               // ends with OK or Cancel; only the modified flag records the choice.
               public Serializable edit(LxPublication publication)
               {
                  LxAddressBook book = (LxAddressBook)publication.getPublicationData();
                  JTabbedPane tabPane = new JTabbedPane();
                  pagerAddressBookCustomizer abp =
                     new pagerAddressBookCustomizer(book);
                 
                  tabPane.addTab(LxEventReactMgrResources.rb.getString(57), (Component)abp);

                  
                  // The transport provider tab is added only when the book has a provider list for
                  // page targets, and the list is given the book before its customizer is built.
                  LxTransportProviderList list = book.getTransportProviders(LxPageTarget.class);
                  if (list != null)
                  {
                     list.setAddressBook(book);
                     
                     tabPane.addTab(
                        LxEventReactMgrResources.rb.getString(64), 
                        (Component)LxBeanUtility.getCustomizer(list));
                  }                  

                  
                  tabPane.setPreferredSize(new Dimension(300, 300));
                  
                  LxBaseEditingDialog dialog =
                     new LxBaseEditingDialog (
                        LxGuiUtility.getFrame (LxPageActionCustomizer.this),
                        LxEventReactMgrResources.rb.getString(69),
                        true,
                        LxBaseEditingDialog.TYPE_OK_AND_CANCEL,
                        tabPane);
                  dialog.pack();
                  LxGuiUtility.centerWindowOnWindow(dialog, LxGuiUtility.getWindow (LxPageActionCustomizer.this));
                  dialog.doModal();
                  
                  // Button 1 is treated as confirmation, so the modified flag is set true only
                  // then and false for any other button.
                  setModified(dialog.getButton() == 1);

                  return book;
               }
            };
            editor.editPublication();
         }
      });
      
      add(addressBookButton, gbc);
   }
   
   /**
    * Adds GUI components unique to this customizer: the message label, the
    * argument editor and the numeric message input field.
    * 
    * @param title TitledBorder title
    * @param pAdditions additional components to be contained.
    * @param usingNewGridBagLayout if true, a titled border is set on the panel.
    */
   protected void addArgumentEditor(String title, Container pAdditions, boolean usingNewGridBagLayout)
   {
      LxPageActionBean pageAction = (LxPageActionBean)getObject();

      JComponent pagerCustomizer = new JPanel (new GridBagLayout());
      
      // create and configure editing controls 
      m_numericTTKeys = new JTextField(15);
      // The current value is set before the document listener is attached at 403, so this initial
      // text does not pass through that listener.
      m_numericTTKeys.setText(pageAction.getNumericMessage());          
      addVetoableChangeListener (
         new LxBaseCustomizer.LxTextValidator (
            "numericMessage",
            m_numericTTKeys)
         {
            protected String getDialogText(PropertyChangeEvent pce)
               {return LxEventReactMgrResources.rb.getString(66);}
            
            // Runs the base check first and then tests every character, so a bad string like
            // "12ab" beeps twice because the loop does not stop at the first failure. "555-1234
            // #9" passes, while "12a" fails at 'a'.
            protected boolean isPropertyValid (Object validateVals)
            {
               if (super.isPropertyValid(validateVals))
               {
                  boolean ttmValid = true;
                  Toolkit toolkit = Toolkit.getDefaultToolkit();
                  // only digits, whitespace and * # - , are accepted
                  char [] textKeys = ((String)validateVals).toCharArray();
                  for (int tkCnt = 0; tkCnt < textKeys.length; tkCnt++)
                  {
                     if (!Character.isDigit(textKeys[tkCnt]) &&
                         !Character.isWhitespace(textKeys[tkCnt]) &&
                         (textKeys[tkCnt] != '*') &&
                         (textKeys[tkCnt] != '#') &&
                         (textKeys[tkCnt] != '-') &&
                         (textKeys[tkCnt] != ','))
                     {
                        ttmValid = false;
                        toolkit.beep();
                     }
                  }
                  return ttmValid;
               }
               return false;
            }
         });
      
      m_numericTTKeys.getDocument().addDocumentListener (
         new LxBaseCustomizer.LxConditionalUpdateDocumentListener (
            "numericMessage",
            m_numericTTKeys));

      // add a listener for the reset properties event so that the
      // initial values of the controls can be changed to the defaults
      addPropertyChangeListener (
         new PropertyChangeListener()
         { 
            public void propertyChange (PropertyChangeEvent pce)
            {
               // Handles only the reset event and writes the bean's default, an empty string, into
               // the field. From there the document listener handles the change like a typed edit.
               if (pce.getPropertyName().equals("resetActionGUI"))
               {
                  m_numericTTKeys.setText(
                     ((LxPageActionBean)getAction()).getDefaultNumericMessage());
               }
            }
         });
      
      // layout components in panel
      GridBagConstraints gcons = new GridBagConstraints();
      // The message label sits in its own relative column at zero weight, anchored north so it
      // lines up with the top of the argument editor.
      gcons.anchor = GridBagConstraints.NORTH;
      gcons.fill = GridBagConstraints.NONE;
      gcons.gridwidth = GridBagConstraints.RELATIVE;
      gcons.weightx = gcons.weighty = 0.0;     
      String myLabel = LxEventReactMgrResources.rb.getString(70);
      myLabel += " ";
      pagerCustomizer.add(
         new JLabel(myLabel), 
         gcons);

      // add arg resize textarea and label to this panel
      super.addArgumentEditor (title, pagerCustomizer, false);
      
      myLabel = LxEventReactMgrResources.rb.getString(65);
      myLabel += " ";
      
      // The numeric label keeps the relative gridwidth from above, and the added weight and
      // vertical insets carry over to the text field placed next.
      gcons.weighty = .5;
      gcons.insets = new Insets(2,0,2,0);      
      pagerCustomizer.add(new JLabel(myLabel), gcons);
      
      // REMAINDER ends the row after the field, and the west anchor keeps the 15-column field at
      // its natural width on the left.
      gcons.anchor = GridBagConstraints.WEST;
      gcons.gridwidth = GridBagConstraints.REMAINDER;
      pagerCustomizer.add(m_numericTTKeys, gcons);
      
      if (usingNewGridBagLayout)
         pagerCustomizer.setBorder (BorderFactory.createTitledBorder(title));

      // add pager specific items to container
      gcons.fill = GridBagConstraints.BOTH;
      // The finished pager panel fills the rest of the caller's row in both directions.
      gcons.weighty = 1.0;
      gcons.gridwidth = GridBagConstraints.REMAINDER;
      pAdditions.add(pagerCustomizer, gcons);
      
   }   

   /**
    * Returns the list of LxiAddressBookEntry addressable things.
    * LxPageTargetList.
    */
   protected LxAddressBookEntryList getAddressBookEntryList ()
      {return ((LxPageActionBean)getObject()).getPageTargetList();}   
   
   /**
    * Restricts the generic address book customizer to LxPageTarget entries of the book passed in,
    * which it sets as its edited object.
    */
   class pagerAddressBookCustomizer extends LxAddressBookCustomizer
   {
      public pagerAddressBookCustomizer (LxAddressBook book)
      {
         super(LxEventReactMgrResources.rb.getString(67),
            LxEventReactMgrResources.rb.getString(68));
         setObject (book);
      }
         
         
      /** Gets all page target entries of the address book.
        * @return LxiExternalizable []
        */
      protected LxiExternalizable [] getDataFromTable()
      {
         LxAddressBook addrBook = (LxAddressBook)getObject();
         // Lists only the page target entries, so other entry types in the same book are neither
         // shown nor edited here.
         return addrBook.getEntries (LxPageTarget.class);
      }
      
      protected LxiExternalizable createNewElement()
      {
         // New targets are linked to the book being edited before they are returned to the table.
         LxPageTarget newTarget = new LxPageTarget();
         newTarget.setAddressBook((LxAddressBook)getObject());
         return newTarget;
      }
      
      protected void initElementForEdit (LxiExternalizable newElt)
      {
         // Reattaches the current book to an entry before editing, so an existing target refers to
         // the same book as newly created ones.
         LxPageTarget myTarget = (LxPageTarget)newElt;
         myTarget.setAddressBook((LxAddressBook)getObject());
      }
   }
}
