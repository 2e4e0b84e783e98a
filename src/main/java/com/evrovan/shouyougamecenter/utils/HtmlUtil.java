package com.evrovan.shouyougamecenter.utils;

/**
 * 生成给 Html.fromHtml 使用的片段
 */
public class HtmlUtil {
    /**
     * Wraps the value in an orange font tag (the app's #ff6a00), for example 30 gives
     * {@code <font color="#ff6a00">30</font>}.
     */
    public static String wrapOrangeText(Object value) {
        return "<font color=\"#ff6a00\">" + value + "</font>";
    }
}
