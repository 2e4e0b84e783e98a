package com.evrovan.upd.alex.task;

/**
 * The life of a BackgroundTask: PENDING until executed, RUNNING until its result is delivered,
 * then FINISHED.
 */
public enum Status {
    PENDING,
    RUNNING,
    FINISHED
}
