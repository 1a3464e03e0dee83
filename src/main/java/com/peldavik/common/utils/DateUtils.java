/*
 * Formats, parses and shifts dates and times with SimpleDateFormat, Android's DateFormat and
 * Calendar, all as stateless static helpers that build a new formatter or Calendar on every call.
 * Many helpers start from the current clock in the device's default time zone, move it by one
 * Calendar field, and then format the result or return it as milliseconds. Others parse a string
 * into a Date or epoch milliseconds, or format one back. Failure handling differs by method: some
 * throw ParseException, UTCToCST returns an empty string and strToDate returns null.
 */
package com.peldavik.common.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static String formatDate(String time, String originFormat, String format) throws ParseException {
        // The input is parsed with java.text pattern letters, but the result is formatted by
        // android.text.format.DateFormat, so originFormat and format are read by two different
        // pattern engines. A time that does not match originFormat throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(originFormat);
        return android.text.format.DateFormat.format(format, simpleDateFormat.parse(time)).toString();
    }

    public static String formatDate(Date date, String format) {
        return (String) android.text.format.DateFormat.format(format, date);
    }

    public static String getCurrentDate() {
        // Uses a fixed zero-padded day/month/year pattern in the default time zone.
        return android.text.format.DateFormat.format("dd/MM/yyyy", System.currentTimeMillis()).toString();
    }

    public static String getCurrentDate(String format) {
        return android.text.format.DateFormat.format(format, System.currentTimeMillis()).toString();
    }

    public static String getCurrentDay() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    }

    public static String getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 gives 1 for January through 12 for December,
        // with no zero padding.
        return String.valueOf(cal.get(Calendar.MONTH) + 1);
    }

    public static String getCurrentYear() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    /**
     * 获得日期间隔minute分钟的日期
     */
    public static String getIntervalMinutes(int minute,String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // A negative minute moves back in time, and Calendar.add carries overflow into hours and
        // days, so adding 90 at 23:00 gives 00:30 on the next day.
        cal.add(Calendar.MINUTE, minute);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(cal.getTime());
    }
    /**
     * 获得日期间隔hour小时的时间
     */
    public static String getIntervalHours(int hour,String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Adding to HOUR_OF_DAY shifts by whole hours and carries across midnight, so -3 at 01:00
        // gives 22:00 on the previous day.
        cal.add(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(cal.getTime());
    }

    /**
     * 获得日期间隔day天的日期
     */
    public static String getIntervalDate(int day,String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The day count may be negative, and 0 returns today formatted with the given pattern.
        cal.add(Calendar.DATE, day);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(cal.getTime());
    }

    /**
     * 获得日期间隔hour小时的时间
     */
    public static long getIntervalHours(int hour) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR_OF_DAY, hour);
        // Applies the same hour shift as the string overload above but returns epoch milliseconds,
        // which can be compared directly with System.currentTimeMillis().
        return cal.getTimeInMillis();
    }
    /**
     * 获得日期间隔day天的时间
     */
    public static long getIntervalTime(int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, day);
        // Applies the same day shift as getIntervalDate but returns epoch milliseconds instead of
        // a formatted string.
        return cal.getTimeInMillis();
    }

    /**
     * 获得日期间隔week周的日期
     */
    public static String getIntervalWeek(int week) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Adding to WEEK_OF_MONTH moves the date by seven days per unit and crosses month and year
        // ends, so adding 1 on the 28th lands in the following month.
        cal.add(Calendar.WEEK_OF_MONTH, week);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(cal.getTime());
    }

    /**
     * 获得日期间隔month月的日期
     */
    public static String getIntervalMonth(int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add keeps the day of month unless the target month is shorter, in which case it
        // clamps to that month's last day, so the 31st plus one month into a 30-day month gives
        // the 30th.
        cal.add(Calendar.MONTH, month);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(cal.getTime());
    }

    /**
     * 获得日期间隔year年的日期
     */
    public static String getIntervalYear(int year) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The same clamping applies when the 29th of February moves to a non-leap year: it becomes
        // the 28th.
        cal.add(Calendar.YEAR, year);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(cal.getTime());
    }


    /**
     * 将毫秒时间转换为固定格式的字符串时间
     *
     * @param millis 毫秒时间
     * @param pattern SimpleDateFormat 格式规则
     */
    public static String timeMillisToDate(long millis, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The instant is rendered in the default time zone, so millis 0 prints the epoch as local
        // time.
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * 将固定格式的日期转换为毫秒
     */
    public static long dateToTimeMillis(String date) throws ParseException {
        // The input must match this minute-precision pattern and is read in the default time zone;
        // anything else throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
        return simpleDateFormat.parse(date).getTime();
    }

    /**
     * 将指定格式的日期转换为毫秒
     */
    public static long dateToTimeMillis(String date, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.parse(date).getTime();
    }

    /**
     * 将中国时间转换为其它时区时间
     */
    public static String convertDateFromChina(String oldDate) {
        // A null or empty input returns "" without parsing. Otherwise the millisecond timestamp is
        // reformatted to minute precision after UTCToCST shifts it.
        if (TextUtils.isEmpty(oldDate))
            return "";

        return UTCToCST(oldDate, "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd HH:mm");
    }

    /**
     *
     * @param UTCStr 原始时间，格式必须和originFormat格式一致
     * @param originFormat 要转换的原始格式
     * @param targetFormat 要转换的目标格式
     * @return 指定格式的时间值
     */
    public static String UTCToCST(String UTCStr, String originFormat, String targetFormat) {
        String targetStr = "";
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(originFormat);
            Date date = sdf.parse(UTCStr);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Adds 8 to the 12-hour HOUR field and relies on the lenient Calendar to carry the
            // overflow. For example, 3 PM becomes 11 PM, and 8 PM becomes HOUR 16, which rolls to
            // 04:00 the next day, so the net effect is eight hours later.
            c.set(Calendar.HOUR, c.get(Calendar.HOUR) + 8);
            sdf = new SimpleDateFormat(targetFormat);
            targetStr = sdf.format(c.getTime());
        } catch (Exception e) {
            targetStr = "";
        }
        return targetStr;
    }

    /**
     * 将中国时间转换为其它时区时间
     */
    public static String convertDateFromChinaTwo(String chinaDate) throws ParseException {

        TimeZone tz1 = TimeZone.getDefault(); // 当地时区

        TimeZone tz2 = TimeZone.getTimeZone("GMT+8:00");// 目标时区 这里要换成对应的时区（也可从服务端获取）

        // Takes the local zone's current offset (daylight saving included), subtracts the fixed +8
        // hours and truncates to whole hours. In a +1 zone this is (3,600,000 − 28,800,000) /
        // 3,600,000 = −7; in a +5:30 zone −2.5 truncates to −2.
        int hour = (tz1.getOffset(System.currentTimeMillis()) - tz2.getRawOffset()) / (1000 * 60 * 60);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // Parsing yields local midnight of that day. A negative hour shift therefore moves the
        // result to the previous day, while a shift of 0 to 23 keeps the same day, since only the
        // date is formatted.
        Date date = simpleDateFormat.parse(chinaDate);// 中国时间是GMT+08:00

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY, hour);// 转换为当前时区

        return new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
    }

    /**
     * 计算两个相差天数
     */
    public static String getIntervalDays(String time1, String time2) throws ParseException {
        // If either argument is null, the method returns an empty string instead of a count.
        if (time1 == null) {
            return "";
        }

        if (time2 == null) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Read in UTC, which has no daylight saving, so two dates are always whole days apart.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1 = simpleDateFormat.parse(time1);
        Date date2 = simpleDateFormat.parse(time2);

        long diff = date1.getTime() - date2.getTime();
        // The difference is cut to whole minutes, made non-negative and divided by 1,440 minutes
        // per day, so argument order does not matter. Two days apart gives 172,800,000 ms, then
        // 2,880 minutes, then "2".
        long days = Math.abs(diff / (1000 * 60)) / (24 * 60);

        return String.valueOf(days);
    }

    /**
     * 将时间戳格式化
     */
    public static String format(long timeStamp) {
        String result = null;

        long curTimeMillis = System.currentTimeMillis();
        Date curDate = new Date(curTimeMillis);

        // The deprecated Date getters read the local time zone and count the seconds elapsed
        // today. At 14:30:15 that is 50,400 + 1,800 + 15 = 52,215 s, or 52,215,000 ms.
        int todayHoursSeconds = curDate.getHours() * 60 * 60;
        int todayMinutesSeconds = curDate.getMinutes() * 60;
        int todaySeconds = curDate.getSeconds();
        int todayMillis = (todayHoursSeconds + todayMinutesSeconds + todaySeconds) * 1000;

        long todayStartMillis = curTimeMillis - todayMillis;//今天零点的时间毫秒

        // Any timestamp from today's start onward, including a future one, shows only the hour and
        // minute.
        if (timeStamp >= todayStartMillis) {//今天的消息
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            result = simpleDateFormat.format(new Date(timeStamp));
        } else {
            int oneDayMillis = 24 * 60 * 60 * 1000;
            long yesterdayStartMilis = todayStartMillis - oneDayMillis;//昨天的零点时间毫秒
            // Timestamps in the 24 hours before today's start get the fixed label "昨天"; anything
            // earlier prints the full yyyy-MM-dd date.
            if (timeStamp >= yesterdayStartMilis) {
                result = "昨天";
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                result = simpleDateFormat.format(new Date(timeStamp));
            }
        }

        return result;
    }

    //y年m月d日
    public static String CalculateWeekDay(int y, int m, int d) {
        String week = " ";
        // January and February count as months 13 and 14 of the previous year, so a leap day falls
        // at the end of the counted year. For example, m=1 with year Y becomes m=13 with year Y−1.
        if (m == 1 || m == 2) {
            m += 12;
            y--;
        }
        // The sum modulo 7 gives 0 for 星期一 up to 6 for 星期日. A negative sum gives a negative
        // remainder, no case matches, and the single-space default is returned.
        int iWeek = (d + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400) % 7;
        switch (iWeek) {
            case 0:
                week = "星期一";
                break;
            case 1:
                week = "星期二";
                break;
            case 2:
                week = "星期三";
                break;
            case 3:
                week = "星期四";
                break;
            case 4:
                week = "星期五";
                break;
            case 5:
                week = "星期六";
                break;
            case 6:
                week = "星期日";
                break;
        }
        return week;
    }

    /**
     * 是否是一个时间段之间
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Both ends are inclusive: exact equality with beginTime or endTime is tested by
        // compareTo, and strictly-between is tested through the Calendar copies. If endTime
        // precedes beginTime, only an exact match with either end returns true.
        if (date.after(begin) && date.before(end) || nowTime.compareTo(beginTime) == 0 || nowTime.compareTo(endTime) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static Date strToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // A string not in yyyy-MM-dd form has its ParseException swallowed, so the method
            // returns null and callers must check for it.
            date = format.parse(str);
        } catch (ParseException e) {

        }
        return date;
    }

}
