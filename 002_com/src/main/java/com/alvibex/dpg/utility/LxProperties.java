/*
 * Extends Properties with typed getters and setters that store ints, floats and booleans as their
 * string forms and parse them back on read. Each getter passes the default, converted to text, to
 * getProperty and parses the result. On a null key or unparsable text it logs through logError and
 * returns the default instead of throwing. The put methods write the string form with put and log
 * a null key rather than throw.
 */
package com.alvibex.dpg.utility;

import com.alvibex.dpg.fnd.LxLogMgr;

import java.util.Enumeration;
import java.util.Properties;

/**
* Operates the same as Properties but includes put and get
* methods to manipulate integers, floats, and booleans, in addition to Strings.
* See getInt(String), getFloat(String), getBoolean(String) for more details.
*/

public
class LxProperties extends Properties {


/**
* Copies all properties of properties2 into properties1 and returns properties1.
*/
public
static LxProperties mergeProperties(LxProperties properties1, LxProperties properties2){

    // propertyNames also lists keys that properties2 only inherits from its defaults, so those are
    // copied too; properties1 is changed in place and any key it shares with properties2 takes
    // properties2's value.
    Enumeration anEnum = properties2.propertyNames();

    while (anEnum.hasMoreElements()){
        String key = (String)anEnum.nextElement();
        properties1.put(key, properties2.getProperty(key));
    }

    return properties1;
}


/**
* Get an int value (defaultvalue)
*/
public
int getInt(String key, int defaultValue) {
    int intValue;
    try {
        // A missing key yields the default as text, so it is parsed the same way as a stored
        // value; a null key makes getProperty throw NullPointerException, which is caught below.
        String value = this.getProperty(key, Integer.toString(defaultValue));
        intValue = new Integer(value).intValue();

    }
    catch (NullPointerException e) {

        logError("ERROR: Key is null, continuing.", "LxProperties.getInt()", null, e);
        intValue = defaultValue;
    }
    catch (NumberFormatException e) {

        // Text such as "12abc" or "1.5" fails to parse and lands here, so defaultValue is
        // returned.
        logError("ERROR: Number format error" + defaultValue + ", continuing.", "LxProperties.getInt()", null, e);
        intValue = defaultValue;
    }
    return intValue;
}


/**
* get an Integer valued of (key)
* If there is no property with a matching (key) return the value of (defaultvalue)
*/
public
Integer getInteger(String key, int defaultValue) {
    Integer intValue;
    try {
        String value = this.getProperty(key, Integer.toString(defaultValue));
        intValue = new Integer(value);

    }
        catch (NullPointerException e) {
        logError("ERROR: Key is null, continuing.", "LxProperties.getInteger()", null, e);
        intValue = new Integer(defaultValue);
    }
        catch (NumberFormatException e) {

        logError("ERROR: Number format error" + defaultValue + ", continuing.", "LxProperties.getInteger()", null, e);
        intValue = new Integer(defaultValue);
    }

    return intValue;
}




public
Float getFloat(String key, float defaultValue) {
    Float floatValue;
    try {
        String value = this.getProperty(key, Float.toString(defaultValue));
        floatValue = new Float(value);

    }
    catch (NullPointerException e) {

        logError("ERROR: Key is null, continuing.", "LxProperties.getFloat()", null, e);
        floatValue = new Float(defaultValue);
    }
    catch (NumberFormatException e) {

        logError("ERROR: Number format error" + defaultValue + ", continuing.", "LxProperties.getFloat()", null, e);
        floatValue = new Float(defaultValue);
    }
    return floatValue;
}




public
Boolean getBoolean(String key, String defaultValue) {
    Boolean boolValue;
    try {

        String value = this.getProperty(key, defaultValue);
        // new Boolean yields true only for "true" in any letter case; any other text, including a
        // missing key with a null default, yields false without throwing.
        boolValue = new Boolean(value);

    }
    catch (NullPointerException e) {

        logError("ERROR: Key is null, continuing.", "LxProperties.getBoolean()", null, e);
        boolValue = new Boolean(defaultValue);
    }
    catch (NumberFormatException e) {

        logError("ERROR: Number format error" + defaultValue + ", continuing.", "LxProperties.getBoolean()", null, e);
        boolValue = new Boolean(defaultValue);
    }
    return boolValue;
}


public
void putInteger(String key, int value) {
    try {
        // Stored as decimal text, e.g. 42 becomes "42", which getInt and getInteger parse back.
        this.put(key, Integer.toString(value));
    }
    catch (NullPointerException e) {
        logError("ERROR: Key is null.", "LxProperties.putInteger()", null, e);
    }
}




public
void putFloat(String key, float value) {
    try {
        this.put(key, Float.toString(value));
    }
    catch (NullPointerException e) {
        logError("ERROR: Key is null.", "LxProperties.putFloat()", null, e);
    }
}


public
void putBoolean(String key, String value) {

    try {
        // The value is stored exactly as given, so only text equal to "true" ignoring case reads
        // back as true through getBoolean.
        this.put(key, value);
    }
    catch (NullPointerException e) {
        logError("ERROR: Key is null.", "LxProperties.getBoolean()", null, e);
    }
}




static
void logError(String eMsg, String method, String uniqstr, Throwable e) {
    // The three parts are joined with " -:- "; a null uniqstr appears as the word null.
    LxLogMgr.logException(e, eMsg + " -:- " + method + " -:- " + uniqstr);
}



}
