package com.alvibex.dpg.log;

import com.alvibex.dpg.i18n.LxDateFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.Date;

public final class LxLogUtility
{
    // Field delimiter of composed log entries.
    final static String DELIMITER = ", ";

    // Used to format eventIds:
    private final static DecimalFormat s_df3 = new DecimalFormat("000");
    // Used to format seqNumbers:
    private final static DecimalFormat s_df4 = new DecimalFormat("0000");


    /**
     * Composes an external log entry from the LxLogData object. If the log is a user log, then
     * this is a complete log entry suitable for reference by humans. Other logs require
     * further processing to be considered useful.
     * @param logData The LxLogData as constructed by LogMgr.
     * @param loggerId The ID of the logger.
     * @return A complete, well-formed entry that conforms to the log definition.
     */
    public static String composeLogMessage(LxLogData logData, LxLoggerId loggerId)
    {
        StringBuffer entry = new StringBuffer();

        // User loggers get the loggable object's own message, with no sequence number or date
        // added.
        if (loggerId.isUser())
        {
            entry.append(logData.getLoggableObject().composeLogMessage());
        }
        else if (loggerId == LxLoggerId.TRACE)
        {
            // Sequence numbers are padded to at least four digits: 7 gives "0007", and 12345 stays
            // "12345".
            entry.append(s_df4.format(logData.m_seqNumber)).append(DELIMITER);
            entry.append(formatDateTimeIso(logData.m_dateTime)).append(DELIMITER);
            entry.append("\"").append(logData.m_msgText).append("\"");
        }
        else if (loggerId == LxLoggerId.MODEM)
        {
            entry.append(s_df4.format(logData.m_seqNumber)).append(DELIMITER);
            entry.append(formatDateTimeIso(logData.m_dateTime)).append(DELIMITER);
            entry.append("\"").append(logData.m_msgText).append("\"").append(DELIMITER);
            entry.append("\"").append(logData.m_module).append("\"").append(DELIMITER);
            entry.append("\"").append(throwable2String(logData.m_err)).append("\"");
        }
        else
        {
            entry.append(s_df4.format(logData.m_seqNumber)).append(DELIMITER);
            // Event ids are padded to three digits, e.g. 5 gives "005".
            entry.append(s_df3.format(logData.m_eventId)).append(DELIMITER);

            // Severities 1 to 4 map to N, I, W and C. Any other value, including the 0 that
            // LxPrintStreamCapture passes, gives U.
            String severityStr = "U";
            switch (logData.m_severity)
            {
            case 1: severityStr = "N";   break;
            case 2: severityStr = "I";   break;
            case 3: severityStr = "W";   break;
            case 4: severityStr = "C";   break;
            }
            entry.append(severityStr)                            .append(DELIMITER);
            // The padded address comes first; the full source string follows the message text.
            entry.append("\"").append(logData.m_source.getFormattedHostAddress()).append("\"").append(DELIMITER);
            entry.append(formatDateTimeIso(logData.m_dateTime))                       .append(DELIMITER);
            entry.append("\"").append(logData.m_msgText).append("\"")                 .append(DELIMITER);
            //Get the full LxLogSource String.
            entry.append("\"").append(logData.m_source).append("\"")         .append(DELIMITER);
            entry.append("\"").append(logData.m_module).append("\"")              .append(DELIMITER);
            entry.append("\"").append(throwable2String(logData.m_err)).append("\"");
        }
        return entry.toString();
    }

    /**
     * Formats the date/time in the local format.
     */
    public static String formatDateTimeLocal(Date dateTime)
    {
        return LxDateFormatter.getDateTimeLocal(dateTime);
    }

    /**
     * Formats the date/time to be generally understood in English.
     */
    public static String formatDateTimeEnglish(Date dateTime)
    {
        return LxDateFormatter.getDateTimeEnglish(dateTime);
    }

    /**
     * Formats the date/time in the long ISO format.
     */
    public static String formatDateTimeIso(Date dateTime)
    {
        return LxDateFormatter.getDateTimeIsoLong(dateTime);
    }

    /**
     * Copies a stack trace into a single-line String.
     */
    public static String throwable2String(Throwable e)
    {
        // A null throwable gives an empty string, so an absent error shows as "".
        String errString = "";
        if (e != null)
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            errString = sw.toString();

            String errStr = e.getMessage();
            if (null != errStr)
            {
                // The message is appended only when the trace text does not already contain it.
                if (errString.indexOf(errStr) == -1) // duplicated string if errStr already in the trace
                    errString += " (" + errStr + ")";
            }

            //Append the target exception.
            if (e instanceof InvocationTargetException)
            {
                InvocationTargetException ite = (InvocationTargetException)e;
                errString += " < Target Exception: ";
                // This recurses into the target exception, and a null target adds nothing between
                // the markers.
                errString += throwable2String( ite.getTargetException() );
                errString += " >";
            }
            // Line breaks are flattened so that a trace fits on one line: "at A\r\n\tat B" becomes
            // "at A|  at B".
            errString = errString.replace('\r', '|');
            errString = errString.replace('\t', ' ');
            errString = errString.replace('\n', ' ');
        }
        return errString;
    }

}   // end class LxLogUtility
