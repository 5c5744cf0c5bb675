/*
 * Extends Properties with static merge and diff of two property sets, plus typed getters and
 * setters that keep numbers and booleans as strings. The typed getters pass the default in as a
 * string, so a missing key parses back to that default. Null keys and parse failures are caught,
 * logged through LxLogMgr, and answered with the default instead of an exception. The put methods
 * likewise log a null key and store nothing.
 */
package com.alvibex.dpg.utility;

import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Properties;

public class LxProperties extends Properties
{
	/**
	 * Fixed so serialized instances stay compatible across builds of this class.
	 */
	static final long serialVersionUID = -7718910652379938723L;

    /**
     * Copies every name from background, including names from its defaults, into foreground, so
     * background values win on shared keys; foreground is changed in place and also returned.
     */
    public static LxProperties mergeProperties (LxProperties foreground, LxProperties background)
    {
    	for (Enumeration en = background.propertyNames(); en.hasMoreElements() ; )
    	{
    		String key = (String) en.nextElement();
    		foreground.put (key, background.getProperty(key));
    	}
    	return foreground;
    }
    
    /**
     * Builds a new set holding the foreground entries that differ from background, where an absent
     * background key counts as empty. It also adds "false" for each background key set to "true"
     * that foreground lacks or leaves empty. Example: foreground {a=1, c=2} and background {a=1,
     * b=true} give {c=2, b=false}.
     */
    public static LxProperties diffProperties (LxProperties foreground, LxProperties background)
    {
    	LxProperties rv = new LxProperties();

    	// Iterate through the foreground properties.  If their value does
    	// not match that in the background, then add this key to the returned value.
    	for (Enumeration en = foreground.propertyNames(); en.hasMoreElements() ; )
    	{
    		String key = (String) en.nextElement();
    		String value = foreground.getProperty(key);
    		String bgValue = background.getProperty(key, "");
    		
    		if (!value.equals(bgValue))
    		{
    			rv.put (key, value);
    		}
    	}
    	
    	// Iterate through the background properties.  If the background value
    	// is true and there is no matching foreground value, then make that
    	// an explicit false value.
    	for (Enumeration en = background.propertyNames(); en.hasMoreElements() ; )
    	{
    		String key = (String) en.nextElement();
    		String bgValue = background.getProperty(key);
    		String value = foreground.getProperty(key, "");
    		
    		// This runs after the first loop, so a foreground empty value against a background
    		// "true" ends as "false" rather than empty.
    		if (bgValue.equals("true") && value.equals(""))
    		{
    			rv.put (key, "false");
    		}
    	}
    	
    	return rv;
    }

    public int getInt (String key, int def)
    {
    	return this.getInteger(key, def).intValue();
    }
    
    public Integer getInteger (String key, int def)
    {
        try
        {
            // A missing key yields def through the same parse; a non-numeric value such as "abc"
            // is caught below and also yields def.
            String value = getProperty (key, Integer.toString (def));
            return new Integer (value);
        }
        catch (NullPointerException npe)
        {
            // Hashtable lookup throws this exception on a null key.
            LxLogMgr.logError ("ERROR: Key is null, continuing with default value of " + def + ". LxProperties object = " + this.toString(), "LxProperties.getInteger()", null, npe);
            return new Integer (def);
        }
        catch (NumberFormatException nfe)
        {
            LxLogMgr.logError ("ERROR: Number format error, continuing with default value of " + def + ". LxProperties object = " + this.toString(), "LxProperties.getInteger()", null, nfe);
            return new Integer (def);
        }
    }

    public Float getFloat (String key, float def)
    {
        try
        {
            String value = getProperty (key, Float.toString (def));
            return new Float (value);
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null, continuing.", "LxProperties.getFloat()", null, npe);
            return new Float (def);
        }
        catch (NumberFormatException nfe)
        {
            LxLogMgr.logError ("ERROR: Number format error" + def + ", continuing.", "LxProperties.getFloat()", null, nfe);
            return new Float (def);
        }
    }

    public Boolean getBoolean (String key, String def)
    {
        try
        {
            String value = getProperty (key, def);
            // Gives true only for "true" in any letter case; anything else, including a missing
            // key with a null default, gives false.
            return new Boolean (value);
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null, continuing.", "LxProperties.getBoolean()", null, npe);
            return new Boolean (def);
        }
        catch (NumberFormatException nfe)
        {
            LxLogMgr.logError ("ERROR: Number format error" + def + ", continuing.", "LxProperties.getBoolean()", null, nfe);
            return new Boolean (def);
        }
    }

    public void putInteger (String key, int i)
    {
        try
        {
            // On a null key put throws, nothing is stored, and the error is only logged.
            put (key, Integer.toString (i));
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null.", "LxProperties.putInteger()", null, npe);
        }
    }

    public void putFloat (String key, float f)
    {
        try
        {
            put (key, Float.toString (f));
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null.", "LxProperties.putFloat()", null, npe);
        }
    }

    public void putBoolean (String key, Boolean b)
    {
        try
        {
            put (key, b.toString());
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null.", "LxProperties.getBoolean()", null, npe);
        }
    }

    public void putBoolean (String key, boolean b)
    {
        try
        {
            // Stores exactly "true" or "false", the forms that getBoolean and diffProperties read
            // back.
            if (b)
                put (key, Boolean.TRUE.toString());
            else
                put (key, Boolean.FALSE.toString());
        }
        catch (NullPointerException npe)
        {
            LxLogMgr.logError ("ERROR: Key is null.", "LxProperties.getBoolean()", null, npe);
        }
    }
}
