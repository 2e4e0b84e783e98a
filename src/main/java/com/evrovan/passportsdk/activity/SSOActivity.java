/*
 * Shows a login-choice screen. On start it loads cached accounts; the user can then sign in
 * through one of four third-party providers, pick a listed account and reuse its token, open phone
 * registration, or cancel. Outcomes go to the shared SSOManager: doListenerOnSucc after a
 * registration result, doListenerOnFail on cancel. onCreate takes the client credentials from
 * LoginManagerFactory.userEntity before startFadeIn creates the SSOManager with them, so that
 * order matters. Registration comes back through onActivityResult with request code 1, and its
 * result JSON is saved before success is reported.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.ILoginManager;
import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.PackageCacheManager;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.RegistManager.AccountType;
import com.evrovan.passportsdk.SSOManager;
import com.evrovan.passportsdk.UserInfoManager;
import com.evrovan.passportsdk.entity.AccountEntity;
import com.evrovan.passportsdk.service.PassportService;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDynasticUserView;

import org.json.JSONObject;

/**
 * 解决方案免登录验证页
 */
public class SSOActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also serves as the view tag that marks clickable cached-account entries in onClick.
     */
    static final String           TAG;
    /**
     * Replaced in onCreate whenever LoginManagerFactory.userEntity is not null.
     */
    String                                clientId         = "YOUR_CLIENT_ID";
    String                                clientSecret     = "";

    private TextView                      qqButton;
    private TextView                      sogouButton;
    private TextView                      wxButton;
    private TextView                      sinaButton;
    private TextView                      registButton;
    LinearLayout                             dynasticLayout;
    /**
     * Its token is read in onClick when a cached-account view is clicked. If there is no token,
     * the error path runs.
     */
    AccountEntity                            selectedUser;

    SSOManager                               ssoManager;

    private IResponseUIListener           sogouListener;
    private IResponseUIListener           qqListener;
    private IResponseUIListener           weiboListener;
    private IResponseUIListener           wxListener;

    static {
        TAG = "SSOActivity";
    }

    /**
     * Always hides loading. Only when doListener is true does it tell SSOManager about the failure
     * and close the screen; with false, as on the account-click path, the screen stays open and no
     * listener is called.
     */
    void finishWithError(int errcode, String errmsg, boolean doListener) {
        hideLoading();
        if (doListener) {
            ssoManager.doListenerOnFail(errcode, errmsg);
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SSOActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void obtainSgid(String userId, String username, String userphoto) {
        // The username is passed to the listener along with the request.
        ssoManager.obtainNewSgid(userId, username, userphoto, new SSONewsGidListener(SSOActivity.this, username));
    }

    /**
     * Makes three writes in order: the user info, the sgid if present, then the whole JSON. An
     * exception, such as a JSONException from getString, is printed and swallowed. Earlier writes
     * then stay in place and the caller carries on.
     */
    private void saveUserInfo(JSONObject json) {
        try {
            UserInfoManager.getInstance(SSOActivity.this).saveUserInfo(json);
            if (json.has("sgid")) {
                PreferenceUtil.setSgid(SSOActivity.this, json.getString("sgid"));
            }
            PreferenceUtil.setUserinfo(SSOActivity.this, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchToken(String bizIdentity) {
        // bizIdentity goes to the listener, not to obtainToken.
        ssoManager.obtainToken(new SSOVoucherListener(SSOActivity.this, bizIdentity));
    }

    private void initViews() {
        dynasticLayout = (LinearLayout) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_dynastic_user"));
        qqButton = (TextView) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_qq"));
        sogouButton = (TextView) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_sogou"));
        wxButton = (TextView) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_wx"));
        sinaButton = (TextView) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll2_sina"));
        registButton = (TextView) super.findViewById(ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_regist"));
    }

    /**
     * Wires the clicks and the back icon and creates one response listener per provider. onClick
     * decides which listener goes with which provider.
     */
    private void initAnimationListeners() {
        sogouButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        registButton.setOnClickListener(this);

        super.setTitleLeft(ResourceUtil.getDrawableId(SSOActivity.this, "passport_btn_back"), this);

        sogouListener = new SSOLoginSuccessListener(this);

        qqListener = new SSOBindSuccessListener(this);

        weiboListener = new SSOQuickLoginSuccessListener(this);

        wxListener = new SSOLogoutSuccessListener(this);
    }

    private void startFadeIn() {
        ssoManager = SSOManager.getInstance(this, clientId, clientSecret);
        super.setTitleText(getResources().getString(ResourceUtil.getStringId(SSOActivity.this, "passport_string_title_sso")));

        // Throws if PassportService is not declared in the manifest, which stops the screen before
        // any loading starts.
        if (!CommonUtil.checkPassportServiceConfig(this)) {
            throw new RuntimeException("Unable to find " + PassportService.class.getSimpleName() + ", have you declared this service in your AndroidManifest.xml?");
        }
        // Loading is shown before the cached-account load, whose result goes to
        // SSOUserInfoCallback.
        showLoading();
        PackageCacheManager cacheManager = new PackageCacheManager();
        cacheManager.loadAccount(this, new SSOUserInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and request code 1 matches the registOnUI call in onClick. Any
        // other code or result is ignored.
        if (requestCode == 1 && resultCode == -1) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            try {
                // Expects a "result" extra holding a JSON string. If it is missing or malformed,
                // an exception is thrown and caught below, and the screen stays open without
                // telling any listener.
                JSONObject result = new JSONObject((String) bundle.get("result"));
                saveUserInfo(result);
                SSOManager ssomanager = SSOManager.getInstance(this, clientId, clientSecret);
                ssomanager.doListenerOnSucc(result);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the title back icon's click, so it takes the same cancel path: the fail
        // listener gets ERR_CODE_LOGIN_CANCEL, the result is RESULT_CANCELED and the screen
        // finishes.
        super.getTitleLeftIcon().performClick();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the four provider branches reach the login call at the end; every other branch
        // returns first.
        LoginManagerFactory factory = LoginManagerFactory.getInstance(this);
        ILoginManager manager = null;
        IResponseUIListener responseUIListener = null;
        if (ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_qq") == id) {
            manager = factory.createLoginManager(this, LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.QQ);
            responseUIListener = qqListener;
        } else if (ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_sogou") == id) {
            manager = factory.createLoginManager(this, LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.SOGOU);
            responseUIListener = sogouListener;
        } else if (ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll1_wx") == id) {
            manager = factory.createLoginManager(this, LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.WECHAT);
            responseUIListener = wxListener;
        } else if (ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_login_ll2_sina") == id) {
            manager = factory.createLoginManager(this, LoginManagerFactory.userEntity, LoginManagerFactory.ProviderType.WEIBO);
            responseUIListener = weiboListener;
        } else if (ResourceUtil.getId(SSOActivity.this, "passport_activity_sso_regist") == id) {
            // Registration starts with request code 1, which onActivityResult waits for.
            RegistManager.getInstance(SSOActivity.this, clientId, clientSecret).registOnUI(AccountType.PHONE, SSOActivity.this, 1);
            return;
        } else if (ResourceUtil.getId(SSOActivity.this, "passport_activity_base_title_left_iv") == id) {
            SSOManager.getInstance(SSOActivity.this, clientId, clientSecret).doListenerOnFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "login cancel");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        } else {
            // Any other click counts only if the view's tag equals TAG. It then walks up the
            // ancestors to the nearest PassportDynasticUserView; if there is none, nothing
            // happens.
            if (TAG.equals((String) v.getTag())) {
                // 点击动态用户，获取令牌
                ViewParent parent = v.getParent();
                while (parent != null && !(parent instanceof PassportDynasticUserView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    PassportDynasticUserView pduv = (PassportDynasticUserView) parent;
                    showLoading();
                    if (selectedUser != null && !TextUtils.isEmpty(selectedUser.getToken())) {
                        fetchToken(selectedUser.getToken());
                    } else {
                        // With no token, loading is hidden and the screen stays open without
                        // calling any listener.
                        finishWithError(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "", false);
                    }
                }
            }
            return;
        }
        // The login result reaches the listener picked for the clicked provider.
        manager.login(SSOActivity.this, null, responseUIListener, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(ResourceUtil.getLayoutId(SSOActivity.this, "passport_activity_sso"));
        // The credentials must be set before startFadeIn, which passes them to
        // SSOManager.getInstance.
        if (LoginManagerFactory.userEntity != null) {
            clientId = LoginManagerFactory.userEntity.getClientId();
            clientSecret = LoginManagerFactory.userEntity.getClientSecret();
        }
        initViews();
        initAnimationListeners();
        startFadeIn();
    }
}
