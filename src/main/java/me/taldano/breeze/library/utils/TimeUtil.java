/*
 * Converts between millisecond timestamps and formatted time text, using the device's default time
 * zone and locale. It also gives whole-day or whole-hour differences between two timestamps.
 */
package me.taldano.breeze.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述：时间格式转换
 */
public class TimeUtil {

    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * The L suffix on HOUR keeps this product in long arithmetic.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒时间戳按格式输出，例如 (0, "yyyy-MM-dd") 在东八区为 "1970-01-01"
     */
    public static String convertTime(long time, String format) {
        // A new SimpleDateFormat is made per call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 按格式解析时间文本，得到毫秒时间戳；解析失败时为 0
     */
    public static long timeStringToTime(String time, String format) {
        try {
            // parse reads from the start of the text and can leave trailing characters unread. It
            // is lenient, so a month of 13 rolls into the next year.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间文本从一种格式转为另一种，例如 ("2017-05-20 10:30:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
     * 为 "2017-05-20"；解析失败时原样返回
     */
    public static String reformatTime(String time, String fromFormat, String toFormat) {
        try {
            Date date = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 当前时间按格式输出
     */
    public static String getSystemTime(String format) {
        return convertTime(System.currentTimeMillis(), format);
    }

    /**
     * 两个毫秒时间戳相差的整天数 (endTime - startTime)，不足一天的部分舍去
     */
    public static long getDayTwoTime(long startTime, long endTime) {
        // Integer division truncates toward zero. 36 hours gives 1, and an endTime 36 hours before
        // startTime gives -1.
        return (endTime - startTime) / DAY;
    }

    /**
     * 两个毫秒时间戳相差的整小时数 (endTime - startTime)，不足一小时的部分舍去
     */
    public static long getHourTwoTime(long startTime, long endTime) {
        return (endTime - startTime) / HOUR;
    }
}
