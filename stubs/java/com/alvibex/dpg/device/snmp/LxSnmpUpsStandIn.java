package com.alvibex.dpg.device.snmp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Stand-in for the SNMP card of a network UPS (not part of the program): an SNMPv1/v2c agent on
 * 127.0.0.1 that serves MIB-2 system, the UPS-MIB (RFC 1628, 1.3.6.1.2.1.33) and the enterprise
 * subtree 1.3.6.1.4.1.476.1.42 from a table, and sends the UPS-MIB v1 traps to one trap target.
 * <pre>
 *   java -cp "target/test-classes:target/home/lib/*" com.alvibex.dpg.device.snmp.LxSnmpUpsStandIn \
 *        &lt;request port&gt; &lt;trap port&gt; [community]
 * </pre>
 * with the ports of the device's requestPort and trapPort in cfg/featureMgr.cfg. It reads commands
 * on stdin while it runs: "battery on|off" (on battery), "low on|off" (battery low),
 * "set &lt;oid&gt; &lt;number&gt;|&lt;oid&gt;|&lt;text&gt;" (a value of the table), "quit"; without stdin it runs
 * until killed.
 * <p>
 * Every answer is computed from the table and the two states: the output source, battery status,
 * seconds on battery, input voltage, the alarm tables and alarm count follow the states; GET,
 * GETNEXT and SET work on the sorted table. Raising or clearing an alarm sends its trap
 * (upsTrapOnBattery, upsTrapAlarmEntryAdded, upsTrapAlarmEntryRemoved).
 */
public class LxSnmpUpsStandIn implements CommandResponder
{
    static final String UPS = "1.3.6.1.2.1.33.1.";
    static final OID UPS_TRAPS = new OID("1.3.6.1.2.1.33.2");
    static final String WELL_KNOWN = "1.3.6.1.2.1.33.1.6.3.";
    static final int ALARM_ON_BATTERY = 2;
    static final int ALARM_LOW_BATTERY = 3;

    private final Map m_table = new TreeMap();
    private final String m_community;
    private final int m_trapPort;
    private final Snmp m_snmp;
    private final long m_start = System.currentTimeMillis();
    private long m_onBatterySince;
    private boolean m_onBattery;
    private boolean m_batteryLow;

