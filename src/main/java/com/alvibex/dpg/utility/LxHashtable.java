package com.alvibex.dpg.utility;

import com.alvibex.dpg.debug.LxDebug;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

//--------------------------------------------------------------------
/**
 * A Hashtable that accepts null keys and values by storing them as an
 * internal placeholder, and that can optionally throw a configured
 * RuntimeException from get() when a key has no value.
 */
//-----------------------------------------------------------------
public class LxHashtable
    extends Hashtable
{
  /**
   * Kept fixed so that tables serialized earlier still deserialize after compatible class changes.
   */
  static final long serialVersionUID = -5832387028152043947L;

  private static class LxNullPlaceholder
      implements Serializable
  {
    public String toString()
    {
      return "%null";
    }

    public boolean equals(Object obj)
    {
      // Equality is by type, so any placeholder instance, including one recreated by
      // deserialization, is recognised as a stored null.
      return (obj instanceof LxNullPlaceholder);
    }

    private Object readResolve()
    {
      // Deserialization yields the shared instance, so a stored null key hashes as before.
      return s_null;
    }
  }

  /**
   * One shared placeholder stands for null as both key and value, because Hashtable itself rejects
   * null keys and values.
   */
  private static Serializable s_null = new LxNullPlaceholder();

  /**
   * Default constructor which creates an empty hashtable.
   */
  public LxHashtable()
  {
    super();
  }

  public LxHashtable(int initialCapacity)
  {
    super(initialCapacity);
  }

  public LxHashtable(int initialCapacity,
                     float loadFactor)
  {
    super(initialCapacity,
          loadFactor);
  }

  /**
   * Set the RuntimeException class to throw from get() when a key has no
   * value in this table.  The class is instantiated through its no-argument
   * constructor; if that fails, get() returns null instead.  Here's an
   * example:
   *
   * <pre>
   * public class MyHashtable extends LxHashtable
   * {
   *    public MyHashtable()
   *    {
   *       setExceptionForEmptyValue(MyRuntimeException.class);
   *    }
   *
   *    ...
   * }
   * </pre>
   *
   * @param e the RuntimeException class to throw if a value was not defined
   *  for a given key/name.
   */
  public final void setExceptionForEmptyValue(Class e)
  {
    LxDebug.ASSERT(null != e);
    // Must be a RuntimeException subclass because get declares no checked exceptions.
    LxDebug.ASSERT(RuntimeException.class.isAssignableFrom(e));

    m_throwExceptionForEmptyValue = e;
  }

  public final Class getExceptionForEmptyValue()
  {
    return m_throwExceptionForEmptyValue;
  }

  public final synchronized Enumeration elements()
  {
    final Enumeration e = super.elements();
    // The wrapper turns the placeholder back into null as each element is read, over the table's
    // own enumeration.
    return new Enumeration()
        {
      public boolean hasMoreElements()
      {
        return e.hasMoreElements();
      }

      public Object nextElement()
      {
        return fromInternalFormat(e.nextElement());
      }
    };
  }

  public final synchronized Enumeration keys()
  {
    final Enumeration e = super.keys();

    return new Enumeration()
        {
      public boolean hasMoreElements()
      {
        return e.hasMoreElements();
      }

      public Object nextElement()
      {
        return fromInternalFormat(e.nextElement());
      }
    };
  }

  public final synchronized boolean contains(Object value)
  {
    return super.contains(toInternalFormat(value));
  }

  public final synchronized boolean containsKey(Object key)
  {
    return super.containsKey(toInternalFormat(key));
  }

  public final synchronized Object get(Object key)
  {
    // super.get returns null only for an absent key, since stored nulls come back as the
    // placeholder. The configured exception is therefore thrown for missing keys only, never for a
    // key mapped to null.
    return fromInternalFormatWithException(super.get(toInternalFormat(key)));
  }

  public final synchronized Object put(Object key,
                                       Object value)
  {
    // Returns the previous value. The result is null both when there was none and when it was
    // null.
    return fromInternalFormat(super.put(toInternalFormat(key),
                                        toInternalFormat(value)));
  }

  public final synchronized Object remove(Object key)
  {
    return fromInternalFormat(super.remove(toInternalFormat(key)));
  }

  protected final Object toInternalFormat(Object value)
  {
    if (value == null)
    {
      return s_null;
    }
    else
    {
      return value;
    }
  }

  protected final Object fromInternalFormat(Object value)
  {
    if (s_null.equals(value))
    {
      return null;
    }
    else
    {
      return value;
    }
  }

  protected final Object fromInternalFormatWithException(Object value)
  {
    if (value == null
        && m_throwExceptionForEmptyValue != null)
    {
      RuntimeException e;
      try
      {
        // The exception class needs an accessible no-argument constructor. If instantiation fails,
        // get returns null instead of throwing.
        e = (RuntimeException)m_throwExceptionForEmptyValue.newInstance();
      }
      catch (Exception ex)
      {
        return null;
      }
      throw e;
    }
    else if (s_null.equals(value))
    {
      return null;
    }
    else
    {
      return value;
    }
  }

  private Class m_throwExceptionForEmptyValue = null;
} //-----------------------------------------------------------------
// end class LxHashtable
//-----------------------------------------------------------------
