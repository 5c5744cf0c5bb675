package com.alvibex.dpg.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A multi-line label.  Word wrapping and alignment are supported.
 * <p>
 * The preferred constructor is
 * <code>LxMultiLineLabel( String, int, int, int )</code>,
 * in which case the two width hints and the average character width can be
 * set.
 * <p>
 * You can change many attributes of a LxMultiLineLabel at any time with
 * the following methods:
 * <ul>
 * <li><code>setWordWrap( boolean wordWrap )</code>
 * <li><code>setWordWrapOn()</code>
 * <li><code>setWordWrapOff()</code>
 * <li><code>setText( String text )</code>
 * <li><code>setFont( Font font )</code>
 * <li><code>setForeground( Color color )</code>
 * <li><code>setLineSpacing( double spacing )</code>
 * <li><code>setMarginWidth( int width )</code>
 * <li><code>setMarginHeight( int height )</code>
 * <li><code>setAlignment( int alignment )</code>
 * </ul>
 * All attribute changes trigger a repaint; changes to the word wrapping,
 * the text and the font also re-layout the label first.
 * <p>
 * The following <code>get</code> methods allow you retrieve the values
 * of the given attributes:
 * <ul>
 * <li><code>getWordWrap()</code>
 * <li><code>getText()</code>
 * <li><code>getLineSpacing()</code>
 * <li><code>getMarginWidth()</code>
 * <li><code>getMarginHeight()</code>
 * <li><code>getAlignment()</code>
 * </ul>
 * <p>
 * The default line spacing is 1.5
 */
public class LxMultiLineLabel extends Canvas implements ComponentListener {

	/** LEFT, CENTER, and RIGHT.  Used by
	 <code>setAlignment</code> and <code>getAlignment()</code>
	 */
	
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	/** The String that triggers a line break */
	public static final String LINE_BREAK_CHARACTER = "\n";
	/** Default line spacing on the vertical scale (1.5) */
	public static final double DEFAULT_LINE_SPACING = 1.5;
	/** Default width in pixels of the margins (0) */
	public static final int DEFAULT_MARGIN = 0;
	/** Default character width assumed to generate a width hint in pixels (6) */
	public static final int DEFAULT_AVERAGE_CHARACTER_WIDTH = 6;
	/** Default preferred display width in characters (80) */
	public static final int DEFAULT_DISPLAY_WIDTH = 80;
	/** Default minimum display width in characters (20) */
	public static final int DEFAULT_MINIMUM_DISPLAY_WIDTH = 20;
	
	/**
	 * Pre-font line metrics are estimated from the average character width until measure() can
	 * read real font metrics. For avgWidth 6, the line height is 12 pixels and the ascent is 9.
	 */
	public LxMultiLineLabel( String text, int prefWidth, int minWidth, int avgWidth ) {
		
		super();
		
		// The static counter gives each instance a distinct component name: LxMultiLineLabel0,
		// LxMultiLineLabel1, and so on.
		setName( m_nameRoot + m_nameCounter++ );
		newLabel( text );
		
		m_preferredWidthHint = prefWidth;
		m_minimumWidthHint = minWidth;
		m_averageCharacterWidth = avgWidth;
		m_lineHeight = 2 * m_averageCharacterWidth;
		m_lineAscent = (int)( 0.75 * m_lineHeight );
		
		addComponentListener( this );

	}
	
	public LxMultiLineLabel( String text ) {
	
		this( text, DEFAULT_DISPLAY_WIDTH, DEFAULT_MINIMUM_DISPLAY_WIDTH,
		DEFAULT_AVERAGE_CHARACTER_WIDTH );
			
	}

	/**
	 * Turn word wrapping on or off and re-layout the label.
	 */
	
	public void setWordWrap( boolean wordWrap ) {

		m_wordWrap = wordWrap;
		measure();
		repaint();

	}

	public void setWordWrapOn() {

		setWordWrap( true );

	}

	public void setWordWrapOff() {

		setWordWrap( false );

	}

	/**
	 * Return true if word wrapping is on, false otherwise.
	 */
	
	public boolean getWordWrap() {

		return m_wordWrap;

	}

	/** Set the text for this label and re-layout the label. */

	public void setText( String text ) {

		// newLabel() replaces all lines and their wrapped pieces, so measure() must run before
		// repaint() or the new text paints with nothing to show.
		newLabel( text );
		measure();
		repaint();

	}

