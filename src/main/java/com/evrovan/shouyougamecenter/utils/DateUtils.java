package com.evrovan.shouyougamecenter.utils;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * 数据格式与校验的小工具：JSON 序列化、手机号校验、文字颜色。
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
}
