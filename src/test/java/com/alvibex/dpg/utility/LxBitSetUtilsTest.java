package com.alvibex.dpg.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.BitSet;

import org.junit.jupiter.api.Test;

/**
 * LxBitSetUtils.main round-trips a bit set through each of the three condensed forms and prints
 * whether it came back equal; a set whose bytes hold bit 7 or spell ':' must come back too.
 */
public class LxBitSetUtilsTest
{
  @Test
  public void selfTestPassesAndEveryFormRoundTrips()
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try
    {
      LxBitSetUtils.main(new String[0]);
    }
    finally
    {
      System.setOut(out);
    }
    String printed = buf.toString();
    assertEquals(3, printed.split("BitSets are equal!", -1).length - 1, printed);
    assertFalse(printed.contains("NOT equal"), printed);

    BitSet bits = new BitSet();
    for (int i : new int[] {1, 3, 4, 5, 15, 64}) // byte 0 is ':' (0x3A), byte 1 is 0x80
      bits.set(i);
    for (int method = 0; method < 3; method++)
      assertEquals(bits, LxBitSetUtils.fromCondensedBitSetForm(
          LxBitSetUtils.toCondensedBitSetForm(bits, method)), "method " + method);
  }
}
