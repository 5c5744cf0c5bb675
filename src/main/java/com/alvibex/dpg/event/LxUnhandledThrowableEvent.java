package com.alvibex.dpg.event;

import com.alvibex.dpg.fnd.logmgr.LxSingleEventLogWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * Event wrapping a throwable and an optional description, created with the UNHANDLED_EXCEPTION id
 * at priority 0.
 */
public class LxUnhandledThrowableEvent extends LxBaseEvent
{
	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor without a description.
	 */
	public LxUnhandledThrowableEvent(Throwable error)
	{
		// Passing no description makes writeMoreDetails write only the throwable.
		this(error, null);
	}

	/**
	 * Constructor that can accept a descriptive String.
	 */
	public LxUnhandledThrowableEvent(Throwable t, String description)
	{
		super(0, LxEventID.UNHANDLED_EXCEPTION, LxBaseEvent.getLocalHostURL(""));
		// The throwable is not checked for null. A null one makes writeMoreDetails throw
		// NullPointerException.
		m_err = t;
		m_description = description;
	}

	// Protected Methods

	/**
	 * Writes the description, if any, and the throwable, then the details of the base class.
	 */
	protected void writeMoreDetails(Locale locale, LxSingleEventLogWriter w) throws IOException
	{
		if(null != m_description)
			w.write(m_description, LxBaseEvent.EVENT_DATA);
		// The description comes first, then the throwable, then the base details, which fixes
		// their order in the log entry.
		w.write(throwable2String(locale, m_err), LxBaseEvent.EVENT_DATA);

		super.writeMoreDetails(locale, w);
	}

	/**
	 * Converts the stack trace of the given throwable to a single line, including
	 * the target exception of an InvocationTargetException.
	 */
	protected String throwable2String(Locale locale, Throwable err) throws IOException
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		err.printStackTrace(pw);
		pw.flush();

		String result = sw.toString();
		// Flattens the trace to one line, so "at A\r\n\tat B" becomes "at A,  at B".
		result = result.replace('\r', ',');
		result = result.replace('\t', ' ');
		result = result.replace('\n', ' ');

		String errorMsg = err.getMessage();
		// Appends the message only when the trace text does not already contain it, so it is not
		// repeated.
		if(null != errorMsg && result.indexOf(errorMsg) == -1)
			result += " (" + errorMsg + ")";


		// Recurses into the target so its trace appears inline. A null target throws
		// NullPointerException in the recursive call.
		if (err instanceof InvocationTargetException)
		{
			InvocationTargetException ite = (InvocationTargetException)err;
			result += " < Target Exception: ";
			result += throwable2String(locale, ite.getTargetException());
			result += " >";
		}

		return result;
	}

	public final Throwable getThrowable() { return m_err; }

	//--------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------

	private Throwable m_err;
	private String m_description = null;

}
