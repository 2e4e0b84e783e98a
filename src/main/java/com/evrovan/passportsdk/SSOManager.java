/*
 * Runs single sign-on against the passport server for one set of client credentials, held in a
 * lazily built singleton. fastLogin() wraps the caller's listener in SSOLoginListener, keeps it in
 * a field, and starts SSOActivity. doListenerOnSucc() and doListenerOnFail() forward to that
 * stored listener. obtainToken() and obtainNewSgid() each send an encrypted, timestamped payload
 * to a passport SSO URL. The SSO enable flag is kept in UserInfoPreferences.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.evrovan.passportsdk.activity.SSOActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;
import com.evrovan.passportsdk.util.EnOrDecryped;
import com.evrovan.passportsdk.util.MD5;
import com.evrovan.passportsdk.util.MobileUtil;

import org.json.JSONObject;

public class SSOManager
{
  private static SSOManager instance;
  private String clientId;
  private String clientSecret;
  private Context context;
  private IResponseUIListener listener;
  
  private SSOManager(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext.getApplicationContext();
    this.clientId = paramString1;
    this.clientSecret = paramString2;
  }
  
  /**
   * The flag 64 is PackageManager.GET_SIGNATURES. The result is the MD5 hex of the first signing
   * certificate, or an empty string when no signature exists or the package is not found.
   */
  private String getPackageSignature()
  {
    String str = "";
    try
    {
      PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 64);
      Signature[] arrayOfSignature = localPackageInfo.signatures;
      if ((arrayOfSignature != null) && (arrayOfSignature.length != 0)) {
        str = MD5.hexdigest(arrayOfSignature[0].toByteArray());
      }
      return str;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace(); }
    return "";
  }
  
  private boolean isOfficialApp()
  {
    return true;
  }
  
  private boolean isSsoEnabledLocally()
  {
    return true;
  }
  
  /**
   * Lazy singleton. The credentials are fixed by the first call.
   */
  public static synchronized SSOManager getInstance(Context paramContext, String paramString1, String paramString2)
  {
    if (instance == null) {
      instance = new SSOManager(paramContext, paramString1, paramString2);
    }
    return instance;
  }
  
  public void destroy()
  {
    this.context = null;
    this.listener = null;
    instance = null;
  }
  
  /**
   * Does nothing before fastLogin() has stored a listener or after destroy().
   */
  public void doListenerOnFail(int paramInt, String paramString)
  {
    if (this.listener != null) {
      this.listener.onFail(paramInt, paramString);
    }
  }
  
  public void doListenerOnSucc(JSONObject paramJSONObject)
  {
    if (this.listener != null) {
      this.listener.onSuccess(paramJSONObject);
    }
  }
  
  /**
   * Each call replaces the stored listener, so only the latest caller is notified. SSOActivity is
   * started with the application context.
   */
  public void fastLogin(IResponseUIListener paramIResponseUIListener)
  {
    this.listener = new SSOLoginListener(this, paramIResponseUIListener);
    if (isSsoEnabledLocally())
    {
      if (!isOfficialApp())
      {
        this.listener.onFail(0, "非官方应用");
        return;
      }
      SSOActivity.start(this.context);
    }
  }
  
  public void obtainNewSgid(String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener)
  {
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_SSO_SWAPSGID, 11, 0, paramIResponseUIListener);
    long l = System.currentTimeMillis();
    String str = "";
    try
    {
      // The same millisecond timestamp is encrypted here and sent in clear as "ct". The payload is
      // clientId|instanceId|first argument|time, keyed by the second argument.
      str = EnOrDecryped.encryptSSO(this.clientId + "|" + MobileUtil.getInstanceId(this.context) + "|" + paramString1 + "|" + l, paramString2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    localPassportHttpRequest.addParam("client_id", this.clientId);
    localPassportHttpRequest.addParam("ct", l + "");
    // If encryption threw, str is still empty, so stoken becomes "|" plus the third argument and
    // the request is sent anyway.
    localPassportHttpRequest.addParam("stoken", str + "|" + paramString3);
    localPassportHttpRequest.execute();
  }
  
  public void obtainToken(IResponseUIListener paramIResponseUIListener)
  {
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_SSO_CHECKAPP, 11, 0, paramIResponseUIListener);
    long l = System.currentTimeMillis();
    String str = "";
    try
    {
      Log.v("TAG", "obtainToken-param:packageName_" + this.context.getPackageName() + ",packageSign_" + getPackageSignature());
      // The payload is clientId|package name|signature MD5|time, encrypted with the client secret.
      // If it throws, "sign" is sent empty.
      str = EnOrDecryped.encryptSSO(this.clientId + "|" + this.context.getPackageName() + "|" + getPackageSignature() + "|" + l, this.clientSecret);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    localPassportHttpRequest.addParam("client_id", this.clientId);
    localPassportHttpRequest.addParam("ct", l + "");
    localPassportHttpRequest.addParam("sign", str);
    localPassportHttpRequest.execute();
  }
  
  /**
   * Writes the flag through UserInfoPreferences for the given context, not the stored one.
   */
  public void setSSOEnable(Context paramContext, boolean paramBoolean)
  {
    UserInfoPreferences.getInstance(paramContext).writeSSOEnable(paramBoolean);
  }
  
  public Boolean ssoEnable(Context paramContext)
  {
    return Boolean.valueOf(UserInfoPreferences.getInstance(paramContext).readSSOEnable());
  }
}
