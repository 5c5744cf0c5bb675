package com.alvibex.dpg.swing;

import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * A read-only, word-wrapping text area that looks like a JLabel, for
 * displaying text over multiple lines.
 */
public class LxMultiLineLabel extends JTextArea
{
    /** The default display width. */
    public static final int DEFAULT_DISPLAY_WIDTH = 60;

    /**
     * Create a multi line label from text passed in.
     * 
     * @param a_text The text to display.
     * @param a_displayWidth The width of the display in characters.
     */
    public LxMultiLineLabel(String a_text, int a_displayWidth)
    {
        super(a_text);
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        // take the look of a plain label
        JLabel dummy = new JLabel();
        // The colours and font come from a plain JLabel created at construction time, so the text
        // area reads as a label.
        setBackground(dummy.getBackground());
        setForeground(dummy.getForeground());
        setFont(dummy.getFont());
        // The column count sets the preferred width in characters before wrapping.
        setColumns(a_displayWidth);
    }

    /**
     * Create a multi line label from text passed in, using the default display
     * width.
     * 
     * @param a_text The text to display.
     */
    public LxMultiLineLabel(String a_text)
    {
        this(a_text, DEFAULT_DISPLAY_WIDTH);
    }

    /**
     * Overridden to return extra insets if required.
     * 
     * @return extra insets if required.
     */
    public Insets getInsets()
    {
        // With no extra insets set, or after setInsets(null), the normal text area insets apply.
        if (m_insets == null)
            return (super.getInsets());
        return (m_insets);
    }

    /**
     * Add extra insets around a multi line label.
     * 
     * @param a_insets The extra insets to add.
     */
    public void setInsets(Insets a_insets)
    {
        m_insets = a_insets;
        Container parent = getParent();
        if (parent != null)
        {
            // Invalidate and then validate the parent so the layout picks up the new size. Before
            // the label is added to a container, only the value changes.
            invalidate();
            parent.validate();
        }
    }

    /**
     * Sets the text of the label and revalidates the parent container, if
     * any.
     * 
     * @param a_string the string to set.
     * @see javax.swing.text.JTextComponent#getText
     */
    public void setText(String a_string)
    {
        super.setText(a_string);
        Container parent = getParent();
        if (parent != null)
        {
            invalidate();
            parent.validate();
        }
    }

    /**
     * Sets the current font and revalidates the parent container, if any.
     * 
     * @param a_font the desired new font.
     */
    public void setFont(Font a_font)
    {
        super.setFont(a_font);
        Container parent = getParent();
        if (parent != null)
        {
            invalidate();
            parent.validate();
        }
    }

    /** Overridden so that this component is never focus traversable. */
    public boolean isFocusTraversable()
    {
        // This keeps the label out of the keyboard focus order.
        return (false);
    }

    /** Extra border insets as specified by the developer. */
    private Insets m_insets;
} // End LxMultiLineLabel class
