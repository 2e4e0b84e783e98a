/*
 * Checks the SDK's WebView logins, a token login and the find-password page. Most tests go through
 * login(), which starts a provider's login from a bare caller and builds the screen it started.
 * The test then reads the URL that screen loaded and asks the server, through submit, for its
 * answer to a form submission. It hands that answer to the page's WebViewClient, after which the
 * page must be finishing and result must hold the listener's report; the Huawei test opens no
 * screen and only waits for the listener.
 */
package com.evrovan.passportsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.passportsdk.activity.FindPasswordActivity;
import com.evrovan.passportsdk.activity.LoginActivity;
import com.evrovan.passportsdk.activity.SgWebViewLoginActivity;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.entity.BaseExtraEntity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.shouyougamecenter.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The passport SDK's WebView and token logins, and find password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportWebLoginTest {
    /**
     * Filled by Logins.listener as "ok <name> <sgid>", so splitting on spaces puts the sgid at
     * index 2.
     */
    private final String[] result = new String[1];

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /** Starts the provider's login from a caller and returns the screen it opens. */
    private <T extends Activity> T login(UserEntity entity, LoginManagerFactory.ProviderType type, Class<T> screen) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManagerFactory.getInstance(caller).createLoginManager(caller, entity, type).login(caller, null, Logins.listener(result), true);
        // Robolectric only records the started intent, so the screen is built from it here.
        return Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** What the page does when the user submits it: the server's redirect for this query. */
    private static String submit(String pageUrl, String query) throws Exception {
        // Joins query with ? or & depending on whether the URL already has a query; the tests
        // expect null for a wrong password, a wrong SMS code or the mobile-only step.
        return AppHost.redirect(pageUrl + (pageUrl.contains("?") ? "&" : "?") + query);
    }

    @Test
    public void baiduWebLoginReadsTheSgidFromTheRedirect() throws Exception {
        WebViewLoginActivity page = login(Logins.entity(), LoginManagerFactory.ProviderType.BAIDU, WebViewLoginActivity.class);
        WebView web = page.findViewById(ResourceUtil.getId(page, "login_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppHost.server().baseUrl() + "/connect/login?type=wap&provider=baidu&client_id=YOUR_CLIENT_ID&thirdInfo=1", url);
        String redirect = submit(url, "openid=bd-2001");
        // shouldOverrideUrlLoading must claim the redirect by returning true, and the page must be
        // finishing once it has handled it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(page.isFinishing());
        String sgid = result[0].split(" ")[2];
        assertTrue(result[0], result[0].startsWith("ok baidu用户") && AppHost.server().isSgidValid(sgid));
    }

    @Test
    public void sogouWebLoginTakesTheUserFromTheLoginSuccessUrl() throws Exception {
        SgWebViewLoginActivity page = login(Logins.entity(), LoginManagerFactory.ProviderType.SGWEB, SgWebViewLoginActivity.class);
        // The WebView has no id of its own; it is taken as the first child of the web_content
        // container.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(ResourceUtil.getId(page, "web_content"))).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppHost.server().baseUrl() + "/wap/index?client_id=YOUR_CLIENT_ID&v=5"));
        // A wrong password gets no redirect, so nothing is fed to the page for it.
        assertEquals(null, submit(url, "username=player01&password=wrong"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, submit(url, "username=player01&password=secret123"));
        assertTrue(page.isFinishing());
        assertTrue(result[0], result[0].startsWith("ok 玩家一号 ") && AppHost.server().isSgidValid(result[0].split(" ")[2]));
    }

    @Test
    public void huaweiTokenLoginIsSignedAndLogsTheUidIn() throws Exception {
        UserEntity entity = Logins.entity();
        entity.setHuaweiAppId("hw-app");
        // The reported name and the server key huawei:hw-uid-9 checked below match the third and
        // second values given here.
        entity.setExtraEntity(new BaseExtraEntity("hw-token", "hw-uid-9", "华为用户九"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManagerFactory.getInstance(caller).createLoginManager(caller, entity, LoginManagerFactory.ProviderType.HUAWEI)
                .login(caller, null, Logins.listener(result), true);
        // No screen is opened; the result arrives after login returns, so it is polled.
        AppHost.waitFor(() -> result[0] != null);
        assertTrue(result[0], result[0].startsWith("ok 华为用户九 "));
        assertTrue(AppHost.server().userIdOf("huawei:hw-uid-9") > 0);
    }

    /** The forget link opens the find-password page; a reset there leads to the return URL, which closes it. */
    @Test
    public void findPasswordLoadsThePageAndClosesOnTheReturnUrl() throws Exception {
        UserEntity entity = Logins.entity();
        // The return URL shows up percent-encoded as the ru parameter of the page URL asserted
        // below.
        entity.setFindPasswordReturnUrl("https://m.app.example/back/");
        entity.setFindPasswordDestroyFlag(true);
        LoginActivity login = login(entity, LoginManagerFactory.ProviderType.SOGOU, LoginActivity.class);
        login.findViewById(ResourceUtil.getId(login, "passport_activity_login_forget_btn")).performClick();
        FindPasswordActivity page = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "passport_activity_findpsw_page_webview_wv"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppHost.server().baseUrl() + "/wap/findpwd?v=5&display=native&client_id=YOUR_CLIENT_ID"
                + "&ru=https%3A%2F%2Fm.app.example%2Fback%2F", url);
        // The reset takes three submissions: the mobile alone makes the server record an SMS code,
        // a wrong code gets no redirect, and the right code redirects to the return URL itself.
        assertEquals(null, submit(url, "mobile=13800000001"));
        String sms = AppHost.server().lastSmsCode("13800000001");
        assertEquals(null, submit(url, "mobile=13800000001&smscode=wrong&password=secret123"));
        String back = submit(url, "mobile=13800000001&smscode=" + sms + "&password=secret123");
        assertEquals("https://m.app.example/back/", back);
        // Feeding the return URL to the page's WebViewClient must leave the page finishing.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        assertTrue(page.isFinishing());
    }
}
