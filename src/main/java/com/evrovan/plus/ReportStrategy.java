/*
 * Report strategy values, with parse mapping a name to its constant.
 */
package com.evrovan.plus;

/**
 * 上报策略<br>
 * NOT_SET 未设置<br>
 */
public enum ReportStrategy {
    NOT_SET,
    APP_START,
    REALTIME,
    SET_TIME_INTERVAL;

    /**
     * Exact, case-sensitive name match; "realtime" or null returns NOT_SET.
     */
    public static ReportStrategy parse(String label) {
        ReportStrategy[] stras = values();
        for (ReportStrategy stra : stras) {
            if (stra.name().equals(label)) {
                return stra;
            }
        }
        return NOT_SET;
    }

}
