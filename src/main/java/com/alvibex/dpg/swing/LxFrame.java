package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxSwingResources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JToolBar;

//=============================================================================
//  File:   LxFrame.java
//---------------------------------------------------------------------------
// LxFrame is an extension of the JFrame class, providing some additional
// features:
// - A standard "wait" (i.e. hour-glass) mode.  This wait-cursor is by way
//   of a custom glass pane that is installed.  The glass pane is removed
//   when the wait-cursor is turned off.
// - A set of actions provided to the user as a part of the class. These
//   actions are meant to be inserted into menus using the defined Action
//   strings as identiers. The set of defined actions are:
//     - Tool bar enable/disable
//     - Status bar enable/disable
//     - Exit (will shutdown application when hosted as main application)
//     - About information
//-----------------------------------------------------------------------------

public class LxFrame extends JFrame
{

  //===========================================================================
  //  Class "LxStatusBarAppAction" - Handles the enable/disable of the status
  //    bar.
  //-------------------------------------------------------------------------
  public class LxStatusBarAppAction
  extends LxBaseAppAction
  {
    /**
     * The no-argument form takes its menu text from resource string 4.
     */
    public LxStatusBarAppAction()
    {
      this( LxSwingResources.rb.getString( LxSwingResources.STATUSBAR ) );
    }

    public LxStatusBarAppAction (
      String              menuName
      )
    {
      // The action name constant goes to the base action, while the displayed NAME is set just
      // below from menuName, so the menu text can differ from the constant.
      super( STATUSBAR_ACTION_NAME );
      putValue( NAME, menuName );
      putValue( SHORT_DESCRIPTION, LxSwingResources.rb.getString( LxSwingResources.STATUSBAR_SHDESC ) );
    }

    public void actionPerformed (
      ActionEvent   eventObj
      )
    {
      // The event source must be a JCheckBoxMenuItem; binding this action to any other kind of
      // component makes this cast throw ClassCastException.
      JCheckBoxMenuItem cbMenuItem = (JCheckBoxMenuItem) eventObj.getSource();
      // Unlike the tool bar action, no hidden flag is kept for the status bar.
      showStatusBar( cbMenuItem.getState() );
    }

  }

  //===========================================================================
  //  Class "LxToolBarAppAction" - Handles the enable/disable of the tool bar.
  //-------------------------------------------------------------------------
  public class LxToolBarAppAction
  extends LxBaseAppAction
  {
    public LxToolBarAppAction()
    {
      this( LxSwingResources.rb.getString( LxSwingResources.TOOLBAR ) );
    }

    public LxToolBarAppAction (
      String              menuName
      )
    {
      super( TOOLBAR_ACTION_NAME );
      putValue( NAME, menuName );
      putValue( SHORT_DESCRIPTION, LxSwingResources.rb.getString( LxSwingResources.TOOLBAR_SHDESC ) );
    }

    public void actionPerformed (
      ActionEvent   eventObj
      )
    {
      // Same rule as the status bar action: the source must be a JCheckBoxMenuItem, and its check
      // state is the requested visibility.
      JCheckBoxMenuItem  cbMenuItem = (JCheckBoxMenuItem) eventObj.getSource();
      boolean            visible = cbMenuItem.getState();
      showToolBar( visible );

      // remember whether the user hid the tool bar, so that a detached tool
      // bar is not redisplayed when the window is restored
      m_appToolBarHidden = !visible;
    }

  }

  //===========================================================================
  //  Class "LxAppExitAction" - Handles the exiting of the window.
  //-------------------------------------------------------------------------
  protected class LxAppExitAction
  extends LxBaseAppAction
  {
    public LxAppExitAction()
    {
      this( LxSwingResources.rb.getString( LxSwingResources.EXIT ) );
    }

    public LxAppExitAction (
      String              menuName
      )
    {
      super( EXIT_ACTION_NAME );
      putValue( NAME, menuName );
      putValue( SHORT_DESCRIPTION, LxSwingResources.rb.getString( LxSwingResources.EXIT_SHDESC ) );
    }

    public void actionPerformed (
      ActionEvent   eventObj
      )
    {
      // Goes through onExit(), the same path as closing the window, so one override of onExit()
      // covers both.
      onExit();
    }

  }

  //===========================================================================
  //  Class "LxAppAboutAction" - Handles the display of the "About" components.
  //-------------------------------------------------------------------------
  protected class LxAppAboutAction
  extends LxBaseAppAction
  {
    public LxAppAboutAction()
    {
      this( LxSwingResources.rb.getString( LxSwingResources.ABOUT_EL ) );
    }

    public LxAppAboutAction (
      String              menuName
      )
    {
      super( ABOUT_ACTION_NAME );
      putValue( NAME, menuName );
      putValue( SHORT_DESCRIPTION, LxSwingResources.rb.getString( LxSwingResources.ABOUT_EL_SHDESC ) );
    }

    public void actionPerformed (
      ActionEvent   eventObj
      )
    {
      // onAbout() does nothing in this class; a subclass overrides it to show its own about
      // information.
      onAbout();
    }

  }

