package com.alvibex.dpg.gui;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/** Pops up message box window with a Java frame's title bar.
 */
public class LxFrameMessageBox extends Frame
{
   // box types
   public static final int TYPE_NOBUTTONS = 0;
   public static final int TYPE_OK = 1;
   public static final int TYPE_OK_CANCEL = 2;
   public static final int TYPE_YES_NO = 3;
   public static final int TYPE_YES_NO_CANCEL = 4;
   public static final int TYPE_CANCEL = 5;

   // button codes
   public static final int BTN_UNKNOWN = -1;
   public static final int BTN_OK = 1;
   public static final int BTN_CANCEL = 2;
   public static final int BTN_YES = 3;
   public static final int BTN_NO = 4;

   private static final int INSET = 5;
   private static final int MAX_BUTTONS = 3;                  // Max buttons in any box type

   private int m_type;                                       // TYPE_ above
   private String m_message;                                 // Text to display
   // represents the part of the Dialog that contains
   //  the message text and image
   private Panel m_msgPanel;
   // Refer to this when you want to replace the text.
   Component m_textMsgLabel;
   private Image m_image;                                    // Image shown left of the text, or null
   private Insets m_insets;                                  // Insets (+5 for border)
   private Panel m_btnPanel;                                 // OK, Cancel, etc. buttons
   protected Button m_buttons[] = new Button[MAX_BUTTONS];
   private int m_btnCodes[] = new int[MAX_BUTTONS];          // BTN_ above
   /**
    * Holds an index into m_buttons, not a BTN_ code; -1 (BTN_UNKNOWN) means no button takes focus,
    * and TYPE_NOBUTTONS always leaves it at -1.
    */
   private int m_defBtnIdx = BTN_UNKNOWN;                    // Top-level array slot # of Button with focus (or -1)
   protected int m_btnSelected;                              // Slot number of selected button or -1
   protected int m_returnCode = -1;                          // Return code from getButton() or -1 for none

   private boolean m_disposed = false;                       // True after dispose()

   private final static String s_nameRoot = "LxFrameMessageBox";
   private static int s_nameCounter = 0;

   public LxFrameMessageBox( String title, String message )
   {
      this( title, message,
            TYPE_OK,
            BTN_OK,
            LxInformationImage.getImage() );
   }

   /** Creates a message box. If image is null, no image is shown. */
   public LxFrameMessageBox( String title,
      String message,
      int type,
      int defBtn,
      Image image )
   {
      super( title );

      setIconImage( LxCfgEditorImage.getImage() );
      setLayout( new BorderLayout( 2 * INSET, INSET ));
      // The static counter gives each box a distinct component name, such as LxFrameMessageBox0
      // and then LxFrameMessageBox1.
      setName( s_nameRoot + s_nameCounter++ );

      m_message = message;
      m_type = type;
      m_image = image;
      m_btnSelected = BTN_UNKNOWN;

      //Create a Panel to put the image and the text message in
      m_msgPanel = new Panel();
      m_msgPanel.setLayout( new BorderLayout( INSET, INSET ));
      add( m_msgPanel, BorderLayout.CENTER );

      // Create a canvas on which to place the image
      if( m_image != null )
      {
         LxImageCanvas m_imageCanvas = new LxImageCanvas( m_image );
         m_msgPanel.add( m_imageCanvas, BorderLayout.WEST );
      }

      //Add the text next to the image in the m_msgPanel class variables
      m_textMsgLabel = createTextLabel( message );
      m_msgPanel.add( m_textMsgLabel, BorderLayout.CENTER );

      // If no buttons, skip adding a button panel (and separator)
      if( m_type != TYPE_NOBUTTONS )
      {
         // Place a separator between the image and the buttons
         LxSeparator separator =
            new LxSeparator( 4 );
         m_msgPanel.add( separator, BorderLayout.SOUTH );

         m_btnPanel = new Panel();
         m_btnPanel.setLayout( new FlowLayout( FlowLayout.CENTER, INSET * 4, 0 ));
         // m_btnPanel must exist before this call, because addButtons adds each button to it.
         addButtons( defBtn );
         add( m_btnPanel, BorderLayout.SOUTH );
      }

      // pack() must run before positioning, since the placement below depends on the packed size.
      pack();
      setResizable( true );

      // Place upper-right
      final Dimension SIZE = getSize();
      // With a 1024-wide screen and a 300-wide box, x = 1024 - 300 - 30 = 694, 30 pixels in from
      // the right edge. A box wider than the screen is clamped to x = 0.
      int x = getToolkit().getScreenSize().width - SIZE.width - 6 * INSET;
      if( x < 0 )
         x = 0;
      setLocation( x, 6 * INSET );

      // Allows subclass to prevent closing the window unless user does certain actions (see LxMessageBox.java).
      addWindowListener( new WindowAdapter()
      {
         // Closing from the title bar goes through verifyWindowClose(), so a subclass can refuse
         // to close; the base version just disposes.
         public void windowClosing( WindowEvent evt )
         {
            verifyWindowClose();
         }
      } );

      LxDebug.out( "Popup message box built" );
   }

