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

/*******************************************************************************
 *    Utility class for using a log file for the startup install application.
 *
 *
 ******************************************************************************/
public class LxInstallLog
{
   /**
    * This is null while no file is open, and every log call is then silently ignored.
    */
   private static PrintWriter s_theFile = null;
   private static DateFormat s_medFormat =
      DateFormat.getDateTimeInstance( DateFormat.MEDIUM, 
                                      DateFormat.MEDIUM, 
                                      Locale.US );
   private static Calendar s_myCalendar;


   static
   {
      // The fixed pattern applies only when the JDK returns a SimpleDateFormat, and it gives
      // year-month-day, 24-hour stamps. Otherwise the US medium date-time style is kept.
      if( s_medFormat instanceof SimpleDateFormat )
      {
         ( (SimpleDateFormat)s_medFormat ).applyPattern( "yyyy-MM-dd HH:mm:ss" );
      }
      
      s_myCalendar = Calendar.getInstance();
      s_medFormat.setCalendar( s_myCalendar );
   }

   private LxInstallLog()
   {
   }

   /*******************************************************************************
    *    Opens the log file with the name fileName.  The file will be opened
    *    for appending.
    *
    *    @param fileName the full path and file name to use for the log file.
    *
    *    Preconditions:
    *       <ul>
    *          <li> fileName is a valid path and file name.
    *       </ul>
    *
    *    Postconditions:
    *       <ul>
    *          <li> The log file is open.
    *       </ul>
    ******************************************************************************/
   public static void open( String fileName )
      throws IOException
   {
      // A second open while a file is open is ignored, even with a different name. Call close
      // first to switch files.
      if( s_theFile == null )
      {
         // Auto-flush is on, so each println reaches the file at once and lines survive a run that
         // never calls close.
         s_theFile = new PrintWriter( new BufferedWriter( new LxTextFileWriter( fileName, 
                                                                                true, 
                                                                                "UTF-8" ) ), 
                                      true );
      }
   }

   /*******************************************************************************
    *    Closes the current Log file.  Subsequent calls to log() will not do anything.
    *
    *    Preconditions:
    *       <ul>
    *          <li> the log file has been opened.
    *       </ul>
    *
    *    Postconditions:
    *       <ul>
    *          <li> the log file has been release for other processes.
    *       </ul>
    ******************************************************************************/
   public static void close()
   {
      if( s_theFile != null )
      {
         s_theFile.close();
         // Resetting the field makes later log calls no-ops and lets a later open start a new
         // file.
         s_theFile = null;
      }
   }

   /*******************************************************************************
    *    Adds the text msg to the current file in the log with a formatted time
    *    stamp.
    *
    *    @param msg the message to add to the current log file.
    *
    *    Preconditions:
    *       <ul>
    *          <li> the log file has been opened.
    *       </ul>
    *
    *    Postconditions:
    *       <ul>
    *          <li> the msg has been added to the current log file.
    *       </ul>
    ******************************************************************************/
   public static void log(String msg)
   {
      if( s_theFile != null )
      {
         s_myCalendar.setTime( new Date() );
         // Each line has the shape <timestamp>, "<msg>". Quotes inside msg are not escaped.
         s_theFile.println( s_medFormat.format( s_myCalendar.getTime() ) + ", \"" + msg + "\"" );
      }
   }
   
   public static void log( String msg, Throwable e )
   {
     if( s_theFile != null )
     {
       log( msg );
       e.printStackTrace( s_theFile );
     }
   }
   
   public static void log( Throwable e )
   {
      if( s_theFile != null )
      {
        s_myCalendar.setTime( new Date() );
        // Writes the throwable's toString() in the same line shape, then its stack trace on the
        // following lines.
        s_theFile.println( s_medFormat.format( s_myCalendar.getTime() ) + ", \"" + e + "\"" );
        e.printStackTrace( s_theFile );
      }
   }
}
