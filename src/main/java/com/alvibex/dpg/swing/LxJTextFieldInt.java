package com.alvibex.dpg.swing;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.PlainDocument;
import javax.swing.text.TextAction;

/**
 * An extended JTextField that can only hold integer data. An
 * LxJTextFieldInt holds either positive or negative integers (it can be
 * configured for either behavior) in
 * a LxIntegerDocument. <br><br>
 * An LxJTextFieldInt may be augmented to support in-the-field
 * validation of logical bounds. <br><br>
 * An LxJTextFieldInt extends JPanel so that other components can be
 * added to enhance functionality. For example, an LxJTextFieldInt can now
 * take spin buttons along its right border to "bump" values up and
 * down.
 *
 * @see #addSpinner
 */

public class LxJTextFieldInt extends JPanel {

    /**
     * Initial amount of time (in ms) to set the spin button timer at.
     */
    private static final int HOLD_DELAY = 500;

    /**
     * Short amount of time (in ms) to set the spin button timer at.
     */
    private static final int SHORT_REPEAT_DELAY = 10;

    /**
     *  Medium amount of time (in ms) to set the spin button timer at.
     */
    private static final int MEDIUM_REPEAT_DELAY = 50;

    /**
     * Longer amount of time (in ms) to set the spin button timer at.
     */
    private static final int LONG_REPEAT_DELAY = 100;

    /**
     *  Amount of time (in ms) in Spinner method to decide if the button should
     * repeat more frequently.
     */
    private static final int REPEAT_DELAY_SPEED_CHANGE = 2000;

    private static final int SPINNER_WIDTH = 12;

    private static Integer s_zero = new Integer( 0 );

    /**
     * Use within reflection calls.
     */
    private static Class[] STRING_CLASS_ARRAY = { String.class };

    /**
     * A local Toolkit instance.
     */
    protected static Toolkit s_toolkit = Toolkit.getDefaultToolkit();

    /**
     * A number formatter used for reverse translation of LxIntegers to text.
     */
    protected static NumberFormat s_numberFormatter = NumberFormat.getNumberInstance();

    static {
        s_numberFormatter.setParseIntegerOnly( true );
        s_numberFormatter.setGroupingUsed( false );
    }

    private static final String s_nameRoot = "LxJTextFieldInt";
    private static int s_nameCounter = 0;

    // the spinner button last pressed with the mouse, used by the repeat timer
    private Object m_pressedButton;
    
    // private keymap for the class
    private static Keymap s_keyMap;
    
    /**
     * If false, do _not_ allow negative numbers in the text field.
     */
    private boolean m_allowNegatives = true;

    /**
     * If false, do _not_ allow zero in the text field.
     */
    private boolean m_allowZero = true;
    
    /**
     * If true, validate input from within LxIntegerDocument. If any new entry
     * makes the number greater than the max, or negative and less than the
     * min, then prompt with a warning and reset the value to the max or min.
     */
    private boolean m_validateInput = false;

    /**
     * A label applied to the input at the JTextField. Used when (for example)
     * re-setting the text to the min. or max. if the value was out of bounds.
     * @see LxIntegerDocument#insertString
     */
    private String m_entryLabel;

    /**
     * The actual text field where the user enters data.
     */
    private JTextField m_textField;

    /**
     * If set, a button over the text to allow increments of the data.
     */
    private BasicArrowButton m_upSpinner;

    /**
     * If set, a button over the text to allow decrements of the data.
     */
    private BasicArrowButton m_downSpinner;

    /**
     *  A shared instance of the spinner listener, as both of the spinner arrows
     * can take the same action.
     */
    private ActionListener m_spinnerListener;

    /**
     * If any (up or down) part of the spinner is set on the field, this
     * panel exists, taking up one entire column on the right side of the
     * panel.
     */
    private JPanel m_buttonPanel;

    /**
     * Used with spinners, the maximum value the field can be set to.
     */
    private long m_spinnerMax;
    
    /**
     * Used with spinners, the minimum value the field can be set to.
     */
    private long m_spinnerMin;
    
