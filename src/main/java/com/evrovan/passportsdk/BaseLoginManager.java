/*
 * Shared base for the provider login managers: it keeps the app's client id, secret and
 * application context, and builds the two signed server calls every subclass inherits, one
 * fetching user details and one checking a session id (sgid). Both read the stored sgid and sign
 * with an MD5 over the device instance id, client id, secret and the current time in milliseconds.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.http.PassportHttpRequest;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;

public abstract class BaseLoginManager implements ILoginManager {
    private String appClientId;
    private String appSecret;
    Context appContext;

    public BaseLoginManager(String clientId, String clientSecret, Context context) {
        this.appClientId = clientId;
        this.appSecret = clientSecret;
        this.appContext = context.getApplicationContext();
    }

    public String getSgid() {
        return PreferenceUtil.getSgid(this.appContext);
    }

    public void requestUserInfo(String[] strArr, IResponseUIListener iResponseUIListener) {
        UserInfoSaveListener userInfoSaveListener = new UserInfoSaveListener(this, iResponseUIListener);
        PassportHttpRequest request = new PassportHttpRequest(this.appContext, PassportInternalConstant.PASSPORT_URL_GETUSERINFO, 11, 0, userInfoSaveListener);
        // One clock reading is sent as ct and folded into the code, so both must use this value.
        // With instance id i, client id c, secret s and time 1000, the hash input is ics1000.
        long currentTimeMillis = System.currentTimeMillis();
        request.addParam("sgid", getSgid());
        request.addParam("client_id", this.appClientId);
        request.addParam("ct", String.valueOf(currentTimeMillis));
        String instanceId = MobileUtil.getInstanceId(this.appContext);
        String str2 = this.appClientId + this.appSecret + currentTimeMillis;
        request.addParam("code", CommonUtil.String2MD5(instanceId + str2));
        String join = ILoginManager.ArrayJoiner.join(strArr);
        // The fields parameter is omitted when the join yields nothing.
        if (!TextUtils.isEmpty(join)) {
            request.addParam("fields", join);
        }
        request.execute();
    }

    public void verifySgid(String sgid, IResponseUIListener iResponseUIListener) {
        SgidVerifyCallback sgidVerifyCallback = new SgidVerifyCallback(this, iResponseUIListener);
        // An empty argument falls back to the sgid saved in preferences.
        if (TextUtils.isEmpty(sgid)) {
            sgid = getSgid();
        }
        String str = sgid;
        long currentTimeMillis = System.currentTimeMillis();
        PassportHttpRequest request = new PassportHttpRequest(this.appContext, PassportInternalConstant.PASSPORT_URL_VERIFY_SGID, 11, 0, sgidVerifyCallback);
        request.addParam("sgid", str);
        request.addParam("client_id", this.appClientId);
        request.addParam("ct", Long.toString(currentTimeMillis));
        request.addParam("code", CommonUtil.String2MD5(MobileUtil.getInstanceId(this.appContext) + this.appClientId + this.appSecret + Long.toString(currentTimeMillis)));
        request.execute();
    }
}
