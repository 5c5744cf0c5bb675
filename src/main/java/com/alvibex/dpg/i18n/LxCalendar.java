/*
 * Extends GregorianCalendar with locale names for months, weekdays and AM/PM, and with helpers
 * that place days in a month grid of week rows. Each constructor ends with initialize, which loads
 * DateFormatSymbols for the locale; the name getters index those arrays and return null when out
 * of range. The grid helpers move only a clone and measure positions from getFirstDayOfWeek.
 */
package com.alvibex.dpg.i18n;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;

public final class LxCalendar extends GregorianCalendar
{

    public LxCalendar()
    {
        super();
        initialize(Locale.getDefault());
    }

    public LxCalendar(TimeZone tz)
    {
        super(tz);
        initialize(Locale.getDefault());
    }

    public LxCalendar(Locale aLocale)
    {
        super(aLocale);
        initialize(aLocale);
    }

    public LxCalendar(TimeZone tz, Locale aLocale)
    {
        super(tz, aLocale);
        initialize(aLocale);
    }

    /**
     * complete() resolves the fields into a time at once, so a lenient value such as month 12
     * rolls into the next year here.
     */
    public LxCalendar(int year, int month, int date)
    {
        super(year, month, date);
        complete();
        initialize(Locale.getDefault());
    }

    public LxCalendar(int year, int month, int date, int hour, int minute, int second)
    {
        super(year, month, date, hour, minute, second);
        complete();
        initialize(Locale.getDefault());
    }

    /**
     * Without an explicit super call this starts at the current time, then setTime moves it to d.
     */
    public LxCalendar(Date d)
    {
        setTime(d);
        initialize(Locale.getDefault());
    }

    public static synchronized Calendar getInstance()
    {
        return new LxCalendar();
    }

    public static synchronized Calendar getInstance(TimeZone zone)
    {
        return new LxCalendar(zone);
    }

    public static synchronized Calendar getInstance(Locale aLocale)
    {
        return new LxCalendar(aLocale);
    }

    public static synchronized Calendar getInstance(TimeZone zone, Locale aLocale)
    {
        return new LxCalendar(zone, aLocale);
    }

    public String getMonthName()
    {
        return getMonthName(get(MONTH));
    }

