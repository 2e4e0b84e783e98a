/*
 * Shares image-text, images, audio and app cards to QQ and QQ Zone through the Tencent SDK. One
 * instance, built from the first appid, owns the Tencent object. share validates the request,
 * stores the caller's listener and a fresh QQShareListener in static fields, then dispatches on
 * shareType to a builder that fills a Bundle and starts QQ. Results return through the static
 * onActivityResultData, which passes the host activity's result to the Tencent SDK with the stored
 * QQShareListener.
 */
package com.evrovan.passportsdk.share.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.QQShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享到QQ、QQ空间类
 */
public class QQShareManager implements IShareManager {
    /**
     * Static so the static onActivityResultData can hand the SDK the same callback that share gave
     * to QQ.
     */
    private static IUiListener qqListener;
    /**
     * Listener of the most recent share, static so the result path and notifyLaunchFailure reach
     * it.
     */
    static IResponseUIListener listener;
    public Tencent mTencent;
    private ShareType shareType;
    private Context context;
    private static QQShareManager instance;

    private QQShareManager(Context aContext, String appId) {
        context = aContext.getApplicationContext();
        mTencent = Tencent.createInstance(appId, context);
    }
    
    /**
     * The first appid wins; later calls return the same instance whatever appid they pass, until
     * destroy clears it.
     */
    public static synchronized IShareManager getInstance(Context aContext, String appId) {
        if (instance == null) {
            instance = new QQShareManager(aContext, appId);
        }
        return instance;
    }
    
    /**
     * 设置onActivityResultData来接收qq/qzone返回的结果
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, 
    		IResponseUIListener responseUIListener){
        // Fills the listener and callback only when they are null, as after destroy, so a listener
        // stored by share is never replaced here.
        if(QQShareManager.listener == null ){
        	QQShareManager.listener = responseUIListener;
        }
        if (qqListener == null) {
            qqListener = new QQShareListener();
        }
    	Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    @Override
    public void destroy() {
        // Clears the static fields and the singleton too, so the next getInstance creates a new
        // Tencent object from its appid.
        context = null;
        listener = null;
        mTencent.releaseResource();
        mTencent = null;
        qqListener = null;
        instance = null;
    }
    
    /**
     * A share that QQ could not be started for is reported to the listener as failed.
     */
    private void notifyLaunchFailure() {
    	if (listener != null) {
    		listener.onFail(PassportConstant.ERR_CODE_USER_SHARE_FAIL, "启动手机QQ失败!");
    	}
    }

    @Override
	public void share(BaseShareObject baseObject, IResponseUIListener listener) {
    	
		// Without a network the listener gets ERR_CODE_NO_NETWORK and no stored state changes.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			int ret = PassportConstant.ERR_CODE_NO_NETWORK;
			String msg = "网络不可用";
			listener.onFail(ret, msg);
			return;
		}

		// The cast expects a QQShareObject; a null activity fails with ERR_CODE_QQ_PARAM_ERR
		// before anything is stored.
		QQShareObject qqObject = (QQShareObject) baseObject;
		if (qqObject.activity == null) {
			listener.onFail(PassportConstant.ERR_CODE_QQ_PARAM_ERR,
					"BaseShareObject中activity不能为空");
			return;
		}

		// Stored only after validation, so a rejected request leaves the previous listener in
		// place; each share gets a new callback object.
		QQShareManager.listener = listener;
		qqListener = new QQShareListener();
		this.shareType = qqObject.shareType;

