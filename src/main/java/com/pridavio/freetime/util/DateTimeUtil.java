/*
 * Formats the current time and turns a timestamp or date string into a relative label, through a
 * private parse that accepts several input forms.
 */
package com.pridavio.freetime.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前时间，如 "2018-05-01 12:30:00"
     */
    public static String getNowDateString() {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 距现在的时间间隔：刚刚、x分钟前、x小时前、x天前，超过 30 天显示日期。
     * time 可以是秒或毫秒时间戳，也可以是 "yyyy-MM-dd HH:mm:ss"（或只到分钟、只有日期）；
     * 认不出的原样返回。
     */
    public static String getTimeInterval(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A future time gives a negative diff and so also reads as 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors: a 90-minute diff of 5,400,000 ms gives 5,400,000 /
            // 3,600,000 = 1, so 1小时前.
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d{13}")) {
            return new Date(Long.parseLong(time));
        }
        // Nine or ten digits are seconds and are scaled to milliseconds; other digit counts fall
        // through to the patterns.
        if (time.matches("\\d{9,10}")) {
            return new Date(Long.parseLong(time) * 1000);
        }
        // Longest pattern first: parse ignores trailing text, so yyyy-MM-dd tried first would
        // accept a full timestamp and drop its time.
        String[] patterns = {PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }
}
