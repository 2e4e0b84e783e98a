package com.evrovan.shouyougamecenter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    /**
     * 返回格式yyyy-MM-dd的日期
     */
    public static String formatDate(long date){
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        // Output uses the device time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(date));
    }

    /**
     * 返回格式yyyy-MM-dd HH:mm的时间
     */
    public static String formatDateTime(long date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(date));
    }

    /**
     * 返回毫秒时长对应的整天数
     * @param endTime
     * @return
     */
    public static String formatDayCount(long endTime){
        String result = "";
        // 86,400,000 ms per day, truncated. For example, 129600000 ms gives "1". Zero or negative
        // input gives "0".
        long day = endTime / (1000 * 60 * 60 * 24);
        result = day > 0 ? (day + "") : "0";
        return result;
    }

    public static long getRemainingTime(long endTime){
        Long remainingTime=0l;
        Date systemTime = new Date();
        remainingTime = endTime - systemTime.getTime();
        // An endTime already in the past returns 0.
        if (remainingTime<0){
            return 0;
        }
        return remainingTime;

    }
}
