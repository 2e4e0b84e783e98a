/*
 * Checks and submits phone-number registration for a single set of client credentials.
 * formatCheck() returns an error code, or -1 when the input passes, and getErrorMsg() turns a code
 * into a message. getVerifyCode() and regist() choose a request by AccountType. Each request
 * carries client_id and hands its result directly to the caller's listener. registOnUI() instead
 * starts RegistActivity with the stored credentials.
 */
package com.evrovan.passportsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.Logger;

public class RegistManager
{
  /**
   * These codes are returned by formatCheck() and mapped by getErrorMsg(), and -1 means the value
   * passed.
   */
  public static final int ERROR_ACC_CONTENT = 23;
  public static final int ERROR_ACC_LENGTH = 21;
  public static final int ERROR_ACC_NULL = 20;
  public static final int ERROR_ACC_START = 22;
  public static final int ERROR_PSW_LENGTH = 31;
  public static final int ERROR_PSW_NULL = 30;
  public static final int ERROR_VERIFYCODE_NULL = 40;
  private static final String TAG = "RegistManager";
  private static RegistManager instance = null;
  private String clientId;
  private String clientSecret;
  private Context context;
  
  private RegistManager(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext.getApplicationContext();
    this.clientId = paramString1;
    this.clientSecret = paramString2;
    Logger.d(TAG, "init, clientId>>" + paramString1);
  }
  
  private int checkEmail(String paramString)
  {
    return -1;
  }
  
  /**
   * Null gives 30, and a length outside 6 to 16 inclusive gives 31. For example, "12345" has
   * length 5 and returns 31, while a 16-character password returns -1.
   */
  private int checkPassword(String paramString)
  {
    if (paramString == null) {
      return 30;
    }
    if ((paramString.length() < 6) || (paramString.length() > 16)) {
      return 31;
    }
    return -1;
  }
  
  /**
   * Checks run in order: null gives 20, then a length other than 11 gives 21, then any character
   * outside '0' to '9' gives 23. "12ab" returns 21 because length is checked first, and
   * "1380013800a" returns 23.
   */
  private int checkPhone(String paramString)
  {
    if (paramString == null) {
      return 20;
    }
    if (paramString.length() != 11) {
      return 21;
    }
    int i = 0;
    while (i < paramString.length())
    {
      char c = paramString.charAt(i);
      if ((c < '0') || (c > '9')) {
        return 23;
      }
      i += 1;
    }
    return -1;
  }
  
  /**
   * Only null is rejected, so an empty string passes.
   */
  private int checkVerifyCode(String paramString)
  {
    if (paramString == null) {
      return 40;
    }
    return -1;
  }
  
  /**
   * Lazy singleton. The credentials are fixed by the first call, and later arguments are ignored.
   */
  public static synchronized RegistManager getInstance(Context paramContext, String paramString1, String paramString2)
  {
    if (instance == null) {
      instance = new RegistManager(paramContext, paramString1, paramString2);
    }
    return instance;
  }
  
  private void registByEmail(String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener) {}
  
  /**
   * Arguments are username, password and captcha, and "v" is always sent as "0".
   */
  private void registByPhone(String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener)
  {
    Logger.d(TAG, "start register from phone");
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_WAP_REGIST, 11, 0, paramIResponseUIListener);
    localPassportHttpRequest.addParam("client_id", this.clientId);
    localPassportHttpRequest.addParam("username", paramString1);
    localPassportHttpRequest.addParam("password", paramString2);
    localPassportHttpRequest.addParam("captcha", paramString3);
    localPassportHttpRequest.addParam("v", "0");
    localPassportHttpRequest.execute();
  }
  
  private void requestEmailVerifyCode(String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener) {}
  
  /**
   * Arguments are mobile, captcha and token. Captcha and token are left out of the request when
   * null or empty, and mobile is always sent.
   */
  private void requestPhoneVerifyCode(String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener)
  {
    PassportHttpRequest localPassportHttpRequest = new PassportHttpRequest(this.context, PassportInternalConstant.PASSPORT_URL_GETVERIFYCODE, 11, 0, paramIResponseUIListener);
    localPassportHttpRequest.addParam("client_id", this.clientId);
    localPassportHttpRequest.addParam("mobile", paramString1);
    if (!TextUtils.isEmpty(paramString2)) {
      localPassportHttpRequest.addParam("captcha", paramString2);
    }
    if (!TextUtils.isEmpty(paramString3)) {
      localPassportHttpRequest.addParam("token", paramString3);
    }
    localPassportHttpRequest.execute();
  }
  
  public void destroy()
  {
    this.context = null;
    // Clearing the static lets a later getInstance build a manager with new credentials.
    instance = null;
  }
  
  public int formatCheck(FormatCheckType paramFormatCheckType, String paramString)
  {
    switch (paramFormatCheckType)
    {
    case EMAIL: 
      return checkEmail(paramString);
    case PHONE: 
      return checkPhone(paramString);
    case PASSWORD: 
      return checkPassword(paramString);
    case VERIFYCODE: 
      return checkVerifyCode(paramString);
    default: 
      // Every FormatCheckType constant has a case, so this default is reached only by values
      // outside the enum.
      return -1;
    }
  }
  
  /**
   * Returns an empty string for any code not listed, including -1. Codes 21 and 23 share one
   * message.
   */
  public String getErrorMsg(int paramInt)
  {
    String str = "";
    switch (paramInt)
    {
    case 20: 
      str = "账号为空";
      break;
    case 21: 
    case 23: 
      str = "账号不满足11位手机号码";
      break;
    case 22: 
      str = "个性账号首字符不为小写字母";
      break;
    case 30: 
      str = "密码为空";
      break;
    case 31: 
      str = "密码位数不满足6--16";
      break;
    case 40: 
      str = "验证码为空";
      break;
    default: 
      break;
    }
    return str;
  }
  
  /**
   * Arguments after the type are the account, captcha and token.
   */
  public void getVerifyCode(AccountType paramAccountType, String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener)
  {
    switch (paramAccountType)
    {
    case PHONE: 
      requestPhoneVerifyCode(paramString1, paramString2, paramString3, paramIResponseUIListener);
      break;
    case EMAIL: 
      requestEmailVerifyCode(paramString1, paramString2, paramString3, paramIResponseUIListener);
      break;
    default: 
      break;
    }
  }
  
  public void regist(AccountType paramAccountType, String paramString1, String paramString2, String paramString3, IResponseUIListener paramIResponseUIListener)
  {
    switch (paramAccountType)
    {
    case PHONE: 
      registByPhone(paramString1, paramString2, paramString3, paramIResponseUIListener);
      break;
    case EMAIL: 
      registByEmail(paramString1, paramString2, paramString3, paramIResponseUIListener);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Returns silently for a null activity. The AccountType argument does not change what is
   * started.
   */
  public void registOnUI(AccountType paramAccountType, Activity paramActivity, int paramInt)
  {
    if (paramActivity == null) {
      return;
    }
    RegistActivity.start(paramActivity, this.clientId, this.clientSecret, paramInt);
  }
  
  public static enum AccountType
  {
    PHONE,  EMAIL;
  }
  
  public static enum FormatCheckType
  {
    EMAIL,  PASSWORD,  PHONE,  VERIFYCODE;
    
    private FormatCheckType() {}
  }
}
