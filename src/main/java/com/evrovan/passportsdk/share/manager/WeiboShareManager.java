/*
 * Shares text, images, music, video or web pages to Weibo through one static instance built from
 * an app key, redirect URL and scope. share checks the network and the fields the chosen type
 * needs, packs them into a WeiboMultiMessage held as shareRequest, and opens
 * WeiboShareAssistActivity; sendRequest then sends that stored request with the cached access
 * token and a WeiboShareListener. Results reach uiListener through onResponse, or arrive as an
 * activity result decoded by onActivityResultData. saveInstanceState and getInstance(Context,
 * Bundle) carry the three configuration strings through a Bundle, and destroy clears the static
 * instance.
 */
package com.evrovan.passportsdk.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.activity.WeiboShareAssistActivity;
import com.evrovan.passportsdk.prefs.WeiboTokenPreferences;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.WeiboShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.sina.weibo.sdk.api.share.ShareApi;
import com.sina.weibo.sdk.api.share.ShareApiFactory;
import com.sina.weibo.sdk.api.share.ShareRequest;
import com.sina.weibo.sdk.auth.WeiboAuthInfo;

public class WeiboShareManager implements IShareManager {

    private String appId;

    private String redirectUrl;

    private String scope;

    private IResponseUIListener uiListener;

    /**
     * Application context, so the singleton keeps no Activity alive; token preferences are opened
     * with it, and destroy sets it to null.
     */
    Context context;

    private WeiboAuthInfo authHelper;

    /**
     * Static and created in the constructor; isSupportClientShare and sendRequest read it, so they
     * depend on an instance having been built and not yet destroyed.
     */
    public static ShareApi mWeiboShareAPI;

    /**
     * Written by share and read by sendRequest, so share must run first for the request to carry a
     * message.
     */
    private ShareRequest shareRequest;

    public static WeiboShareManager mInstance;

    public static final int REQUEST_CODE = 60011;

    /**
     * registerApp runs once per new instance, which getInstance limits to the first call after
     * creation or destroy.
     */
    private WeiboShareManager(Context context, AppidObject appidObject) {
        this.context = context.getApplicationContext();
        appId = appidObject.appid;
        redirectUrl = appidObject.redirectUrl;
        scope = appidObject.scope;
        mWeiboShareAPI = ShareApiFactory.createShareApi(this.context, appId);
        mWeiboShareAPI.registerApp();
        authHelper = new WeiboAuthInfo(this.context, appId, redirectUrl, scope);
    }

