package com.alvibex.dpg.i18n;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and times: in the local (default) locale for people, in English, and in the
 * ISO form (year-month-day, local time) that the logs store. Each call makes its own format,
 * so the methods are safe to use from any thread.
 */
public final class LxDateFormatter
{
    /**
     * Pattern of the ISO date and time.
     */
    private static final String ISO_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Pattern of the long ISO date and time (with milliseconds and time zone offset).
     */
    private static final String ISO_LONG_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS Z";

    /**
     * Pattern of the English date and time with the offset from GMT (as in mail headers).
     */
    private static final String ENGLISH_GMT_OFFSET_PATTERN = "EEE, d MMM yyyy HH:mm:ss Z";

    /**
     * Not instantiated.
     */
    private LxDateFormatter()
    {
    }

    /**
     * Returns the current date and time in the local format.
     */
    public static String getDateTimeLocal()
    {
        return getDateTimeLocal(new Date());
    }

    /**
     * Returns a date and time in the local format.
     */
    public static String getDateTimeLocal(Date date)
    {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(date);
    }

    /**
     * Returns a date in the local format.
     */
    public static String getDateLocal(Date date)
    {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /**
     * Returns a time in the local format.
     */
    public static String getTimeLocal(Date date)
    {
        return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * Returns the format of the date and time stamps that a host writes in its logs (the ISO
     * form) in the host's locale and calendar (time zone), to read them back.
     *
     * @param locale the host's locale
     * @param calendar the host's calendar
     */
    public static DateFormat getDateTimeLocalFormat(Locale locale, Calendar calendar)
    {
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, locale);
        format.setCalendar(calendar);
        return format;
    }

    /**
     * Returns a date and time in English.
     */
    public static String getDateTimeEnglish(Date date)
    {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).format(date);
    }

    /**
     * Returns the current date and time in English with the offset from GMT, as mail headers
     * carry it (for example "Tue, 3 Jun 2008 11:05:30 -0400").
     */
    public static String getDateTimeEnglishWithGmtOffset()
    {
        return new SimpleDateFormat(ENGLISH_GMT_OFFSET_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Returns a date and time in the ISO form, local time ("2008-06-03 11:05:30").
     */
    public static String getDateTimeIso(Date date)
    {
        return new SimpleDateFormat(ISO_PATTERN, Locale.US).format(date);
    }

    /**
     * Returns a date and time in the long ISO form, with milliseconds and the offset from GMT
     * ("2008-06-03 11:05:30.125 -0400").
     */
    public static String getDateTimeIsoLong(Date date)
    {
        return new SimpleDateFormat(ISO_LONG_PATTERN, Locale.US).format(date);
    }
}
