/*
 * Simple mutable value pairing an activity name with its duration.
 */
package com.evrovan.plus.model;

public class ActivityInfo {
    public String name;
    public long duration;

    public ActivityInfo(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
