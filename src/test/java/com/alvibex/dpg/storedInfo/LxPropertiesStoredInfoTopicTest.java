package com.alvibex.dpg.storedInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * A configuration file's root topic, as the plug-ins share it: one plug-in saves its topic, and
 * another then reads its own from the same root.
 */
public class LxPropertiesStoredInfoTopicTest
{
  @Test
  public void keepsTheStoredTopicsWhenATopicIsCreated() throws Exception
  {
    Properties properties = new Properties();
    properties.setProperty("modemList|", "");
    LxPropertiesStoredInfoTopic root = new LxPropertiesStoredInfoTopic(properties);
    root.createTopic("addressBook");
    assertEquals("modemList", root.getTopic("modemList").getName());
  }
}
