package com.alvibex.dpg.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The log viewer reads its columns with getField, and the notify broadcast wraps its text with
 * wrapText.
 */
public class LxStringUtilityTest
{
  @Test
  public void fieldPastTheLastIsEmptyAndNewlinesEndWrappedLines()
  {
    assertEquals("b", LxStringUtility.getField("a,b", 1));
    assertEquals("", LxStringUtility.getField("a,b", 2));
    assertEquals("On battery:\nCheck the UPS.\n",
        LxStringUtility.wrapText("On battery:\nCheck the UPS.", 65));
  }
}