  // members
  private   JToolBar              m_appToolBar;
  /**
   * The glass pane that was in place before the wait cursor was shown; it is put back when the
   * cursor is turned off.
   */
  private   Component             m_origGlassPane;

  //-------------------------------------------------------------------------
  //  Constants
  //-------------------------------------------------------------------------
  public static final String TOOLBAR_ACTION_NAME  = "toolBar";
  public static final String STATUSBAR_ACTION_NAME= "statusBar";
  public static final String EXIT_ACTION_NAME     = "exit";
  public static final String ABOUT_ACTION_NAME    = "about";

  //-------------------------------------------------------------------------
  //  Members
  //-------------------------------------------------------------------------
  private LxWaitGlassPane m_waitGlassPane;
  /**
   * True once the user hid the tool bar through its menu action. While it is set, iconify and
   * deiconify leave a floating tool bar's frame alone, so restoring the window does not bring back
   * a tool bar the user hid.
   */
  private boolean         m_appToolBarHidden;

  //===========================================================================
  //  LxFrame()
  //--------------------------------------------------------------------------
  //  Purpose:    Constructor for class LxFrame.
  //  Arguments:  title - String value defining the window title
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public LxFrame(
    String                  title
    )
  {
    super( title );
    // Registers this frame as the root frame. The listeners below and showToolBar() compare the
    // tool bar's frame against it to tell whether the tool bar is floating in a separate window.
    LxSwingUtility.setRootJFrame( this );
    // Closing does not dispose by itself; the listener below sends it to onExit(), so a subclass
    // decides what closing does.
    setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

    // route closing to onExit() and keep a detached tool bar in step with
    // the iconified state of this window
    addWindowListener( 
      new WindowAdapter()
      {
        public void windowClosing (WindowEvent eventObj)
        {
          onExit();
        }

        public void windowDeiconified (WindowEvent eventObj)
        {
          // A tool bar floating in its own frame is shown again together with this window, unless
          // the user hid it.
          JFrame frame = LxSwingUtility.getJFrame( m_appToolBar );

          // redisplay the tool bar's frame
          if(    frame != null 
              && frame != LxSwingUtility.getRootJFrame() 
              && !m_appToolBarHidden
              )
          {
            frame.setVisible( true );
          }
        }

        public void windowIconified (WindowEvent eventObj)
        {
          // A floating tool bar's frame is hidden together with this window; a tool bar the user
          // hid is left as it is.
          JFrame frame = LxSwingUtility.getJFrame( m_appToolBar );

          // hide the tool bar's frame
          if(    frame != null 
              && frame != LxSwingUtility.getRootJFrame() 
              && !m_appToolBarHidden
              )
          {
            frame.setVisible( false );
          }
        }
      }
      );
  }

  /**
   * Overloads JFrame.createRootPane() to return a pane that has an
   * associated status bar.
   */
  protected JRootPane createRootPane() 
  {
    // JFrame calls this while its own constructor runs, so every LxFrame has an LxRootPane before
    // any field of this class is initialised.
    return new LxRootPane();
  }

  /**
   * Returns the root pane as an LxRootPane so that it won't have to be
   * casted everytime it's used.
   */
  public LxRootPane getLxRootPane() 
  { 
    // The cast holds only while the root pane is the one createRootPane() made; installing another
    // kind through setRootPane() makes it throw ClassCastException.
    return (LxRootPane)super.getRootPane(); 
  }

  //===========================================================================
  //  setToolBar()
  //--------------------------------------------------------------------------
  //  Purpose:    Install the tool bar to the frame's content pane.
  //  Arguments:  toolBar - The tool bar component to install
  //  Updates:    m_appToolBar
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void setToolBar( 
    JToolBar               toolBar 
    )
  {
    // The default position is the top edge of the content pane's BorderLayout.
    setToolBar( toolBar, BorderLayout.NORTH );
  }
  