    /**
     * Starts answering on 127.0.0.1.
     * @param port the request port
     * @param trapPort the port on 127.0.0.1 traps go to
     * @param community the community requests must carry and traps are sent with
     */
    public LxSnmpUpsStandIn(int port, int trapPort, String community) throws IOException
    {
        m_community = community;
        m_trapPort = trapPort;
        fillTable();
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port));
        m_snmp = new Snmp(transport);
        m_snmp.addCommandResponder(this);
        m_snmp.listen();
    }

    private void fillTable()
    {
        put("1.3.6.1.2.1.1.1.0", new OctetString("UPS network card stand-in"));
        put("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.476.1.42"));
        put("1.3.6.1.2.1.1.4.0", new OctetString("operator"));
        put("1.3.6.1.2.1.1.5.0", new OctetString("ups1"));
        put("1.3.6.1.2.1.1.6.0", new OctetString("machine room"));
        put(UPS + "1.1.0", new OctetString("Alvibex"));
        put(UPS + "1.2.0", new OctetString("UPS 3000"));
        put(UPS + "1.3.0", new OctetString("2.1"));
        put(UPS + "1.4.0", new OctetString("1.0"));
        put(UPS + "1.5.0", new OctetString("ups1"));
        put(UPS + "2.3.0", new Integer32(45));        // upsEstimatedMinutesRemaining
        put(UPS + "2.4.0", new Integer32(100));       // upsEstimatedChargeRemaining
        put(UPS + "2.5.0", new Integer32(545));       // upsBatteryVoltage, 0.1 V
        put(UPS + "2.6.0", new Integer32(0));         // upsBatteryCurrent, 0.1 A
        put(UPS + "2.7.0", new Integer32(25));        // upsBatteryTemperature
        put(UPS + "3.1.0", new Counter32(0));         // upsInputLineBads
        put(UPS + "3.2.0", new Integer32(1));         // upsInputNumLines
        put(UPS + "3.3.1.1.1", new Integer32(1));
        put(UPS + "3.3.1.2.1", new Integer32(500));   // upsInputFrequency, 0.1 Hz
        put(UPS + "3.3.1.4.1", new Integer32(52));    // upsInputCurrent, 0.1 A
        put(UPS + "4.2.0", new Integer32(500));       // upsOutputFrequency
        put(UPS + "4.3.0", new Integer32(1));         // upsOutputNumLines
        put(UPS + "4.4.1.1.1", new Integer32(1));
        put(UPS + "4.4.1.2.1", new Integer32(230));   // upsOutputVoltage
        put(UPS + "4.4.1.3.1", new Integer32(48));    // upsOutputCurrent, 0.1 A
        put(UPS + "4.4.1.4.1", new Integer32(1050));  // upsOutputPower
        put(UPS + "4.4.1.5.1", new Integer32(35));    // upsOutputPercentLoad
        put(UPS + "5.1.0", new Integer32(500));       // upsBypassFrequency
        put(UPS + "5.2.0", new Integer32(1));         // upsBypassNumLines
        put(UPS + "5.3.1.2.1", new Integer32(230));   // upsBypassVoltage
        put(UPS + "7.1.0", new OID(UPS + "7.7.1"));   // upsTestId: upsTestNoTestsInitiated
        put(UPS + "7.3.0", new Integer32(6));         // upsTestResultsSummary: noTestsInitiated
        put(UPS + "8.5.0", new Integer32(1));         // upsAutoRestart: on
        put(UPS + "9.1.0", new Integer32(230));       // upsConfigInputVoltage
        put(UPS + "9.2.0", new Integer32(500));       // upsConfigInputFreq
        put(UPS + "9.3.0", new Integer32(230));       // upsConfigOutputVoltage
        put(UPS + "9.4.0", new Integer32(500));       // upsConfigOutputFreq
        put(UPS + "9.5.0", new Integer32(3000));      // upsConfigOutputVA
        put(UPS + "9.6.0", new Integer32(2700));      // upsConfigOutputPower
        put(UPS + "9.7.0", new Integer32(2));         // upsConfigLowBattTime
        put(UPS + "9.8.0", new Integer32(2));         // upsConfigAudibleStatus: enabled
        put("1.3.6.1.4.1.476.1.42.2.1.4.0", new OctetString("SN-0001"));
        put("1.3.6.1.4.1.476.1.42.2.1.5.0", new OctetString("2005-01-01"));
        put("1.3.6.1.4.1.476.1.42.2.4.2.1.2.1", new OID("1.3.6.1.4.1.476.1.42"));
    }

    private void put(String oid, Variable value)
    {
        m_table.put(new OID(oid), value);
    }

    /**
     * @return the values served now: the table plus the values that follow the states
     */
    synchronized TreeMap view()
    {
        TreeMap view = new TreeMap(m_table);
        long now = System.currentTimeMillis();
        view.put(new OID("1.3.6.1.2.1.1.3.0"), new TimeTicks((now - m_start) / 10));
        view.put(new OID(UPS + "2.1.0"), new Integer32(m_batteryLow ? 3 : 2));
        view.put(new OID(UPS + "2.2.0"), new Integer32(m_onBattery ? (int)((now - m_onBatterySince) / 1000) : 0));
        view.put(new OID(UPS + "3.3.1.3.1"), new Integer32(m_onBattery ? 0 : 230));
        view.put(new OID(UPS + "4.1.0"), new Integer32(m_onBattery ? 5 : 3));
        int[] alarms = alarms();
        view.put(new OID(UPS + "6.1.0"), new Gauge32(alarms.length));
        for (int i = 0; i < alarms.length; i++)
        {
            int index = i + 1;
            view.put(new OID(UPS + "6.2.1.1." + index), new Integer32(index));
            view.put(new OID(UPS + "6.2.1.2." + index), new OID(WELL_KNOWN + alarms[i]));
            view.put(new OID(UPS + "6.2.1.3." + index), new TimeTicks(0));
            view.put(new OID("1.3.6.1.4.1.476.1.42.3.2.3.1.2." + index), new OID(WELL_KNOWN + alarms[i]));
        }
        return view;
    }

    private int[] alarms()
    {
        if (m_onBattery && m_batteryLow)
            return new int[] { ALARM_ON_BATTERY, ALARM_LOW_BATTERY };
        if (m_onBattery)
            return new int[] { ALARM_ON_BATTERY };
        if (m_batteryLow)
            return new int[] { ALARM_LOW_BATTERY };
        return new int[0];
    }

    /**
     * Puts the UPS on battery or back on utility, and sends the traps of the change.
     */
    public void setOnBattery(boolean onBattery)
    {
        synchronized (this)
        {
            if (onBattery == m_onBattery)
                return;
            m_onBattery = onBattery;
            if (onBattery)
            {
                m_onBatterySince = System.currentTimeMillis();
                OID bads = new OID(UPS + "3.1.0");
                m_table.put(bads, new Counter32(((Counter32)m_table.get(bads)).getValue() + 1));
            }
        }
        if (onBattery)
            sendTrap(1, new VariableBinding[] {
                vb(UPS + "2.3.0"), vb(UPS + "2.2.0"), vb(UPS + "9.7.0") });
        sendAlarmTrap(onBattery, ALARM_ON_BATTERY);
    }

    /**
     * Sets or clears battery low, and sends the trap of the change.
     */
    public void setBatteryLow(boolean low)
    {
        synchronized (this)
        {
            if (low == m_batteryLow)
                return;
            m_batteryLow = low;
        }
        sendAlarmTrap(low, ALARM_LOW_BATTERY);
    }

    /**
     * Changes a value of the table.
     */
    public synchronized void set(String oid, Variable value)
    {
        m_table.put(new OID(oid), value);
    }

    private VariableBinding vb(String oid)
    {
        return new VariableBinding(new OID(oid), (Variable)view().get(new OID(oid)));
    }

    private void sendAlarmTrap(boolean added, int alarm)
    {
        sendTrap(added ? 3 : 4, new VariableBinding[] {
            new VariableBinding(new OID(UPS + "6.2.1.1." + alarm), new Integer32(alarm)),
            new VariableBinding(new OID(UPS + "6.2.1.2." + alarm), new OID(WELL_KNOWN + alarm)) });
    }

    private void sendTrap(int specific, VariableBinding[] vbs)
    {
        PDUv1 trap = new PDUv1();
        trap.setType(PDU.V1TRAP);
        trap.setEnterprise(UPS_TRAPS);
        trap.setAgentAddress(new IpAddress("127.0.0.1"));
        trap.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
        trap.setSpecificTrap(specific);
        trap.setTimestamp((System.currentTimeMillis() - m_start) / 10);
        for (int i = 0; i < vbs.length; i++)
            trap.add(vbs[i]);
        CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + m_trapPort),
                new OctetString(m_community));
        target.setVersion(SnmpConstants.version1);
        try
        {
            m_snmp.send(trap, target);
        }
        catch (IOException e)
        {
            System.err.println("trap not sent: " + e);
        }
    }

    /**
     * Answers GET, GETNEXT and SET (v1 and v2c) that carry the community.
     */
    public void processPdu(CommandResponderEvent event)
    {
        PDU request = event.getPDU();
        if (null == request || !m_community.equals(new String(event.getSecurityName())))
            return;
        boolean v1 = event.getMessageProcessingModel() == 0;
        PDU response = (PDU)request.clone();
        response.setType(PDU.RESPONSE);
        TreeMap view = view();
        for (int i = 0; i < response.size(); i++)
        {
            VariableBinding vb = response.get(i);
            Variable value = null;
            if (PDU.GETNEXT == request.getType())
            {
                Map.Entry next = view.higherEntry(vb.getOid());
                if (null != next)
                {
                    vb.setOid((OID)next.getKey());
                    value = (Variable)next.getValue();
                }
                else if (!v1)
                    value = Null.endOfMibView;
            }
            else if (PDU.GET == request.getType())
            {
                value = (Variable)view.get(vb.getOid());
                if (null == value && !v1)
                    value = Null.noSuchObject;
            }
            else if (PDU.SET == request.getType())
            {
                Variable old = (Variable)m_table.get(vb.getOid());
                if (null != old && old.getSyntax() == vb.getVariable().getSyntax())
                {
                    set(vb.getOid().toString(), vb.getVariable());
                    value = vb.getVariable();
                }
            }
            else
                return;
            if (null == value)
            {
                response = (PDU)request.clone();
                response.setType(PDU.RESPONSE);
                response.setErrorStatus((PDU.SET == request.getType() && !v1) ? PDU.notWritable : PDU.noSuchName);
                response.setErrorIndex(i + 1);
                break;
            }
            vb.setVariable(value);
        }
        try
        {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(),
                    response, event.getMaxSizeResponsePDU(), event.getStateReference(),
                    new StatusInformation());
            event.setProcessed(true);
        }
        catch (Exception e)
        {
            System.err.println("no response: " + e);
        }
    }

    /**
     * Stops answering.
     */
    public void close() throws IOException
    {
        m_snmp.close();
    }

    /**
     * Runs the stand-in: arguments request port, trap port, community (public); commands on stdin.
     */
    public static void main(String[] args) throws Exception
    {
        LxSnmpUpsStandIn ups = new LxSnmpUpsStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? args[2] : "public");
        System.out.println("SNMP UPS stand-in on 127.0.0.1:" + args[0] + ", traps to 127.0.0.1:" + args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (null != (line = in.readLine()))
        {
            String[] w = line.trim().split("\\s+", 3);
            if (w.length >= 2 && w[0].equals("battery"))
                ups.setOnBattery(w[1].equals("on"));
            else if (w.length >= 2 && w[0].equals("low"))
                ups.setBatteryLow(w[1].equals("on"));
            else if (w.length == 3 && w[0].equals("set"))
                ups.set(w[1], w[2].matches("-?\\d+") ? (Variable)new Integer32(Integer.parseInt(w[2]))
                        : w[2].matches("\\d+(\\.\\d+)+") ? (Variable)new OID(w[2]) : new OctetString(w[2]));
            else if (w[0].equals("quit"))
            {
                ups.close();
                System.exit(0);
            }
            else if (w[0].length() > 0)
                System.out.println("commands: battery on|off, low on|off, set <oid> <value>, quit");
        }
        // without stdin it runs until killed
        Thread.currentThread().join();
    }
}
