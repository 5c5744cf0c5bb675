/*
 * Scans the compiled i18n package directory for every concrete LxBaseResourceBundle subclass,
 * builds each through its no-argument constructor, and compares the lengths of their getContents
 * tables. A class whose direct superclass is LxBaseResourceBundle counts as a base bundle. Any
 * other class is a locale table and is checked against its superclass. Each test collects every
 * mismatch before it asserts, so one run reports all of them.
 */
package com.alvibex.dpg.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Texts are looked up by index (LxBaseResourceBundle.getString), and a locale's getLastIndex comes
 * from its base bundle: each locale table must be as long as its base, and the base's keys must
 * reach its last entry.
 */
public class LxResourceBundleTest
{
  private static String[] contents(Class<?> c) throws Exception
  {
    Constructor<?> k = c.getDeclaredConstructor();
    // The constructor may not be public, so access is opened before newInstance.
    k.setAccessible(true);
    return ((LxBaseResourceBundle) k.newInstance()).getContents();
  }

  private static List<Class<?>> bundles() throws Exception
  {
    // The directory comes from the URL of LxBaseResourceBundle's own class file, so the scan only
    // works when the classes load from a directory.
    File dir = new File(LxBaseResourceBundle.class.getResource("LxBaseResourceBundle.class").toURI())
        .getParentFile();
    List<Class<?>> found = new ArrayList<>();
    // A name containing '$' is a nested or anonymous class, which is skipped.
    for (String name : dir.list())
      if (name.endsWith(".class") && !name.contains("$"))
      {
        Class<?> c = Class.forName("com.alvibex.dpg.i18n." + name.replace(".class", ""));
        if (LxBaseResourceBundle.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()))
          found.add(c);
      }
    return found;
  }

  @Test
  public void eachLocaleTableIsAsLongAsItsBase() throws Exception
  {
    List<String> faults = new ArrayList<>();
    for (Class<?> c : bundles())
    {
      Class<?> base = c.getSuperclass();
      // Base bundles have no base of their own to compare with.
      if (base == LxBaseResourceBundle.class)
        continue;
      int want = contents(base).length, have = contents(c).length;
      if (want != have)
        faults.add(c.getSimpleName() + " has " + have + " entries, " + base.getSimpleName() + " " + want);
    }
    assertEquals(List.of(), faults);
  }

  @Test
  public void eachBaseKeyNamesAnEntry() throws Exception
  {
    List<String> faults = new ArrayList<>();
    for (Class<?> c : bundles())
    {
      if (c.getSuperclass() != LxBaseResourceBundle.class)
        continue;
      // Every public static int field is taken as a key. For example, a base with 120 entries has
      // a last index of 119, so its highest such field must be exactly 119.
      int last = contents(c).length - 1, max = 0;
      for (Field f : c.getDeclaredFields())
        if (f.getType() == int.class && Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers()))
          max = Math.max(max, f.getInt(null));
      if (max != last)
        faults.add(c.getSimpleName() + ": highest key " + max + ", last entry " + last);
    }
    // Without this check, a scan that found no bundles would pass with an empty list.
    assertFalse(bundles().isEmpty());
    assertEquals(List.of(), faults);
  }
}
