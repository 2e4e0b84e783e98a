package com.evrovan.plus.model;

/**
 * The body of every analytics api reply: {"code": 200, "error": null, "data": ...}. A code other
 * than 200 is a failure, told by error; 401 means the token is no longer valid and 404 that the
 * device (udId) is unknown.
 */
public class Response<T> {
    private int code;
    private String error;
    private T data;

    public boolean isFail() {
        return code != 200;
    }

    public boolean isUnauthorized() {
        return code == 401;
    }

    public boolean isNotFound() {
        return code == 404;
    }

    public String getError() {
        return code + " " + error;
    }

    public T getData() {
        return data;
    }
}