    /**
     * Used with spinners, the amount to increment with the spinner bumper.
     */
    private long m_spinnerInc;

    private String m_originalTextValue;
    
    /**
     * Indicates if the value should go to either lower or upper limit
     * when exceeding the min or max.
     */
    private boolean m_wrap = true;

    /**
     * Create an LxJTextFieldInt with an initial String data value and column
     * width.
     */
    public LxJTextFieldInt( String s, int columns ) {
        super( new BorderLayout() );
        this.setBorder( BorderFactory.createLoweredBevelBorder() );
        m_textField = new JTextField( createDefaultModel(), s, columns );
        add( m_textField, BorderLayout.CENTER );
        m_originalTextValue = s;
        setName( s_nameRoot + s_nameCounter++ );
        
        if (s_keyMap == null) {
            // only need to build the keymap once for this class
            s_keyMap = JTextComponent.addKeymap(s_nameRoot, m_textField.getKeymap());
            Action defaultAction = new NumericKeyTypedAction();
            s_keyMap.setDefaultAction(defaultAction);
            
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
            Action upAction = new UpArrowAction();
            s_keyMap.addActionForKeyStroke(ks, upAction);
            ks = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
            Action downAction = new DownArrowAction();
            s_keyMap.addActionForKeyStroke(ks, downAction);
        }
        m_textField.setKeymap(s_keyMap);
        
        // automatically right justify the text
        m_textField.setHorizontalAlignment(JTextField.RIGHT);
        
        m_textField.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                if( m_textField.getText().length() == 0 ) {
                    // Note this does not invoke a recursive focusLost!
                    m_textField.setText("0");
                }
            }
        });
    }

    /**
     * Create an LxJTextFieldInt with an initial primitive integer and column
     * width.
     */
    public LxJTextFieldInt( int i, int columns ) {
        this( Integer.toString( i ), columns );
    }

    /**
     * Create an LxJTextFieldInt
     * <BR><BR>See {@link #addSpinner}
     * @param i The integer data to initialize with.
     * @param columns The column width.
     * @param minBumper The minimum value of the field and the entity that the bumper bumps up and down to.
     * @param maxBumper The maximum value of the field and the entity that the bumper bumps up and down to.
     */
    public LxJTextFieldInt( int i, int columns, long minBumper, long maxBumper ) {
        this( Integer.toString( i ), columns );
        addSpinner( minBumper, maxBumper, 1 );
    }
    
    /**
     * Create an LxJTextFieldInt with an empty String and a 6 column width.
     */
    public LxJTextFieldInt() {
        this( "", 6 );
    }

    /**
     * Create an LxJTextFieldInt with an initial String and a column width
     * set to the String length + 1.
     */
    public LxJTextFieldInt( String s ) {
        this( s, s.length() + 1 );
    }

    /**
     * Create an LxJTextFieldInt with an empty String and a column width of c.
     */
    public LxJTextFieldInt( int c ) {
        this( "", c );
    }

    /*########## Basic POJ methods (overridden or augmented) ###################*/
        
    /**
     * Set focus to the text field component.
     */
    public void requestFocus() {
        getTextField().requestFocus();
    }
    
    /**
     * Select all text within the text field component.
     */
    public void selectAll() {
        getTextField().selectAll();
    }
    
    /**
     * Set the text value to the given String.
     */
    public void setTextValue( String s ) {
        m_originalTextValue = s;
        setText( s );
    }
    
    /**
     * If spin bumpers are on this field, set them enabled as well.
     * @see LxJTextFieldBoolean#setEnabled
     */
    public void setEnabled( boolean b ) {
        if( hasSpinners() ) {
            m_upSpinner.setEnabled( b );
            m_downSpinner.setEnabled( b );
        }
        getTextField().setEnabled( b );
    }
    
    /**
     * Set the width of the text field.
     */
    public void setColumns( int i ) {
        getTextField().setColumns( i );
    }
    
    /**
     * The minimum size is augmented to account for the spinners is they
     * exist. The minimum width of the text field is at least 40.
     * @see #getPreferredSize()
     */
    public final Dimension getMinimumSize() {
        Dimension ds = getTextField().getMinimumSize();
        ds.width = Math.max( ds.width, 40 );
        Insets insets = getInsets();
        ds.width += insets.left + insets.right;
        ds.height += insets.top + insets.bottom;
        
        if( m_upSpinner != null ) {
            // assume symmetry between the two spinner buttons
            ds.width += m_upSpinner.getMinimumSize().width;
        }
        
        return ds;
    }

    /**
     * The preferred size is augmented to account for the spinners is they
     * exist.
     * @see #getMinimumSize()
     */
    public final Dimension getPreferredSize() {
        Dimension ds = getTextField().getPreferredSize();
        Insets insets = getInsets();
        ds.width += insets.left + insets.right;
        ds.height += insets.top + insets.bottom;
        
        if( m_upSpinner != null ) {
            // assume symmetry between the two spinner buttons
            ds.width += m_upSpinner.getPreferredSize().width;
        }
        
        return ds;
    }
    
    /**
     * Return the internal JTextField component where raw data is handled.
     */
    public final JTextField getTextField() {
        return m_textField;
    }

    /**
     * Get the text value of the field. An empty field yields the original
     * text value, or "0" if there is none. With validation on, a value below
     * the minimum is returned as the minimum.
     * @see #setInputValidation
     */
    public String getText() {
        String s = getTextField().getText();
        if( s.length() <= 0 ) {
            String val;
            if( m_originalTextValue != null && m_originalTextValue.length() > 0 ) {
                val = m_originalTextValue;
            }
            else {
                val = new String( "0" );
            }
            return val;
        }
        if ( m_validateInput ) {
            try {
                Long l = new Long( s );
                if ( l.compareTo( new Long( m_spinnerMin ) ) < 0 ) {
                    s = new Long( m_spinnerMin ).toString();
                }
            }
            catch ( NumberFormatException e ) {
            }
        }
        return s;
    }
    
    /**
     * Set the State field to true in order to validate the String numbers
     * against the Strings min and max <BR>
     * @see LxIntegerDocument#insertString
     */
    public void setInputValidation( boolean b, String entryLabel ) {
        LxDebug.ASSERT( ( m_entryLabel == null && entryLabel != null ) || m_entryLabel != null );
        m_validateInput = b;
        if( entryLabel != null ) {
            // must set it to allow initial values
            m_entryLabel = entryLabel;
            // parse the string to remove any final ':' charaters
            int lastColon = entryLabel.lastIndexOf( ":" );
            if( lastColon >= 0 && lastColon >= ( entryLabel.length() - 2 ) ) {
                // just a 1 or two character string to the end
                m_entryLabel = entryLabel.substring( 0, lastColon );
            }
        }
    }

    /**
     * Augment this field to validate the String numbers against the given
     * Strings min and max parameters.
     */
    public void setInputValidation( boolean b, String entryLabel, long min, long max ) {
        LxDebug.ASSERT( max >= min );
        setInputValidation( b, entryLabel );
        if( b ) {
            m_spinnerMin = min;
            m_spinnerMax = max;
            // negatives and zero should be auto-updated if a field was
            // configured not to display them via the default config setup.
            setAllowNegatives( m_spinnerMin < 0 );
            setAllowZero( m_spinnerMin <= 0 );
        }
    }
    
    /**
     * Add up and down arrow buttons along the right hand side of the field.
     * Create a spinner using the full range of LONG values.
     * @see #addSpinner(long,long,long)
     * @see #addSpinner(long,long)
     */
    public void addSpinner() {
        addSpinner( Long.MIN_VALUE, Long.MAX_VALUE, 1 );
    }

    /**
     * Add up and down arrow buttons along the right hand side of the field.
     * See {@link LxJTextFieldInt#addSpinner()}
     * @param minBumper The minimum value of the field and the entity that the bumper bumps up and down to.
     * @param maxBumper The maximum value of the field and the entity that the bumper bumps up and down to.
     * @see #addSpinner(long,long,long)
     * @see #addSpinner()
     */
    public void addSpinner( long minBumper, long maxBumper ) {
        addSpinner( minBumper, maxBumper, 1 );
    }

    /**
     * Add up and down arrow buttons along the right hand side of the field.
     * See {@link LxJTextFieldInt#addSpinner()}</BR><BR>
     * The amount to bump up or down is delineated.
     * Bumping up or down may wrap the values from the minimum or maximum
     * possible.
     * @param minBumper The minimum value of the field and the entity that the bumper bumps up and down to.
     * @param maxBumper The maximum value of the field and the entity that the bumper bumps up and down to.
     * @param bumpBy The amount to bump the field up or down by.
     * @see #addSpinner()
     * @see #addSpinner(long,long)
     */
    public void addSpinner( long minBumper, long maxBumper, long bumpBy ) {
        LxDebug.ASSERT( maxBumper >= minBumper );
        m_spinnerMin = minBumper;
        m_spinnerMax = maxBumper;
        m_spinnerInc = bumpBy <= 0 ? 1 : bumpBy;
        // set either positive boundaries or negatives and zero, but not both.
        setAllowNegatives( m_spinnerMin < 0 );
        setAllowZero( m_spinnerMin <= 0 );
        installSpinner();
    }
    
    /**
     * Returns true if this field has spinners (an up arrow and/or a down
     * arrow) along the right hand side of the field.
     */
    public final boolean hasSpinners() {
        return ( m_buttonPanel != null );
    }

    /**
     * Add up and down arrow buttons along the right hand side of the field.
     */
    protected void installSpinner() {
        if( hasSpinners() ) {
            // only install once
            return;
        }
        
        m_buttonPanel = new JPanel( new GridLayout( 2, 1 ) );
        add( m_buttonPanel, BorderLayout.EAST );

        m_upSpinner = new BasicArrowButton( BasicArrowButton.NORTH );
        m_buttonPanel.add( m_upSpinner );

        m_downSpinner = new BasicArrowButton( BasicArrowButton.SOUTH );
        m_buttonPanel.add( m_downSpinner );

        final Timer holdDelayTimer = new Timer( HOLD_DELAY, null );
        holdDelayTimer.setRepeats( true );
        holdDelayTimer.setInitialDelay( HOLD_DELAY );

        m_spinnerListener = new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                Object buttonPressed = e.getSource();
                if( buttonPressed != m_upSpinner && buttonPressed != m_downSpinner ) {
                    // fired by the repeat timer, so use the button held down
                    buttonPressed = m_pressedButton;
                }
                long inc = ( buttonPressed == m_upSpinner ) ? m_spinnerInc : -1 * m_spinnerInc;                
                
                // get value in the field _without_ checking against min and max
                long n = getEntryLong();
                long nReset = n;

                // a value between increments is first moved onto the next increment
                long remainder = ( ( n % m_spinnerInc ) + m_spinnerInc ) % m_spinnerInc;
                
                if( m_spinnerInc != 1 && remainder != 0 ) {
                    // need to adjust either up or down depending on bumping direction
                    if( inc > 0 ) {
                        n += inc - remainder;
                    }
                    else {
                        n -= remainder;
                    }
                }
                else {
                    n += inc;
                }
                
                // n is the new value
                // allowance is made to prevent overflow at the limits of the long
                if( n > m_spinnerMax && n != Long.MAX_VALUE ) {
                    if( m_wrap ) {
                        if( nReset < m_spinnerMax ) {
                            n = m_spinnerMax;
                        }
                        else {
                            // was previously at the max. or beyond, so drop to the min. if permitted
                            n = m_spinnerMin;
                        }
                    }
                    else {
                        n = m_spinnerMax;
                    }
                }
                else if( n < m_spinnerMin && n != Long.MIN_VALUE ) {
                    if( m_wrap ) {
                        if( nReset > m_spinnerMin ) {
                            n = m_spinnerMin;
                        }
                        else {
                            // was previously at the min. or below, so drop to the max. if permitted
                            n = m_spinnerMax;
                        }
                    }
                    else {
                        n = m_spinnerMin;
                    }
                }
                // redundant checking in case the caluclation of the inc
                // missed min or max boundary
                if( !m_allowNegatives && (n < 0) ) {
                    n = 0;
                }
                if( !m_allowZero && (n <= 0) ) {
                    n = 1;
                }
                setText( n );
            }
        };
        m_upSpinner.addActionListener( m_spinnerListener );
        m_downSpinner.addActionListener( m_spinnerListener );
        holdDelayTimer.addActionListener( m_spinnerListener );

        final Timer changeHoldDelayTimer = new Timer( REPEAT_DELAY_SPEED_CHANGE, null );
        changeHoldDelayTimer.setRepeats( true );
        changeHoldDelayTimer.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( holdDelayTimer.getDelay() == LONG_REPEAT_DELAY ) {
                    holdDelayTimer.setDelay( MEDIUM_REPEAT_DELAY );
                }
                else if ( holdDelayTimer.getDelay() == MEDIUM_REPEAT_DELAY ) {
                    holdDelayTimer.setDelay( SHORT_REPEAT_DELAY );
                }
                else {
                    changeHoldDelayTimer.stop();
                }
            }
        });

        MouseAdapter mouseListener = new MouseAdapter() {
            public void mousePressed( MouseEvent e ) {
                m_pressedButton = e.getComponent();
                holdDelayTimer.setDelay( LONG_REPEAT_DELAY );
                holdDelayTimer.start();
                changeHoldDelayTimer.start();
            }

            public void mouseReleased( MouseEvent e ) {
                changeHoldDelayTimer.stop();
                holdDelayTimer.stop();
            }
        };

        m_upSpinner.addMouseListener( mouseListener );
        m_downSpinner.addMouseListener( mouseListener );
    }

    /**
     * Retrieve the flag that indicates whether or not the field can accept negative values.
     * @return the private boolean m_allowNegatives
     */
    public final boolean getAllowNegatives() {
        return m_allowNegatives;
    }
    
    /**
     * Set whether or not the field supports negative values. Popuate the field
     * with the appropriate integer default value if necessary and turn off the
     * ability to input negative values.
     * @param b indicates whether the field should allow negative values.
     */
    public boolean setAllowNegatives( boolean b ) {
        boolean old = m_allowNegatives;
        m_allowNegatives = b;
        
        if ( !b ) {
            try {
                BigInteger n = getBigInteger();
                if ( n != null && n.compareTo( new BigInteger( "0" ) ) < 0 ) {
                    setText( n.negate() );
                }
            }
            catch ( NumberFormatException e ) {
                // ignore
            }
        }
        return old;
    }
    
    /**
     * Retrieve the flag that indicates whether or not the field can contain zero.
     * @return the private boolean m_allowZero
     */
    public final boolean getAllowZero() {
        return m_allowZero;
    }
    
    /**
     * Set whether or not the field supports zero values. Popuate the field
     * with the appropriate integer default value if necessary and turn off the
     * ability to input zeros.
     * @param b indicates whether the field should allow zero values.
     */
    public boolean setAllowZero( boolean b ) {
        boolean old = m_allowZero;
        m_allowZero = b;
        if ( !b ) {
            checkForZero();
        }
        return old;
    }
    
    /**
     * Returns whether the spinner wraps. If <code>true</code> (the default),
     * a bump past the maximum first stops at the maximum, and a further bump
     * goes to the minimum; likewise a bump below the minimum first stops at
     * the minimum and then goes to the maximum. If <code>false</code>, the
     * value stays at the limit. A value that lies between increments is
     * first moved onto the next increment in the bump direction.
     */
    public final boolean getWrap() {
        return m_wrap;
    }

    /**
     * @param wrap
     * @see LxJTextFieldInt#getWrap()
     */
    public void setWrap( boolean wrap ) {
        m_wrap = wrap;
    }

    /**
     * Returns the text value of the Field as an Integer, or null if the
     * text is not a valid integer.
     */
    public Integer getInteger() {
        try {
            return new Integer( getTextField().getText() );
        }
        catch ( NumberFormatException e ) {
            return null;
        }
    }

    public void setText( String text ) {
        getTextField().setText( text );
    }
    
    /**
     * Given a Byte (Number subclass) object, set the internal text
     * document to hold it.
     */
    public void setText( Byte b ) {
        setTextImpl( b );
    }
    
    /**
     * Given a primitive byte, set the internal text document to hold it.
     */
    public void setText( byte b ) {
        setText( new Byte( b ) );
    }
    
    /**
     * Given a Short (Number subclass) object, set the internal text
     * document to hold it.
     */
    public void setText( Short s ) {
        setTextImpl( s );
    }
    
    /**
     * Given a primitive short, set the internal text document to hold it.
     */
    public void setText( short i ) {
        setText( new Short( i ) );
    }
    
    /**
     * Given a Integer (Number subclass) object, set the internal text
     * document to hold it.
     */
    public void setText( Integer i ) {
        setTextImpl( i );
    }
    
    /**
     * Given a primitive integer, set the internal text document to hold it.
     */
    public void setText( int i ) {
        setText( new Integer( i ) );
    }
    
    /**
     * Given a Long (Number subclass) object, set the internal text
     * document to hold it.
     */
    public void setText( Long l ) {
        setTextImpl( l );
    }
    
    /**
     * Given a primitive long, set the internal text document to hold it.
     */
    public void setText( long l ) {
        setText( new Long( l ) );
    }
    /**
     * Given a BigInteger object, set the internal text
     * document to hold it.
     */
    public void setText( BigInteger bi ) {
        setTextImpl( bi );
    }
    
    /**
     * Return an BigInteger value based on the internal
     * Document.
     */
    public BigInteger getBigInteger() {
        try {
            return new BigInteger( getText() );
        }
        catch( NumberFormatException nfe ) {
        }
        return null;
    }
    
    /**
     * Returns the text value of the Field as an Long, or null if the text
     * is not a valid long.
     */
    public Long getLong() {
        try {
            return new Long( getTextField().getText() );
        }
        catch ( NumberFormatException e ) {
            return null;
        }
    }
    
    /**
     * Returns the text value of the Field as a primitive long
     * <p><br/><i>NOTE: </i>
     * While the field may hold a long number, this method casts the
     * integer value to a primitive long.
     */
    public long getLongInt() {
        try {
            return this.getInteger().longValue();
        }
        catch ( NullPointerException e ) {
            return 0;
        }
    }
    
    /**
     * Getter for any Number (Integer, Short, Long, etc.) based on reflection
     * calls into a class's constructor based on the String value of the
     * field's current text.
     */
    public Number getNumber( Class cls ) {
        Number n = null;
        try {
            Constructor c = cls.getConstructor( STRING_CLASS_ARRAY );
            n = (Number)c.newInstance( new Object[]{ getTextField().getText() } );
        }
        catch( Exception e ) {
            n = null;
        }
        return n;
    }
    
    /**
     * Check the current text value and return it as a long. An empty field
     * falls back to the original text value; an empty or bad value gives 0.
     * @see #setTextValue
     */
    private long getEntryLong() {
        long n = 0;
        String s = getTextField().getText();
        if ( s.length() <= 0 ) {
            if ( m_originalTextValue != null && m_originalTextValue.length() > 0 ) {
                s = m_originalTextValue;
            }
        }
        try {
            if ( s.length() > 0 ) {
                n = new Long( s ).longValue();
            }
        }
        catch ( NumberFormatException e ) {
            // ignore this, go back with 0
        }
        return n;
    }
    
    /**
     * Set the internal text document to the formatted number. If that
     * fails, the text is set to "1".
     */
    protected void setTextImpl( Number value ) {
        try {
            ((LxBaseTextReplaceDocument)(getTextField().getDocument()))
                    .setText( s_numberFormatter.format( value ) );
        }
        catch( Exception npe ) {
            setText( "1" );
        }
    }
    
    /**
     * Create the document that will be used when the default model is needed.
     * @return the Document object based on the PlainDocument classes.
     */
    protected Document createDefaultModel() {
        return new LxIntegerDocument( this );
    }
    
    /**
     * Retrieve the document (model) of the text field.
     */
    public Document getDocument() {
        return m_textField.getDocument();
    }
    
    /**
     * If the field is configured to _not_ allow a zero value, check
     * the internal document to see if the value currently stored in
     * the document is zero.
     */
    void checkForZero() {
        if( !getAllowZero() && s_zero.equals( getInteger() ) ) {
            // reset to the minimum, but at least 1
            s_toolkit.beep();
            setText( Long.toString( Math.max( m_spinnerMin, 1 ) ) );
        }
    }

