package com.alvibex.dpg.comm;

/**
 * Thrown when a message channel cannot carry out an operation. The category
 * tells the kind of failure (for example a closed or missing channel, a failed
 * greeting, a failed authentication or a denied access).
 */
public class LxChannelException
    extends Exception
{
    static final long serialVersionUID = 7153622218735398912L;

    /** The kind of failure. */
    private int m_category;

    /**
     * Constructs an exception of the given category.
     *
     * @param category the kind of failure
     * @param message the detail message
     * @param cause the exception that caused this one, may be null
     */
    public LxChannelException(int category, String message, Throwable cause)
    {
        super(message, cause);
        m_category = category;
    }

    /**
     * Gets the kind of failure.
     *
     * @return the category
     */
    public int getCategory()
    {
        return m_category;
    }

    /**
     * Gets a string representation of this exception.
     *
     * @return the exception text and its category
     */
    public String toString()
    {
        return super.toString() + " (category " + m_category + ")";
    }
}
