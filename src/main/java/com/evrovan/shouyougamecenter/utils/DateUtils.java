package com.evrovan.shouyougamecenter.utils;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 数据格式与校验的小工具：JSON 序列化、手机号校验、文字颜色、日期。
 */
public class DateUtils {
    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Serializes with Gson. A null object gives "null".
     */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 是否为手机号。Surrounding blanks are ignored; null or empty gives false.
     */
    public static boolean isPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return PHONE_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * Sets the text color from a color resource id.
     */
    public static void setTextColorRes(TextView textView, int colorRes) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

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
        // 86,400,000 ms per day, truncated. For example, 129600000 ms gives "1". Zero or negative
        // input gives "0".
        long day = endTime / (1000 * 60 * 60 * 24);
        return day > 0 ? (day + "") : "0";
    }

    public static long getRemainingTime(long endTime){
        long remainingTime = endTime - new Date().getTime();
        // An endTime already in the past returns 0.
        if (remainingTime<0){
            return 0;
        }
        return remainingTime;

    }
}
