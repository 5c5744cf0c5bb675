package com.alvibex.dpg.gui;

import com.alvibex.dpg.fnd.LxPlatform;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

/*
    com.alvibex.dpg.gui.LxCfgSerialPort is a panel for entering or
    choosing a serial port.

    This module loads available serial ports for the current platform.
 */
public class LxCfgSerialPort extends Panel
{
    protected TextField m_portTxtbox;  // Textbox for serial port value (e.g. 'ttya')
    protected List      m_portLstbox;  // Listbox for common serial port names

    /**
     * Listeners registered on this panel. Text changes are re-fired to them with this panel as the
     * source.
     */
    private transient TextListener m_textListener;

    /**
     * For constructing unique component names
     */
    private static final String m_nameRoot   = "LxCfgSerialPort";
    /**
     * Incremented once per construction for unique names such as LxCfgSerialPort0.
     */
    private static       int    m_nameCounter = 0;

    public LxCfgSerialPort( String serialPort )
    {
        // Build the components first, since setText also updates the list box.
        this();
        setText( serialPort );
    }

    /**
     * Constructor for LxCfgSerialPort, which sets up the panel.
     */
    public LxCfgSerialPort()
    {
        setName( m_nameRoot + m_nameCounter++ );

        Font fixedFont = LxGuiUtility.getFixedFont();

        setLayout( new BorderLayout() );

        m_portTxtbox = new TextField( "", 20 );
        m_portTxtbox.setFont( fixedFont );
        // Typing clears any list selection and notifies this panel's listeners.
        m_portTxtbox.addTextListener( new LxCfgSerialPort.portTextListener() );

        add( m_portTxtbox, BorderLayout.NORTH );

        m_portLstbox = new List( 4, false );
        m_portLstbox.setFont( fixedFont );

        add( m_portLstbox, BorderLayout.CENTER );

        // An AWT List fires an action on double-click or Enter, and the handler copies that item
        // into the text box.
        m_portLstbox.addActionListener( new ListDblClickListener() );

        // Add appropriate serial ports to list box
        int nPlatform = LxPlatform.getTargetPlatform();

        // The Windows case is very common, so check for it by the group
        if ( LxPlatform.getTargetPlatformGroup() == LxPlatform.GRP_WINDOWS )
        {
            // Only the platforms checked below get predefined entries. Any other platform starts
            // with an empty list.
            m_portLstbox.add( "COM1" );
            m_portLstbox.add( "COM2" );
            m_portLstbox.add( "COM3" );
            m_portLstbox.add( "COM4" );
        }
        else if ( nPlatform == LxPlatform.OS_SOLARIS )
        {
            m_portLstbox.add( "/dev/term/a" );
            m_portLstbox.add( "/dev/term/b" );
        }
        else if ( nPlatform == LxPlatform.OS_HPUX )
        {
            m_portLstbox.add( "/dev/tty0p0" );
            m_portLstbox.add( "/dev/tty1p0" );
        }
        else if ( nPlatform == LxPlatform.OS_AIX )
        {
            m_portLstbox.add( "/dev/tty0" );
            m_portLstbox.add( "/dev/tty1" );
        }
        else if ( nPlatform == LxPlatform.OS_INTRANETWARE )
        {
            m_portLstbox.add( "0/0" );
            m_portLstbox.add( "0/1" );
            m_portLstbox.add( "1/0" );
        }
        // Default values for Linux
        else if ( nPlatform == LxPlatform.OS_LINUX )
        {

            m_portLstbox.add( "/dev/ttyS0" );
            m_portLstbox.add( "/dev/ttyS1" );
        }
    }

    public String paramString()
    {
        Rectangle r = getBounds();

        String s;

        s = getName() + "," + r.x + "," + r.y + "," + r.width + "x" + r.height;
        if (!isVisible())
            s += ",hidden";
        if (!isEnabled())
            s += ",disabled";

        s += ",text=" + m_portTxtbox.getText();
        return s;
    }

    public String getText()
    {
        return m_portTxtbox.getText();
    }

    public void setText( String ttyPort )
    {
        m_portTxtbox.setText( ttyPort );

        // Return without touching the list if it has not been created.
        if ( m_portLstbox == null ) return;

        // Check whether the port is already in the list box
        boolean portFoundInList = false;

        for ( int i = 0; i < m_portLstbox.getItemCount(); i++ )
        {
            String item = m_portLstbox.getItem( i );
            // This is an exact, case-sensitive match, so "com1" would be added beside "COM1".
            if ( item.equals( ttyPort ))
            {
                portFoundInList = true;
                break;
            }
        }

        // Unrecognized port, add it
        if ( !portFoundInList )
        {
            // A port not already listed is appended so it appears as a choice.
            m_portLstbox.add( ttyPort );
        }
    }


    public synchronized void addTextListener( TextListener l )
    {
        // Combines listeners so a single field can hold any number of them.
        m_textListener = AWTEventMulticaster.add( m_textListener, l );
    }

    public synchronized void removeTextListener( TextListener l )
    {
        m_textListener = AWTEventMulticaster.remove( m_textListener, l );
    }

