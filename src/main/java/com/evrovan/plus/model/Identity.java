/*
 * Read-only holder for a token and udId, exposed through getters only.
 */
package com.evrovan.plus.model;

public class Identity {
    private String token;
    private String udId;

    public String getToken() {
        return token;
    }

    public String getUdId() {
        return udId;
    }
}
