package com.alvibex.dpg.gui;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.license.LxLicensedCapability;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * Static GUI helper methods.
 */
public class LxGuiUtility
{

   private static Font s_fixedFont = null;

   /*
    * Values for use with MediaTracker.
    */
   private static final int IMAGE_ID = 99998;

   
   /**
    * Private constructor prevents instantiation of utility class.
    */
   private LxGuiUtility()
   {
   }
   
   /**
    * Positions a window in the center of the screen.
    * @param window the window
    */
   public static void centerWindowOnScreen( Window window )
   {
      final Dimension WINDOW_SIZE = window.getSize();
      final Dimension SCREEN_SIZE = window.getToolkit().getScreenSize();
      // For a 1024x768 screen and a 400x300 window, the result is (312, 234). A window larger than
      // the screen is pinned to 0.
      int parentXpos = (SCREEN_SIZE.width - WINDOW_SIZE.width) / 2;
      if( parentXpos < 0 )
         parentXpos = 0;

      int parentYpos = (SCREEN_SIZE.height - WINDOW_SIZE.height) / 2;
      if( parentYpos < 0 )
         parentYpos = 0;

      window.setLocation( parentXpos, parentYpos );
   }

   /**
    * Positions a window in the center of the parent frame window.
    * @param child the child / child window
    * @param parent the parent window
    */
   public static void centerWindowOnWindow( Window child, Window parent )
   {
      final Dimension CHILD_SIZE = child.getSize();
      final Dimension PARENT_SIZE = parent.getSize();
      final Point PARENT_POS = parent.getLocation();
      // Only negative positions are clamped, so a child larger than its parent can still run past
      // the screen's right or bottom edge.
      int parentXpos = PARENT_POS.x + (PARENT_SIZE.width - CHILD_SIZE.width) / 2;
      if( parentXpos < 0 )
         parentXpos = 0;

      int parentYpos = PARENT_POS.y + (PARENT_SIZE.height - CHILD_SIZE.height) / 2;
      if( parentYpos < 0 )
         parentYpos = 0;

      child.setLocation( parentXpos, parentYpos );
   }
   
   /**
    * Positions a window in the center of a component, or of the screen when the
    * component is null or not showing.
    * @param window the window
    * @param comp the component to center on
    */
   public static void centerWindowOnComponent( Window window, Component comp )
   {
      window.setLocationRelativeTo( comp );
   }

   /**
    * Returns the window that contains the given component (the component itself
    * when it is a window).
    * @return the window, or null if the component is in no window.
    */
   public static Window getWindow( Component cur )
   {
      if( cur instanceof Window )
      {
         return (Window)cur;
      }
      return SwingUtilities.getWindowAncestor( cur );
   }

   /**
    * Enables or disables a component and every component it contains.
    * @param comp the component
    * @param enabled true to enable, false to disable
    */
   public static void setEnabled( Component comp, boolean enabled )
   {
      if( null == comp )
      {
         return;
      }
      comp.setEnabled( enabled );
      if( comp instanceof Container )
      {
         Component[] children = ( (Container)comp ).getComponents();
         for( int i = 0; i < children.length; ++i )
         {
            setEnabled( children[i], enabled );
         }
      }
   }
   
   /**
    * Returns the outermost frame that contains the given component.
    * @return the frame that contains the component, or
    * null if no frame contains the component.
    */
   public static Frame getFrame( Component cur )
   {
      Frame mainFrame = null;
      Component parent = cur;
      // The walk goes all the way to the top and keeps the last Frame it found, so the outermost
      // one wins. cur itself is never tested, so a top-level Frame passed in yields null.
      while(( parent = parent.getParent()) != null )
      {
         if( parent instanceof Frame )
         {
            mainFrame = (Frame)parent;
         }
      }
      return mainFrame;
   }

   /**
    * Forces the image to download before any update() functions are called.
    *
    * @return boolean value indicating if the file image loaded properly
    */
   static public boolean waitForImageLoad( Image img, Component comp )
   {
      MediaTracker tracker = new MediaTracker( comp );

      try
      {
         tracker.addImage( img, IMAGE_ID );
         // Blocks the calling thread until the image has finished loading or has failed.
         tracker.waitForID( IMAGE_ID );
      }
      catch( InterruptedException ex )
      {
         LxDebug.err( ex );
         // Restores the interrupt flag that the catch cleared, so callers can still see the
         // interruption.
         Thread.currentThread().interrupt();
         return false;
      }

      // Returns false when loading ended in error.
      return !(tracker.isErrorID( IMAGE_ID ));
   }

