/*
 * Shares text, images, music, video, web pages, app data and emoji to WeChat through the WeChat
 * OpenSDK. One instance, built from the first appid, saves that appid to LoginPrefs and registers
 * it with the IWXAPI. share checks the network and client installation, stores the caller's
 * listener as currentListener, builds a WXMediaMessage for the share type and sends it. The
 * outcome is reported when callback is invoked with WeChat's result code and message.
 */
package com.evrovan.passportsdk.share.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.prefs.LoginPrefs;
import com.evrovan.passportsdk.share.entity.BaseShareObject;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享管理类
 */
public class WeChatShareManager implements IShareManager {

    public IWXAPI iwxapi;
    private ShareType shareType;
    private Context context;
    private static WeChatShareManager instance;

    /**
     * The appid is both saved to LoginPrefs and registered with the API object; later getInstance
     * calls with another appid change neither.
     */
    private WeChatShareManager(Context aContext, String appId) {
        context = aContext.getApplicationContext();
        LoginPrefs prefs = new LoginPrefs(context);
        prefs.saveAppId(appId);
        iwxapi = WXAPIFactory.createWXAPI(context, appId, false);
        iwxapi.registerApp(appId);
    }
    
    public static synchronized IShareManager getInstance(Context aContext, String appId) {
        if (instance == null) {
            instance = new WeChatShareManager(aContext, appId);
        }
        return instance;
    }
    
    @Override
    public void destroy() {
        context = null;
        // Clears the singleton so the next getInstance registers again; defaultListener lives on
        // the old instance and is dropped with it.
        currentListener = null;
        iwxapi = null;
        instance = null;
    }
    
    /**
     * Listener of the share in flight; set by share and cleared by callback, or cleared when no
     * message could be built.
     */
    private IResponseUIListener currentListener;
    /**
     * Fallback used by callback when no share is pending, for example when a result arrives after
     * the pending one was consumed.
     */
    private IResponseUIListener defaultListener;
    
    /**
     * 设置默认的IResponseUIListener，回调时若没有当前的监听则使用它
     * @param responseUIListener
     */
    public void setIResponseUIListener(IResponseUIListener responseUIListener){
    	defaultListener = responseUIListener;
    }
    
    /** 
     * 微信分享结果回调
     * @param errCode  结果码，0 表示成功
     * @param errMsg   错误消息
     */
    public void callback(int errCode, String errMsg) {
    	// Takes and clears the pending listener first so each share result is delivered once; a
    	// second callback goes to defaultListener or nowhere.
    	IResponseUIListener listener = currentListener;
    	currentListener = null;
    	if(listener == null){
    		listener = defaultListener;
    	}
    	if(listener == null){
    		return;
    	}
		// Any nonzero code is a failure: -4 and -2 become ERR_CODE_USER_SHARE_CANCEL, every other
		// code becomes ERR_CODE_USER_SHARE_FAIL, and WeChat's message is passed through. For
		// example errCode -2 gives onFail(ERR_CODE_USER_SHARE_CANCEL, errMsg).
		if (errCode != 0) {
			int passportErrCode = PassportConstant.ERR_CODE_USER_SHARE_FAIL;
			switch (errCode) {
			case -4:
			case -2:
				passportErrCode = PassportConstant.ERR_CODE_USER_SHARE_CANCEL;
				break;
			default:
				passportErrCode = PassportConstant.ERR_CODE_USER_SHARE_FAIL;
				break;
			}
			listener.onFail(passportErrCode, errMsg);
		} else {
			// Success gives a JSON object whose ret field is ERR_CODE_USER_SHARE_SUCC; a
			// JSONException is only logged, so onSuccess still runs.
			JSONObject response = new JSONObject();
			try {
				response.put("ret", PassportConstant.ERR_CODE_USER_SHARE_SUCC);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			listener.onSuccess(response);
		}
	}
    
    @Override
	public void share(BaseShareObject baseObject, IResponseUIListener listener) {
    	
		// The network and install checks fail straight to the given listener before
		// currentListener is touched, so a share already pending keeps its listener.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			int ret = PassportConstant.ERR_CODE_NO_NETWORK;
			String msg = "网络不可用";
			listener.onFail(ret, msg);
			return;
		}

		if (!iwxapi.isWXAppInstalled()) {
			int ret = PassportConstant.ERR_CODE_NOT_INSTALL;
			String msg = "微信客户端未安装";
			listener.onFail(ret, msg);
			return;
		}

		// Set before building because the builders report missing fields through currentListener.
		currentListener =  listener;
		WeChatShareObject weChatShareObject = (WeChatShareObject)baseObject;
		this.shareType = weChatShareObject.shareType;
		WXMediaMessage msgObj = null;
		
        if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_TEXT){
        	msgObj = buildTextMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_IMAGE){
        	msgObj = buildImageMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_MUSIC){
        	msgObj = buildMusicMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_VIDEO){
        	msgObj = buildVideoMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_WEBPAGE){
        	msgObj = buildWebpageMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP){
        	msgObj = buildAppMessage(weChatShareObject);
        }else if(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI){
        	msgObj = buildEmojiMessage(weChatShareObject);
        }
		