	/**
	 * Return the text for this label.
	 * <p>
	 * Internally, the text of each line is stored separately.
	 * Therefore, the value returned may be different from the
	 * String you used with <code>setText( String )</code>.
	 */

	public String getText() {

		// Lines are joined with no separator, so the breaks are lost: "a\nb" comes back as "ab".
		String text = "";
		LxLineInfo lineInfo;

		for ( Enumeration e = m_lines.elements(); e.hasMoreElements(); ) {

			lineInfo = (LxLineInfo)e.nextElement();
			text += lineInfo.getLine();

		}

		return text;

	}

	/**
	 * Set the Font for this label, re-compute
	 * the height of each scan line and re-layout the label.
	 */

	public void setFont( Font font ) {

		super.setFont( font );
		measure();
		repaint();

	}

	/**
	 * Set the foreground color for this label.  This method is
	 * overridden here in order to trigger a call to <code>repaint()</code>.
	 */
	
	public void setForeground( Color color ) {

		super.setForeground( color );
		repaint();

	}

	/**
	 * Set the line spacing for this label and repaint the label.
	 * The line spacing is a factor by which the line height is
	 * multiplied to generate the vertical distance between successive
	 * scan lines.
	 */

	public void setLineSpacing( double spacing ) {

		// Spacing does not change where lines wrap, so only a repaint is needed.
		m_lineSpacing = spacing;
		repaint();

	}

	/** Return the line spacing for this label. */

	public double getLineSpacing() {

		return m_lineSpacing;

	}

	/**
	 * Set the alignment for the label (whether it is aligned
	 * to the left, right or center).  The value <code>alignment</code>
	 * should be either <code>LEFT</code>, <code>CENTER</code>,
	 * or <code>RIGHT</code>.  Any other value is drawn
	 * as CENTER.
	 */

	public void setAlignment( int alignment ) {

		m_alignment = alignment;
		repaint();

	}

	/** Return the alignment for the label. */

	public int getAlignment() {

		return m_alignment;

	}

	/** Set the width of the left and right margins in pixels. */

	public void setMarginWidth( int width ) {

		m_marginWidth = width;
		measure();
		repaint();

	}

	/** Return the width of the left and right margins in pixels. */

	public int getMarginWidth() {

		return m_marginWidth;

	}

	/** Set the height of the margin above the label in pixels. */

	public void setMarginHeight( int height ) {

		m_marginHeight = height;
		repaint();

	}

	/** Return the height of the margin above the label in pixels. */

	public int getMarginHeight() {

		return m_marginHeight;

	}

	public int getPreferredWidthHint() {

		return m_preferredWidthHint;

	}

	public int getMinimumWidthHint() {

		return m_minimumWidthHint;

	}

	/** Re-layout the label once the peer has been created. */

	public void addNotify( ) {

		// Font metrics need the peer, so the first real layout happens here rather than in the
		// constructor.
		super.addNotify();
		measure();

	}

	/** Uses the preferred width hint (80 characters by default). */

	public Dimension getPreferredSize() {

		// With word wrap off, both size methods ignore the width hint and use the widest line.
		return computeRequiredSize( m_preferredWidthHint );

	}

	/** Uses the minimum width hint (20 characters by default). */

	public Dimension getMinimumSize() {

		return computeRequiredSize( m_minimumWidthHint );

	}

	// ComponentListener methods

	/** Not used. */
	
	public void componentHidden( ComponentEvent e ) {}

	/** Not used. */
	
	public void componentMoved( ComponentEvent e ) {}

	/**
	 * ComponentListener method. Re-layout the label according to the
	 * new size.
	 */

	public void componentResized( ComponentEvent e ) {

		measure();

	}

	/** Not used. */
	
	public void componentShown( ComponentEvent e ) {}

	/**
	 * Draw the label on the Graphics environment <code>g</code>
	 */
	
