package com.alvibex.dpg.modem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Stand-in for a Hayes modem with a TAP paging terminal behind it (not part of the program). It
 * plays the modem on one end of a pseudo-terminal pair, the program's modem port being the other
 * end:
 * <pre>
 *   socat -d -d pty,raw,echo=0,link=/tmp/modem/modem pty,raw,echo=0,link=/tmp/modem/host &amp;
 *   java -cp target/classes:target/test-classes com.alvibex.dpg.modem.LxModemStandIn /tmp/modem/modem
 * </pre>
 * and the modem list names /tmp/modem/host as the modem's serial port.
 * <p>
 * Command state: a line starting with AT (ended by CR) is answered "OK" (or "ERROR" for an
 * unknown command letter) in verbose form, after being echoed while echo is on (E1, the default;
 * E0 turns it off, &amp;F restores the defaults); Z and &amp;F reset, H hangs up, D dials: the
 * number is recorded and "CONNECT 2400" answered, and the line is then in the TAP state. "+++"
 * returns to the command state.
 * <p>
 * TAP state (Telocator Alphanumeric Protocol): a CR is answered "ID="; the logon ESC "PG1"
 * [password] CR gets "110 1.8" CR, ACK CR and the go-ahead ESC "[p" CR, any other logon a NAK CR
 * (after three, ESC EOT CR and the line drops: "NO CARRIER"). A block STX pager-id CR text CR ETX
 * (or US / ETB to continue in the next block) checksum CR is checked: the checksum is the sum of
 * the characters from STX to ETX, its three low nibbles sent as characters '0' + nibble, most
 * significant first. A right block gets ACK CR (and at ETX the page is recorded), a wrong checksum
 * NAK CR, an empty or non-numeric pager id RS CR. EOT CR gets "115 Closing" CR, ESC EOT CR and the
 * line drops ("NO CARRIER").
 * <p>
 * Commands (stdin, or {@link #command}): <code>pages</code> (the recorded pages, one
 * "pager: text" a line), <code>dialed</code>, <code>commands</code> (AT lines received),
 * <code>quit</code>.
 */
public class LxModemStandIn implements Runnable
{
    private static final int STX = 0x02;
    private static final int ETX = 0x03;
    private static final int EOT = 0x04;
    private static final int ACK = 0x06;
    private static final int CR = 0x0D;
    private static final int NAK = 0x15;
    private static final int ETB = 0x17;
    private static final int ESC = 0x1B;
    private static final int RS = 0x1E;
    private static final int US = 0x1F;

    private final RandomAccessFile m_port;
    private final Vector m_pages = new Vector();
    private final Vector m_dialed = new Vector();
    private final Vector m_commands = new Vector();
    private final Vector m_logons = new Vector();
    private boolean m_echo = true;
    private boolean m_online;
    private int m_failedLogons;
    private final StringBuffer m_pageText = new StringBuffer();
    private String m_pager = "";
    private Thread m_thread;

    /**
     * Opens the port.
     * @param portName one end of the pseudo-terminal pair
     */
    public LxModemStandIn(String portName) throws IOException
    {
        m_port = new RandomAccessFile(portName, "rw");
    }

    /**
     * Starts answering on a thread of its own.
     */
    public synchronized void start()
    {
        m_thread = new Thread(this, "LxModemStandIn");
        m_thread.setDaemon(true);
        m_thread.start();
    }

    /**
     * Closes the port, which ends the answering thread.
     */
    public void close()
    {
        try
        {
            m_port.close();
        }
        catch (IOException e)
        {
        }
    }

    public void run()
    {
        try
        {
            StringBuffer line = new StringBuffer();
            while (true)
            {
                int b = m_port.read();
                if (b < 0)
                    return;
                if (m_online)
                    online(b, line);
                else
                    commandState(b, line);
            }
        }
        catch (IOException e)
        {
            // port closed
        }
    }

    /** One character in the command state. */
    private void commandState(int b, StringBuffer line) throws IOException
    {
        if (m_echo)
            send(String.valueOf((char)b));
        if (CR != b)
        {
            if ('\n' != b)
                line.append((char)b);
            return;
        }
        String text = line.toString().trim();
        line.setLength(0);
        if (text.length() == 0)
            return;
        if (!text.toUpperCase().startsWith("AT"))
        {
            result("ERROR");
            return;
        }
        synchronized (this)
        {
            m_commands.addElement(text);
        }
        String cmd = text.substring(2).toUpperCase();
        int i = 0;
        while (i < cmd.length())
        {
            char c = cmd.charAt(i++);
            if ('D' == c)
            {
                String number = cmd.substring(i).replaceAll("[^0-9*#,]", "");
                synchronized (this)
                {
                    m_dialed.addElement(number);
                }
                result("CONNECT 2400");
                m_online = true;
                m_failedLogons = 0;
                return;
            }
            if ('&' == c && i < cmd.length())
            {
                if ('F' == cmd.charAt(i++))
                    m_echo = true;
                continue;
            }
            if ('E' == c)
                m_echo = !cmd.startsWith("0", i);
            else if ('Z' == c)
                m_echo = true;
            else if ("HLMQVX ".indexOf(c) < 0)
            {
                result("ERROR");
                return;
            }
            while (i < cmd.length() && Character.isDigit(cmd.charAt(i)))
                i++;
        }
        result("OK");
    }

    /** One character in the TAP state. */
    private void online(int b, StringBuffer block) throws IOException
    {
        block.append((char)b);
        String text = block.toString();
        if (text.endsWith("+++"))
        {
            block.setLength(0);
            m_online = false;
            result("OK");
            return;
        }
        if (CR != b)
            return;
        block.setLength(0);
        if (text.equals("\r"))
        {
            send("ID=");
        }
        else if (ESC == text.charAt(0))
        {
            synchronized (this)
            {
                m_logons.addElement(text.substring(1, text.length() - 1));
            }
            if (text.startsWith("\033PG1"))
            {
                send("110 1.8\r" + (char)ACK + "\r\033[p\r");
            }
            else if (++m_failedLogons < 3)
            {
                send((char)NAK + "\r");
            }
            else
            {
                hangUp();
            }
        }
        else if (EOT == text.charAt(0))
        {
            send("115 Closing\r");
            hangUp();
        }
        else if (STX == text.charAt(0))
        {
            // The block ends with the checksum and a CR; a CR inside the block is data.
            int end = Math.max(Math.max(text.lastIndexOf(ETX), text.lastIndexOf(US)), text.lastIndexOf(ETB));
            if (end < 0 || text.length() < end + 5)
            {
                block.append(text);
                return;
            }
            block(text, end);
        }
    }

    /** A complete block: STX ... end character, three checksum characters, CR. */
    private void block(String text, int end) throws IOException
    {
        int sum = 0;
        for (int i = 0; i <= end; i++)
            sum += text.charAt(i);
        String expected = "" + (char)('0' + ((sum >> 8) & 0xF)) + (char)('0' + ((sum >> 4) & 0xF))
            + (char)('0' + (sum & 0xF));
        if (!expected.equals(text.substring(end + 1, end + 4)))
        {
            send((char)NAK + "\r");
            return;
        }
        String body = text.substring(1, end);
        if (m_pageText.length() == 0)
        {
            int cr = body.indexOf(CR);
            m_pager = cr < 0 ? "" : body.substring(0, cr);
            body = cr < 0 ? body : body.substring(cr + 1);
            if (!m_pager.matches("[0-9]+"))
            {
                send((char)RS + "\r");
                return;
            }
        }
        m_pageText.append(body);
        if (ETX == text.charAt(end))
        {
            String page = m_pageText.toString();
            if (page.endsWith("\r"))
                page = page.substring(0, page.length() - 1);
            synchronized (this)
            {
                m_pages.addElement(m_pager + ": " + page);
            }
            m_pageText.setLength(0);
            send("211 Page(s) Sent Successfully\r" + (char)ACK + "\r");
        }
        else
        {
            send("" + (char)ACK + "\r");
        }
    }

    private void hangUp() throws IOException
    {
        send("\033" + (char)EOT + "\r");
        m_online = false;
        result("NO CARRIER");
    }

    private void result(String code) throws IOException
    {
        send("\r\n" + code + "\r\n");
    }

    private synchronized void send(String text) throws IOException
    {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte)text.charAt(i);
        m_port.write(bytes);
    }

    /**
     * Runs one command.
     * @return the answer to print
     */
    public synchronized String command(String line)
    {
        String cmd = line.trim();
        Vector list = "pages".equals(cmd) ? m_pages : "dialed".equals(cmd) ? m_dialed
            : "commands".equals(cmd) ? m_commands : "logons".equals(cmd) ? m_logons : null;
        if (null == list)
            return "unknown command: " + cmd;
        StringBuffer answer = new StringBuffer();
        for (int i = 0; i < list.size(); i++)
            answer.append(list.elementAt(i)).append('\n');
        return answer.toString();
    }

    /**
     * Plays the modem on the given port until stdin ends or says quit.
     * Arguments: port
     */
    public static void main(String[] args) throws IOException
    {
        if (args.length < 1)
        {
            System.err.println("usage: LxModemStandIn <port>");
            System.exit(2);
        }
        LxModemStandIn modem = new LxModemStandIn(args[0]);
        modem.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); null != line && !"quit".equals(line.trim()); line = in.readLine())
            System.out.print(modem.command(line));
        modem.close();
    }
}