    /**
     * Any index outside the symbols array, negative included, yields null rather than an
     * exception.
     */
    public String getMonthName(int month)
    {
        String months[] = m_DateFmtSym.getMonths();
        try {
            return months[month];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public String getShortMonthName()
    {
        return getShortMonthName(get(MONTH));
    }

    public String getShortMonthName(int month)
    {
        String months[] = m_DateFmtSym.getShortMonths();
        try {
            return months[month];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public String getWeekdayName()
    {
        return getWeekdayName(get(DAY_OF_WEEK));
    }

    /**
     * Indexed by Calendar.SUNDAY (1) to SATURDAY (7), so a DAY_OF_WEEK value can be passed
     * straight in.
     */
    public String getWeekdayName(int dayOfWeek)
    {
        String dow[] = m_DateFmtSym.getWeekdays();
        try {
            return dow[dayOfWeek];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public String getShortWeekdayName()
    {
        return getShortWeekdayName(get(DAY_OF_WEEK));
    }

    public String getShortWeekdayName(int dayOfWeek)
    {
        String dow[] = m_DateFmtSym.getShortWeekdays();
        try {
            return dow[dayOfWeek];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    public String getAmPm()
    {
        return getAmPm(get(AM_PM));
    }

    public String getAmPm(int ampm)
    {
        String ap[] = m_DateFmtSym.getAmPmStrings();
        try {
            return ap[ampm];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
    
    public int getDaysInMonth(){
        int days;

        // get(MONTH) brings the fields up to date first, letting internalGet(YEAR) read the
        // current year; a leap-year February gives 29.
        switch (get(MONTH))
        {
        case FEBRUARY:
            days = isLeapYear(internalGet(YEAR))? 29 : 28;
            break;
        case APRIL:
        case JUNE:
        case SEPTEMBER:
        case NOVEMBER:
            days = 30;
            break;
        default:        // JANUARY, MARCH, MAY, JULY, AUGUST, OCTOBER, DECEMBER
            days = 31;
        }
        return days;
    }

    public int getWeeksInMonth(){
        int weeks;
        
        // Leading days from the previous month are (weekday - firstDayOfWeek + 7) % 7; with Sunday
        // first, a 31-day month starting Friday has 5 + 31 = 36 cells, so the code picks 6 rows.
        int firstDayOfWeek = getFirstDayOfWeek();
        LxCalendar aCal = (LxCalendar)this.clone();
        aCal.set(DATE, 1);
        int weekday = aCal.get(DAY_OF_WEEK);
        int days_in_month = aCal.getDaysInMonth();
        //Handle the special case for February with 28 days
        if (weekday == firstDayOfWeek && days_in_month == 28){
            weeks = 4;
        } else if ((weekday - firstDayOfWeek + 7) % 7 >= 5 && days_in_month == 31 || (weekday - firstDayOfWeek + 7) % 7 == 6 && days_in_month == 30) {
            weeks = 6;
        } else {
            weeks = 5;
        }
        return weeks;
    }
    
    public boolean isLastWeekdayInMonth(){
        LxCalendar aCal = (LxCalendar)this.clone();
        // If the same weekday one week on falls in another month, this is the last one, e.g. the
        // 27th of a 31-day month.
        aCal.add(Calendar.DAY_OF_YEAR, 7);
        return aCal.get(MONTH) != get(MONTH);
    }
    
    public int getOccuranceOfWeekdayInMonth(){
        LxCalendar aCal = (LxCalendar)this.clone();
        aCal.set(DATE, 1);
        int occurance = get(WEEK_OF_MONTH);
        // When this weekday sits earlier in the week than the 1st, the first row lacks it; with
        // Sunday first, the 1st a Wednesday and counted in week 1, Monday the 6th is in row 2 but
        // is the first Monday.
        if (((get(DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7 < (aCal.get(DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7)){
            occurance--;
        }
        return occurance;
    }    
    
    public final int hashCode(){
        // Low 32 bits of the epoch milliseconds, so calendars at one instant share a hash.
        return (int)getTimeInMillis();
    }
    
    /**
     * Counts the days to the start of the next week. With Sunday first, a Wednesday (4) gives
     * 7-4+1 = 4.
     */
    public boolean isLastWeekOfMonth(){
        int firstDayOfWeek = getFirstDayOfWeek();
        int weekday = get(DAY_OF_WEEK);
        int days_to_last_week;
        // With Monday (2) first, a Sunday (1) takes the middle branch, 2 - 1 = 1 day; an equal
        // weekday adds a full 7.
        if (weekday > firstDayOfWeek) {
        	days_to_last_week = Calendar.SATURDAY - weekday + firstDayOfWeek;
        } else if (weekday < firstDayOfWeek) {
        	days_to_last_week = firstDayOfWeek - weekday;
        } else {
        	days_to_last_week = Calendar.SATURDAY;
        }
        LxCalendar aCal = (LxCalendar)this.clone();
        aCal.add(Calendar.DAY_OF_YEAR, days_to_last_week);
        return aCal.get(MONTH) != get(MONTH);
    }
    
    public void setToMidnight(){
        set(HOUR_OF_DAY, 0);
        set(MINUTE, 0);
        set(SECOND, 0);
        set(MILLISECOND,0);
        // Recomputes the time so getTimeInMillis reflects midnight of the same date.
        complete();
    }
    
    public String toString(){
        // internalGet does not recompute fields, hence complete() first; MONTH is zero-based,
        // hence the + 1.
        complete();
        return "LxCalendar: " + getTimeInMillis() + " = " +
                    getShortWeekdayName() + " " +
                    internalGet(YEAR) + "/" +  (internalGet(MONTH) + 1)+ "/" +  internalGet(DAY_OF_MONTH) + " " +
                    internalGet(HOUR_OF_DAY) + ":" + internalGet(MINUTE) + ":" +  internalGet(SECOND) + "." +  internalGet(MILLISECOND) + " " +
                    getTimeZone().getID();
    }

    private void initialize(Locale aLocale)
    {
        // Falls back to English, then to DateFormatSymbols() for the default locale, if loading
        // the requested locale throws.
        try {
            m_DateFmtSym = new DateFormatSymbols(aLocale);
        } catch (MissingResourceException E) {
            // Something went wrong?
            //  Try English
            try {
                m_DateFmtSym = new DateFormatSymbols(Locale.ENGLISH);
            } catch (MissingResourceException E2) {
                m_DateFmtSym = new DateFormatSymbols();
            }
        }
    }

    /**
     * clone() copies only this reference, so clones share one DateFormatSymbols.
     */
    private DateFormatSymbols m_DateFmtSym;
}
