package com.alvibex.dpg.swing;

import com.alvibex.dpg.gui.LxGuiUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

//==============================================================================
//	class LxGroupBox -
//------------------------------------------------------------------------------
//	This class draws a titled border and optional component that subclasses
//	Container. Although there is a component linked to the title, the actual
//	layout of that will be done by the border class. This component is used
//	as in a TitledBorder to hold a JCombobox, but is not actually part of the
//	JCombobox which is actually on the border.
//------------------------------------------------------------------------------

public class LxGroupBox
  extends JPanel 
{

//==============================================================================
//	Constants
//------------------------------------------------------------------------------
 
  // this is the number of pixels that the top-title component is to the right 
  // of the left of the group box.
  private static final int TOP_LINE_BEGIN_SEGMENT_LENGTH = 10;

  // minimum number of pixels that the top-title component is to the 
  // left of the right of the group box.
  private static final int MIN_TOP_LINE_END_SEGMENT_LENGTH = 5;

  // number of pixels which the top-title component is to the left of 
  // the right edge of the group box.
  private static final int TOP_LINE_GAP = 5;

//=============================================================================
// Members
//-----------------------------------------------------------------------------

  //	extra insets added to those of the border
  private Insets m_insets = new Insets( 0, 0, 0, 0 );

  //	Title of this component
  private String m_Title;

  //	Contents of this component
  private JPanel m_contents = new JPanel();

  //	Top Component for this component
  private JComponent m_topComponent;
  /**
   * The border supplied by the caller, drawn under the title; null means setTitle() makes an
   * etched border instead.
   */
  private Border m_border;

  // counter used to give each group box a unique name
  private static int s_index = 0;

  /**
   * Still null while the superclass constructor runs, so setLayout() can
   * tell whether it is being called during construction.
   */
  private final Object m_isInitialized = this;

//=============================================================================
// Public API
//-----------------------------------------------------------------------------

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	sets up the parameters to this jgroup box
  //	There are no defined layouts to be concerned with
  //=============================================================================
  public LxGroupBox()
  {
    this( null, null, null );
    
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	Setup a uniform border 
  //=============================================================================
  public LxGroupBox( Border p_border )
  {
    this( null, null, p_border );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	sets up the parameters to this jgroup box
  //	There are no defined layouts to be concerned with
  //=============================================================================
  public LxGroupBox( String p_Title )
  {
    this( p_Title, null, null );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	sets up the parameters to this jgroup box
  //	There are no defined layouts to be concerned with
  //=============================================================================
  public LxGroupBox( String p_Title, Border p_border )
  {
    this( p_Title, null, p_border );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	Adds a top component to this class
  //=============================================================================
  public LxGroupBox( JComponent topComponent )
  {
    this( null, topComponent, null );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  //	Adds a top component to this class and a uniform border for sides/bottom
  //=============================================================================
  public LxGroupBox( JComponent topComponent, Border p_border )
  {
    this( null, topComponent, p_border );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  // Sets up a title and a top component
  //=============================================================================
  public LxGroupBox( String _title, JComponent topComponent )
  {
    this( _title, topComponent, null );
  }

  //=============================================================================
  // LxGroupBox
  //-----------------------------------------------------------------------------
  // Sets up a title, a top component and a border
  //=============================================================================
  public LxGroupBox( String _title, JComponent topComponent, Border p_border )
  {
    // JPanel's constructor calls setLayout() from here, and setLayout() lets that call through
    // because m_isInitialized is still null.
    super( new BorderLayout() );

    // setup the name for this group box
    setName( "LxGroupBox#" + s_index++ );

    // super.addImpl is used because this class's addImpl() always throws. The inner panel is the
    // only child in CENTER, and callers add their controls to getContentPane().
    super.addImpl( getContentPane(), BorderLayout.CENTER, -1 );
    m_border = p_border;
    // setTitle() reads m_border, so the border must be stored first.
    setTitle( _title );
    // Puts the top component in NORTH; doLayout() then moves it onto the border line.
    setTopComponent( topComponent );
  }

  //=============================================================================
  // setTitle
  //-----------------------------------------------------------------------------
  // Set Title
  //=============================================================================
  public void setTitle( String p_Title )
  {
    m_Title = p_Title;
    // A null m_border means a fresh etched border is made each time the title changes.
    Border border = (m_border == null) ? BorderFactory.createEtchedBorder() : m_border;
    
    // if a title is provided, pass it along
    if ( m_Title != null )
    {
      // With a title the border is wrapped in a TitledBorder; a null title leaves the plain
      // border.
      super.setBorder( BorderFactory.createTitledBorder( border, p_Title ) );
    }
    else
    {
      super.setBorder( border );
    }
  }

  //=============================================================================
  // setTopComponent
  //-----------------------------------------------------------------------------
  // Set Title Object - Used for combos to be put on the title
  //=============================================================================
  public void setTopComponent( JComponent topComponent )
  {
    if( m_topComponent != null )
    {
      // Only one top component is kept; the old one is taken out before the new one goes in.
      super.remove( m_topComponent );
    }

    m_topComponent = topComponent;
    if( m_topComponent != null )
    {
      // super.addImpl again, since this class's addImpl() always throws.
      super.addImpl( m_topComponent, BorderLayout.NORTH , -1 );
    }
  }

  //=============================================================================
  // getTopComponent
  //-----------------------------------------------------------------------------
  // Returns the top-component.
  //=============================================================================
  public Component getTopComponent()
  {
    return m_topComponent;
  }

  //=============================================================================
  // getTitle
  //-----------------------------------------------------------------------------
  // returns the title of this group box
  //=============================================================================
  public String getTitle()
  {
    return m_Title;
  }

  //=============================================================================
  // getInsets
  //-----------------------------------------------------------------------------
  // Returns the border insets plus the extra insets of this group box.
  //=============================================================================
  public Insets getInsets()
  {
    // The extra insets are added to those of the border: a border left inset of 2 plus an extra
    // left inset of 4 gives 6.
    Insets i = super.getInsets();
    return new Insets( i.top + m_insets.top, i.left  + m_insets.left,
                       i.bottom + m_insets.bottom, i.right + m_insets.right );
  }

  //=============================================================================
  // setInsets
  //-----------------------------------------------------------------------------
  // Sets the extra insets for this group box.
  //=============================================================================
  public void setInsets(Insets p_i)
  {
    // Stored as given, not copied, so later changes to the passed object change the insets. The
    // new value applies from the next layout.
    m_insets = p_i;
  }

  //=============================================================================
  // doLayout
  //-----------------------------------------------------------------------------
  // Let our super do for the contents and the border, but then we will insert
  // the top component.
  //=============================================================================
  public void doLayout()
  {
    // BorderLayout first places the top component in NORTH; the bounds set below replace that
    // placement.
    super.doLayout();

    // Do layout our own top component
    if( m_topComponent != null )
    {
      // Right-aligned on the top line. With a box width of 200 and a preferred width of 80,
      // startPos is (200 - 2) - (5 + 80) = 113, so the component spans x 113 to 193 at y 0. A
      // component wider than the box gets a negative startPos.
      int startPos = (getBounds().width - 2) 
                       - (TOP_LINE_GAP + m_topComponent.getPreferredSize().width);
      m_topComponent.setBounds( 
         new Rectangle( startPos, 0
                        ,m_topComponent.getPreferredSize().width, 
                        m_topComponent.getPreferredSize().height) );
    }
  }

  //=============================================================================
  // addImpl
  //-----------------------------------------------------------------------------
  // Overriden from our super class 
  //=============================================================================
  protected final void addImpl(Component comp, Object constraints, int index)
  {
    // Every add() form ends here and throws an Error; children belong in getContentPane().
    throwRootPaneException("add");
  }

  //=============================================================================
  // RemoveAll
  //-----------------------------------------------------------------------------
  // Overriden from our super class 
  //=============================================================================
  public final void removeAll()
  {
    // Throws, so the content panel and top component cannot all be removed at once.
    throwRootPaneException("removeAll");
  }

  //=============================================================================
  // setBorder
  //-----------------------------------------------------------------------------
  // Always throws; the border is managed by setTitle()
  //=============================================================================
  public final void setBorder( )
  {
    throwRootPaneException("setBorder");
  }

  //=============================================================================
  // setBorder
  //-----------------------------------------------------------------------------
  // Throws once constructed; the border is managed by setTitle()
  //=============================================================================
  public final void setBorder( Border border )
  {
    if( m_isInitialized == null )
    { // still in our constructor...
      super.setBorder( border );
    }
    else
    {
      throwRootPaneException("setBorder");
    }
  }

  //=============================================================================
  // setLayout
  //-----------------------------------------------------------------------------
  // Overriden from our super class 
  //=============================================================================
  public final void setLayout(LayoutManager manager)
  {
    // Field initialisers run only after the superclass constructor, so m_isInitialized is still
    // null while JPanel's constructor installs the BorderLayout. That one call is let through, and
    // every later call throws.
    if( m_isInitialized == null )
    { // still in our constructor...
      super.setLayout(manager);
    }
    else // Illegal to setLayout.
    {
      throwRootPaneException("setLayout");
    }
  }

  /**
   * Throw an error naming the method that was illegally called.
   */
  protected final void throwRootPaneException(String methodName) 
  {
    // An Error, not an Exception, so handlers that catch Exception do not absorb it.
    String className = getClass().getName();
    String msg = "Do not use " + className + "." + methodName + "() " + 
    "use " + className + "." + methodName + "().add() instead";

    throw new Error ( msg );
  }

  //=============================================================================
  // getContentPane
  //-----------------------------------------------------------------------------
  // normally you would return a component in the container which the main
  // controls would sit, this is where you would do that.
  //=============================================================================
  public Container getContentPane()
  {
    // The panel that holds all child controls; it fills the CENTER of this box.
    return m_contents;
  }

  //=============================================================================
  // paramString
  //-----------------------------------------------------------------------------
  //	Overriden from JComponent
  //=============================================================================
  protected String paramString()
  {
    StringBuffer str = new StringBuffer(super.paramString());
    
    if( getTitle() != null )
    {
      str.append( ",title=\"" + getTitle() + "\"" );
    }

    Component topComponent = getTopComponent();

    // show the class of the top component 
    if( topComponent != null )
    {
      str.append( "topComponent=" + topComponent.getClass().getName() );
    }

    // dump the contents
    str.append(",contents=").append(getContentPane().toString());

    return str.toString();
  }

  //=============================================================================
  // setEnabled
  //-----------------------------------------------------------------------------
  // Enable  all items of the pane. Can be overriden if necessary
  //=============================================================================
  public void setEnabled( boolean bEnabled )
  {
    // Only this panel and the top component get the new state; JPanel.setEnabled does not pass it
    // on to the controls in the content panel.
    super.setEnabled( bEnabled );

    // pass the state on to the top component
    if ( m_topComponent != null )
    {
      LxGuiUtility.setEnabled( m_topComponent, bEnabled );
    }
  }

} //	end of class LxGroupBox