  //===========================================================================
  //  setToolBar()
  //--------------------------------------------------------------------------
  //  Purpose:    Install the tool bar to the frame's content pane.
  //  Arguments:  toolBar - The tool bar component to install
  //              position - Constraint for the BorderLayout.
  //  Updates:    m_appToolBar
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void setToolBar( 
    JToolBar               toolBar, 
    String                 position
    )
  {
    try
    {
    // Any earlier tool bar is removed first, so at most one is installed. A NullPointerException
    // raised in this block is caught and ignored.
    Container        contentPane = getContentPane();

    if ( null != m_appToolBar )
    {
      contentPane.remove( m_appToolBar );
    }

    // position is a BorderLayout constraint such as BorderLayout.NORTH or BorderLayout.WEST;
    // JFrame's default content pane uses BorderLayout.
    contentPane.add( toolBar, position );
    m_appToolBar = toolBar;
    }
    catch (NullPointerException e)
    {
    }
    
  }

  //===========================================================================
  //  showToolBar()
  //--------------------------------------------------------------------------
  //  Purpose:    Set the tool bar visibility.
  //  Arguments:  visible - Flag indicating the last setting
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void showToolBar (
    boolean                 visible
    )
  {
    // Does nothing until setToolBar() has installed a tool bar.
    if ( null != m_appToolBar ) 
    {
      JFrame frame = LxSwingUtility.getJFrame( m_appToolBar );

      // if the tool bar has been detached, make sure it goes away/returns
      if ( null != frame && frame != LxSwingUtility.getRootJFrame() )
      {
        // A floating tool bar is shown or hidden together with its whole window.
        frame.setVisible( visible );
      }
      else
      {
        m_appToolBar.setVisible( visible );
        // A docked tool bar changes the layout when its visibility changes, so the frame is
        // validated to give or take back its space.
        validate();
      }
    }
  }

  //===========================================================================
  //  showStatusBar()
  //--------------------------------------------------------------------------
  //  Purpose:    Set the status bar visibility.
  //  Arguments:  visible - Flag indicating the last setting
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void showStatusBar (
    boolean                 visible
    )
  {
    // Does nothing when no status bar has been set on the root pane.
    LxStatusBar              statusBar = getStatusBar();

    // update the visibility state 
    if ( null != statusBar )
    {
        statusBar.setVisible( visible );
      // Validated so the content gives or takes back the status bar's space.
      validate();
    }
  }

  public LxStatusBar getStatusBar()
  {
    return getLxRootPane().getStatusBar();
  }

  public void setStatusBar(LxStatusBar sb)
  {
    getLxRootPane().setStatusBar(sb);
  }

  //===========================================================================
  //  showWaitCursor()
  //--------------------------------------------------------------------------
  //  Purpose:    Turn on/off the wait (hourglass) cursor.
  //  Arguments:  busy   - True ==> on, False ==> off
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void showWaitCursor (
    boolean               busy
    )
  {
    if ( busy )
    {
      // Note: Create the cursor once and can be set visible forever
      if ( null == m_waitGlassPane )
      {
         // Created once, on the first busy call, and reused on every later one.
         m_waitGlassPane = new LxWaitGlassPane();
      }

      // show the hourglass cursor, appear to be busy
      if ( getGlassPane() != m_waitGlassPane )
      {
        m_origGlassPane = getGlassPane();
      }
      setGlassPane( m_waitGlassPane );
      m_waitGlassPane.setVisible( true );
      setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
    }
    else
    {
      // show the normal arrow cursor
      m_waitGlassPane.setVisible( false );
      setGlassPane( m_origGlassPane );
      setCursor( Cursor.getDefaultCursor() );
    }
  }

  //===========================================================================
  //  onExit()
  //--------------------------------------------------------------------------
  //  Purpose:    Handle the exit selection given by the user.
  //  Arguments:  none
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  protected void onExit (
    )
  {
    // Only hides and disposes this frame; nothing else is shut down here.
    setVisible( false );
    dispose();
  }

  //===========================================================================
  //  onAbout()
  //--------------------------------------------------------------------------
  //  Purpose:    Handle the about request given by the user.
  //  Arguments:  none
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  protected void onAbout(
    )
  {

  }
  
  //===========================================================================
  //  setSizePc()
  //--------------------------------------------------------------------------
  //  Purpose:    Sets the Frame to a percentage of the current screen size
  //  Arguments:  percentWidth - width of the frame as a percentage of the
  //                             screen width
  //              percentHeight - height of the frame as a percentage of the
  //                              screen height
  //  Updates:    <none>
  //  Returns:    <none>
  //--------------------------------------------------------------------------
  public void setSizePc(
    int                     percentWidth,
    int                     percentHeight
    )
    {
      // Percentages of the screen size, multiplied before dividing so that integer division loses
      // at most one pixel. On a 1280x1024 screen, setSizePc(75, 50) gives 960x512. Values over 100
      // make the frame larger than the screen.
      Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setSize( (screenSize.width * percentWidth)/100, 
               (screenSize.height * percentHeight)/100 );
      
    }

}
