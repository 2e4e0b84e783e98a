/*
 * Robolectric tests that drive the passport SDK's login, registration, user-info, logout and
 * single sign-on screens end to end against the server AppHost provides. Views are found by
 * resource name and filled or clicked. Each test opens LoginActivity the way a caller does
 * (openLogin), acts on the screen, then polls with AppHost.waitFor until an asynchronous answer
 * lands in a one-slot array written by a listener. Server-side state such as sent SMS codes,
 * captcha answers and sgid validity is read back from AppHost.server() to fill in forms and to
 * check effects.
 */
package com.evrovan.passportsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.RegistActivity;
import com.evrovan.passportsdk.activity.SSOActivity;
import com.evrovan.passportsdk.service.PassportService;
import com.evrovan.passportsdk.util.PreferenceUtil;
import com.evrovan.passportsdk.view.PassportDynasticUserView;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;
import com.evrovan.shouyougamecenter.AppHost;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The runner supplies shadowed Android classes on the JVM, so activities, dialogs, the main looper
 * and service binding can be driven and inspected directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportLoginTest {
    /**
     * One-slot holder the anonymous listener writes into. Tests that check it set it to null
     * first, so a waitFor on result[0] != null only ends on this test's own answer.
     */
    private static final String[] result = new String[1];

    @BeforeClass
    public static void server() {
        // Runs once before any test; the tests read captcha answers, SMS codes, user ids and sgid
        // validity from the object AppHost.server() returns.
        AppHost.server();
    }

    /** The README example: a caller opens the SDK's login screen and gets the account back. */
    private static LoginActivity openLogin(Activity caller) {
        UserEntity entity = new UserEntity();
        entity.setClientId("YOUR_CLIENT_ID");
        entity.setClientSecret("YOUR_CLIENT_SECRET");
        // login() does not return the account: it starts LoginActivity, and the outcome reaches
        // the listener below.
        ILoginManager manager = LoginManagerFactory.getInstance(caller)
                .createLoginManager(caller, entity, LoginManagerFactory.ProviderType.SOGOU);
        manager.login(caller, null, new IResponseUIListener() {
            @Override
            public void onSuccess(JSONObject user) {
                result[0] = "ok " + user.optString("uniqname");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                result[0] = errCode + " " + errMsg;
            }
        }, true);
        // The login screen is started by intent from the caller, so the test takes that intent
        // from the caller's shadow and builds LoginActivity with it; setup() takes it through
        // create, start and resume.
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * The account and password fields are PassportTextViewWithClean wrappers, so the text goes
     * into their inner EditText. The id is looked up by name through ResourceUtil.
     */
    private static void type(Activity a, String id, String text) {
        ((PassportTextViewWithClean) a.findViewById(ResourceUtil.getId(a, id))).getEditText().setText(text);
    }

    @Test
    public void readmeExampleLogsInWithNameAndPassword() throws Exception {
        result[0] = null;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity login = openLogin(caller);
        type(login, "passport_activity_login_account_et", "player01");
        type(login, "passport_activity_login_psw_et", "secret123");
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        // The click only starts the request; this polls until the listener has written the
        // outcome.
        AppHost.waitFor(() -> result[0] != null);
        assertEquals("ok 玩家一号", result[0]);
    }

    /** Two wrong passwords show the server's message; the third asks for the captcha, whose retry logs in. */
    @Test
    public void wrongPasswordShowsServerMessageThenCaptchaRetryLogsIn() throws Exception {
        result[0] = null;
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        type(login, "passport_activity_login_account_et", "player01");
        type(login, "passport_activity_login_psw_et", "wrong-pass");
        // Two failed attempts in a row, each waiting for the server's error text on screen;
        // AppHost.idle(4000) runs before the next click.
        for (int i = 0; i < 2; i++) {
            login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
            AppHost.waitFor(() -> AppHost.text(login).contains("账号或密码错误"));
            AppHost.idle(4000);
        }
        type(login, "passport_activity_login_psw_et", "secret123");
        // The third attempt, now with the right password, must be answered with the captcha
        // dialog, not a login; the test waits for that dialog.
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassportDialogCheckCode);
        PassportDialogCheckCode dialog = (PassportDialogCheckCode) ShadowDialog.getLatestDialog();
        // The captcha image arrives asynchronously; the answer is only typed once the ImageView
        // has a drawable.
        AppHost.waitFor(() -> ((ImageView) dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_iv"))).getDrawable() != null);
        // The expected captcha text is taken from the server for the id it issued last.
        dialog.getEditText().setText(AppHost.server().captchaFor(AppHost.server().lastCaptchaId()));
        dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_commit")).performClick();
        AppHost.waitFor(() -> result[0] != null);
        assertEquals("ok 玩家一号", result[0]);
    }

    /** After a login the server gives the user info for the sgid; logout ends the sgid there. */
    @Test
    public void userInfoThenLogoutEndsTheSession() throws Exception {
        result[0] = null;
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        // A phone number as the account; the assertion below expects the same uniqname as the name
        // login.
        type(login, "passport_activity_login_account_et", "13800000001");
        type(login, "passport_activity_login_psw_et", "secret123");
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        AppHost.waitFor(() -> result[0] != null);
        // Obtained after the login, so the manager acts on the session that login created; the
        // user-info and logout calls below use it.
        SogouLoginManager manager = SogouLoginManager.getInstance(login, null, null);
        String[] info = new String[1];
        manager.requestUserInfo(new String[]{"uniqname"}, listener(info));
        AppHost.waitFor(() -> info[0] != null);
        JSONObject user = new JSONObject(info[0]);
        assertEquals("玩家一号", user.getString("uniqname"));
        manager.logout();
        // Polls, rather than checking once, until the server reports the sgid from the user info
        // as no longer valid.
        AppHost.waitFor(() -> !AppHost.server().isSgidValid(user.getString("sgid")));
        info[0] = null;
        // Asking again after logout must fail: the listener writes the error code and the server's
        // message.
        manager.requestUserInfo(null, listener(info));
        AppHost.waitFor(() -> info[0] != null);
        assertEquals("100015 sgid无效", info[0]);
    }

    /** The login screen's register link: SMS code, password, and the new account is logged in. */
    @Test
    public void phoneRegistrationCompletesAndLogsIn() throws Exception {
        result[0] = null;
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        // The title bar's right-hand text opens RegistActivity, again by intent, which is built
        // from the next started activity.
        login.findViewById(ResourceUtil.getId(login, "passport_activity_base_title_right_tv")).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        type(regist, "passport_activity_regist_page_account_et", "13912345678");
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_page_account_btn")).performClick();
        // Waits until the server has recorded an SMS code for the number; that code is then typed
        // into the form.
        AppHost.waitFor(() -> AppHost.server().lastSmsCode("13912345678") != null);
        type(regist, "passport_activity_regist_page_psw_psw_et", "newpass1");
        type(regist, "passport_activity_regist_page_psw_verifycode_et", AppHost.server().lastSmsCode("13912345678"));
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_page_psw_accept_btn")).performClick();
        // Registration ends by finishing RegistActivity with a result.
        AppHost.waitFor(regist::isFinishing);
        // The two activities were built separately, so regist's result code and intent are handed
        // to login by hand. Only then can login complete and call the listener.
        shadowOf(login).receiveResult(next, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals("ok 13912345678", result[0]);
        // The server must now hold an account for the number.
        assertTrue(AppHost.server().userIdOf("13912345678") > 0);
    }

    /** A wrong SMS code shows the server's message; the third code sent needs the image captcha. */
    @Test
    public void wrongSmsCodeShowsServerMessageAndThirdSmsNeedsCaptcha() throws Exception {
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        login.findViewById(ResourceUtil.getId(login, "passport_activity_base_title_right_tv")).performClick();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(regist, "passport_activity_regist_page_account_et", "13955550001");
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_page_account_btn")).performClick();
        Button retrieve = regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_page_psw_retrieve_btn"));
        // A disabled retrieve button shows the first SMS was sent and its countdown is running.
        AppHost.waitFor(() -> !retrieve.isEnabled());
        type(regist, "passport_activity_regist_page_psw_psw_et", "newpass1");
        type(regist, "passport_activity_regist_page_psw_verifycode_et", "wrong");
        regist.findViewById(ResourceUtil.getId(regist, "passport_activity_regist_page_psw_accept_btn")).performClick();
        AppHost.waitFor(() -> AppHost.text(regist).contains("短信验证码错误"));
        for (int send = 2; send <= 3; send++) {
            // Moving the main looper 61 s forward ends the countdown, so the button must be
            // enabled again before each resend.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(retrieve.isEnabled());
            retrieve.performClick();
            // Either outcome ends the wait: a new SMS sent (button disabled again) or the captcha
            // dialog. Per the test's rule, send 2 gives the first and send 3 the second.
            AppHost.waitFor(() -> !retrieve.isEnabled() || ShadowDialog.getLatestDialog() instanceof PassportDialogCheckCode);
        }
        PassportDialogCheckCode dialog = (PassportDialogCheckCode) ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> ((ImageView) dialog.findViewById(ResourceUtil.getId(regist, "passport_dialog_checkcode_iv"))).getDrawable() != null);
        // The last code is kept from before the captcha, so the final wait can tell that a new SMS
        // followed it.
        String sent = AppHost.server().lastSmsCode("13955550001");
        dialog.getEditText().setText(AppHost.server().captchaFor(AppHost.server().lastCaptchaId()));
        dialog.findViewById(ResourceUtil.getId(regist, "passport_dialog_checkcode_commit")).performClick();
        // Passing the captcha must send a fresh SMS: the countdown restarts and the server's last
        // code for the number changes.
        AppHost.waitFor(() -> !retrieve.isEnabled() && !sent.equals(AppHost.server().lastSmsCode("13955550001")));
    }

    /**
     * Single sign-on: the account logged in here is in the shared package cache; SSOActivity asks
     * that package's PassportService for it over a Messenger and swaps its sgid for a new one.
     */
    @Test
    public void ssoTakesTheAccountFromPassportServiceAndSwapsItsSgid() throws Exception {
        result[0] = null;
        Application app = RuntimeEnvironment.getApplication();
        // Set before the login runs, so the login happens with external storage mounted and
        // writable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        type(login, "passport_activity_login_account_et", "player01");
        type(login, "passport_activity_login_psw_et", "secret123");
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        AppHost.waitFor(() -> result[0] != null);
        // The sgid from this login, kept to check below that SSO got a different one.
        String sgid = PreferenceUtil.getSgid(app);
        Intent bind = new Intent("com.evrovan.passport.service.aidl").setPackage(app.getPackageName());
        // Binding this action in the app's own package is answered with the binder of a
        // PassportService built here, so the Messenger exchange runs in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PassportService.class),
                Robolectric.buildService(PassportService.class, bind).create().get().onBind(bind));
        String[] sso = new String[1];
        // fastLogin starts SSOActivity, which is built from the application's next started
        // activity.
        SSOManager.getInstance(app, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").fastLogin(listener(sso));
        SSOActivity activity = Robolectric.buildActivity(SSOActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup users = activity.findViewById(ResourceUtil.getId(activity, "passport_activity_sso_dynastic_user"));
        // The user list is filled once the service has answered; until then it has no children.
        AppHost.waitFor(() -> users.getChildCount() > 0);
        assertTrue(AppHost.text(activity).contains("玩家一号"));
        ((PassportDynasticUserView) users.getChildAt(0)).getFrontIv().performClick();
        AppHost.waitFor(() -> sso[0] != null);
        String newSgid = new JSONObject(sso[0]).getString("sgid");
        // SSO must not hand back the stored sgid: the new one differs and the server accepts it.
        assertTrue(!newSgid.equals(sgid) && AppHost.server().isSgidValid(newSgid));
    }

    /**
     * Success writes the whole JSON text, so callers can parse any field; failure writes the code
     * and message, as in the 100015 check.
     */
    private static IResponseUIListener listener(String[] out) {
        return new IResponseUIListener() {
            @Override
            public void onSuccess(JSONObject o) {
                out[0] = o.toString();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                out[0] = errCode + " " + errMsg;
            }
        };
    }
}
