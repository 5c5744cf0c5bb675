package com.alvibex.dpg.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;

/*
 * The standard AWT panel does not draw a border.  The LxBorderPanel
 * paints a raised or lowered border around a panel.  By default
 * it uses three pixels for the border, however this can be adjusted.
 *
 * Example:
 *
 * LxBorderPanel lowered = new LxBorderPanel( 5, 5, false );
 *
 */
public class LxBorderPanel extends Panel
{
    /*
     * Default thickness for an border
     */
    public static final int DEFAULT_THICKNESS = 3;

    /**
     * Thickness of shadow in pixels
     */
    private int             m_thickness;

    /**
     * Gap between border, in pixels
     */
    private int             m_gap;

    /**
     * Whether raised or lowered
     */
    private boolean         m_raised;

    /**
     * For constructing unique component names
     */
    private static final String s_nameRoot   = "LxBorderPanel";
    /**
     * Shared by all panels and incremented once per construction, giving names LxBorderPanel0,
     * LxBorderPanel1 and so on.
     */
    private static       int    s_nameCounter = 0;

    /**
     * Constructs a default LxBorderPanel, with a 3 pixel, raised
     * border with no gap
     */
    public LxBorderPanel()
    {
        this(DEFAULT_THICKNESS, 0, true);
    }

    /**
     * Constructs a custom LxBorderPanel, with specific size and gap,
     * raised border
     */
    public LxBorderPanel( int thickness, int gap )
    {
        this( thickness, gap, true );
    }

    /**
     * Constructs a custom LxBorderPanel, with specific raised or
     * lowered shadow
     */
    public LxBorderPanel( boolean raised )
    {
        this(DEFAULT_THICKNESS, 0, raised);
    }

    /**
     * Constructs a default LxBorderPanel, with a 3 pixel, raised
     * border with no gap and a layout manager
     */
    public LxBorderPanel( LayoutManager layout )
    {
        this(DEFAULT_THICKNESS, 0, true);
        setLayout( layout );
    }

    /**
     * Constructs a LxBorderPanel, with specific size, gap and border
     * style
     */
    public LxBorderPanel( int thickness, int gap, boolean raised )
    {
        // Every constructor ends up here, so each panel takes the next counter value exactly once.
        setName( s_nameRoot + s_nameCounter++ );

        m_thickness = thickness;
        m_gap       = gap;
        m_raised    = raised;
    }

    public String paramString()
    {
        return super.paramString() +
                ",thickness=" + m_thickness +
                ",gap=" + m_gap  + 
                ",raised=" + m_raised;
    }

    /**
     * Overridden method to get the inset - basically its how much space
     * the shadow and the gap take up around the sheet's perimeter.
     */
    public Insets getInsets()
    {
        // The layout keeps children clear of the painted border and the gap. For example,
        // thickness 3 and gap 5 give 8 pixels on every side.
        int inset = m_thickness + m_gap;
        return new Insets( inset, inset, inset, inset );
    }

    /**
     * Whether the panel has raised edges or not
     */
    public boolean isRaised()
    {
        return m_raised;
    }

    /**
     * Change whether the panel has lowered or raised edges or not
     */
    public void setRaised( boolean raised )
    {
        m_raised = raised;

        // If being drawn, redraw it
        if ( isShowing() )
        {
            repaint();
        }
    }

    public void paint( Graphics g )
    {
        Color T = g.getColor();

        Color light = SystemColor.controlLtHighlight;
        // Only the RGB bits are compared, so alpha is ignored. When the highlight is pure white,
        // controlHighlight is used instead.
        if ( ( light.getRGB() & 0xFFFFFF ) == ( Color.white.getRGB() & 0xFFFFFF ) ) {
            light = SystemColor.controlHighlight;
                  }

        Color dark = SystemColor.controlShadow;

        /* Determine width and height of the panel */
        Dimension d = getSize();
        // These are the last drawable coordinates, since a width of 100 covers pixels 0 to 99.
        int wm1 = d.width - 1;
        int hm1 = d.height - 1;

        // Children are painted first so the border is drawn over them.
        super.paint( g );

        // Raised uses light top-left and dark bottom-right. Lowered swaps the two colours.
        if ( m_raised )
        {
            g.setColor( light );
            paintTopLeft( g, wm1, hm1 );
            g.setColor( dark );
            paintBottomRight( g, wm1, hm1 );
        }
        else
        {
            g.setColor( dark );
            paintTopLeft( g, wm1, hm1 );
            g.setColor( light );
            paintBottomRight( g, wm1, hm1 );
        }

        // Restore the caller's colour so the Graphics is left as it came in.
        g.setColor( T );
    }


    private void paintTopLeft( Graphics g, int wm1, int hm1 )
    {
        // Each pass draws one ring, i pixels in and shortened by i at the far end. Thickness 3
        // draws rows and columns 0, 1 and 2.
        for ( int i = 0; i < m_thickness; i++ )
        {
            g.drawLine(  i,   i, wm1 - i, i );
            g.drawLine(  i,   i, i,       hm1 - i );
        }
    }

    private void paintBottomRight( Graphics g, int wm1, int hm1 )
    {
        for ( int i = 0; i < m_thickness; i++ )
        {
            // The bottom row and right column step inward the same way, starting from wm1 and hm1.
            g.drawLine(  i, hm1 - i, wm1 - i, hm1 - i );
            g.drawLine( wm1 - i, i,  wm1 - i, hm1 - i );
        }
    }
}