    @Override
    public void share(BaseShareObject shareObj, IResponseUIListener listener) {
        // This check runs before uiListener is replaced, so a network failure is reported only to
        // the new listener and the previous one stays stored.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            listener.onFail(PassportConstant.ERR_CODE_NO_NETWORK, "网络不可用");
            return;
        }
        uiListener = listener;
        // The cast throws ClassCastException when the caller passes any other BaseShareObject
        // subtype.
        WeiboShareObject weiboShareObject = (WeiboShareObject) shareObj;
        if (weiboShareObject.activity == null) {
            listener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "BaseShareObject中activity不能为空");
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_TEXT) {
            if (TextUtils.isEmpty(weiboShareObject.text)) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "文本不能为空");
                return;
            }
            weiboMessage.textObject = buildTextObject(weiboShareObject);
        } else if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_IMAGE) {
            // Image shares may omit text only when isSupportClientShare is true; otherwise missing
            // text fails like a text share.
            if (!TextUtils.isEmpty(weiboShareObject.text)) {
                weiboMessage.textObject = buildTextObject(weiboShareObject);
            }else if(!isSupportClientShare()){
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "文本不能为空");
                return;
            }
            // The first call only tests for an image; the object is built again for the message,
            // with a bitmap taking precedence over a path.
            if (buildImageObject(weiboShareObject) == null) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "图片不能为空");
                return;
            }
            weiboMessage.imageObject = buildImageObject(weiboShareObject);
        } else {
            // Music, video and web page shares: text and image are optional, while title,
            // description and thumbnail are required.
            if (!TextUtils.isEmpty(weiboShareObject.text)) {
                weiboMessage.textObject = buildTextObject(weiboShareObject);
            }
            if (buildImageObject(weiboShareObject) != null) {
                weiboMessage.imageObject = buildImageObject(weiboShareObject);
            }
            // Only null is rejected here, so an empty title passes and buildMediaObject then
            // leaves the media title unset.
            if (weiboShareObject.title == null) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "标题不能为空");
                return;
            }
            if (weiboShareObject.description == null || weiboShareObject.description.equals("")) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "描述不能为空");
                return;
            }
            if (weiboShareObject.thumbBmp == null) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "缩略图不能为空");
                return;
            }
            weiboMessage.mediaObject = buildMediaObject(weiboShareObject);
            // buildMediaObject has already reported the failure to uiListener, so this only stops
            // before the request is built.
            if (weiboMessage.mediaObject == null) {
                return;
            }
        }
        shareRequest = new ShareRequest();
        // The current time in milliseconds labels the request's transaction.
        shareRequest.transaction = String.valueOf(System.currentTimeMillis());
        shareRequest.multiMessage = weiboMessage;

        // Only the assist activity is started here; the request itself goes out later through
        // sendRequest.
        WeiboShareAssistActivity.start(weiboShareObject.activity);
    }

    /**
     * Routes results into WeiboShareAssistActivity instead of a caller-supplied listener; used by
     * staticGetListener.
     */
    private IResponseUIListener createUiListener() {
        return new WeiboResponseListener(this);
    }

    private TextObject buildTextObject(WeiboShareObject weiboShareObject) {
        TextObject textObject = new TextObject();
        textObject.text = weiboShareObject.text;
        return textObject;
    }

    /**
     * Returns null when neither a bitmap nor a non-empty path is set, which share treats as a
     * missing image.
     */
    private ImageObject buildImageObject(WeiboShareObject weiboShareObject) {
        ImageObject imageObject = new ImageObject();
        if (weiboShareObject.imageBmp != null) {
            imageObject.setImageObject(weiboShareObject.imageBmp);
        } else if (!TextUtils.isEmpty(weiboShareObject.imagePath)) {
            imageObject.imagePath = weiboShareObject.imagePath;
        } else {
            return null;
        }
        return imageObject;
    }

    /**
     * Chooses the media type from shareType and requires its URL, reporting a missing one to
     * uiListener and returning null; the common fields are then copied only when present.
     */
    private BaseMediaObject buildMediaObject(WeiboShareObject weiboShareObject) {
        BaseMediaObject mediaObject = null;
        if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_MUSIC) {
            mediaObject = new MusicObject();
            if (TextUtils.isEmpty(weiboShareObject.musicUrl)) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "音乐地址不能为空");
                return null;
            }
            mediaObject.actionUrl = weiboShareObject.musicUrl;
            if (!TextUtils.isEmpty(weiboShareObject.dataUrl)) {
                ((MusicObject) mediaObject).dataUrl = weiboShareObject.dataUrl;
            }
            if (!TextUtils.isEmpty(weiboShareObject.dataHdUrl)) {
                ((MusicObject) mediaObject).dataHdUrl = weiboShareObject.dataHdUrl;
            }
            // Duration is copied only when positive, so zero or a negative value leaves the SDK
            // object's own value.
            if (weiboShareObject.duration > 0) {
                ((MusicObject) mediaObject).duration = weiboShareObject.duration;
            }
            if (!TextUtils.isEmpty(weiboShareObject.defaultText)) {
                ((MusicObject) mediaObject).defaultText = weiboShareObject.defaultText;
            }
        } else if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_VIDEO) {
            mediaObject = new VideoObject();
            if (TextUtils.isEmpty(weiboShareObject.videoUrl)) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "视频地址不能为空");
                return null;
            }
            mediaObject.actionUrl = weiboShareObject.videoUrl;
            if (!TextUtils.isEmpty(weiboShareObject.dataUrl)) {
                ((VideoObject) mediaObject).dataUrl = weiboShareObject.dataUrl;
            }
            if (!TextUtils.isEmpty(weiboShareObject.dataHdUrl)) {
                ((VideoObject) mediaObject).dataHdUrl = weiboShareObject.dataHdUrl;
            }
            if (weiboShareObject.duration > 0) {
                ((VideoObject) mediaObject).duration = weiboShareObject.duration;
            }
            if (!TextUtils.isEmpty(weiboShareObject.defaultText)) {
                ((VideoObject) mediaObject).defaultText = weiboShareObject.defaultText;
            }
        } else if (weiboShareObject.shareType == ShareType.SHARE_TO_WEIBO_TYPE_WEBPAGE) {
            mediaObject = new WebpageObject();
            if (TextUtils.isEmpty(weiboShareObject.webpageUrl)) {
                uiListener.onFail(PassportConstant.ERR_CODE_WB_PARAM_ERR, "网页地址不能为空");
                return null;
            }
            mediaObject.actionUrl = weiboShareObject.webpageUrl;
        }
        // Each media object gets a freshly generated identifier.
        mediaObject.identify = Utility.generateGUID();
        if (!TextUtils.isEmpty(weiboShareObject.title)) {
            mediaObject.title = weiboShareObject.title;
        }
        if (!TextUtils.isEmpty(weiboShareObject.description)) {
            mediaObject.description = weiboShareObject.description;
        }
        if (weiboShareObject.thumbBmp != null) {
            mediaObject.setThumbImage(weiboShareObject.thumbBmp);
        }
        return mediaObject;
    }

    /**
     * Reads the keys written by saveInstanceState; a missing key yields a null configuration
     * value.
     */
    public static IShareManager getInstance(Context context, Bundle savedInstanceState) {
        AppidObject appidObject = new AppidObject();
        appidObject.appid = savedInstanceState.getString("appKey");
        appidObject.redirectUrl = savedInstanceState.getString("redirectUrl");
        appidObject.scope = savedInstanceState.getString("scope");
        return getInstance(context, appidObject);
    }

    /**
     * The configuration of the first call wins; later calls get the existing instance and their
     * AppidObject is ignored until destroy.
     */
    synchronized public static IShareManager getInstance(Context context, AppidObject shareObj) {
        if (mInstance == null) {
            mInstance = new WeiboShareManager(context, shareObj);
        }
        return mInstance;
    }

    /**
     * requestCode is compared with ERR_CODE_OK, so it carries the result code; with ERR_CODE_OK
     * the extra data is parsed as JSON and a parse error is reported as a share failure, any other
     * code is passed on with the extra data as message, and null extra data triggers no callback.
     */
    public static void onActivityResultData(int requestCode, Intent data, IResponseUIListener listener) {
        String extraData = WeiboShareAssistActivity.getExtraData(requestCode, data);
        if (extraData != null) {
            if (requestCode == PassportConstant.ERR_CODE_OK) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(extraData);
                } catch (Exception e) {
                    listener.onFail(PassportConstant.ERR_CODE_USER_SHARE_FAIL, "分享失败");
                    return;
                }
                listener.onSuccess(jsonObject);
            } else {
                listener.onFail(requestCode, extraData);
            }
        }
    }

    /**
     * Does nothing when no instance exists, leaving the Bundle without the keys.
     */
    public static void saveInstanceState(Bundle savedInstanceState) {
        if (mInstance != null) {
            savedInstanceState.putString("appKey", mInstance.appId);
            savedInstanceState.putString("redirectUrl", mInstance.redirectUrl);
            savedInstanceState.putString("scope", mInstance.scope);
        }
    }

    /**
     * Installs a WeiboResponseListener only when no listener is set, so onResponse has a target
     * even without a prior share call.
     */
    public static void staticGetListener() {
        if (mInstance != null) {
            if (mInstance.uiListener == null) {
                mInstance.uiListener = mInstance.createUiListener();
            }
        }
    }

    /**
     * Clears the static fields as well, so the next getInstance builds a new instance and
     * registers again.
     */
    @Override
    public void destroy() {
        context = null;
        uiListener = null;
        shareRequest = null;
        mWeiboShareAPI = null;
        mInstance = null;
    }

    /**
     * With isAuthorized false the assist activity is finished before the result is delivered;
     * codes 0, 1 and 2 mean success, cancel and failure with msg, and any other code calls
     * nothing.
     */
    public void onResponse(int code, String msg, boolean isAuthorized) {
        if (!isAuthorized) {
            WeiboShareAssistActivity.finishAssist();
        }
        switch (code) {
            case 0: {
                JSONObject object = new JSONObject();

                try {
                    object.put("ret", PassportConstant.ERR_CODE_USER_SHARE_SUCC);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                uiListener.onSuccess(object);
            }
            break;
            case 1:
                uiListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_CANCEL, "用户取消");
                break;
            case 2:
                uiListener.onFail(PassportConstant.ERR_CODE_USER_SHARE_FAIL, msg);
                break;
        }
    }

    /**
     * Decides in share whether an image post may go without text.
     */
    public boolean isSupportClientShare() {
        return (mWeiboShareAPI.getSupportApiLevel() >= 10351);
    }

    public void sendRequest(Activity activity) {
        String token = WeiboTokenPreferences.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) {
            // A null stored token is turned into an empty string, so the SDK always gets a
            // non-null token argument.
            token = "";
        }
        mWeiboShareAPI.sendRequest(activity, shareRequest, authHelper, token, new WeiboShareListener(this));
    }

    /**
     * After clearing, the next sendRequest passes an empty token.
     */
    public void clearInfo() {
        WeiboTokenPreferences.getInstance(context).clear();
    }
}