   public static void showAbout( Frame parent, Image image )
   {
      final ResourceBundle rb =
         LxGuiResources.getBundle( LxGuiResources.CLASSNAME );

      final Object TITLE_PARMS[] =
      {
         LxProductResources.rb.getString( LxProductResources.COMPANY_NAME_NOSYM ),
         LxProductResources.rb.getString( LxProductResources.PRODUCT_NAME_NOSYM )
      };

      final String TITLE = MessageFormat.format( rb.getString( "AboutTitl" ), TITLE_PARMS );
      final Object MESSAGE_PARMS[] =
      {
         LxProductResources.rb.getString( LxProductResources.PRODUCT_NAME ),
         LxEMProperties.getVersion(),                                       // Product version
         rb.getString( "Copyright" ),                                       // Copyright message
         LxLicensedCapability.LICENSED_FOR.getValue(),                      // Licensed customer name
         LxPlatform.getExecPlatformName(),                                  // Platform of running client
         LxPlatform.getExecPlatformVersion(),                               // Version of running client
         LxSystem.JAVA_REAL_VENDOR,                                // Java Vendor
         LxSystem.JAVA_REAL_VERSION,                               // Java version
         LxSystem.JAVA_HOME                                        // Java home directory
      };

      final String MESSAGE = MessageFormat.format( rb.getString( "AboutMsg" ), MESSAGE_PARMS );
      // Without an image, the standard information image is shown.
      if( image == null )
      {
         image = LxInformationImage.getImage();
      }
      final LxMessageBox msgBox = new LxMessageBox( parent, TITLE, MESSAGE, LxMessageBox.TYPE_OK, LxMessageBox.BTN_OK, image );
      msgBox.addWindowListener( new WindowAdapter()
      {
         public void windowClosing( WindowEvent evt )
         {
            msgBox.dispose();
         }
      } );
      msgBox.doModal();
   }
   
   /**
    * Returns the font specified in the config file or a
    * best efforts at a monospaced font if no font is specified.
    * @return font information that is consistant with our config settings.
    */
   static public Font getFixedFont()
   {
      // Built once from the config and cached; later config changes do not affect the returned
      // font.
      if( s_fixedFont == null )
      {
         // Determine what the user has as the name of the font that is
         // monospaced.
         String fontName =
            LxConfigMgr.getString( "fixedFont.name",
            "Monospaced" ).trim();

         // The name match ignores case, but the style match below does not.
         if( fontName.equalsIgnoreCase( "Monospaced" ) )
         {
            // On a Microsoft VM use Courier instead of Monospaced.
            if( LxSystem.JAVA_VENDOR.startsWith( "Microsoft" ) )
            {
               fontName = "Courier";
            }
         }

         // Determine what font size the user has specified that they want
         // their monospaced font to be.
         final Integer SIZE =
            LxConfigMgr.getInteger( "fixedFont.pitch",
            12 );

         // Look at what style the user specfied they wanted their monospaced
         // font be.
         int style = Font.PLAIN;
         String styleName =
            LxConfigMgr.getString( "fixedFont.style",
            "plain" ).trim();

         // Style must be exactly "bold" or "italic"; any other value, such as "Bold", gives plain.
         if( styleName.equals( "bold" ) )
         {
            style = Font.BOLD;
         }
         else if( styleName.equals( "italic" ) )
         {
            style = Font.ITALIC;
         }
         s_fixedFont = new Font( fontName, style, SIZE.intValue() );
      }
      return s_fixedFont;
   }
   
   /**
    * Simulate clicking on a button.  The {@link java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) actionPerformed()} method
    * of any action listeners registered with this button will be called.
    * @param button the button to be clicked upon.
    */
   static public void doClick( Button button )
   {
      ActionListener[] butListeners =
         button.getListeners( ActionListener.class );
      if( butListeners != null && butListeners.length > 0 )
      {
         // A single event is delivered to every listener in turn, synchronously on the calling
         // thread.
         ActionEvent evt = new ActionEvent( button, ActionEvent.ACTION_PERFORMED, button.getActionCommand() );
         for( int i = 0; i < butListeners.length; ++i )
         {
            butListeners[i].actionPerformed( evt );
         }
      }
   }
   
   /**
    * Request focus on the given component later on the event dispatch thread.
    * @param c the component to be focused.
    */
   public static void requestFocus( final Component c )
   {
      // Deferred to the event dispatch thread, so focus is requested only after pending events
      // have run.
      EventQueue.invokeLater( new Runnable()
      {

         public void run()
         {
            c.requestFocus();
         }
      } );
   }
}
