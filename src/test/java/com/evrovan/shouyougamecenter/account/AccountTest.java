package com.evrovan.shouyougamecenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.modules.main.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Accounts from the start: the login dialog, registering by name and by phone, third-party web
 * login, logging out by hand and on session expiry (code 2002), and the cancel-account page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static int serial;

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /** A new process starts with no user in memory; only preferences would carry one. */
    @Before
    public void freshProcess() throws Exception {
        for (String name : new String[]{"currentUser", "userBaseInfo"}) {
            Field f = UserManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void registersByNameLogsOutFromSettingsAndLogsInAgain() throws Exception {
        FragmentActivity home = meTab();
        String name = "acct" + System.nanoTime() % 100000 + (serial++);
        View login = openLoginDialog(home);
        click(login, R.id.sogou_register_tv);
        View reg = dialog(home, "SogouRegisterDialog");
        type(reg, R.id.sogou_register_account_et, name);
        type(reg, R.id.sogou_register_password_et, "pass1234");
        click(reg, R.id.register_now_btn);
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + name + "@"));
        assertTrue(AppHost.server().userIdOf(name) > 0);

        // Log out from Settings, confirming the dialog.
        home.findViewById(R.id.rl_general_setting).performClick();
        FragmentActivity settings = (FragmentActivity) follow(home);
        click(settings.getWindow().getDecorView(), R.id.login_out_tv);
        click(dialog(settings, "CommonDialog"), R.id.dialog_confirm);
        assertTrue(settings.isFinishing());
        AppHost.waitFor(() -> AppHost.text(home).contains("登录/注册"));

        // The login dialog offers the account again; log in with it.
        login = openLoginDialog(home);
        click(login, R.id.login_account_arrow_iv);
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        assertEquals(name, ((TextView) login.findViewById(R.id.login_username_et)).getText().toString());
        type(login, R.id.login_password_et, "pass1234");
        click(login, R.id.login_now_btn);
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + name + "@"));
    }

    @Test
    public void registersByPhoneWithTheTextedCodeAndAResendTimer() throws Exception {
        FragmentActivity home = meTab();
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        click(openLoginDialog(home), R.id.phone_register_tv);
        View reg = dialog(home, "PhoneRegisterDialog");
        type(reg, R.id.enter_phonenum_et, phone);
        TextView resend = reg.findViewById(R.id.send_code_again_tv);
        resend.performClick();
        AppHost.waitFor(() -> resend.getText().toString().startsWith("重新发送("));
        assertTrue(!resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", resend.getText().toString());
        assertTrue(resend.isClickable());

        type(reg, R.id.enter_captcha_et, AppHost.server().lastSmsCode(phone));
        type(reg, R.id.phone_register_password_et, "phone123");
        click(reg, R.id.send_phone_register_code_tv);
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + phone + "@mail.example"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameRegistrationChecksTheInputAndRefusesATakenName() throws Exception {
        FragmentActivity home = meTab();
        click(openLoginDialog(home), R.id.sogou_register_tv);
        View reg = dialog(home, "SogouRegisterDialog");
        String[][] cases = {
                {"9abc", "pass1234", "帐号4-16位字符，以字母开头"},
                {"Abcd", "pass1234", "请使用小写字母注册帐号"},
                {"ab#cd", "pass1234", "帐号包含非法字符"},
                {"abcde", "pass", "密码6-16位字符，区分大小写"},
                {"abcde", "pass^1234", "密码包含非法字符"},
                {"player01", "pass1234", "用户名已存在"},
        };
        for (String[] c : cases) {
            type(reg, R.id.sogou_register_account_et, c[0]);
            type(reg, R.id.sogou_register_password_et, c[1]);
            click(reg, R.id.register_now_btn);
            AppHost.waitFor(() -> reg.findViewById(R.id.register_now_btn).isClickable());
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, AppHost.server().userIdOf("abcde"));
        assertTrue(!UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void phoneRegistrationRefusesABadOrTakenNumberAndAWrongCode() throws Exception {
        FragmentActivity home = meTab();
        click(openLoginDialog(home), R.id.phone_register_tv);
        View reg = dialog(home, "PhoneRegisterDialog");
        type(reg, R.id.enter_phonenum_et, "1380000");
        click(reg, R.id.send_code_again_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        type(reg, R.id.enter_phonenum_et, phone);
        click(reg, R.id.send_code_again_tv);
        AppHost.waitFor(() -> AppHost.server().lastSmsCode(phone) != null);
        type(reg, R.id.enter_captcha_et, "000000".equals(AppHost.server().lastSmsCode(phone)) ? "111111" : "000000");
        type(reg, R.id.phone_register_password_et, "phone123");
        click(reg, R.id.send_phone_register_code_tv);
        AppHost.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppHost.server().userIdOf(phone));

        // A number that has an account (1004) shows the log-in panel.
        type(reg, R.id.enter_phonenum_et, "13800000001");
        click(reg, R.id.send_code_again_tv);
        AppHost.waitFor(() -> reg.findViewById(R.id.phone_register_success_linear).isShown());
        assertEquals("手机号13800000001已注册，可直接登录",
                ((TextView) reg.findViewById(R.id.registered_tv)).getText().toString());
        assertEquals(null, AppHost.server().lastSmsCode("13800000001"));
        click(reg, R.id.login_now_btn);
        dialog(home, "LoginDialog");
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersMessageForAWrongPassword() throws Exception {
        FragmentActivity home = meTab();
        View login = openLoginDialog(home);
        type(login, R.id.login_username_et, "player01");
        click(login, R.id.login_now_btn);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        int records = AppHost.server().loginRecords().size();

        type(login, R.id.login_password_et, "wrong-password");
        click(login, R.id.login_now_btn);
        AppHost.waitFor(() -> login.findViewById(R.id.login_linear).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.load_more_loading_view).getVisibility());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_now_btn).isClickable());
        assertEquals(records, AppHost.server().loginRecords().size());
        assertTrue(AppHost.text(home).contains("登录/注册"));
    }

    @Test
    public void aThirdPartyRedirectWithAnSgidLogsIn() throws Exception {
        FragmentActivity home = meTab();
        click(openLoginDialog(home), R.id.login_qq_iv);
        Activity third = follow(home);
        WebView web = third.findViewById(R.id.sogou_game_sdk_login_third_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppHost.server().baseUrl() + "/connect/login?provider=qq&"));

        // The provider's page, given an account, redirects back to the portal with an sgid.
        HttpURLConnection c = (HttpURLConnection) new URL(page + "&openid=qq" + System.nanoTime()).openConnection();
        c.setInstanceFollowRedirects(false);
        String redirect = c.getHeaderField("Location");
        assertTrue(redirect, redirect.contains("&sgid="));
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
        assertTrue(third.isFinishing());
        AppHost.waitFor(() -> AppHost.text(home).contains("qq用户"));
        // A third-party pseudo address is not offered as a recent account.
        home.findViewById(R.id.btn_home).performClick();
        AppHost.idle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(null, UserManager.getInstance().getRecentAccounts());
    }

    @Test
    public void thirdPartyPageErrorTimeoutOrUnknownSgidFailsTheLogin() throws Exception {
        FragmentActivity home = meTab();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            click(openLoginDialog(home), R.id.login_sina_iv);
            Activity third = follow(home);
            WebView web = third.findViewById(R.id.sogou_game_sdk_login_third_webview);
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", shadowOf(web).getLastLoadedUrl());
            assertTrue(third.isFinishing());
            assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

            click(openLoginDialog(home), R.id.login_renren_iv);
            Activity slow = follow(home);
            WebView web2 = slow.findViewById(R.id.sogou_game_sdk_login_third_webview);
            shadowOf(web2).getWebViewClient().onPageStarted(web2, shadowOf(web2).getLastLoadedUrl(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertTrue(!slow.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(slow.isFinishing());
            assertEquals(Arrays.asList("login_cancle", "login_cancle"), events.got);

            // A redirect whose sgid the server does not know fails the login.
            click(openLoginDialog(home), R.id.login_qq_iv);
            Activity bad = follow(home);
            WebView web3 = bad.findViewById(R.id.sogou_game_sdk_login_third_webview);
            shadowOf(web3).getWebViewClient().onPageStarted(web3, "http://wap.portal.example/?userid=x&sgid=0bad", null);
            AppHost.waitFor(() -> events.got.contains("login_fail"));
            assertTrue(!UserManager.getInstance().isLoggedIn());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void anExpiredSessionLogsOutAtTheNextStart() throws Exception {
        FragmentActivity home = meTab();
        loginAs(home, "player01", "secret123");
        // The requests the login starts are answered before the session runs out.
        AppHost.waitFor(() -> ((ViewGroup) home.findViewById(R.id.game_image)).getChildCount() > 0);
        AppHost.server().expireSessions(AppHost.server().userIdOf("player01"));

        freshProcess();
        AppHost.launch();
        AppHost.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(!UserManager.getInstance().isLoggedIn());
        FragmentActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        restarted.findViewById(R.id.btn_me).performClick();
        AppHost.waitFor(() -> AppHost.text(restarted).contains("登录/注册"));
    }

    @Test
    public void cancelAccountNeedsALoginAndGivesThePageTheSgidCookie() throws Exception {
        FragmentActivity home = meTab();
        home.findViewById(R.id.rl_general_setting).performClick();
        follow(home).findViewById(R.id.cancel_account).performClick();
        assertEquals("请登录账号后再注销哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        loginAs(home, "player01", "secret123");
        home.findViewById(R.id.rl_general_setting).performClick();
        FragmentActivity settings = (FragmentActivity) follow(home);
        settings.findViewById(R.id.cancel_account).performClick();
        Activity cancel = follow(settings);
        WebView web = cancel.findViewById(R.id.zx_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/ajax/user/logoff?"));
        String sgid = UserManager.getInstance().getCurrentUser().sgid;
        assertTrue(AppHost.server().isSgidValid(sgid));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("sgid=" + sgid));
    }

    // ---- helpers

    /** Records the strings posted on the event bus. */
    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            got.add(event);
        }
    }

    private static void loginAs(FragmentActivity home, String name, String password) throws Exception {
        View login = openLoginDialog(home);
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_password_et, password);
        click(login, R.id.login_now_btn);
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号："));
    }

    private static FragmentActivity meTab() throws Exception {
        FragmentActivity home = (FragmentActivity) AppHost.launch();
        home.findViewById(R.id.btn_me).performClick();
        AppHost.idle(200);
        return home;
    }

    private static View openLoginDialog(FragmentActivity home) throws Exception {
        AppHost.idle(600); // taps within 500 ms of the last one are dropped
        home.findViewById(R.id.tv_nickname).performClick();
        return dialog(home, "LoginDialog");
    }

    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        AppHost.waitFor(() -> {
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getView() != null && d.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        AppHost.idle(100);
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
