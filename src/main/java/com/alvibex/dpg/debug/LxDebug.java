/*
 * Holds process-wide debug state and helpers in static fields. This state is a pair of writer
 * lists for error and normal output, per-class enable and disable lists with a filtering switch,
 * and a reflective object dumper. The writer lists start with wrappers around System.err and
 * System.out, and the add and remove methods change them. The getters return enumerations over the
 * live lists. The dumper starts at printObjectToWriter, which prints a header at level zero and
 * hands arrays to printArrayToWriter. Otherwise it walks public fields and parameterless getters,
 * recursing while the indent level stays below the recursion limit. getLineNumber walks the class
 * context to find the first caller outside this class.
 */
package com.alvibex.dpg.debug;

import com.alvibex.dpg.fnd.LxSecurityManager;

import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class provides debugging capabilities to allow assertions and
 * debug out.
 */
public final class LxDebug implements LxiFlags
{
    /**
     * Extends Error rather than Exception, so it is unchecked and passes through handlers that
     * only catch Exception.
     */
    final static class LxAssertionFailed extends Error
	{
		LxAssertionFailed( String p_text )
		{
			super( p_text );
		}
	}

    /**
     * Indexed by WRITERS_ERR and WRITERS_OUT, and each slot holds PrintWriter elements; the static
     * block fills both slots before any other code can read them.
     */
    private static Vector[] s_Writers;
    private static final int WRITERS_COUNT = 2;
    private static final int WRITERS_ERR   = 0;
    private static final int WRITERS_OUT   = 1;

    /**
     * The switch and its default change only together, through setClassFiltering; the two vectors
     * below hold the explicit per-class choices.
     */
    private static boolean s_classFiltering        = false;
    private static boolean s_classFilteringDefault = true;
    private static final Vector s_noDebugClasses = new Vector();
    private static final Vector s_debugClasses = new Vector();

