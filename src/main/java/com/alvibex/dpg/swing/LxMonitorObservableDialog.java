package com.alvibex.dpg.swing;

import com.alvibex.dpg.beans.LxiObservable;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A class that extends LxBaseEditingDialog to implement a multiple line
 * dialog displaying the property changes of one or more objects.
 * This is a dialog with no buttons. It simply prints the 
 * changes to property objects registered with it and destroys itself
 * on command.
 */
public class LxMonitorObservableDialog extends LxBaseEditingDialog implements PropertyChangeListener
{
    
    /**
     * @param a_parent The Frame to which the dialog will be associated.
     * @param a_title A title displayed at the top of the dialog.
     * @param a_message The message describing the dialog to be displayed.
     */
    public LxMonitorObservableDialog(Frame a_parent, String a_title, String a_message)
    {
        this(a_parent, a_title, a_message, false);
    }

    /**
     * @param a_parent The Frame to which the dialog will be associated.
     * @param a_title A title displayed at the top of the dialog.
     * @param a_message The message describing the dialog to be displayed.
     * @param a_central Passed on to the base dialog.
     */
    public LxMonitorObservableDialog(Frame a_parent, String a_title, String a_message,
                                     boolean a_central)
    {
        super(a_parent, a_title, a_central, 3);
        // Each instance gets a distinct name from a class-wide counter: the first is
        // LxMonitorObservableDialog0, the next LxMonitorObservableDialog1.
        setName("LxMonitorObservableDialog" + (s_index++));
        // This creates m_msgBox, so it must run before any call to appendText.
        setComponent(createTextLabel(a_message));
    }

    /**
     * Called when the LxiObservable objects that this object is observing
     * fire property change events. The method prints each change to the
     * dialog and brings the dialog to the front on the first change.
     * @param a_event The PropertyChangeEvent information that we need to
     * be localizing.
     */
    public void propertyChange(PropertyChangeEvent a_event)
    {        
        appendText(getLocalizedString(a_event));
        // m_isEmpty is only ever cleared, so the dialog is raised on the first event after
        // construction and never again.
        if (m_isEmpty)
        {
            m_isEmpty = false;
            this.toFront();
        }
    }
    
    /**
     * Method that must be overridden in order to add localized text to
     * the string being appended to the JTextArea. 
     */
    protected String getLocalizedString(PropertyChangeEvent a_event)
    {
        // A null new value is shown as the text "null".
        return "" + a_event.getNewValue();
    }
    
    /**
     * Adds the string passed in to the dialog text box.
     * @param a_toAdd The string to be placed at the end of the 
     * existing text.
     */
    public void appendText(String a_toAdd)
    {
        // Every entry is preceded by a newline, so the first change starts on the line after the
        // descriptive message.
        StringBuffer workingText = new StringBuffer(m_msgBox.getText());
        workingText.append('\n');
        workingText.append(a_toAdd);
        
        String finalText;
        // Oldest characters are dropped, and the cut may fall mid-line. For example, 19500
        // characters of working text lose their first 44 to leave 19456.
        if (workingText.length() > MAX_LENGTH)
        {
            // keep only the newest MAX_LENGTH characters
            finalText = workingText.toString().substring(
                workingText.length() - MAX_LENGTH);
        }
        else
        {
            finalText = workingText.toString();
        }
                      
        m_msgBox.setText(finalText);
        // Moving the caret to the end scrolls the area so the newest entry is visible.
        m_msgBox.setCaretPosition(finalText.length());
    }
    
    /**
     * Add an LxiObservable object to the list of objects being
     * monitored.
     * @param a_toAdd The LxiObservable object to be monitored.
     */
    public void startObserving(LxiObservable a_toAdd)
    {
        // The Vector keeps duplicates, so adding the same object twice stores it twice, and each
        // stopObserving(x) call removes one entry.
        a_toAdd.addPropertyChangeListener(this);
        m_observedObjects.addElement(a_toAdd);
    }
    
    /**
     * Remove an LxiObservable object from the list of objects being
     * monitored.
     * @param a_toRemove The LxiObservable object to stop monitoring.
     */
    public void stopObserving(LxiObservable a_toRemove)
    {
        a_toRemove.removePropertyChangeListener(this);
        m_observedObjects.removeElement(a_toRemove);
    }
    
    /**
     * Remove all objects from the list of objects being monitored 
     * by calling <code>removePropertyChangeListener()</code> on each.
     */
    public void stopObserving()
    {
        synchronized(m_observedObjects)
        {
            // This always takes index 0 and ends only because stopObserving removes that element.
            // Holding the Vector's own lock keeps other Vector calls from interleaving.
            while (m_observedObjects.size() > 0)
            {
                stopObserving((LxiObservable)m_observedObjects.elementAt(0));
            }
        }
    }
    
    /**
     * Overriden to remove itself from all property change event
     * firers it may have registered with.
     */
    public void dispose()
    {
        // Listeners are removed before the window is torn down, so no further events append to it.
        stopObserving();
        super.dispose();
    }
    
    /**
     * String truncate method keeping the end of the string.
     * @param a_string The String to truncate.
     * @param a_finalLength The final, desired length of the String.
     * @return The truncated String if the desired length is less than the 
     * string's original length, otherwise the original string.
     */
    protected String truncate(String a_string, int a_finalLength)
    {
        // Keeps the tail. "abcdef" truncated to 4 gives "cdef".
        if (a_string.length() > a_finalLength)
        {
            return a_string.substring(a_string.length() - a_finalLength);
        }
        
        return a_string;
    }
    
    /**
     * Creates a read-only, wrapping JTextArea in a scroll pane to contain the
     * message passed in.
     * @param a_text The message to be displayed by the dialog. 
     * Also known as a description.
     * @return The JScrollPane that was just created.
     */
    protected JComponent createTextLabel(String a_text)
    {
        m_msgBox = new JTextArea(a_text, MESSAGE_ROWS, MESSAGE_COLS);
        m_msgBox.setEditable(false);
        m_msgBox.setLineWrap(true);
        m_msgBox.setWrapStyleWord(true);
        return new JScrollPane(m_msgBox);
    }    
    
    private JTextArea m_msgBox;
    private Vector m_observedObjects = new Vector(3);
    private static final int MESSAGE_COLS = 50;
    private static final int MESSAGE_ROWS = 10;
    private boolean m_isEmpty = true;
    /**
     * The text area is limited to this many characters.
     */
    private static final int MAX_LENGTH = 19456;
    private static int s_index = 0;
}
