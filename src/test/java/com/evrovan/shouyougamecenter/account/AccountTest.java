/*
 * Robolectric tests of accounts from the user-center tab: name and phone registration with their
 * input checks and SMS resend timer, login through the dialog and the recent-accounts popup, and
 * third-party login through a WebView that reads an sgid from a redirect. They also cover logout
 * in settings, session expiry at the next start, and the account-cancel page. Each test starts
 * with meTab(), opens the login dialog by tapping the nickname, reaches dialogs through dialog(),
 * and fills and taps fields with type() and click(). Results are read from screen text, toasts,
 * EventBus strings and server records such as userIdOf and lastSmsCode. Names and phone numbers
 * come from System.nanoTime, so repeat runs against the same server seldom collide.
 */
package com.evrovan.shouyougamecenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evrovan.shouyougamecenter.modules.login.ThirdLoginActivity;
import com.evrovan.shouyougamecenter.modules.main.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Accounts from the start: login dialog, registration, third-party login, logout, expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void registersByNameLogsOutInSettingsAndLogsInAgain() throws Exception {
        FragmentActivity home = meTab();
        // acct plus up to six digits of nanoTime, which stays within the letter-first lowercase
        // 4–16 character rule checked in a later test.
        String name = "acct" + System.nanoTime() % 1000000;
        // The login dialog's register link opens SogouRegisterDialog.
        click(loginDialog(home), R.id.sogou_register_tv);
        View reg = dialog(home, "SogouRegisterDialog");
        type(reg, R.id.sogou_register_account_et, name);
        type(reg, R.id.sogou_register_password_et, "pass1234");
        click(reg, R.id.register_now_btn);
        // Registration also logs in, and the tab then shows 帐号： followed by the name and an @
        // address.
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + name + "@"));

        home.findViewById(R.id.rl_general_setting).performClick();
        FragmentActivity settings = (FragmentActivity) AppHost.follow(home);
        AppHost.idle(600); // taps within 500 ms of the last one are dropped
        // The logout link itself is the root passed to click, and findViewById on a view with that
        // id returns the view itself.
        click(settings.findViewById(R.id.login_out_tv), R.id.login_out_tv);
        // The confirm dialog must be accepted before the tab shows 登录/注册 again.
        click(dialog(settings, "CommonDialog"), R.id.dialog_confirm);
        AppHost.waitFor(() -> AppHost.text(home).contains("登录/注册"));

        // The recent-accounts list offers the name.
        View login = loginDialog(home);
        click(login, R.id.login_account_arrow_iv);
        // The arrow opens a PopupWindow whose content is the list of recent names, and the first
        // row is the one just registered.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick with a freshly built row view acts as a tap on row 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(name, ((TextView) login.findViewById(R.id.login_username_et)).getText().toString());
        type(login, R.id.login_password_et, "pass1234");
        click(login, R.id.login_now_btn);
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + name + "@"));
    }

    @Test
    public void registersByPhoneWithTheTextedCodeAndA60sResendTimer() throws Exception {
        FragmentActivity home = meTab();
        // 139 plus eight zero-padded digits makes an 11-digit number, e.g. 13900001234.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        click(loginDialog(home), R.id.phone_register_tv);
        View reg = dialog(home, "PhoneRegisterDialog");
        type(reg, R.id.enter_phonenum_et, phone);
        TextView resend = reg.findViewById(R.id.send_code_again_tv);
        resend.performClick();
        // Sending a code starts a countdown: the label reads 重新发送( with the seconds left and
        // cannot be tapped.
        AppHost.waitFor(() -> resend.getText().toString().startsWith("重新发送(") && !resend.isClickable());
        // Sixty seconds on the main looper end the countdown and make resend tappable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", resend.getText().toString());
        assertTrue(resend.isClickable());

        // Uses the code the server texted to this number.
        type(reg, R.id.enter_captcha_et, AppHost.server().lastSmsCode(phone));
        type(reg, R.id.phone_register_password_et, "phone123");
        click(reg, R.id.send_phone_register_code_tv);
        // Phone accounts show as the number at mail.example.
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号：" + phone + "@mail.example"));
    }

    @Test
    public void nameRegistrationChecksInputAndRefusesATakenName() throws Exception {
        FragmentActivity home = meTab();
        click(loginDialog(home), R.id.sogou_register_tv);
        View reg = dialog(home, "SogouRegisterDialog");
        // Each row holds an account, a password and the toast expected; each row breaks one rule,
        // from a leading digit to a name already taken.
        String[][] cases = {{"9abc", "pass1234", "帐号4-16位字符，以字母开头"}, {"Abcd", "pass1234", "请使用小写字母注册帐号"},
                {"ab#cd", "pass1234", "帐号包含非法字符"}, {"abcde", "pass", "密码6-16位字符，区分大小写"},
                {"abcde", "pass^1234", "密码包含非法字符"}, {"player01", "pass1234", "用户名已存在"}};
        for (String[] c : cases) {
            type(reg, R.id.sogou_register_account_et, c[0]);
            type(reg, R.id.sogou_register_password_et, c[1]);
            click(reg, R.id.register_now_btn);
            // The button is clickable again once the attempt is over, so the toast read next
            // belongs to this case.
            AppHost.waitFor(() -> reg.findViewById(R.id.register_now_btn).isClickable());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // 0 means the server has no user abcde, since every row using that name failed.
        assertEquals(0, AppHost.server().userIdOf("abcde"));
    }

    @Test
    public void phoneRegistrationRefusesABadNumberAWrongCodeAndATakenNumber() throws Exception {
        FragmentActivity home = meTab();
        click(loginDialog(home), R.id.phone_register_tv);
        View reg = dialog(home, "PhoneRegisterDialog");
        type(reg, R.id.enter_phonenum_et, "1380000");
        click(reg, R.id.send_code_again_tv);
        // The 7-digit number is refused at once, with no wait, before any code is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        type(reg, R.id.enter_phonenum_et, phone);
        click(reg, R.id.send_code_again_tv);
        AppHost.waitFor(() -> AppHost.server().lastSmsCode(phone) != null);
        // Types whichever of two six-digit codes differs from the one sent, so the code is certain
        // to be wrong.
        type(reg, R.id.enter_captcha_et, "000000".equals(AppHost.server().lastSmsCode(phone)) ? "111111" : "000000");
        type(reg, R.id.phone_register_password_et, "phone123");
        click(reg, R.id.send_phone_register_code_tv);
        AppHost.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code created no account.
        assertEquals(0, AppHost.server().userIdOf(phone));

        type(reg, R.id.enter_phonenum_et, "13800000001"); // 1004: has an account
        click(reg, R.id.send_code_again_tv);
        // A number that already has an account swaps the form for a panel saying so, with a login
        // button.
        AppHost.waitFor(() -> reg.findViewById(R.id.phone_register_success_linear).isShown());
        assertEquals("手机号13800000001已注册，可直接登录", ((TextView) reg.findViewById(R.id.registered_tv)).getText().toString());
        click(reg, R.id.login_now_btn);
        // Waits until that button has shown the LoginDialog.
        dialog(home, "LoginDialog");
    }

    @Test
    public void loginNeedsBothFieldsAndShowsTheServersMessageForAWrongPassword() throws Exception {
        FragmentActivity home = meTab();
        View login = loginDialog(home);
        type(login, R.id.login_username_et, "player01");
        click(login, R.id.login_now_btn);
        // An empty password is refused without waiting, with the same message as a wrong password.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password_et, "wrong-password");
        click(login, R.id.login_now_btn);
        // The form is back and its button clickable once the request has failed.
        AppHost.waitFor(() -> login.findViewById(R.id.login_linear).isShown() && login.findViewById(R.id.login_now_btn).isClickable());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The loading view is hidden again and no one is logged in.
        assertFalse(login.findViewById(R.id.load_more_loading_view).isShown());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aThirdPartyRedirectWithAnSgidLogsIn() throws Exception {
        FragmentActivity home = meTab();
        click(loginDialog(home), R.id.login_qq_iv);
        Activity third = AppHost.follow(home);
        // A new process that restores the screen has its intent alone.
        ReflectionHelpers.setStaticField(ThirdLoginActivity.class, "loginType", null);
        // The restored screen must still know the provider from its Intent and load the server's
        // connect page for qq.
        WebView web = AppHost.start(third.getIntent()).findViewById(R.id.sogou_game_sdk_login_third_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppHost.server().baseUrl() + "/connect/login?provider=qq&"));
        // The provider's page, given an account, redirects to the portal with an sgid.
        String redirect = AppHost.redirect(page + "&openid=qq" + System.nanoTime());
        // The client reads the sgid when the redirected page starts loading.
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
        // Third-party accounts show a provider nickname such as qq用户.
        AppHost.waitFor(() -> AppHost.text(home).contains("qq用户"));
        // A third-party pseudo address is no recent account.
        assertEquals(null, UserManager.getInstance().getRecentAccounts());
    }

    @Test
    public void thirdPartyPageErrorTimeoutOrUnknownSgidFailsTheLogin() throws Exception {
        FragmentActivity home = meTab();
        // Collects the string events; it is unregistered in the finally so later tests do not feed
        // it.
        Events bus = new Events();
        List<String> events = bus.got;
        EventBus.getDefault().register(bus);
        try {
            click(loginDialog(home), R.id.login_sina_iv);
            Activity third = AppHost.follow(home);
            WebView web = third.findViewById(R.id.sogou_game_sdk_login_third_webview);
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, and the screen must close with the no-network
            // toast.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", shadowOf(web).getLastLoadedUrl());
            assertTrue(third.isFinishing());
            assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

            click(loginDialog(home), R.id.login_renren_iv);
            Activity slow = AppHost.follow(home);
            WebView web2 = slow.findViewById(R.id.sogou_game_sdk_login_third_webview);
            // After the page starts, the screen survives 9 s but is gone by 12 s, so the load
            // timeout lies between the two.
            shadowOf(web2).getWebViewClient().onPageStarted(web2, shadowOf(web2).getLastLoadedUrl(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertFalse(slow.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(slow.isFinishing());
            // The error and the timeout each posted login_cancle.
            assertEquals("[login_cancle, login_cancle]", events.toString());

            click(loginDialog(home), R.id.login_qq_iv);
            WebView web3 = AppHost.follow(home).findViewById(R.id.sogou_game_sdk_login_third_webview);
            // A portal URL with an sgid the server does not know posts login_fail instead of
            // logging in.
            shadowOf(web3).getWebViewClient().onPageStarted(web3, "http://wap.portal.example/?userid=x&sgid=0bad", null);
            AppHost.waitFor(() -> events.contains("login_fail"));
            assertFalse(UserManager.getInstance().isLoggedIn());
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }

    @Test
    public void anExpiredSessionLogsOutAtTheNextStart() throws Exception {
        FragmentActivity home = meTab();
        loginAs(home, "player01", "secret123");
        // The login's own requests are answered before the session runs out.
        AppHost.waitFor(() -> ((ViewGroup) home.findViewById(R.id.game_image)).getChildCount() > 0);
        // From here on the server rejects player01's session.
        AppHost.server().expireSessions(AppHost.server().userIdOf("player01"));

        AppHost.launch(); // as a new process: the user only in preferences
        // The next start finds the stored session invalid, shows the toast and restarts home with
        // FLAG_ACTIVITY_CLEAR_TASK.
        AppHost.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Once built from that Intent, the new home's user tab shows the logged-out label.
        FragmentActivity again = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        again.findViewById(R.id.btn_me).performClick();
        AppHost.waitFor(() -> AppHost.text(again).contains("登录/注册"));
    }

    @Test
    public void cancelAccountNeedsALoginAndGivesThePageTheSgidCookie() throws Exception {
        FragmentActivity home = meTab();
        home.findViewById(R.id.rl_general_setting).performClick();
        AppHost.follow(home).findViewById(R.id.cancel_account).performClick();
        // Without a login, cancel shows a toast and starts no activity.
        assertEquals("请登录账号后再注销哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        loginAs(home, "player01", "secret123");
        home.findViewById(R.id.rl_general_setting).performClick();
        Activity settings = AppHost.follow(home);
        settings.findViewById(R.id.cancel_account).performClick();
        // With a login, cancel opens a WebView on the logoff page.
        WebView web = AppHost.follow(settings).findViewById(R.id.zx_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/ajax/user/logoff?"));
        String sgid = UserManager.getInstance().getCurrentUser().sgid;
        // Opening the page alone leaves the session valid, and the page's host gets the sgid
        // cookie.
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

    /**
     * Launches home and switches to the user-center tab, idling so the tab's views are in place.
     */
    private static FragmentActivity meTab() throws Exception {
        FragmentActivity home = (FragmentActivity) AppHost.launch();
        home.findViewById(R.id.btn_me).performClick();
        AppHost.idle(200);
        return home;
    }

    private static void loginAs(FragmentActivity home, String name, String password) throws Exception {
        View login = loginDialog(home);
        type(login, R.id.login_username_et, name);
        type(login, R.id.login_password_et, password);
        click(login, R.id.login_now_btn);
        // Waits until the tab shows the account line.
        AppHost.waitFor(() -> AppHost.text(home).contains("帐号："));
    }

    private static View loginDialog(FragmentActivity home) throws Exception {
        AppHost.idle(600); // taps within 500 ms of the last one are dropped
        home.findViewById(R.id.tv_nickname).performClick();
        return dialog(home, "LoginDialog");
    }

    /**
     * Waits until the tagged DialogFragment exists and its Dialog is showing, then returns its
     * root view for findViewById.
     */
    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        AppHost.waitFor(() -> {
            DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        // Runs the main looper for 100 ms so that work the click posted gets done.
        AppHost.idle(100);
    }
}