/*########## Inner Classes  ################################################*/

    /**
     * A PlainDocument whose whole text can be replaced at once. Removing the
     * old text fires no remove notification.
     */
    protected class LxBaseTextReplaceDocument extends PlainDocument {
        private boolean m_supressNotification = false;

        /**
         * Replace the whole text of the document.
         */
        public void setText( String s ) {
            try {
                m_supressNotification = true;
                remove( 0, getLength() );
                m_supressNotification = false;
                insertString( 0, s, null );
            }
            catch( BadLocationException e ) {
            }
        }

        protected void fireRemoveUpdate( DocumentEvent e ) {
            if( !m_supressNotification ) {
                super.fireRemoveUpdate( e );
            }
        }
    }

    /**
     * An LxIntegerDocument is based on a PlainDocument.
     * <BR><BR>An LxIntegerDocument is customized to accept only integer
     * values in the range of Long.MAX_VALUE. An empty string is acceptable.
     * Called regardless of source of the insertion.
     *
     * @see #insertString
     */
    protected class LxIntegerDocument extends LxBaseTextReplaceDocument {
        // parent for later reference
        protected LxJTextFieldInt m_tfi;
        
        /**
         * Construct a LxIntegerDocument within which inserted text will be
         * validated.
         */
        public LxIntegerDocument( LxJTextFieldInt tfi ) {
            super();
            m_tfi = tfi;
        }
        
        /**
         * This method is called such that the digits in the inserted string
         * which are not numeric are parsed out before inserting the text into
         * the document.
         *
         * Strip out any non-numeric values as they are entered, and after dealing
         * with the raw text, optionally validate its integer (long) value
         * against the field's min and max.
         * @see "setInputValidation()"
         */
        public void insertString( int offset, String str, AttributeSet attr )
                throws BadLocationException {
            if( str == null || str.length() == 0 ) {
                return;
            }
            char[] src = str.toCharArray();
            char[] target = new char[src.length];
            int tpos = 0;
            int spos = 0;
            if( src[0] == '-' ) {
                if( getAllowNegatives() && offset == 0 && !getText( 0, getLength() ).startsWith( "-" ) ) {
                    target[tpos++] = src[0];
                }
                else {
                    s_toolkit.beep();
                }
                spos++;
            }
            for( ; spos < src.length; spos++ ) {
                if( Character.isDigit( src[spos] ) ) {
                    target[tpos++] = src[spos];
                }
                else {
                    s_toolkit.beep();
                }
            }
            super.insertString( offset, new String( target, 0, tpos ), attr );
            checkForZero();
            if ( m_tfi.m_validateInput ) {
                long n = m_tfi.getEntryLong();
                String msg;
                if ( n > m_tfi.m_spinnerMax ) {
                    msg = MessageFormat.format( LxSwingResources.rb.getString( LxSwingResources.TEXTFIELDINT_MAX_RANGE_EXCEEDED ),
                            m_entryLabel, new Long( m_tfi.m_spinnerMax ) );
                    LxJOptionPane.showMessageDialogMLL( m_tfi, msg,
                            LxBasicGuiResources.rb.getString( LxBasicGuiResources.NOTICE ),
                            JOptionPane.INFORMATION_MESSAGE );
                    m_tfi.setText( Long.toString( m_tfi.m_spinnerMax ) );
                }
                else if ( n < m_tfi.m_spinnerMin && n < 0 ) {
                    msg = MessageFormat.format( LxSwingResources.rb.getString( LxSwingResources.TEXTFIELDINT_MIN_RANGE_EXCEEDED ),
                        m_entryLabel, new Long( m_tfi.m_spinnerMin ) );
                    LxJOptionPane.showMessageDialogMLL( m_tfi, msg,
                            LxBasicGuiResources.rb.getString( LxBasicGuiResources.NOTICE ),
                            JOptionPane.INFORMATION_MESSAGE );
                    m_tfi.setText( Long.toString( m_tfi.m_spinnerMin ) );

                }
            }
        }

        /**
         * Insert the text directly into the document, without filtering
         * or validation.
         * @see #insertString
         */
        protected final void insertStringImpl( int offset, String str, AttributeSet attr )
                throws BadLocationException {
            super.insertString( offset, str, attr );
        }
        
    }
    
    /**
     * Responsible for general handling of user keyboard input when
     * the user pressed one of the NumericKeys. Check that only integers
     * are entered into the field.
     * @see java.awt.Component#enableInputMethods
     * @see javax.swing.text.JTextComponent#getKeymap()
     */
    private static class NumericKeyTypedAction extends TextAction {
        
        public NumericKeyTypedAction() {
            super( "default-typed" );
        }
        
        /**
         * Handle integer keyboard input.
         */
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target == null || e == null) {
                return;
            }
            LxJTextFieldInt field = (LxJTextFieldInt)target.getParent();
            if (!target.isEditable() || !target.isEnabled()) {
                target.getToolkit().beep();
                return;
            }
            String content = e.getActionCommand();
            int mod = e.getModifiers();
            if (content != null && content.length() > 0 && ((mod & ActionEvent.ALT_MASK) == 0)) {
                char character = content.charAt(0);
                if( (character >= '0' && character <= '9') ) {
                    // valid numeric value
                    target.replaceSelection(content);
                }
                else if( (character == '-') && (field.getAllowNegatives() == true) ) {
                    // valid negative sign
                    target.replaceSelection(content);
                }
                else if ((character == '.') && (field instanceof LxJTextFieldFloat)) {
                    // decimal point is valid for floating point field
                    target.replaceSelection(content);
                }
                else if ((character != '\u0001') && (character != '\r') && (character != '\b')) {
                    // something we don't want
                    target.getToolkit().beep();
                }
            }
        }
    }
    
    /**
     * Handle user keyboard input when the user pressed the up arrow.
     * There should be a spin button and listener associated with the field.
     * @see java.awt.Component#enableInputMethods
     * @see javax.swing.text.JTextComponent#getKeymap()
     */
    private static class UpArrowAction extends TextAction {
        public UpArrowAction() {
            super( "caret-up" );
        }
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target == null) {
                return;
            }
            if (!target.isEditable() || !target.isEnabled()) {
                target.getToolkit().beep();
                return;
            }
            LxJTextFieldInt field = (LxJTextFieldInt)target.getParent();
            if (field.m_upSpinner != null && field.m_spinnerListener != null ) {
                ActionEvent upEvent = new ActionEvent(field.m_upSpinner, ActionEvent.ACTION_PERFORMED, null);
                field.m_spinnerListener.actionPerformed( upEvent );
            }
         }
    }
    
    /**
     * Handle user keyboard input when the user pressed the down arrow.
     * There should be a spin button and listener associated with the field.
     * @see java.awt.Component#enableInputMethods
     * @see javax.swing.text.JTextComponent#getKeymap()
     */
    private static class DownArrowAction extends TextAction {
        public DownArrowAction() {
            super( "caret-down" );
        }
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target == null) {
                return;
            }
            if (!target.isEditable() || !target.isEnabled()) {
                target.getToolkit().beep();
                return;
            }
            LxJTextFieldInt field = (LxJTextFieldInt)target.getParent();
            if (field.m_downSpinner != null && field.m_spinnerListener != null ) {
                ActionEvent downEvent = new ActionEvent(field.m_downSpinner, ActionEvent.ACTION_PERFORMED, null);
                field.m_spinnerListener.actionPerformed(downEvent);
            }
         }
    }
}
