package com.alvibex.dpg.util;

import com.alvibex.dpg.i18n.LxLogUtils;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * LxFormatUtils contains useful routines for formatting values.
 */
public class LxFormatUtils
{
    /**
     * Return a String indicating the given duration in minutes and seconds,
     * localized for the given locale.
     * 
     * @param locale the locale used for the format
     * @param time the duration in milliseconds
     * @return Returns a String indicating the duration
     */
    public static String time(Locale locale, long time)
    {
    // Localize the minutes and seconds format
    String strMinutesSeconds2 = LxLogUtils.getResource(
        locale, LxLogUtils.KEY_MINUTES_AND_SECONDS2);

    // Format 1 is used for 0 to 9 seconds and format 2 for 10 to 59; both receive minutes as {0}
    // and seconds as {1}.
    String strMinutesSeconds1 = LxLogUtils.getResource(
        locale, LxLogUtils.KEY_MINUTES_AND_SECONDS1);

    // Sub-second time is dropped: 125999 ms gives 125 s, which is 2 minutes and 5 seconds.
    long diffTimeSecs = time / 1000;
    int seconds = (int)(diffTimeSecs % 60);
    // For non-negative input this equals integer division; minutes are not capped at 59.
    int minutes = (int)Math.floor(diffTimeSecs / 60.0);

    return MessageFormat.format(
        seconds < 10 ? strMinutesSeconds1 : strMinutesSeconds2,
        new Integer(minutes), new Integer(seconds));
    }

    /**
     * LxFormatUtils constructor
     * <p>
     * The constructor has been marked as private to make this an entirely static
     * class.
     */
    private LxFormatUtils() {}
}
