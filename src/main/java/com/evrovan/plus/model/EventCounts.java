/*
 * Carries a map of per-key integer counts alongside a nullable start value.
 */
package com.evrovan.plus.model;

import java.util.Map;

public class EventCounts {
    public Map<String, Integer> counts;
    public Long start;
}
