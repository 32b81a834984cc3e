/*
 * Date helpers for the school timetable. getTeachingWeek counts which teaching week a day falls in
 * from the term start in AppConfig.setting, falling back to a start derived from the current
 * month. getCurrentWeekDates and getWeekDates list the Monday-to-Sunday "MM-dd" labels of a week
 * anchored on today, or on a term start that is still in the future. The parse and convert helpers
 * never throw: on a bad string they print the stack trace and answer with the current time.
 * getDateRange expands two Time values into every "yyyy-MM-dd" day between them through the shared
 * static dateFormat.
 */
package com.veltetix.biqin.util;

import android.text.TextUtils;

import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.bean.entity.Setting;
import com.veltetix.biqin.bean.entity.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DateUtils {

    /**
     * Shared "yyyy-MM-dd" format, used only by getDateRange.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //获取某天在属于第几周
    public static int getTeachingWeek(Date currentData) {
        String schoolStartTime = "";
        Setting setting = AppConfig.setting;
        if (setting != null) {
            schoolStartTime = setting.getTerm().getStartDate();
            // Keeps only the leading "yyyy-MM-dd" part when the stored start date carries a time
            // suffix.
            if (schoolStartTime != null && schoolStartTime.length() > 10) {
                schoolStartTime = schoolStartTime.substring(0, 10);
            }
        }
        Calendar current = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(schoolStartTime)) {
            // Calendar.MONTH is zero-based: September through December fall back to this year's
            // September 1, May through August and January and February to last year's. March and
            // April keep an empty string, the parse fails, and week 1 is returned.
            if (current.get(Calendar.MONTH) > 7) {
                schoolStartTime = (current.get(Calendar.YEAR)) + "-09-01";
            } else if (current.get(Calendar.MONTH) > 3 || current.get(Calendar.MONTH) < 2) {
                schoolStartTime = (current.get(Calendar.YEAR) - 1) + "-09-01";
            }
        }
        Calendar startCalendar = Calendar.getInstance();
        // Stays 1 when the start string cannot be parsed.
        int week = 1;
        try {
            Date date = format.parse(schoolStartTime);
            startCalendar.setTimeInMillis(date.getTime());
            int between = daysBetween(date, currentData);
            // Weeks are counted Monday-based. Full 7-day blocks give the base count, then the
            // leftover days decide whether a Monday was crossed since the start weekday. Example:
            // a Wednesday start (DAY_OF_WEEK 4) and 10 days later gives week 1 and temp 3; 8 - 4 =
            // 4 is not below 3, so the result is 2. 12 days later gives temp 5; 4 < 5, so the
            // result is 3.
            week = between / 7;
            int temp = between % 7;
            int weekIndexStart = startCalendar.get(Calendar.DAY_OF_WEEK);
            if (temp == 0) {
                week = week + 1;
            } else if (weekIndexStart == 1) {
                week = week + 2;
            } else if ((8 - weekIndexStart) < temp) {
                week = week + 2;
            } else {
                week = week + 1;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return week;
    }

    /**
     * Whole days from date1 to date2, truncated toward zero: 36 hours gives 1, and a date2 before
     * date1 gives a negative count. ParseException is declared but never thrown here.
     */
    public static int daysBetween(Date date1, Date date2) throws ParseException {
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone.
     */
    public static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    /**
     * Returns epoch milliseconds; a string that does not match the pattern yields the current time
     * instead of an error.
     */
    public static long parseTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

    /**
     * Reparses a string from one pattern into another; on a parse failure the current time is
     * returned in the output pattern.
     */
    public static String convertTime(String time, String inFormat, String outFormat) {
        SimpleDateFormat inSdf = new SimpleDateFormat(inFormat);
        SimpleDateFormat outSdf = new SimpleDateFormat(outFormat);
        try {
            return outSdf.format(inSdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outSdf.format(new Date());
    }

    /**
     * The list is inclusive: a start three days before the end yields four strings, equal dates
     * yield one, and a start after the end yields an empty list. If a date fails to parse, that
     * calendar keeps the current time.
     */
    public static List<String> getDateRange(Time startTime, Time endTime) {
        List<String> dateList = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            start.setTime(dateFormat.parse(startTime.getDate()));
            end.setTime(dateFormat.parse(endTime.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        while (start.before(end) || start.equals(end)) {
            dateList.add(dateFormat.format(start.getTime()));
            start.add(Calendar.DAY_OF_YEAR, 1);  //日期加1(包含结束)
        }
        return dateList;
    }

    /**
     * Anchors on the term start while it lies in the future, otherwise on today, then steps back
     * to that week's Monday and emits seven labels, Monday through Sunday.
     */
    public static String[] getCurrentWeekDates() {
        String[] dates = new String[7];
        Calendar c = Calendar.getInstance();
        if (StringUtils.isNotEmpty(AppConfig.setting.getTerm().getStartDate())) {
            long starTime = parseTimeMillis(AppConfig.setting.getTerm().getStartDate(), "yyyy-MM-dd");
            if (starTime > new Date().getTime()) {
                c.setTimeInMillis(starTime);
            } else {
                c.setTime(new Date());
            }
        } else {
            c.setTime(new Date());
        }
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1, so Sunday moves back six days and each later weekday
        // moves back one day less.
        if (weekday == 1) {
            c.add(Calendar.DAY_OF_MONTH, -6);
        } else if (weekday == 2) {
            //ok
        } else if (weekday == 3) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } else if (weekday == 4) {
            c.add(Calendar.DAY_OF_MONTH, -2);
        } else if (weekday == 5) {
            c.add(Calendar.DAY_OF_MONTH, -3);
        } else if (weekday == 6) {
            c.add(Calendar.DAY_OF_MONTH, -4);
        } else if (weekday == 7) {
            c.add(Calendar.DAY_OF_MONTH, -5);
        }
        for (int i = 0; i < 7; i++) {
            //获得每天的Date
            dates[i] = formatTime(c.getTime().getTime(), "MM-dd");
            c.add(Calendar.DATE, +1);//日期加1
        }
        return dates;
    }

    /**
     * Works like getCurrentWeekDates after first shifting the anchor by diffWeek whole weeks: -1
     * lists the previous week and 0 the current one.
     */
    public static String[] getWeekDates(int diffWeek) {
        String[] dates = new String[7];
        Calendar c = Calendar.getInstance();
        if (StringUtils.isNotEmpty(AppConfig.setting.getTerm().getStartDate())) {
            long starTime = parseTimeMillis(AppConfig.setting.getTerm().getStartDate(), "yyyy-MM-dd");
            if (starTime > new Date().getTime()) {
                c.setTimeInMillis(starTime);
            } else {
                c.setTime(new Date());
            }
        } else {
            c.setTime(new Date());
        }

        c.add(Calendar.DATE, diffWeek * 7);
        int weekday = c.get(Calendar.DAY_OF_WEEK); //获取当前周是周几
        if (weekday == 1) {
            c.add(Calendar.DAY_OF_MONTH, -6);
        } else if (weekday == 2) {
            //ok
        } else if (weekday == 3) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        } else if (weekday == 4) {
            c.add(Calendar.DAY_OF_MONTH, -2);
        } else if (weekday == 5) {
            c.add(Calendar.DAY_OF_MONTH, -3);
        } else if (weekday == 6) {
            c.add(Calendar.DAY_OF_MONTH, -4);
        } else if (weekday == 7) {
            c.add(Calendar.DAY_OF_MONTH, -5);
        }
        for (int i = 0; i < 7; i++) {
            //获得每天的Date
            dates[i] = formatTime(c.getTime().getTime(), "MM-dd");
            c.add(Calendar.DATE, +1);//日期加1
        }
        return dates;
    }

    /**
     * Maps DAY_OF_WEEK to a Monday-first index: Monday is 1 through Saturday 6, and Sunday is 7.
     */
    public static int getTodayWeekIndex() {
        int week = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        if (weekday == 1) {
            week = 7;
        } else if (weekday == 2) {
            week = 1;
        } else if (weekday == 3) {
            week = 2;
        } else if (weekday == 4) {
            week = 3;
        } else if (weekday == 5) {
            week = 4;
        } else if (weekday == 6) {
            week = 5;
        } else if (weekday == 7) {
            week = 6;
        }
        return week;
    }

    /**
     * Same fallback as parseTime: unparsable input gives the current time, so the week-date
     * methods then anchor on today.
     */
    public static long parseTimeMillis(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

}
