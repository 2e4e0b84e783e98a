/*
 * Receives a captcha response, stores its captchaId in captchaTicket and its url in captchaSession
 * on MyQuestionActivity, and loads the image at that url into the refresh view. call is the
 * untyped Action1 entry; it casts its argument and forwards it.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.CaptCheBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class CaptchaResultConsumer implements Action1 {
    final MyQuestionActivity activity;

    CaptchaResultConsumer(MyQuestionActivity activity) {
        this.activity = activity;
    }

    public void handleCaptcha(ApiResponse<CaptCheBean> a) {
        CaptCheBean captCheBean = a.getData();
        // A null payload leaves the earlier captcha fields and image as they were.
        if (captCheBean != null) {
            activity.captchaTicket = captCheBean.captchaId;
            activity.captchaSession = captCheBean.url;
            com.bumptech.glide.Glide.with(this.activity).load(captCheBean.url).error(R.drawable.ic_captche_error).into(activity.mRefreshImageView);
        }
    }

    @Override
    public void call(Object o) {
        handleCaptcha((ApiResponse<CaptCheBean>) o);
    }
}