		// A null message means a builder already reported the error or the share type is not a
		// WeChat one; either way the pending listener is dropped and nothing is sent.
		if(msgObj!= null){
			LoginPrefs prefs = new LoginPrefs(context);
		    prefs.setLoginType(2);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is the current time in milliseconds as a decimal string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msgObj;
			// App and emoji requests leave scene at its default; for the rest, the scene flag maps
			// true to 1 and false to 0.
			if(!(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_APP) && !(weChatShareObject.shareType == ShareType.SHARE_TO_WECHAT_TYPE_EMOJI)){
				req.scene = weChatShareObject.scene? 1: 0;
			}
			iwxapi.sendReq(req);
		} else {
			currentListener = null;
		}
	}
    
    /**
     * 分享文本到微信
     * @param weChatShareObject
     */
	private WXMediaMessage buildTextMessage(WeChatShareObject weChatShareObject) {
		WXTextObject wxTextObj = new WXTextObject();
		// Both text and description must be non-empty; the text check comes first, so when both
		// are missing only the text error is reported.
		if (TextUtils.isEmpty(weChatShareObject.text)) {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "文本不能为空");
			return null;
		}
		wxTextObj.text = weChatShareObject.text;
		WXMediaMessage msgObj = new WXMediaMessage();// 文本
		msgObj.mediaObject = wxTextObj;
		if (TextUtils.isEmpty(weChatShareObject.description)) {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "描述不能为空");
			return null;
		}
		msgObj.description = weChatShareObject.description;// 描述
		return msgObj;
	}
	
	/**
	 * 分享图片到微信
	 * @param weChatObject
	 */
	private WXMediaMessage buildImageMessage(WeChatShareObject weChatObject) {
		WXImageObject imageObj = null;
		// A local path wins over a bitmap when both are set; a thumbnail is still required, so an
		// image with no thumbByte fails.
		if(weChatObject.imageLocalPath != null){
			imageObj = new WXImageObject();
			imageObj.setImagePath(weChatObject.imageLocalPath);
		}else if(weChatObject.imageBmp != null){
			imageObj = new WXImageObject(weChatObject.imageBmp);
		} else {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "图片不能为空");
			return null;
		}
		WXMediaMessage msgObj = new WXMediaMessage();
		msgObj.mediaObject = imageObj;
		if (weChatObject.thumbByte != null) {
			msgObj.thumbData = weChatObject.thumbByte;
			return msgObj;
		}else{
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
			return null;
		}
	}
	
	/**
	 * 分享音乐到微信
	 * @param weChatObj
	 */
	private WXMediaMessage buildMusicMessage(WeChatShareObject weChatObj){
		WXMusicObject musicObj = new WXMusicObject();
		// Only musicUrl and thumbByte are required; title and description may be null.
		if(weChatObj.musicUrl != null){
			musicObj.musicUrl = weChatObj.musicUrl;  
			WXMediaMessage msgObj = new WXMediaMessage();    // 音乐
			msgObj.mediaObject = musicObj;   
			msgObj.title = weChatObj.title;    
			msgObj.description = weChatObj.description; 
			if (weChatObj.thumbByte != null) {
				msgObj.thumbData = weChatObj.thumbByte;
				return msgObj;
			}else{
				currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
				return null;
			}
		} else {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "音频url不能为空");
			return null;
		}
	}
	
	/**
	 * 分享视频到微信
	 * @param weChatObj
	 * @return
	 */
	private WXMediaMessage buildVideoMessage(WeChatShareObject weChatObj){
		WXVideoObject videoObj = new WXVideoObject();
		// Same rules as music: videoUrl and thumbByte are required, title and description are
		// optional.
		if(weChatObj.videoUrl != null){
			videoObj.videoUrl = weChatObj.videoUrl; 
			WXMediaMessage msgObj = new WXMediaMessage();   // 视频
			msgObj.mediaObject = videoObj;   
			msgObj.title = weChatObj.title;   
			msgObj.description = weChatObj.description;
			if (weChatObj.thumbByte != null) {
				msgObj.thumbData = weChatObj.thumbByte;
				return msgObj;
			}else{
				currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
				return null;
			}
		} else {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "视频url不能为空");
			return null;
		}
	}
	
	/**
	 * 分享网页到微信
	 * @param weChatObj
	 * @return
	 */
	private WXMediaMessage buildWebpageMessage(WeChatShareObject weChatObj){
		WXWebpageObject webObj = new WXWebpageObject();
		// Web pages need a url and a title; unlike image, music, video and emoji, the thumbnail is
		// optional and a page without one is still sent.
		if(weChatObj.webpageUrl != null){
			webObj.webpageUrl = weChatObj.webpageUrl;
			WXMediaMessage msgObj = new WXMediaMessage();     // 网页
			msgObj.mediaObject = webObj;
			
			if(weChatObj.title != null){
			   msgObj.title = weChatObj.title;   
			} else {
				currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "标题不能为空");
				return null;
			}
			
			msgObj.description = weChatObj.description; 
			if (weChatObj.thumbByte != null) {
				msgObj.thumbData = weChatObj.thumbByte;
			}
			return msgObj;
		} else {
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "网页url不能为空");
			return null;
		}
	}
	
	/**
	 * 分享应用到微信
	 * @param weChatObj
	 */
	private WXMediaMessage buildAppMessage(WeChatShareObject weChatObj){
		WXAppExtendObject appObj = new WXAppExtendObject();
		// Never fails: a local file path wins over file data, both may be absent, and extInfo is
		// copied only when non-empty.
		if(!TextUtils.isEmpty(weChatObj.appLocalFilePath)){
			appObj.filePath = weChatObj.appLocalFilePath;
		}else if(weChatObj.appFileData != null){
			appObj.fileData = weChatObj.appFileData;
		}
		if(!TextUtils.isEmpty(weChatObj.extInfo)){
			appObj.extInfo = weChatObj.extInfo;
		}
			
		WXMediaMessage msgObj = new WXMediaMessage();   // 应用
		msgObj.mediaObject = appObj;
		msgObj.title = weChatObj.title;
		msgObj.description = weChatObj.description;
		if (weChatObj.thumbByte != null) {
			msgObj.thumbData = weChatObj.thumbByte;
		}
		return msgObj;
	}
	
	/**
	 * 分享表情到微信
	 * @param weChatObj
	 */
	private WXMediaMessage buildEmojiMessage(WeChatShareObject weChatObj){
		WXEmojiObject emojiObj = new WXEmojiObject();
		// An emoji path wins over raw emoji data; one of them and a thumbnail are required.
		if(!TextUtils.isEmpty(weChatObj.emojiPath)){
			emojiObj.emojiPath = weChatObj.emojiPath;
		}else if(weChatObj.emojiData != null){
			emojiObj.emojiData = weChatObj.emojiData;
		}else{
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "表情不能为空");
			return null;
		}
		
		WXMediaMessage msgObj = new WXMediaMessage();   // 动画表情
		msgObj.mediaObject = emojiObj;
		msgObj.title = weChatObj.title;
		msgObj.description = weChatObj.description;
		if (weChatObj.thumbByte != null) {
			msgObj.thumbData = weChatObj.thumbByte;
			return msgObj;
		}else{
			currentListener.onFail(PassportConstant.ERR_CODE_WECHAT_PARAM_ERR, "缩略图不能为空");
			return null;
		}
	}
}