        // Constants outside the QQ and QZONE groups match no branch, and the listener is never
        // called.
        if(qqObject.shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT){
        	//分享图文到qq
        	shareToQQImageText(qqObject);
        }else if(qqObject.shareType == ShareType.SHARE_TO_QQ_TYPE_IMAGE){
        	//分享图片到qq
        	shareToQQImage(qqObject);
        }else if(qqObject.shareType == ShareType.SHARE_TO_QQ_TYPE_AUDIO){
        	//分享到语音到qq
        	shareToQQAudio(qqObject);
        }else if(qqObject.shareType == ShareType.SHARE_TO_QQ_TYPE_APP){
        	//分享应用到qq
        	shareToQQApp(qqObject);
        }else if(qqObject.shareType == ShareType.SHARE_TO_QZONE_TYPE_IMAGE_TEXT){
        	// 分享图文到qq空间
        	shareToQzoneImageText(qqObject);
        }else if(qqObject.shareType == ShareType.SHARE_TO_QZONE_TYPE_APP){
        	//分享应用到qq空间
        	shareToQzoneApp(qqObject);
        }
	}

    /**
     * 分享图文到QQ
     * @param qqObject
     */
    private void shareToQQImageText(QQShareObject qqObject){
    	Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", qqObject.title);
		bundle.putString("summary", qqObject.summary);
		bundle.putString("targetUrl", qqObject.targetUrl);
		bundle.putString("imageUrl", qqObject.imageUrl);
		bundle.putInt("cflag", 2);
    	// If starting QQ throws, a toast is shown and the listener is told the share failed; the
    	// exception is logged, not rethrown, and the other builders do the same.
    	try{
			mTencent.shareToQQ(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
    }
    
	/**
	 * 分享本地图片到 qq
	 * @param qqObject
	 */
    private void shareToQQImage(QQShareObject qqObject){
		Bundle bundle = new Bundle();
		// Only the image path is checked; an empty one fails before QQ starts. It is sent under
		// the imageLocalUrl key, not imageUrl.
		if (TextUtils.isEmpty(qqObject.imageUrl)) {
			listener.onFail(PassportConstant.ERR_CODE_QQ_PARAM_ERR, "图片路径错误");
			return;
		}
		bundle.putInt("req_type", 5);// 分享的类型
		bundle.putString("imageLocalUrl", qqObject.imageUrl);//图片url
		bundle.putInt("cflag", 2);
    	try{
			mTencent.shareToQQ(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
    }
    
    /**
     * 分享音频到qq
     * @param qqObject
     */
    private void shareToQQAudio(QQShareObject qqObject){
		Bundle bundle = new Bundle();
		bundle.putString("title", qqObject.title);//标题
		bundle.putString("targetUrl", qqObject.targetUrl);//点击跳转URL
		bundle.putString("summary", qqObject.summary);//摘要
		bundle.putString("imageUrl", qqObject.imageUrl);//图片地址URL
		// Audio adds audio_url to the same title, link, summary and image fields as the image-text
		// share.
		bundle.putString("audio_url", qqObject.audioUrl);//音频地址URL
		bundle.putInt("req_type", 2);// 分享的类型
		bundle.putInt("cflag", 2);
    	try{
			mTencent.shareToQQ(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
    }
    
    /**
     * 分享应用到QQ
     * @param qqObject
     */
	private void shareToQQApp(QQShareObject qqObject) {
		Bundle bundle = new Bundle();
		// No targetUrl is sent for an app share.
		bundle.putInt("req_type", 6);// 分享的类型
		bundle.putString("title", qqObject.title);//标题
		bundle.putString("summary", qqObject.summary);//摘要
		bundle.putString("imageUrl", qqObject.imageUrl);//图片地址URL
		bundle.putInt("cflag", 2);
    	try{
			mTencent.shareToQQ(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
	}
    
	/**
	 * 分享图文到qq空间
	 * @param qqObject
	 */
    private void shareToQzoneImageText(QQShareObject qqObject){
		Bundle bundle = new Bundle();
		bundle.putString("title", qqObject.title);
		bundle.putString("summary", qqObject.summary);
		bundle.putString("targetUrl", qqObject.targetUrl);
		// QQ Zone takes images as a list, so the single imageUrl is wrapped in a one-element list,
		// even when it is null.
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(qqObject.imageUrl);
		bundle.putStringArrayList("imageUrl", imgUrlList);
		bundle.putInt("req_type", 1);
    	try{
			mTencent.shareToQzone(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
    }
    
    /**
     * 分享应用到QQ空间
     * @param qqObject
     */
	private void shareToQzoneApp(QQShareObject qqObject) {
		Bundle bundle = new Bundle();
		bundle.putString("title", qqObject.title);//标题
		bundle.putString("summary", qqObject.summary);//摘要
		// Same one-element image list as the Zone image-text share, without a targetUrl.
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(qqObject.imageUrl);
		bundle.putStringArrayList("imageUrl", imgUrlList);//图片地址URL
		bundle.putInt("req_type", 6);
    	try{
			mTencent.shareToQzone(qqObject.activity, bundle, qqListener);
    	}catch(Exception e){
			Toast.makeText(context, "启动手机QQ失败!", Toast.LENGTH_SHORT).show();
			notifyLaunchFailure();
			e.printStackTrace();
    	}
	}
}
