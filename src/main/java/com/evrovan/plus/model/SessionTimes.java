/*
 * Wraps a single public list of Long values named active.
 */
package com.evrovan.plus.model;

import java.util.List;

public class SessionTimes {
    public List<Long> active;
}
