package com.evrovan.plus.model;

import java.util.Map;

/**
 * Plain data holder; the boxed ts stays null when unset, unlike a primitive.
 */
public class CrashReport {
    public String appVer;  // 用户应用版本号
    public Long ts; // 崩溃时间戳
    public String id;  //crash id
    public String thread; // 线程名
    public Map<String, ?> device; // 设备码
    public Map<String,?> traces; // 堆栈内容
    public Map<Long,Long> counts; // 灌包计数
    public String logcat;  // 日志
}
