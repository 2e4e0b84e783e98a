package com.evrovan.passportsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;
import com.evrovan.shouyougamecenter.AppHost;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PassportLoginTest {
    private static final String[] result = new String[1];

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /** The README example: a caller opens the SDK's login screen and gets the account back. */
    private static LoginActivity openLogin(Activity caller) {
        UserEntity entity = new UserEntity();
        entity.setClientId("YOUR_CLIENT_ID");
        entity.setClientSecret("YOUR_CLIENT_SECRET");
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
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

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
        for (int i = 0; i < 2; i++) {
            login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
            AppHost.waitFor(() -> AppHost.text(login).contains("账号或密码错误"));
            AppHost.idle(4000);
        }
        type(login, "passport_activity_login_psw_et", "secret123");
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PassportDialogCheckCode);
        PassportDialogCheckCode dialog = (PassportDialogCheckCode) ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> ((ImageView) dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_iv"))).getDrawable() != null);
        dialog.getEditText().setText(AppHost.server().captchaFor(AppHost.server().lastCaptchaId()));
        dialog.findViewById(ResourceUtil.getId(login, "passport_dialog_checkcode_commit")).performClick();
        AppHost.waitFor(() -> result[0] != null);
        assertEquals("ok 玩家一号", result[0]);
    }

    /** After a login the user info is kept; logout ends the sgid on the server and clears it. */
    @Test
    public void userInfoThenLogoutEndsTheSession() throws Exception {
        result[0] = null;
        LoginActivity login = openLogin(Robolectric.buildActivity(Activity.class).setup().get());
        type(login, "passport_activity_login_account_et", "13800000001");
        type(login, "passport_activity_login_psw_et", "secret123");
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_login_btn")).performClick();
        AppHost.waitFor(() -> result[0] != null);
        SogouLoginManager manager = SogouLoginManager.getInstance(login, null, null);
        String[] info = new String[1];
        manager.getUserInfo(listener(info));
        JSONObject user = new JSONObject(info[0]);
        assertEquals("玩家一号", user.getString("uniqname"));
        assertTrue(AppHost.server().isSgidValid(user.getString("sgid")));
        manager.logout();
        AppHost.waitFor(() -> !AppHost.server().isSgidValid(user.getString("sgid")));
        manager.getUserInfo(listener(info));
        assertEquals(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT + "", info[0].split(" ")[0]);
    }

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