   /**
    * Prevents closing the window unless user does certain actions (see LxMessageBox.java).
    */
   protected void verifyWindowClose()
   {
      dispose();
   }


   /** Returns Java component information for debugging. */
   public String paramString()
   {
      // The -1 check must come first, because m_btnCodes cannot be indexed with -1.
      return super.paramString()
         + ",type=" + m_type
         + ",defButton=" + (m_defBtnIdx == -1 ? "none" :
         "" + m_btnCodes[m_defBtnIdx])
         + ",message=\"" + m_message + "\"";
   }

   // What is "right" size for a message box?
   public Dimension getPreferredSize()
   {
      Dimension dim = super.getPreferredSize();

      final int MIN_WIDTH = 240;
      // A 200x60 preferred size becomes 240x130 for a box with buttons, and 240x90 for
      // TYPE_NOBUTTONS.
      dim.width = ((dim.width < MIN_WIDTH)
         ? MIN_WIDTH
         : dim.width);

      // A no-button box whose height is under 130 is set to exactly 90, even when its own
      // preferred height lies between 90 and 130.
      final int MIN_HEIGHT = 130;
      dim.height =
         ((dim.height < MIN_HEIGHT)
         ? (((m_type == TYPE_NOBUTTONS) ? 90 : MIN_HEIGHT))
         : dim.height);

      return dim;
   }

   // Bigger insets for the message box border.
   // Must override this method -- can't compute in constructor.
   public Insets getInsets()
   {
      // Insets are computed once and cached, so later changes to the frame's own insets are not
      // reflected here.
      if( m_insets == null )
      {
         Insets insets = super.getInsets();
         m_insets = new Insets(
            insets.top + INSET,
            insets.left + INSET,
            insets.bottom + INSET,
            insets.right + INSET );
      }

      return m_insets;
   }

   //****************
   // Cleanup
   //****************
   /** When dispose() is called, isDisposed() will return true.
    */
   public void dispose()
   {
      super.dispose();

      m_disposed = true;
   }

   /** After dispose() is called, isDisposed() returns true. */
   public boolean isDisposed()
   {
      return m_disposed;
   }

   //**************************
   // Resetting
   //**************************
   /** Use this method if you want to reuse this frame.
    * Replaces the title and message text and shows the frame again.
    **/
   public void replaceMsg( String title, String newMsg )
   {
      m_message = newMsg;
      setTitle( title );
      ((LxMultiLineLabel)m_textMsgLabel).setText( newMsg );
      m_textMsgLabel.invalidate();
      validate();
      show();
   }

   /**
    * Show the Message box, return as normal.
    */
   public void show()
   {
      toFront();
      super.show();
      // Clearing these flags lets a reused box report only the result of its new showing.
      m_disposed = false;
      m_btnSelected = BTN_UNKNOWN;
      if( m_defBtnIdx != BTN_UNKNOWN )
      {
         m_buttons[m_defBtnIdx].requestFocus();
      }
      // The window may be aligned before the label has finished getting
      // rendered at the correct size.  Since the window shrinks to fit the
      // label, the window may be the wrong size and not layout components properly.
      // Repaint the window to trigger a layout after the component should be ready.
      EventQueue.invokeLater( new Runnable()
      {
         public void run()
         {
            m_msgPanel.repaint();
         }
      } );
   }

   /** Show the message box and wait for the message box to close, and then
    * return the button which caused the close (if any).
    *
    * @exception InterruptedException a thread requested you stop.
    */
   public int showAndWait() throws InterruptedException
   {
      // This lock is a fresh local object on each call, so concurrent showAndWait() calls never
      // share it.
      final Object s_threadSemaphore = new Object();
      WindowAdapter closeListener = new WindowAdapter()
      {
         public void windowClosed( WindowEvent evt )
         {
            synchronized( s_threadSemaphore )
            {
               s_threadSemaphore.notify();
               LxDebug.out( "Window closed" );
            }
         }
      };
      // Removed in finally, so repeated calls do not pile up close listeners.
      addWindowListener( closeListener );
      try
      {
         LxThread showWindowThread = new LxThread( "showAndWait" )
         {
            protected void doTask() throws InterruptedException
            {
               show();
               LxDebug.out( "Show window" );
               Thread.sleep( 1000 );
            }
         };
         synchronized( s_threadSemaphore )
         {
            // The thread starts while this lock is held, so windowClosed cannot notify until
            // wait() releases the lock, and the close cannot be missed.
            showWindowThread.start();
            s_threadSemaphore.wait();
         }
      }
      catch( InterruptedException ex )
      {
         throw ex;
      }
      catch( Exception ex )
      {
         // Other exceptions are logged here, not propagated; the box is still
         // disposed and the current selection is returned.
         LxDebug.out( ex );
      }
      finally
      {
         removeWindowListener( closeListener );
         dispose();
      }
      return getButton();
   }


   //************************
   // Button-specific methods
   //************************
   /* Returns the code of the selected button, or BTN_UNKNOWN if none was selected.
    */
   public int getButton()
   {
      // Maps the selected slot to its BTN_ code; when nothing was selected, BTN_UNKNOWN is
      // returned unchanged.
      m_returnCode =
         ((m_btnSelected != BTN_UNKNOWN)
         ? m_btnCodes[m_btnSelected]
         : (m_btnSelected));

      return m_returnCode;
   }

