package Install;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * LxInstallLog creates and maintains the general install log file. When
 * the log is opened, it creates the log file or opens up an existing one
 * for appending. The events related to this install class are intended
 * to report on the general package manipulation.
 */

public class LxInstallLog
{
	/** the writer for the log file */
	private static PrintWriter	s_theFile			= null;

	/** the date formatting object */
	private static DateFormat	s_medFormat			=
						DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM,
						DateFormat.MEDIUM, 
						Locale.US);

	/** the calendar object for getting the current time. */
	private static Calendar	s_myCalendar;

	/**
	 ** The static constructor for LxInstallLog which sets up
	 ** the SimpleDateFormat instance.
	 **/
	static 
	{
		// The custom pattern is applied only when the formatter is a SimpleDateFormat; otherwise
		// the US medium date-time style is kept.
		if (s_medFormat instanceof SimpleDateFormat) 
		{
			((SimpleDateFormat)s_medFormat).applyPattern(
					"dd-MMM-yyyy HH:mm:ss");
		}

		// The formatter and calendar are shared statics, so every log call reuses one calendar and
		// sets its time before formatting.
		s_myCalendar = Calendar.getInstance();
		s_medFormat.setCalendar(s_myCalendar);
	}

    private LxInstallLog()
    {}

	/**
	 ** The open method initializes this general purpose log file. 
	 **
	 ** @param Filespec		the path to the log file
	 **
	 **/
	public static void open(String Filespec) throws IOException
	{
		/** open the log file for appending */
		if(s_theFile == null)
		{
			// Append mode keeps lines from earlier runs, and autoflush writes each line at once. A
			// second open while a file is open is ignored, so the first path stays in use.
			s_theFile = new PrintWriter(new FileWriter(Filespec, true), 
																true); 
		}
	}

	/**
	 ** The close method terminates the usage of this classes logging. 
	 **
	 **/
	public static void close()
	{
		/** if the file is open, close it */
		if(s_theFile != null)
		{
			s_theFile.close();
			// Clearing the writer turns later log calls into no-ops and lets open start a file
			// again.
			s_theFile = null;
		}
	}

	/**
	 ** This method logs the event that occurred and the 
	 ** time that it occurred.
	 **
	 ** @param	Event	- the event string.
	 **
	 **/
	public static void log(String Event)
	{
		/** if the the file is closed, do nothing */
		if(s_theFile == null)
		{
			return;
		}

		s_myCalendar.setTime(new Date());

		// Each line has the form dd-MMM-yyyy HH:mm:ss, "event", with the event text left unescaped
		// inside the quotes.
		s_theFile.println( s_medFormat.format(s_myCalendar.getTime()) +
				", " + "\"" + Event + "\""); 
	}

	/**
	 ** This method logs the event and the throwable that occurred with 
	 ** the time that it occurred.
	 **
	 ** @param	Event	- the event string.
	 ** @param	TheT	- the Throwable to log.
	 **
	 **/
	public static void log(String Event, Throwable TheT)
	{
		/** if the the file is closed, do nothing */
		if(s_theFile == null)
		{
			return;
		}

		// The timestamped event line comes first and the stack trace follows on the lines after
		// it. A null TheT throws here.
		log(Event);

		TheT.printStackTrace(s_theFile);
	}

	/**
	 ** This method logs the Throwable that occurred with the
	 ** time that it occurred.
	 **
	 ** @param	TheT	- the Throwable to log.
	 **
	 **/
	public static void log(Throwable TheT)
	{
		/** if the the file is closed, do nothing */
		if(s_theFile == null)
		{
			return;
		}

		s_myCalendar.setTime(new Date());

		// The Throwable's toString, usually its class name and message, takes the place of the
		// event text.
		s_theFile.println( s_medFormat.format(s_myCalendar.getTime()) +
				", " + "\"" + TheT + "\"");

		TheT.printStackTrace(s_theFile);
	}
}
