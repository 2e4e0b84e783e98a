/*
 * Captcha payload holding its id and the image url that CaptchaResultConsumer loads.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.bean;

import java.io.Serializable;

public class CaptCheBean implements Serializable {

    public String captchaId;
    public String url;
}
