/*
 * Handles sign-in through the QQ SDK and then with the passport server, as a single instance that
 * holds the app ids and client credentials. login() either opens WebViewLoginActivity or stores an
 * auth listener in the static mQQListener and launches QQAssistActivity, which can fetch it back
 * through staticGetQQListener(). loginPassport() sends the openid and token to the passport auth
 * URL, signed with the client secret, and reports through QQLoginListener. saveInstanceState() and
 * getInstance(Context, Bundle) use the same four Bundle keys to rebuild the manager. destroy()
 * clears the static fields, so the next getInstance call builds a new manager and SDK instance.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrovan.passportsdk.activity.QQAssistActivity;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginManager
  extends BaseLoginManager
  implements IOtherSettingManager
{
  public static final int REQUEST_CODE = 60000;
  static final String TAG = "QQLoginManager";
  /**
   * Static fields let the helper activities reach the current manager, listeners and SDK object
   * without holding a reference to this class.
   */
  private static QQLoginManager instance;
  public static IResponseUIListener mListener = null;
  public static com.tencent.tauth.IUiListener mQQListener = null;
  public static com.tencent.tauth.Tencent mTencent = null;
  private String clientId;
  private String clientSecret;
  Context context;
  /**
   * Each key in this object is added to the auth request after the code signature is computed, so
   * these values are not covered by the signature.
   */
  JSONObject extraParams;
  String openId;
  String scope;
  String accessToken;
  String expiresIn;
  private String instanceId;
  private String mobileAppId;
  /**
   * Set on every login() call and checked by getUserInfo() to decide whether a live SDK session is
   * required.
   */
  private boolean ssoSupported;
  private String wapAppId;
  /**
   * Defaults to false, so login() takes the SDK path until setWebLoginStatus(true) is called.
   */
  private boolean webLoginEnabled;
  
  /**
   * Arguments are, in order, mobile app id, wap app id, client id and client secret. Only the
   * application context is kept, so the long-lived instance does not hold an Activity. Creating
   * the SDK instance replaces the static mTencent.
   */
  protected QQLoginManager(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramString3, paramString4, paramContext);
    Logger.d(TAG, "init >> mobileAppid:" + paramString1 + " clientId:" + paramString3);
    this.clientId = paramString3;
    this.clientSecret = paramString4;
    this.context = paramContext.getApplicationContext();
    this.instanceId = MobileUtil.getInstanceId(this.context);
    this.mobileAppId = paramString1;
    this.wapAppId = paramString2;
    mTencent = com.tencent.tauth.Tencent.createInstance(paramString1, this.context);
  }
  
  public static ILoginManager getInstance(Context paramContext, Bundle paramBundle)
  {
    // Reads the keys written by saveInstanceState(). If an instance already exists, these values
    // are ignored.
    return getInstance(paramContext, paramBundle.getString("mobileAppId"), paramBundle.getString("wapAppId"), paramBundle.getString("clientId"), paramBundle.getString("clientSecret"));
  }
  
  /**
   * Lazy singleton. The ids are used only on the first call, and later calls with different ids
   * still return the first instance.
   */
  public static synchronized ILoginManager getInstance(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    if (instance == null) {
      instance = new QQLoginManager(paramContext, paramString1, paramString2, paramString3, paramString4);
    }
    return instance;
  }
  
  public static LoginManagerFactory.ProviderType getProviderType()
  {
    return LoginManagerFactory.ProviderType.QQ;
  }
  
  /**
   * Does nothing at all when QQAssistActivity yields no extra data. With the OK code, the string
   * must parse as JSON or the listener gets ERR_CODE_QQ_INFO_NULL. Any other result code is passed
   * to onFail with the raw string as its message.
   */
  public static void onActivityResultData(int paramInt1, int paramInt2, Intent paramIntent, IResponseUIListener paramIResponseUIListener)
  {
    String str = QQAssistActivity.getExtraData(paramInt2, paramIntent);
    if (str != null)
    {
      if (paramInt2 == PassportConstant.ERR_CODE_OK)
      {
        JSONObject localJSONObject;
        try
        {
          localJSONObject = new JSONObject(str);
        }
        catch (Exception localException)
        {
          paramIResponseUIListener.onFail(PassportConstant.ERR_CODE_QQ_INFO_NULL, "QQ返回信息为空");
          return;
        }
        paramIResponseUIListener.onSuccess(localJSONObject);
      }
      else
      {
        paramIResponseUIListener.onFail(paramInt2, str);
      }
    }
  }
  
  public static void saveInstanceState(Bundle paramBundle)
  {
    // Writes nothing when there is no live instance, so a later restore reads null ids from the
    // Bundle.
    if (instance != null)
    {
      paramBundle.putString("mobileAppId", instance.mobileAppId);
      paramBundle.putString("wapAppId", instance.wapAppId);
      paramBundle.putString("clientId", instance.clientId);
      paramBundle.putString("clientSecret", instance.clientSecret);
    }
  }
  
  /**
   * Prefers the listener set by login(), then a fresh default listener from the instance, and
   * returns null when neither exists.
   */
  public static com.tencent.tauth.IUiListener staticGetQQListener()
  {
    if (mQQListener != null) {
      return mQQListener;
    }
    if (instance != null) {
      return instance.getDefaultQQListener();
    }
    return null;
  }
  
  /**
   * Arguments are openId, accessToken, expiresIn and the third-user flag, which is sent as "1" for
   * true and "0" for false.
   */
  final void loginPassport(String paramString1, String paramString2, String paramString3, boolean paramBoolean, IResponseUIListener paramIResponseUIListener)
  {
    Logger.d(TAG, "start login sg passport, openId>>" + paramString1);
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_AUTH_QQ, 11, 0, new QQLoginListener(this, paramIResponseUIListener));
    // A LinkedHashMap keeps insertion order, which the MD5 signature and the request parameters
    // depend on.
    HashMap<String, String> localLinkedHashMap = new LinkedHashMap<String, String>();
    String str1 = this.instanceId;
    localLinkedHashMap.put("access_token", paramString2);
    localLinkedHashMap.put("client_id", this.clientId);
    localLinkedHashMap.put("expires_in", paramString3);
    localLinkedHashMap.put("instance_id", str1);
    localLinkedHashMap.put("isthird", paramBoolean ? "1" : "0");
    localLinkedHashMap.put("openid", paramString1);
    // The signature covers only the six entries added above. third_appid and the extra params are
    // added afterwards and so are not signed.
    localLinkedHashMap.put("code", CommonUtil.getParamsMD5(localLinkedHashMap, this.clientSecret));
    localLinkedHashMap.put("third_appid", this.mobileAppId);
    Iterator<String> localIterator = this.extraParams.keys();
    while ((localIterator != null) && (localIterator.hasNext()))
    {
      String str = localIterator.next();
      String str2 = null;
      try
      {
        // If getString fails, the key is still sent, with a null value.
        str2 = this.extraParams.getString(str);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      localLinkedHashMap.put(str, str2);
    }
    localPassportHttpRequest.setParams(localLinkedHashMap);
    localPassportHttpRequest.execute();
  }
  
  @Override
  public void destroy()
  {
    this.context = null;
    // mTencent must be non-null here, which holds only until the first destroy(), since destroy()
    // sets it to null.
    mTencent.releaseResource();
    mTencent = null;
    instance = null;
    mQQListener = null;
    mListener = null;
  }
  
  /**
   * Passes false as the third-user flag and true as the other flag. login() passes the reverse,
   * with false for the other flag.
   */
  public com.tencent.tauth.IUiListener getDefaultQQListener()
  {
    return getQQListener(false, true, new QQAssistListener(this));
  }
  
  public com.tencent.tauth.IUiListener getQQListener(boolean paramBoolean1, boolean paramBoolean2, IResponseUIListener paramIResponseUIListener)
  {
    // The constructor takes the flags in swapped order: paramBoolean2 comes before the listener
    // and paramBoolean1 after it.
    return new QQAuthListener(this, paramBoolean2, paramIResponseUIListener, paramBoolean1);
  }
  
  @Override
  public String getThirdPartOpenId()
  {
    return PreferenceUtil.getThirdPartOpenId(this.context);
  }
  
  @Override
  public void getUserInfo(IResponseUIListener paramIResponseUIListener)
  {
    // A valid SDK session is required only when the last login() took the SDK path. After a web
    // login, only the cached user info is checked.
    if ((this.ssoSupported) && ((mTencent == null) || (!mTencent.isSessionValid())))
    {
      paramIResponseUIListener.onFail(PassportConstant.ERR_CODE_USERINFO_NOT_LOGIN, "请先登录");
      return;
    }
    String str = PreferenceUtil.getUserinfo(this.context);
    int i;
    String str1;
    // Null or empty cache gives ERR_CODE_USERINFO_NO_CONTENT, and unparsable JSON gives
    // ERR_CODE_RESULT_FORMAT.
    if ((str != null) && (!TextUtils.isEmpty(str)))
    {
      try
      {
        paramIResponseUIListener.onSuccess(new JSONObject(str));
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        i = PassportConstant.ERR_CODE_RESULT_FORMAT;
        str1 = "用户信息格式不正确";
      }
    }
    else
    {
      i = PassportConstant.ERR_CODE_USERINFO_NO_CONTENT;
      str1 = "没有用户信息";
    }
    paramIResponseUIListener.onFail(i, str1);
  }
  
  @Override
  public boolean isInstalled(Activity paramActivity)
  {
    // Returns the same value as isSupportSSOLogin().
    return mTencent.isSupportSSOLogin(paramActivity);
  }
  
  @Override
  public boolean isSupportSSOLogin(Activity paramActivity)
  {
    return mTencent.isSupportSSOLogin(paramActivity);
  }
  
  @Override
  public void login(Activity paramActivity, String paramString, IResponseUIListener paramIResponseUIListener, boolean paramBoolean)
  {
    Logger.d(TAG, "start qq login by>>" + paramActivity.getLocalClassName() + " getThirdUser>>" + paramBoolean);
    // A stored login type of "1" ends any existing SDK session before a new login starts.
    if ("1".equals(PreferenceUtil.getLoginType(this.context))) {
      mTencent.logout(paramActivity);
    }
    mListener = paramIResponseUIListener;
    this.ssoSupported = isSupportSSOLogin(paramActivity);
    // The web page is used only when SSO is unsupported and web login is enabled. If SSO is
    // unsupported but web login is off, the SDK path is still taken.
    if ((!this.ssoSupported) && (this.webLoginEnabled))
    {
      WebViewLoginActivity.startActivity(paramActivity, this.clientId, LoginManagerFactory.ProviderType.QQ, paramBoolean, this.wapAppId);
      return;
    }
    mQQListener = getQQListener(paramBoolean, false, paramIResponseUIListener);
    QQAssistActivity.launch(paramActivity);
  }
  
  @Override
  public void logout()
  {
    Logger.d(TAG, "logout sg passport");
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_LOGOUT, 11, 0, null);
    // The sgid must be read before removeSgid() below, or the request would carry an empty value.
    String str = PreferenceUtil.getSgid(this.context);
    HashMap<String, String> localLinkedHashMap = new LinkedHashMap<String, String>();
    String str1 = this.instanceId;
    localLinkedHashMap.put("client_id", this.clientId);
    localLinkedHashMap.put("instance_id", str1);
    localLinkedHashMap.put("sgid", str);
    // The signature covers client_id, instance_id and sgid, in that order.
    localLinkedHashMap.put("code", CommonUtil.getParamsMD5(localLinkedHashMap, this.clientSecret));
    localPassportHttpRequest.setParams(localLinkedHashMap);
    // Local data is cleared before the request runs, and the request has no listener. The user is
    // therefore signed out locally whatever the server replies.
    UserInfoManager.getInstance(this.context).clearUserInfo();
    PreferenceUtil.removeThirdPartOpenId(this.context);
    PreferenceUtil.removeUserinfo(this.context);
    PreferenceUtil.removeSgid(this.context);
    localPassportHttpRequest.execute();
    mTencent.logout(this.context);
    PreferenceUtil.removeLoginType(this.context);
  }
  
  @Override
  public void setWebLoginStatus(boolean paramBoolean)
  {
    this.webLoginEnabled = paramBoolean;
  }
}