	public void paint( Graphics g ) {

		FontMetrics metrics;
		Dimension size = getSize();
		int x=0, y;
		LxLineInfo lineInfo;
		Vector displayLines;
		String line;
		
		g.clearRect( 0, 0, size.width - 1, size.height - 1 );

		// drawString() takes the baseline, so the first line starts one ascent below the top
		// margin.
		y = m_marginHeight + m_lineAscent;
		metrics = g.getFontMetrics();

		for ( Enumeration l = m_lines.elements(); l.hasMoreElements(); ) {

			lineInfo = (LxLineInfo)l.nextElement();
			displayLines = lineInfo.getDisplayLines();

			for ( Enumeration s = displayLines.elements(); s.hasMoreElements(); ) {

				line = (String)s.nextElement();

				// CENTER ignores the margins. Any unrecognised alignment value falls through to
				// centring.
				switch ( m_alignment ) {

					case RIGHT:
						x = size.width - m_marginWidth - metrics.stringWidth( line );
						break;

					case LEFT:
						x = m_marginWidth;
						break;

					case CENTER:
					
					default:
						x = ( size.width - metrics.stringWidth( line ) ) / 2;
						break;

				}

				g.drawString( line, x, y );
				y += m_lineHeight;

			}

			// Extra gap after each source line. With a 12-pixel line height and spacing 1.5, that
			// is 6 pixels. The compound assignment truncates the double to int.
			y += ( m_lineSpacing - 1 ) * m_lineHeight;

		}

	}

	/** Return the String representation of this LxMultiLineLabel. */

	protected String paramString() {

		return new String( super.paramString() + ",wordWrap=" + m_wordWrap +
		",marginWidth=" + m_marginWidth +
		",marginHeight=" + m_marginHeight );

	}

	// private methods

	// creates an initial vector of String elements

	private void newLabel( String text ) {

		LxLineInfo lineInfo;

		m_lines = new Vector();
		// Null text leaves the label with no lines.
		if ( text == null ) return;

		// StringTokenizer skips empty tokens, so repeated, leading or trailing line breaks produce
		// no blank lines.
		StringTokenizer t = new StringTokenizer( text, LINE_BREAK_CHARACTER );

		while ( t.hasMoreElements() ) {

			lineInfo = new LxLineInfo();
			lineInfo.setLine( (String)t.nextElement() );
			m_lines.addElement( lineInfo );

		}

	}

	// re-populates the line-height and the ascent, and re-lays out the label
	
	private void measure() {

		Font font;
		FontMetrics metrics;
		LxLineInfo lineInfo;
		Vector displayLines;
		int x, width;
		String word, line;
		
		font = getFont();
		// Without a font or metrics, the estimated line height and ascent from the constructor
		// stay in place.
		if ( font == null ) return;

		metrics = getFontMetrics( font );
		if ( metrics == null ) return;

		m_lineHeight = metrics.getHeight();
		m_lineAscent = metrics.getAscent();

		// Line height and ascent are already updated at this point. Wrapping waits until the
		// component has a real size.
		if ( getSize().width == 0 || getSize().height == 0 ) return;

		Dimension size = getSize();
	
	// clear and recompute the m_displayLines Vector for each line of this
	// LxMultiLineLabel

		for ( Enumeration l = m_lines.elements(); l.hasMoreElements(); ) {

			lineInfo = (LxLineInfo)l.nextElement();

			// Every source line gets a fresh display list on each pass. Wrapping here uses the
			// current width when m_wordWrap is on.
			displayLines = new Vector();
			lineInfo.setDisplayLines( displayLines );
			x = 0;
			width = 2 * m_marginWidth;
			line = new String();

			for ( StringTokenizer t = new StringTokenizer( lineInfo.getLine(), " " );
			t.hasMoreElements(); ) {

				// Each word is measured with its trailing space, so the space counts toward the
				// line width.
				word = (String)t.nextElement() + " ";
				x = metrics.stringWidth( word );
				
				// If a word would overflow, the current line is closed and the word starts the
				// next one. Margins are charged on both sides of every line.
				if ( m_wordWrap && !line.equals( "" ) && width + x > size.width ) {
					
					width = 2 * m_marginWidth;
					displayLines.addElement( line );
					line = new String();

				}
				
				width += x;
				line += word;

			}

			// A source line made only of spaces adds no display line.
			if ( !line.equals( "" ) ) displayLines.addElement( line );

		}

		// find out if we need to grow the label

		int displayLines_ = 0;

		for ( Enumeration l = m_lines.elements(); l.hasMoreElements(); ) {

			lineInfo = (LxLineInfo)l.nextElement();
			displayLines_ += lineInfo.getDisplayLines().size();

		}

		// When the wrapped content is taller than the current height, the component is invalidated
		// and the parent re-validated so the layout asks for a new size.
		if ( 2 * m_marginHeight + displayLines_ * m_lineHeight + 
		(int)( ( m_lines.size() - 1 ) * ( m_lineSpacing - 1 ) * m_lineHeight ) > size.height ) {

		// label must be resized to display everything wrapped

			invalidate();
			if ( getParent() != null ) getParent().validate();

		}

	}

