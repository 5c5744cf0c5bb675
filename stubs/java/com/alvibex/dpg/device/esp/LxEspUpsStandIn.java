package com.alvibex.dpg.device.esp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stand-in for an ESP UPS on a serial line (not part of the program). It plays the UPS on one end
 * of a pseudo-terminal pair, the service's serial port being the other end:
 * <pre>
 *   socat -d -d pty,raw,echo=0,link=/tmp/ups/ups pty,raw,echo=0,link=/tmp/ups/host &amp;
 *   java -cp target/classes:target/test-classes com.alvibex.dpg.device.esp.LxEspUpsStandIn /tmp/ups/ups
 * </pre>
 * and cfg/featureMgr.cfg names /tmp/ups/host as the device's port.
 * <p>
 * Its interfaces are built from the program's own ESP object definitions (LxEspIdl): each
 * interface is as long as its furthest object, scaling factors are 1 and offsets 0, and a few
 * values are set as a UPS on line would show them. The interface directory (0x81) lists them, the
 * protocol interface (0x83) gives the server state and the packet timeout, the exception list
 * (0x82) names no exception. Every answer is computed from this table and the request: a read
 * <code>01 iid 02 cnt off sum</code> gets <code>01 iid 2+2cnt cnt off data sum</code>, a write
 * stores its words and is answered like a read of them, a frame with a wrong checksum gets a NAK
 * (0x15), a read past an interface or of an unknown one the error frame <code>01 37 01 code
 * sum</code>. Bytes outside a frame (a modem probe) get no answer.
 * <p>
 * With the argument <code>cc</code> it plays a contact-closure UPS instead: while on battery it
 * sends back each 0xAA the driver writes (the cable's loop-back); a pseudo-terminal has no
 * modem-control lines, so low battery (CD) and output off (DTR) are not played.
 * <p>
 * Commands (stdin, or {@link #command}): <code>onbattery</code>, <code>online</code>,
 * <code>batterylow</code>, <code>set iid word value</code>, <code>get iid word</code>,
 * <code>quit</code>; numbers may be given as 0x..
 */
public class LxEspUpsStandIn implements Runnable
{
    private static final int SOH = 0x01;
    private static final int NAK = 0x15;
    private static final int ERROR_ID = 0x37;
    private static final int CC_REQUEST = 0xAA;
    /** Words the stand-in sends at most in one message (directory word 1). */
    private static final int MAX_TRANSFER = 16;
    /** Packet timeout in 100 ms (protocol word 6): 2 s. */
    private static final int PACKET_TIMEOUT = 20;
    private static final int PROTOCOL_LENGTH = 7;
    /** Float word 1.0: mantissa 1, exponent 0. */
    private static final int FLOAT_ONE = 0x0010;

    /** Interface id (0x81...) to its words; word 0 is length in words (high byte), version. */
    private final Hashtable m_interfaces = new Hashtable();
    private final RandomAccessFile m_port;
    private final boolean m_contactClosure;
    private volatile boolean m_onBattery;
    private Thread m_thread;

    /**
     * Opens the port and builds the interface table.
     * @param portName one end of the pseudo-terminal pair
     * @param contactClosure true to play a contact-closure UPS instead of an ESP one
     */
    public LxEspUpsStandIn(String portName, boolean contactClosure) throws IOException
    {
        m_port = new RandomAccessFile(portName, "rw");
        m_contactClosure = contactClosure;
        buildInterfaces();
        command("online");
    }

    /**
     * Starts answering on a thread of its own.
     */
    public synchronized void start()
    {
        m_thread = new Thread(this, "LxEspUpsStandIn");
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
            while (true)
            {
                int b = m_port.read();
                if (b < 0)
                    return;
                if (m_contactClosure)
                {
                    if (CC_REQUEST == b && m_onBattery)
                        send(new byte[] { (byte)CC_REQUEST });
                }
                else if (SOH == b)
                {
                    answer();
                }
            }
        }
        catch (IOException e)
        {
            // port closed
        }
    }

    /**
     * Runs one command.
     * @return the answer to print
     */
    public String command(String line)
    {
        String[] w = line.trim().split("\\s+");
        synchronized (m_interfaces)
        {
            if ("onbattery".equals(w[0]))
            {
                m_onBattery = true;
                put(LxEspUpsStatus.ON_BATTERY, 1);
                put(LxEspUpsStatus.UTILITY_STATE, 1);
                putAll("val_InpVoltsRMS_", 0);
                return "on battery";
            }
            if ("online".equals(w[0]))
            {
                m_onBattery = false;
                put(LxEspUpsStatus.ON_BATTERY, 0);
                put(LxEspUpsStatus.UTILITY_STATE, 0);
                put(LxEspUpsStatus.LOW_BATTERY, 0);
                putAll("val_InpVoltsRMS_", 230);
                return "on line";
            }
            if ("batterylow".equals(w[0]))
            {
                put(LxEspUpsStatus.LOW_BATTERY, 1);
                return "battery low";
            }
            if (("set".equals(w[0]) && 4 == w.length) || ("get".equals(w[0]) && 3 == w.length))
            {
                int[] words = (int[])m_interfaces.get(Integer.decode(w[1]));
                int offset = Integer.decode(w[2]).intValue();
                if (null == words || offset < 1 || offset >= words.length)
                    return "no such word";
                if (4 == w.length)
                    words[offset] = 0xFFFF & Integer.decode(w[3]).intValue();
                return w[1] + " " + offset + " = 0x" + Integer.toHexString(words[offset]);
            }
        }
        return "commands: onbattery, online, batterylow, set iid word value, get iid word, quit";
    }

    /**
     * Reads the rest of a frame after its SOH and answers it.
     */
    private void answer() throws IOException
    {
        int iid = m_port.read();
        int len = m_port.read();
        byte[] body = new byte[Math.max(len, 0)];
        m_port.readFully(body);
        int sum = SOH + iid + len;
        for (int i = 0; i < body.length; i++)
            sum += body[i] & 0xFF;
        if ((sum & 0xFF) != m_port.read())
        {
            System.out.println("bad checksum: NAK");
            send(new byte[] { (byte)NAK });
            return;
        }
        synchronized (m_interfaces)
        {
            int[] words = (int[])m_interfaces.get(new Integer(iid));
            int cnt = (len >= 2) ? (body[0] & 0xFF) : 0;
            int off = (len >= 2) ? (body[1] & 0x7F) : 0;  // 0x80 marks a command
            if (null == words || len < 2 || cnt < 1 || off + cnt > words.length)
            {
                System.out.println("read of " + Integer.toHexString(iid) + " " + off + "+" + cnt
                                   + " out of range: error frame");
                send(frame(ERROR_ID, new byte[] { LxEspIdl.XFER_OUTOFRANGE }));
                return;
            }
            if (cnt > MAX_TRANSFER || (len > 2 && len != 2 + 2 * cnt))
            {
                send(frame(ERROR_ID, new byte[] { LxEspIdl.BLOCK_SIZEERR }));
                return;
            }
            for (int i = 0; 2 + 2 * i + 1 < len; i++)
                words[off + i] = ((body[2 + 2 * i] & 0xFF) << 8) | (body[3 + 2 * i] & 0xFF);
            byte[] data = new byte[2 + 2 * cnt];
            data[0] = body[0];
            data[1] = body[1];
            for (int i = 0; i < cnt; i++)
            {
                data[2 + 2 * i] = (byte)(words[off + i] >> 8);
                data[3 + 2 * i] = (byte)words[off + i];
            }
            send(frame(iid, data));
        }
    }

    /**
     * @return SOH, id, length, data, checksum (byte sum mod 256)
     */
    private static byte[] frame(int id, byte[] data)
    {
        byte[] f = new byte[data.length + 4];
        f[0] = SOH;
        f[1] = (byte)id;
        f[2] = (byte)data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++)
            sum += f[i];
        f[f.length - 1] = (byte)sum;
        return f;
    }

    private void send(byte[] b) throws IOException
    {
        m_port.write(b);
    }

    /**
     * One interface per definition class in LxEspIdl, plus the directory, exception list and
     * protocol interfaces.
     */
    private void buildInterfaces()
    {
        int scalingLength = 1;
        int[] ids = new int[LxEspIdl.s_espInterfaces.size() + 2];
        int n = 0;
        ids[n++] = LxEspIdl.EXCEPTIONLIST_ID & 0xFF;
        ids[n++] = LxEspIdl.PROTOCOL_ID & 0xFF;
        for (Enumeration k = LxEspIdl.s_espInterfaces.keys(); k.hasMoreElements();)
        {
            int iid = ((Integer)k.nextElement()).intValue();
            int length = 1;
            int version = 0;
            for (Enumeration e = LxEspIdl.getInterfaceDefElements(iid); e.hasMoreElements();)
            {
                LxEspObjectDef def = (LxEspObjectDef)e.nextElement();
                length = Math.max(length, def.getOffset() + def.getLength());
                version = def.getVersion();
                int[] scaling = scalingOffsets(def);
                if (null != scaling)
                    scalingLength = Math.max(scalingLength, Math.max(scaling[0], scaling[1]) + 1);
            }
            m_interfaces.put(new Integer(iid & 0xFF), newInterface(length, version));
            ids[n++] = iid & 0xFF;
        }
        int[] interp = (int[])m_interfaces.get(new Integer(LxEspIdl.UpsDataInterpID & 0xFF));
        if (interp.length < scalingLength)
        {
            int[] longer = newInterface(scalingLength, interp[0] & 0xFF);
            System.arraycopy(interp, 1, longer, 1, interp.length - 1);
            m_interfaces.put(new Integer(LxEspIdl.UpsDataInterpID & 0xFF), longer);
            interp = longer;
        }

        int[] dir = newInterface(2 + n, 0);
        dir[1] = MAX_TRANSFER;
        for (int i = 0; i < n; i++)
            dir[2 + i] = ids[i] << 8;
        m_interfaces.put(new Integer(LxEspIdl.INTERFACEDIR_ID & 0xFF), dir);
        m_interfaces.put(new Integer(LxEspIdl.EXCEPTIONLIST_ID & 0xFF), newInterface(1, 0));
        int[] protocol = newInterface(PROTOCOL_LENGTH, 0);
        protocol[1] = 1;                      // version
        protocol[6] = PACKET_TIMEOUT;
        m_interfaces.put(new Integer(LxEspIdl.PROTOCOL_ID & 0xFF), protocol);

        // Scaling: factor 1, offset 0, so a word is its value.
        for (Enumeration k = LxEspIdl.s_espInterfaces.keys(); k.hasMoreElements();)
            for (Enumeration e = LxEspIdl.getInterfaceDefElements(((Integer)k.nextElement()).intValue());
                 e.hasMoreElements();)
            {
                int[] scaling = scalingOffsets((LxEspObjectDef)e.nextElement());
                if (null != scaling)
                    interp[scaling[0]] = FLOAT_ONE;
            }

        put(LxEspUpsArchitecture.UPS_MODEL_NAME, "ESP UPS stand-in");
        put(LxEspUpsArchitecture.UPS_SERIAL_NUMBER, "SI-0001");
        put(LxEspUpsStatus.ON_INVERTER, 1);
        put(LxEspUpsStatus.BATTERY_CHARGED, 1);
        put(LxEspUpsGenMeasurements.BATTERY_CAPACITY, 100);
        put(LxEspUpsGenMeasurements.BATTERY_TIME_REMAIN, 45);
        put(LxEspUpsGenMeasurements.BATTERY_VOLTAGE, 54);
        put(LxEspUpsGenMeasurements.LOAD_PERCENT, 25);
        put(LxEspUpsGenMeasurements.INPUT_FREQUENCY, 50);
        put(LxEspUpsGenMeasurements.OUTPUT_FREQUENCY, 50);
        putAll("val_OutVoltsRMS_", 230);
    }

    private static int[] newInterface(int length, int version)
    {
        int[] words = new int[length];
        words[0] = (length << 8) | (version & 0xFF);
        return words;
    }

    private static int[] scalingOffsets(LxEspObjectDef def)
    {
        LxiEspObjectType type = def.getObjectType();
        if (type instanceof LxEspScaledObjDef)
            return new int[] { ((LxEspScaledObjDef)type).getScalarOffset(),
                               ((LxEspScaledObjDef)type).getOffsetOffset() };
        if (type instanceof LxEspScaledFracObjDef)
            return new int[] { ((LxEspScaledFracObjDef)type).getScalarOffset(),
                               ((LxEspScaledFracObjDef)type).getOffsetOffset() };
        return null;
    }

    /**
     * Sets an object: a bit flag to 0 or 1, any other object's word to the value.
     */
    private void put(LxEspObjectDef def, int value)
    {
        int[] words = (int[])m_interfaces.get(new Integer(def.getIId() & 0xFF));
        LxiEspObjectType type = def.getObjectType();
        if (type instanceof LxEspBitflagObjDef)
        {
            int mask = ((LxEspBitflagObjDef)type).getBitMask();
            words[def.getOffset()] = (0 != value) ? (words[def.getOffset()] | mask)
                                                  : (words[def.getOffset()] & ~mask);
        }
        else
        {
            words[def.getOffset()] = 0xFFFF & value;
        }
    }

    /**
     * Sets every object whose data id name starts with the prefix (e.g. the voltages of all phases).
     */
    private void putAll(String didPrefix, int value)
    {
        for (Enumeration k = LxEspIdl.s_espInterfaces.keys(); k.hasMoreElements();)
            for (Enumeration e = LxEspIdl.getInterfaceDefElements(((Integer)k.nextElement()).intValue());
                 e.hasMoreElements();)
            {
                LxEspObjectDef def = (LxEspObjectDef)e.nextElement();
                if (null != def.getDid() && def.getDid().getName().startsWith(didPrefix))
                    put(def, value);
            }
    }

    /**
     * Sets a string object: two characters a word, the second in the high byte.
     */
    private void put(LxEspObjectDef def, String value)
    {
        int[] words = (int[])m_interfaces.get(new Integer(def.getIId() & 0xFF));
        for (int i = 0; i < def.getLength(); i++)
        {
            int lo = (2 * i < value.length()) ? (value.charAt(2 * i) & 0xFF) : 0;
            int hi = (2 * i + 1 < value.length()) ? (value.charAt(2 * i + 1) & 0xFF) : 0;
            words[def.getOffset() + i] = (hi << 8) | lo;
        }
    }

    /**
     * Starts a pseudo-terminal pair (socat) with the links dir/ups and dir/host and waits for both.
     * @return the socat process, or null if socat is not installed
     */
    public static Process startPtyPair(File dir) throws IOException, InterruptedException
    {
        if (!new File("/usr/bin/socat").canExecute())
            return null;
        dir.mkdirs();
        File ups = new File(dir, "ups");
        File host = new File(dir, "host");
        ProcessBuilder pb = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + ups,
                                               "pty,raw,echo=0,link=" + host);
        pb.redirectErrorStream(true).redirectOutput(new File(dir, "socat.log"));
        Process p = pb.start();
        for (int i = 0; i < 100 && !(ups.exists() && host.exists()); i++)
            Thread.sleep(50);
        return p;
    }

    /**
     * Plays the UPS on the given port until stdin ends or says quit.
     * Arguments: port [cc]
     */
    public static void main(String[] args) throws IOException
    {
        if (args.length < 1)
        {
            System.err.println("usage: LxEspUpsStandIn <port> [cc]");
            System.exit(2);
        }
        LxEspUpsStandIn ups = new LxEspUpsStandIn(args[0], args.length > 1 && "cc".equals(args[1]));
        ups.start();
        System.out.println((ups.m_contactClosure ? "contact-closure" : "ESP") + " UPS on " + args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); null != line && !"quit".equals(line.trim()); line = in.readLine())
            if (line.trim().length() > 0)
            {
                try
                {
                    System.out.println(ups.command(line));
                }
                catch (NumberFormatException e)
                {
                    System.out.println("not a number: " + e.getMessage());
                }
            }
        ups.close();
        System.exit(0);
    }
}
