/*
 * Groups ActivityInfo entries with nullable duration, interval and start values.
 */
package com.evrovan.plus.model;

import java.util.List;

public class SessionReport {
    public List<ActivityInfo> activities;
    public Long duration;
    public Long interval;
    public Long start;
}