    /**
     * Whether the mouse port (/etc/XF86Config) is using the current port
     * this is valid only on linux.
     */
    public boolean isMousePortSelected()
    {
        // Every other platform reports false without reading any file.
        if ( LxPlatform.getTargetPlatform() == LxPlatform.OS_LINUX )
            return isLinuxMousePortSelected();

        return false;
    }

    protected void processTextEvent(TextEvent evt)
    {
        if ( m_textListener != null )
        {
            m_textListener.textValueChanged( evt );
        }
    }

    /**
     * TextEvents go straight to this panel's listeners. Every other event gets the normal AWT
     * dispatch.
     */
    protected void processEvent(AWTEvent evt)
    {
        if ( evt instanceof TextEvent )
        {
            processTextEvent(( TextEvent )evt );
        }
        else
        {
            super.processEvent( evt );
        }
    }

    protected void sendTextChangedEvent()
    {
        // The event is dispatched synchronously on the calling thread, with this panel as the
        // source.
        processEvent( new TextEvent( this, TextEvent.TEXT_VALUE_CHANGED ));
    }

    class portTextListener
            implements TextListener
    {
        public void textValueChanged( TextEvent e )
        {
            // Deselect anything in list box (so it doesn't get mixed up next time
            // it tries to read the selected value
            int sel = m_portLstbox.getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected.
            if ( sel >= 0 )
            {
                m_portLstbox.deselect( sel );
            }

            sendTextChangedEvent();
        }
    }

    /**
     * This listener handles when a double click occurs on the listbox
     */
    class ListDblClickListener
            implements ActionListener
    {
        public void actionPerformed( ActionEvent a )
        {
            // The action command of a List event is the item's text.
            m_portTxtbox.setText( a.getActionCommand() );
            sendTextChangedEvent();
        }
    }

    /**
     * Checks to see if the current port is selected for the mouse.
     */
    private boolean isLinuxMousePortSelected()
    {
        // Tried in this order, and the first file that opens is read.
        String[] fileNames = { "/etc/XF86Config", "/etc/X11/XF86Config", "/etc/X11R6/XF86Config" };

        FileReader fileReader = null;
        LineNumberReader cfReader = null;

        File cfgFile = null;

        for ( int i = 0; i < fileNames.length; i++ )
        {
            cfgFile = new File( fileNames[i] );

            try
            {
                fileReader = new FileReader( cfgFile );
                cfReader = new LineNumberReader( fileReader );
                // cfReader is non-null from here on, because every failed path returns before
                // leaving the loop.
                break;  // break out of for loop after getting cfReader
            }
            catch ( FileNotFoundException e )
            {
                // If there was still another item to be tried, try it
                if ( i < fileNames.length - 1 )
                {
                    // Only when the last name has also failed does control fall through to return
                    // false.
                    continue;
                }
            }

            // At this point, we were unable to open any file
            return false;
        }

        String line;

        try
        {
            // Read lines
            while (( line = cfReader.readLine() ) != null )
            {
                // Only a '#' in the first column is skipped, so indented comment lines are still
                // searched.
                if ( line.startsWith( "#" ) ) continue;

                // Matches a line such as: Section "Pointer".
                if ( line.indexOf( "Section" ) != -1 &&
                        line.indexOf( "\"Pointer\"" ) != -1 )
                {
                    // OK, section with pointers, find device
                    while ( ( line = cfReader.readLine() ) != null )
                    {
                        if ( line.startsWith( "#" ) ) continue;

                        // A following Section line ends the search, so the Device line must come
                        // before it.
                        if ( line.indexOf( "Section" ) != -1 )
                        {
                            return false;   // didn't find device (unexpected)
                        }

                        if ( line.indexOf( "Device" ) != -1 )
                        {
                            // Device entry found
                            break;
                        }
                    }

                    // Leave the outer loop as well
                    break;
                }
            }

            // A null line means the file ended first. Otherwise line holds the Device line.
            if ( line == null ) return false;
        }
        catch ( IOException ioe )
        {
            return false;
        }
        finally
        {
            // Clean up file
            try
            {
                cfReader.close();
                fileReader.close();
            }
            catch ( IOException ioe )
            {
            }
        }

        // The device path is the first quoted value on the line
        int begQuote = line.indexOf( '\"' );
        // For example, Device "/dev/ttyS0" yields /dev/ttyS0.
        if ( begQuote == -1 ) return false;
        ++begQuote;
        int endQuote = line.indexOf( '\"', begQuote );
        if ( endQuote == -1 ) return false;

        String mousePath = line.substring( begQuote, endQuote );

        // all that's left is to compare to the port (might need to be cleaned up)
        File mouseFile = new File( mousePath );

        String mouseFilePath;
        try
        {
            // Resolves links, so a link to /dev/ttyS0 compares as /dev/ttyS0.
            mouseFilePath = mouseFile.getCanonicalPath();
        }
        catch ( IOException ioe )
        {
            return false;
        }

        // Get the selected port
        String selPort = getText();

        // Compare the two
        return mouseFilePath.equals( selPort );
    }
}
