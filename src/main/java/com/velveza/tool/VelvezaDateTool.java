/*
 * Formats dates, months and times for display in the device's default locale and time zone, and
 * builds a list of time zones. Most helpers validate or clamp their input, create a fresh
 * DateFormat or SimpleDateFormat per call and format a Calendar or Date. The year-month helpers
 * pick their pattern through getYearMonthFormat, based on the default language. getTimeZoneList
 * filters, deduplicates and sorts the platform zones by raw offset. Every method is static and the
 * constructor is private, so no state is shared between calls.
 */
package com.velveza.tool;

import static java.lang.annotation.RetentionPolicy.CLASS;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VelvezaDateTool {

    /**
     * Public so callers can pass it to getDateText(long, String), which formats with Locale.US so
     * the eight digits are always ASCII.
     */
    public static final String PATTERN_YYYY_MM_DD = "yyyyMMdd";
    private static final String PATTERN_YYYY_MMMM_CH = "yyyy年 MMMM";
    private static final String PATTERN_YYYY_MMMM_KO = "yyyy년 MMMM";
    private static final String PATTERN_MMMM_YYYY_RU = "MMMM yyyy г.";
    private static final String PATTERN_MMMM_YYYY = "MMMM yyyy";
    private static final String PATTERN_YYYY_MMMM = "yyyy MMMM";

    private VelvezaDateTool() {

    }

    /**
     * A lint-only constraint on the pattern argument. It lists just PATTERN_YYYY_MM_DD and is kept
     * in class files but not at runtime.
     */
    @Retention(CLASS)
    @StringDef({
            PATTERN_YYYY_MM_DD
    })
    public @interface DatePattern {

    }

    public static String getNowYearMonthDay() {
        // LONG style lets the locale decide the word order and spell out the month name.
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        return dateInstance.format(calendar.getTime());
    }

    public static String getNowYearMonth() {
        String yearMonthFormat = getYearMonthFormat(Locale.getDefault().getLanguage());
        SimpleDateFormat sdf = new SimpleDateFormat(yearMonthFormat, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    public static String getYearMonthDay(int year, int month, int day) {
        if (year < 0) {
            return "";
        }
        // Month is 1-based here and is converted below to Calendar's 0-based month field.
        if ((month <= 0) || (month > 12)) {
            return "";
        }
        // Day is checked only against 31, and the calendar is lenient, so a day past the month's
        // end rolls forward. For example, month 2 with day 30 in a non-leap year becomes March 2.
        if ((day <= 0) || (day > 31)) {
            return "";
        }
        //android api provide datetime format
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        //Calendar default value is today
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // clear removes the current time of day and all other fields, so the formatted value
        // depends only on the three arguments.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return dateInstance.format(calendar.getTime());
    }


    public static String getYearMonth(int year, int month) {
        if (year < 0) {
            return "";
        }
        if ((month <= 0) || (month > 12)) {
            return "";
        }

        String yearMonthFormat = getYearMonthFormat(Locale.getDefault().getLanguage());
        final SimpleDateFormat sdf =
                new SimpleDateFormat(yearMonthFormat, Locale.getDefault());
        //Calendar default value is today
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // After clear, the day of month defaults to 1, so only year and month affect the output.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return sdf.format(calendar.getTime());
    }

    public static String getDateText(long target) {
        // Negative timestamps are clamped to 0, the epoch, instead of being rejected.
        if (target < 0) {
            target = 0L;
        }
        Date date = new Date();
        date.setTime(target);

        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        return format.format(date);
    }

    public static String getDateText(long target, @DatePattern String pattern) {
        if (target < 0) {
            target = 0L;
        }
        Date date = new Date();
        date.setTime(target);

        // Locale.US keeps the digits ASCII whatever the device language; the time zone is still
        // the default one.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);

        return format.format(date);
    }

    public static ArrayList<TimeZone> getTimeZoneList() {
        String[] zoneId = TimeZone.getAvailableIDs();
        ArrayList<TimeZone> target = new ArrayList<TimeZone>();

        for (String id : zoneId) {
            boolean isMatch = false;
            TimeZone timeZone = TimeZone.getTimeZone(id);

            // Zones whose long display name already starts with "GMT" have no named form in the
            // current locale and are dropped.
            if (timeZone.getDisplayName().startsWith("GMT")) {
                continue;
            }
            // Keeps only zones whose short name is a "GMT" offset string, so zones with a letter
            // abbreviation are skipped.
            if (!timeZone.getDisplayName(false, TimeZone.SHORT).startsWith("GMT")) {
                continue;
            }

            // Linear scan for a zone with the same long display name. The first ID seen for a name
            // wins, so later aliases are dropped, and the cost grows with the square of the list
            // size.
            for (int i = 0; i < target.size(); i++) {
                if (timeZone.getDisplayName().equals(target.get(i).getDisplayName())) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch) {
                target.add(TimeZone.getTimeZone(id));
            }
        }

        //依照時間排序
        Collections.sort(target, new Comparator<TimeZone>() {

            @Override
            public int compare(TimeZone o1, TimeZone o2) {
                // Sorts by ascending raw offset, so -18,000,000 ms (UTC-5) sorts before 28,800,000
                // ms (UTC+8). Offsets stay far inside int range, so the subtraction cannot
                // overflow. Daylight saving is ignored because getRawOffset excludes it.
                return o1.getRawOffset() - o2.getRawOffset();
            }

        });

        return target;
    }

    public static String getTimeText(long target) {
        // Zero or negative input returns the fixed string without formatting.
        if (target <= 0) {
            return "00:00:00";
        }

        Date date = new Date();
        date.setTime(target);

        // The value is treated as an instant in the default time zone, not as a duration. For
        // example, 3,600,000 ms prints "01:00:00" under UTC but "09:00:00" under UTC+8.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);

        return format.format(date);

    }

    private static String getYearMonthFormat(String language) {
        // A null or empty language falls back to the month-first pattern "MMMM yyyy".
        if (language == null || language.length() == 0) {
            return PATTERN_MMMM_YYYY;
        }

        // Constructing a Locale lowercases the code, so "ZH" becomes "zh" and the switch sees a
        // normalized value.
        Locale locale = new Locale(language);
        language = locale.getLanguage();

        switch (language) {
            case "zh":
            case "ja":
                // Japanese shares this pattern, including the 年 suffix after the year.
                return PATTERN_YYYY_MMMM_CH;
            case "ko":
                return PATTERN_YYYY_MMMM_KO;
            case "hu":
                return PATTERN_YYYY_MMMM;
            case "ru":
                return PATTERN_MMMM_YYYY_RU;
            default:
                return PATTERN_MMMM_YYYY;
        }
    }
}