    /**
     * Uses the default time zone and locale; the static block attaches it to the formatter so
     * formatted times follow that zone.
     */
    private static final Calendar s_calendar = Calendar.getInstance( TimeZone.getDefault(), Locale.getDefault() );
    /**
     * The US locale keeps month abbreviations in English whatever the default locale is.
     */
    private static final DateFormat s_dateFormatter = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US );

    static
    {
        s_Writers = new Vector[WRITERS_COUNT];
        for ( int i = 0; i < WRITERS_COUNT; i++ )
        {
            s_Writers[i] = new Vector();
        }
        // These PrintWriters are built without auto-flush, so their text reaches the console only
        // when a writer is flushed.
        s_Writers[WRITERS_ERR].addElement( new PrintWriter( System.err ) );
        s_Writers[WRITERS_OUT].addElement( new PrintWriter( System.out ) );

        // The pattern (day, abbreviated month, four-digit year, 24-hour time) is applied only when
        // the factory returned a SimpleDateFormat; otherwise the MEDIUM date-time style stays.
        if ( s_dateFormatter instanceof SimpleDateFormat )
        {
            ((SimpleDateFormat)s_dateFormatter).applyPattern( "dd-MMM-yyyy HH:mm:ss" );
        }
        s_dateFormatter.setCalendar( s_calendar );
    }

    public static void setClassFiltering( boolean p_effective, boolean p_default )
	{
    	LxDebug.s_classFiltering         = p_effective;
    	LxDebug.s_classFilteringDefault  = p_default;
	}

    public static boolean classFiltering() { return s_classFiltering; }

    /**
     * Remove the given class from the no-debug vector
     *
     * @param p_class to remove
     */
    public static void enableDebugOutput( final Class p_class )
	{
        // removeElement drops only the first matching entry, so each earlier disable call for this
        // class needs its own enable call to clear.
        s_noDebugClasses.removeElement( p_class );
        s_debugClasses.addElement( p_class );
    }

    /**
     * Add the given class to the no-debug vector
     *
     * @param p_class to add
     */
    public static void disableDebugOutput( final Class p_class )
	{
        // No duplicate check is made, so two disable calls leave two entries in the no-debug
        // vector.
        s_noDebugClasses.addElement( p_class );
        s_debugClasses.removeElement( p_class );
    }

    /**
     * Reports whether debug output is enabled.
     *
     * @return always false
     */
    public static boolean isDebugOutputEnabled()
	{
        return false;
    }

    public static void dumpThreadGroup( ThreadGroup p_tg )
	{
    }

    public static String object2String( Object p_object, int p_maxDepth)
	{
        return "";
    }

	private LxDebug(){};

	/**
	 * Debug output hook for p_text; currently a no-op.
     * @param p_text string to write
	 */
	public static void out( final String p_text ) {}

	/**
	 * Debug output hook for p_object; currently a no-op.
     *
     * @param p_object Object to write
     * @param p_maxDepth Maximum depth to recurse into p_object
	 */
	public static void out( final Object p_object, int p_maxDepth )
	{
    }

	public static void out( final Object p_object )
	{
    }

	/**
	 * Error output hook for p_text; currently a no-op.
     * @param p_text String to write
	 */
	public static void err( final String p_text ) {}

	/**
	 * Error output hook for p_object; currently a no-op.
     * @param p_object Object to write
     * @param p_maxDepth Maximum depth to recurse into p_object
	 */
	public static void err( final Object p_object, int p_maxDepth )
	{
    }

	public static void err( final Object p_object )
	{
    }

	// Implementation to PrintWriter registration facility
	/**
	 * Adds the supplied PrintWriter object to the out writers.
     * @param p_out PrintWriter to add to the current list of PrintWriters.
	 */
	public static void addOutWriter( final PrintWriter p_out )
	{
		// removeOutWriter matches writers with equals, which for PrintWriter means the same
		// instance, so callers must keep the reference they added.
		LxDebug.s_Writers[WRITERS_OUT].addElement( p_out );
	}

	/**
	 * Removes the supplied PrintWriter object from the out writers.
     * @param p_out PrintWriter to remove from the current list of PrintWriters.
	 */
	public static void removeOutWriter( final PrintWriter p_out )
	{
		LxDebug.s_Writers[WRITERS_OUT].removeElement( p_out );
	}

	/**
	 * Adds the supplied PrintWriter object to the err writers.
     * @param p_err PrintWriter to add to the current List of PrintWriters.
	 */
	public static void addErrWriter( final PrintWriter p_err )
	{
		LxDebug.s_Writers[WRITERS_ERR].addElement( p_err );
	}

	/**
	 * Removes the supplied PrintWriter object from the err writers.
     * @param p_err PrintWriter to remove from the current list of PrintWriters.
	 */
	public static void removeErrWriter( final PrintWriter p_err )
	{
		LxDebug.s_Writers[WRITERS_ERR].removeElement( p_err );
	}

	/**
	 * Both enumerations run over the live vectors, not copies, so adds or removes made during
	 * iteration show through.
	 */
	public static Enumeration getErrWriters() { return LxDebug.s_Writers[WRITERS_ERR].elements(); }
	public static Enumeration getOutWriters() { return LxDebug.s_Writers[WRITERS_OUT].elements(); }
    public static void setErrWriters(final Vector p_Writers) throws ClassCastException
	{
    }	
	
    public static void setOutWriters(final Vector p_Writers) throws ClassCastException
	{
    }

	// Assertion
	/**
	 * Assertion hook; currently a no-op.
	 */
    public static void ASSERT( boolean p_condition )
	{
	}

	/**
	 * Assertion hook with a message; currently a no-op, like ASSERT(boolean).
	 */
    public static void ASSERT( boolean p_condition, String p_text )
	{
	}

	// Implementation - Private
	private static void print(final String p_string, Vector p_array)
	{
	}

	private static void printThrowableToWriter( final Throwable p_throwable, final PrintWriter p_out )
	{
	}

	/**
	 * Prints the full stack trace first; for an InvocationTargetException it then writes the
	 * wrapped target exception between begin and end marker lines through printThrowableToWriter.
	 */
	private static void printThrowableToWriter_implementation( final Throwable p_throwable, final PrintWriter p_out )
	{
		p_throwable.printStackTrace( p_out );
		if ( p_throwable instanceof InvocationTargetException )
		{
			Throwable t = ((InvocationTargetException)p_throwable).getTargetException();
			p_out.println( ">> beginning dump of Target Exception " + t + " <<" );
			LxDebug.printThrowableToWriter( t, p_out );
			p_out.println( ">> end dump of Target Exception " + t + " <<" );
		}
	}

	private static String getLineNumber( int p_depth )
	{
		p_depth++;
		return "";
	}

	private static String getLineNumber()
	{
		try
		{
            // Looks for the first entry assignable to LxDebug, then moves on to the first entry
            // that is not, and passes the index just before it. For example, with classes A,
            // LxDebug, LxDebug, B the inner loop stops at index 3 and passes 2.
            final Class[] sc = LxSecurityManager.classContext();
            for ( int i = 0 ; i < sc.length; ++i )
            {
                if ( LxDebug.class.isAssignableFrom( sc[i] ) )
                {
                    // Reuses i, so if LxDebug entries run to the end of the array, the inner loop
                    // leaves i at sc.length and the outer loop ends as well.
                    for ( ; i < sc.length; ++i )
                    {
                        if ( !LxDebug.class.isAssignableFrom( sc[ i ] ) )
                        {
                            return getLineNumber( i - 1 );
                        }
                    }                 
                }
            }
		}
		catch( SecurityException exv )
		{
		}
		// Reached when no entry is assignable to LxDebug, when only LxDebug entries follow the
		// first one, or when reading the class context raised a SecurityException.
		return "";
	}

	private static String indent(int p_indentLevel)
	{
		String s = "";
	    // Starting at -1 gives p_indentLevel + 1 tabs: level 0 gives one tab, level 2 gives three,
	    // and -1 or less gives an empty string.
	    for ( int j = -1; j < p_indentLevel; j++ )
	    {
		    s += "\t";
	    }	    
	    
	    return s;
	}

	/**
	 * Returns true when p_array was handled as an array and false when it is not one, so that
	 * printObjectToWriter can fall through to its field and getter dump.
	 */
	private static boolean printArrayToWriter(Object p_array, final PrintWriter p_out,  int p_indentLevel, final int p_maxRecurse)
	{
		Object element = null;
		boolean status = true;
		
		try
		{
	    	// For a non-array object Array.getLength throws IllegalArgumentException, which leads
	    	// to the false result; nothing is printed in that case.
	    	int length = Array.getLength(p_array);
			p_out.println(indent(p_indentLevel) + "The array " + p_array.getClass().getName() + " has " + length + " elements.");

			for ( int i = 0; i < length; i++ )
		    {
			    element = Array.get(p_array, i);
	    	    p_out.print(indent( p_indentLevel ) + p_array.getClass().getName() + " [ " + i + " ]");
	            if ( null == element )
	            {
	                p_out.println( " is null" );
	            }
	            else
	            {
	                p_out.println(".toString() == \"" + element.toString() + "\"");
	    		    // Each non-null element is dumped one level deeper after its toString line;
	    		    // the depth limit is applied only inside printObjectToWriter's field and
	    		    // getter branches.
	    		    printObjectToWriter( element, p_out, p_indentLevel + 1, p_maxRecurse );
	    	    }
		    }
		}
		catch (IllegalArgumentException e)
		{
			status = false;
		}
		catch (NullPointerException e)
		{
			p_out.println(indent(p_indentLevel) + e.toString());
			// Exceptions raised while reading elements are printed and still count as handled, so
			// the caller does not go on to dump the array as a plain object.
			status = true;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			p_out.println(indent(p_indentLevel) + e.toString());
			status = true;
		}
        return status;
	}

	/**
	 * p_indentLevel also serves as the recursion depth, and nested values are dumped only while it
	 * is below p_maxRecurse. With p_maxRecurse 2, the top object's members print at level 1 after
	 * its header, its field and getter values are dumped at level 2, and nothing goes deeper.
	 */
	private static void printObjectToWriter( Object p_object, final PrintWriter p_out, int p_indentLevel, final int p_maxRecurse )
	{
		Field[] fields = null;
		Method[] methods = null;
		Class objectClass = null;
		String lineNumber = null;
		String refOf = null;
		String valueOfField = null;
		String mfI = null; // member function invocation
		String output = null;
		Object valueOfFieldInstance = null;
		String instanceResult = null;

		if ( null == p_object )
		{
			// For null, only the caller location and a null marker are printed.
			p_out.println( getLineNumber() + ": null" );
		}
		else
		{
			objectClass = p_object.getClass();
			
	        // Only the outermost call prints the header lines; nested calls come in at level one
	        // or more, after their caller has already printed the value's string form.
	        if ( 0 == p_indentLevel )
	        {
	    		lineNumber = getLineNumber();
				p_out.println(lineNumber);
	    		p_out.println( indent( p_indentLevel ) + "Object Dump for " + objectClass.getName() + ", recursion depth = " + p_maxRecurse );
	    		p_out.println( indent( p_indentLevel ) + "String Value: \"" + p_object.toString() + "\"" );
	        	// Raised by one so that the top object's members are indented below the header.
	        	p_indentLevel++;	        
	    	}
			
	        if ( LxDebug.printArrayToWriter(p_object, p_out, p_indentLevel, p_maxRecurse ) )
	        {
	            return;
	        }
            else if ( p_object instanceof Float ||
                      p_object instanceof Integer ||
                      p_object instanceof Boolean ||
                      p_object instanceof Byte ||
                      p_object instanceof Character ||
                      p_object instanceof Double ||
                      p_object instanceof Long ||
            		  p_object instanceof Number ||
                      p_object instanceof String ||
                      p_object instanceof Void ||
                      objectClass.isPrimitive() )
            {
                // Boxed numbers, Boolean, Character, String and Void stop here, after their string
                // value; Number already covers the numeric wrappers listed before it.
                return;
            }
	        else
	        {
				// getFields returns only public fields, inherited ones included, so non-public
				// state never appears in the dump.
				fields = objectClass.getFields();
		    
				for(int i = 0; i < fields.length; i++)
				{
					refOf = "member variable #" + i + ": ";
	                // Every handled path of the try below replaces this value; any other exception
	                // propagates out of the whole dump.
	                valueOfField = p_object.toString();
	                output = "";                    
	                valueOfFieldInstance = null;

					output += Modifier.toString(fields[i].getModifiers()) + " " +
						fields[i].getDeclaringClass().getName() + " " + 
					    fields[i].getName() + " == ";

					try
					{
	                    // A null field value makes toString throw NullPointerException, which the
	                    // handler below turns into the text null; static fields are read too,
	                    // since get ignores the object for them.
	                    valueOfFieldInstance = fields[i].get(p_object);                        
	                    valueOfField = "\"" + valueOfFieldInstance.toString() + "\"";
					}                
					catch (IllegalArgumentException e)
					{
	                    valueOfField = "*** Not an instance.";
					}
	                catch (IllegalAccessException e)
	                {
	                    valueOfField = "This member variable is inaccessable";
	                }
	                catch (NullPointerException e)
	                {
	                    valueOfField = "null";
	                }
	                
	                // Values over 10 characters go on their own line, one level deeper; a value
	                // that was read already carries quotes, so on that line it ends up inside two
	                // pairs of quotes.
	                if ( valueOfField.length() > 10 )
	                {
	                    p_out.println( indent( p_indentLevel ) + refOf + output );
	    				p_out.println( indent( p_indentLevel + 1 ) + "\"" + valueOfField + "\"." );
	                }
	                else
	                {
	                    p_out.println( indent( p_indentLevel ) + refOf + output + valueOfField );
	                }
					
					// Recursion needs a non-static field, a non-null value and a level below
					// p_maxRecurse, so static fields are listed but never expanded.
					if ( false == p_object.getClass().isPrimitive() &&
                         p_indentLevel < p_maxRecurse &&
                         false == Modifier.isStatic( fields[i].getModifiers() ) )
                    {
                        if ( null != valueOfFieldInstance )
                        {
                            printObjectToWriter( valueOfFieldInstance, p_out, p_indentLevel + 1, p_maxRecurse );
                        }
                    }
				}
				
				// getMethods lists public methods, inherited ones included, so getters declared in
				// superclasses are invoked as well.
				methods = objectClass.getMethods();
	
				for(int i = 0; i < methods.length; i++)
				{
	                String method = methods[i].getName();
	                // only parameterless getters are dumped
	                if ( false == method.startsWith( "get", 0 ) ||
                         true == method.startsWith( "getNext", 0 ) ||
	                	 true == method.equals( "getClass" ) ||
	                	 0 != methods[i].getParameterTypes().length )
	                {
	                	// A method is kept only if its name starts with get, it is neither
	                	// getClass nor named with the getNext prefix, and it takes no parameters,
	                	// because the call below passes an empty argument array.
	                	continue;
	                }
	                
					mfI = "member function " + method + "() ";
					Object[] instances = {};
                    instanceResult = null;
                    valueOfFieldInstance = null;

                    try
    				{
                        // The getter really runs on the object, so its side effects happen during
                        // the dump; anything it throws comes back wrapped and is reported through
                        // getTargetException.
                        valueOfFieldInstance = methods[i].invoke(p_object, instances);
                        
                        if ( null == valueOfFieldInstance )
                        {
                            instanceResult = "returned null";
                        }
                        else
                        {
                            instanceResult = "returned " + valueOfFieldInstance.getClass().getName() + " \"" + valueOfFieldInstance.toString() + "\"";
                        }
    				}
                    catch (IllegalArgumentException e)
                    {
                        instanceResult = "*** ILLEGAL ARGUMENT (PLEASE DEBUG)";
                    }
                    catch (IllegalAccessException e)
                    {
                        instanceResult = "is inaccessable";
                    }
                    catch (NullPointerException e)
                    {
                        instanceResult = "threw -- null invocation target--";
                    }
                    catch ( InvocationTargetException e )
                    {
                        instanceResult = "threw " + e.getTargetException().toString();
                    }

    				// Results over 40 characters are moved to a second line, one level deeper.
    				if ( instanceResult.length() > 40 )
    				{
                        p_out.println( indent( p_indentLevel ) + mfI );
    				    p_out.println( indent( p_indentLevel + 1 ) + instanceResult );
    				}
                    else 
                    {
                        p_out.println( indent( p_indentLevel ) + mfI + instanceResult );
                    }

                    // A non-null result is expanded while the level is below p_maxRecurse; boxed
                    // results stop at the simple-type check of the nested call.
                    if ( null != valueOfFieldInstance &&
                         false == valueOfFieldInstance.getClass().isPrimitive() )
                    {
    					if ( p_indentLevel < p_maxRecurse ) {
                            printObjectToWriter( valueOfFieldInstance, p_out, p_indentLevel + 1, p_maxRecurse );
                        }
                    }
				}
	        }
    	}
    		
    	// Only the null case and the field and getter walk reach this line; the early returns for
    	// arrays and simple values skip this flush.
    	p_out.flush();
	}

	private static void printObject(Object p_object, Vector list, int maxRecurse)
	{
	}
}
