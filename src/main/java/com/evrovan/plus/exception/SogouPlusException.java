package com.evrovan.plus.exception;

/**
 * Thrown for invalid SDK settings or arguments (appId, channel, eventId).
 */
public class SogouPlusException extends RuntimeException {

    public SogouPlusException(String message) {
        super(message);
    }
}
