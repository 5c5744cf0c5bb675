/*
 * Provides static guard methods that turn a failed check into an exception carrying the caller's
 * message. A null argument raises NullPointerException, and an empty string raises
 * LxEmptyStringException. A false pre-condition raises LxPreFailedException, and a false
 * post-condition raises LxPostFailedException.
 */
package com.alvibex.dpg.storedInfo;

/**
 * Utility class for checking pre-conditions and post-conditions.
 */
public final class LxCheck
{
    private LxCheck()
    {
    }

    public static void preconditionNull( Object p_object, String p_message )
    throws NullPointerException
	{
		if( null == p_object )
		{
			throw new NullPointerException( p_message );
		}
	}

    public static void preconditionNullOrEmpty( String p_s, String p_message )
    throws NullPointerException, LxEmptyStringException
    {
        if( null == p_s )
        {
            throw new NullPointerException( p_message );
        }
        else if ( p_s.equals( "" ) )
        {
            // Only the exact empty string fails here; a string of spaces passes.
            throw new LxEmptyStringException( p_message );
        }
    }

    /**
     * The compiler picks this overload for arguments of static type String, and it behaves the
     * same as the Object version.
     */
    public static void preconditionNull( String p_s, String p_message )
    throws NullPointerException
    {
        if( null == p_s )
        {
            throw new NullPointerException( p_message );
        }
    }

    public static void pre( boolean p_condition, String p_message )
    throws LxPreFailedException
	{
		if( !p_condition )
		{
			throw new LxPreFailedException( p_message );
		}
	}

	public static void post( boolean p_condition, String p_message )
	throws LxPostFailedException
	{
		if( !p_condition )
		{
			throw new LxPostFailedException( p_message );
		}
	}
}
