package com.alvibex.dpg.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvibex.dpg.utility.LxHashtable;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * A publication list looks names up exactly, or, with '*' in the name, as the substring left
 * once the '*' characters are taken out, the way LxServiceList matches service names.
 */
public class LxPublicationListTest
{
    @Test
    public void aWildcardNameFindsThePublicationsContainingTheRest()
    {
        LxHashtable nameToId = new LxHashtable();
        LxPublicationId temperature = new LxPublicationId(0, "Temperature");
        nameToId.put("Temperature", temperature);
        nameToId.put("Alarms", new LxPublicationId(0, "Alarms"));
        LxPublicationList list = new LxPublicationList(new LxPublicationMgrDef[0], nameToId, new LxHashtable());

        Vector found = list.getPublicationIds("Temp*", null);
        assertEquals(1, found.size());
        assertEquals(temperature, found.elementAt(0));
    }
}
