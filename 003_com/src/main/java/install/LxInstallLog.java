package install;

import com.alvibex.dpg.io.LxTextFileWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One static log writer shared by the whole installer; messages logged before open or after close
 * are dropped.
 */
public class LxInstallLog 
{
  private static PrintWriter s_theFile = null;

  /**
   * Locale.US keeps the timestamp format independent of the machine's locale.
   */
  private static DateFormat s_medFormat = 
     DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, Locale.US);
  private static Calendar s_myCalendar;

  static
  {
    // Use a pattern with a four-digit year, then attach our own
    // Calendar to the format.
    if (s_medFormat instanceof SimpleDateFormat)
    ((SimpleDateFormat) s_medFormat).applyPattern("yyyy-MM-dd HH:mm:ss");

    s_myCalendar = Calendar.getInstance();
    s_medFormat.setCalendar(s_myCalendar);
  }

  private LxInstallLog()
  {
  }

  public static void open(String sLogFile) throws IOException
  {
    // Later calls while a log is open are ignored, including any different file name.
    if (s_theFile == null)
    {
      // The file is opened for append in UTF-8, and autoflush writes each println out immediately.
      s_theFile = 
	 new PrintWriter(new BufferedWriter(
	       new LxTextFileWriter(sLogFile, true, "UTF-8")), true);
    }
  }

  public static void close()
  {
    if (s_theFile != null)
    {
      s_theFile.close();
      s_theFile = null;
    }
  }

  /**
   * Each entry is the timestamp, a comma, then the message in double quotes; quotes inside the
   * message are written unchanged.
   */
  public static void log(String s)
  {
    if (s_theFile != null)
    {
      // Update our calendar class to the current time
      s_myCalendar.setTime(new Date());
      // Print the current time and then the message to the file
      s_theFile.println(s_medFormat.format(s_myCalendar.getTime()) + ", " + '"' + s + '"');
    }
  }

  /**
   * The stack trace follows the message line, and only while the log is open.
   */
  public static void log(String s, Throwable t)
  {
    if (s_theFile != null)
    {
      log(s);
      t.printStackTrace(s_theFile);
    }
  }

  public static void log(Throwable t)
  {
    if (s_theFile != null)
    {
      // Update our calendar class to the current time
      s_myCalendar.setTime(new Date());
      // Print the current time and then the exception to the file
      s_theFile.println(s_medFormat.format(s_myCalendar.getTime()) + ", " + '"' + t + '"');
      t.printStackTrace(s_theFile);
    }
  }
}
