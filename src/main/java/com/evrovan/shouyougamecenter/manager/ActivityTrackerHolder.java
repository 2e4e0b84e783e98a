/*
 * Creates the shared ActivityTracker when this holder class is initialized.
 */
package com.evrovan.shouyougamecenter.manager;

/**
 * {@link ActivityTracker}类的Holder
 */

class ActivityTrackerHolder {
    static final ActivityTracker instance = new ActivityTracker();
}
