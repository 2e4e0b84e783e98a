/*
 * Carries a single email string.
 */
package com.evrovan.shouyougamecenter.bean;

public class PhoneRegisterBean {
    public String email;
}