	/**
	 * Compute and return the size in pixels needed to display
	 * this label for the given width hint (in characters).
	 */
	
	private Dimension computeRequiredSize( int baseWidth ) {

		int l, maxWidth, lineWidth, wordWidth, outsideWidth = 0;
		int height;
		FontMetrics fm;
		String word;
		LxLineInfo lineInfo;

		fm = null;
		if ( getFont() != null ) fm = getFontMetrics( getFont() );

		if ( m_wordWrap ) {

			maxWidth = 0;
			height = m_marginHeight + m_lineAscent;
			// The hint is in characters and is converted to pixels. For 80 characters at 6 pixels
			// each, the limit is 480.
			outsideWidth = baseWidth * m_averageCharacterWidth;

			for ( l = 0; l < m_lines.size(); l++ ) {

				lineInfo = (LxLineInfo)m_lines.elementAt( l );
				lineWidth = 2 * m_marginWidth;

				for ( StringTokenizer s = new StringTokenizer( lineInfo.getLine(), " " );
				s.hasMoreElements(); ) {

					word = (String)s.nextElement() + " ";

					// Without a font, each character is charged the average width.
					if ( null == fm ) {

						wordWidth = word.length() * m_averageCharacterWidth;

					} else {

						wordWidth = fm.stringWidth( word );

					}

					if ( lineWidth > 2 * m_marginWidth && lineWidth + wordWidth > outsideWidth ) {

					// break to the next line

						if ( lineWidth > maxWidth ) maxWidth = lineWidth;
						lineWidth = 2 * m_marginWidth;
						height += m_lineHeight;

					}

					lineWidth += wordWidth;
					if ( lineWidth > maxWidth ) maxWidth = lineWidth;

				}

				// Only a non-empty last piece takes a line. A source line of only spaces adds
				// nothing but spacing.
				if ( lineWidth > 2 * m_marginWidth ) {

				// break to the next line

					height += m_lineHeight;

				}

				// The double product is truncated into the int height.
				height += ( m_lineSpacing - 1 ) * m_lineHeight;

			}

			return new Dimension( maxWidth, height + m_marginHeight );

		} else {

			maxWidth = 0;

			for ( l = 0; l < m_lines.size(); l++ ) {

				lineInfo = (LxLineInfo)m_lines.elementAt( l );

				if ( null == fm ) {

					lineWidth = lineInfo.getLine().length() *
					m_averageCharacterWidth;

				} else {

					lineWidth = fm.stringWidth( lineInfo.getLine() );

				}

				if ( lineWidth > maxWidth ) maxWidth =  lineWidth;

			}

			// Every source line is charged a full spaced height. For 3 lines of 12 pixels at
			// spacing 1.5, that is 54 pixels plus both margins.
			return new Dimension( maxWidth + 2 * m_marginWidth, (int)( 2 * m_marginHeight +
			m_lines.size() * m_lineHeight * m_lineSpacing ) );

		}

	}

	// private data for this label

	private int m_marginWidth = DEFAULT_MARGIN;
	private int m_marginHeight = DEFAULT_MARGIN;
	private int m_alignment = LEFT;
	private boolean m_wordWrap = false;
	private int m_preferredWidthHint = DEFAULT_DISPLAY_WIDTH;
	private int m_minimumWidthHint = DEFAULT_MINIMUM_DISPLAY_WIDTH;
	private int m_averageCharacterWidth = DEFAULT_AVERAGE_CHARACTER_WIDTH;
	private int m_numLines;
	private int m_lineHeight;
	private int m_lineAscent;
	private Vector m_lines = new Vector();

	private double m_lineSpacing = DEFAULT_LINE_SPACING;
	
	private static final String m_nameRoot = "LxMultiLineLabel";
	private static int m_nameCounter = 0;

	// vector elements from this inner class are stored in the m_lines vector
	
	private class LxLineInfo {

			void setLine( String line ) {
			
				m_line = line;

			}

			String getLine() {

				return m_line;

			}

			void setDisplayLines( Vector displayLines ) {

				m_displayLines = displayLines;

			}

			Vector getDisplayLines() {

				return m_displayLines;

			}

			/**
			 * m_line holds one source line without its break. m_displayLines stays empty until
			 * measure() splits the line into wrapped pieces.
			 */
			private String m_line;
			private Vector m_displayLines = new Vector();

	}

}