   /** Creates buttons. defBtn is code of button which will have focus. If no button
    * should have the focus, pass BTN_UNKNOWN.
    */
   private void addButtons( int defBtn )
   {
      int idxBtn = -1;                  // Index into button arrays
      ActionListener listener = createButtonListener();
      ResourceBundle rb = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );

      final int NO_DEF_BUTTON = -1;
      // A default code that matches no created button leaves focus on slot 0. For example,
      // TYPE_OK_CANCEL with BTN_YES focuses OK, and TYPE_CANCEL focuses Cancel.
      if( defBtn == BTN_UNKNOWN )
         m_defBtnIdx = NO_DEF_BUTTON;
      else
         m_defBtnIdx = 0;

      // Slots are filled in display order, and idxBtn always names the next free slot. Yes, No,
      // Cancel is the most any type uses, which is why MAX_BUTTONS is 3.
      idxBtn = 0;
      switch( m_type )
      {
         // TYPE_CANCEL adds nothing here, so its Cancel button lands in slot 0 below.
         case TYPE_CANCEL:
            break;
         case TYPE_OK:
         case TYPE_OK_CANCEL:
            m_buttons[idxBtn] = new Button( rb.getString( "OK" ));
            m_btnCodes[idxBtn] = BTN_OK;
            m_btnPanel.add( m_buttons[idxBtn] );
            m_buttons[idxBtn].addActionListener( listener );
            if( defBtn == BTN_OK )
               m_defBtnIdx = idxBtn;
            ++idxBtn;
            break;

         case TYPE_YES_NO:
         case TYPE_YES_NO_CANCEL:
         {
            m_buttons[idxBtn] = new Button( rb.getString( "Yes" ));
            m_btnCodes[idxBtn] = BTN_YES;
            m_btnPanel.add( m_buttons[idxBtn] );
            m_buttons[idxBtn].addActionListener( listener );
            if( defBtn == BTN_YES )
               m_defBtnIdx = idxBtn;
            ++idxBtn;

            m_buttons[idxBtn] = new Button( rb.getString( "No" ));
            m_btnCodes[idxBtn] = BTN_NO;
            m_btnPanel.add( m_buttons[idxBtn] );
            m_buttons[idxBtn].addActionListener( listener );
            if( defBtn == BTN_NO )
               m_defBtnIdx = idxBtn;
            ++idxBtn;
            break;
         }
      }

      // Cancel is always the last button, whatever came before it.
      if(( m_type == TYPE_CANCEL ) ||
         ( m_type == TYPE_OK_CANCEL ) ||
         ( m_type == TYPE_YES_NO_CANCEL ))
      {
         // We might have skipped the adding of "OK" and "Yes" buttons.
         m_buttons[idxBtn] = new Button( rb.getString( "Cancel" ));
         m_btnCodes[idxBtn] = BTN_CANCEL;
         m_btnPanel.add( m_buttons[idxBtn] );
         m_buttons[idxBtn].addActionListener( listener );
         if( defBtn == BTN_CANCEL )
            m_defBtnIdx = idxBtn;
         ++idxBtn;
      }
   }

   /** Override createTextLabel() to replace the label implementation in subclasses.
    * @param message text to use to create the label
    * @return component which depicts the message.
    */
   protected Component createTextLabel( String message )
   {
      final int MAX_CHARS_TO_SHOW = 54;
      final int NUM_ROWS = 6;
      final int ROW_SIZE = 20;
      LxMultiLineLabel msgLbl = new LxMultiLineLabel( message, MAX_CHARS_TO_SHOW, ROW_SIZE, NUM_ROWS );
      msgLbl.setWordWrap( true );   // Don't depend on the default ever changing
      return msgLbl;
   }

   /**
    * Creates the listener that records the clicked button and closes the box.
    * @return the button listener
    */
   protected ActionListener createButtonListener()
   {
      return new java.awt.event.ActionListener()
      {
         public void actionPerformed( java.awt.event.ActionEvent e )
         {
            Button btnSrc = (Button)(e.getSource());
            // Slots a box type does not use stay null and are skipped.
            for( int i = 0; i < m_buttons.length; ++i )
            {
               if(( m_buttons[i] != null ) && (
                  btnSrc == m_buttons[i] ))
               {
                  m_btnSelected = i;
                  break;
               }
            }
            // Disposing fires windowClosed, which is what wakes a thread blocked in showAndWait().
            dispose(); // cleanup
         }
      };
   }

   /**
    * Looks up a button by its BTN_ code, not by slot; returns null when this box type has no such
    * button.
    */
   protected final Button getButton( int button )
   {
      // Loop through the code list
      // for corresponding button
      for( int i = 0; i < m_btnCodes.length; i++ )
      {
         if( m_btnCodes[i] == button )
         {
            // Return the button at the numbered index
            return m_buttons[i];
         }
      }
      // If no button is found return null
      return null;
   }
}
