/*
 * Drives each third-party login and share from start to finish under Robolectric. A manager from
 * LoginManagerFactory or ShareManagerFactory is asked to log in or share from a bare caller
 * Activity. The test then plays the other side: it builds the Activity or dialog the SDK started
 * and feeds it the answer the provider app or web page would give. It checks the string
 * Logins.listener wrote into result, and for every login it also checks that AppHost.server()
 * accepts the reported sgid. Results that arrive after the call returns are polled with
 * AppHost.waitFor, and every test starts from a ShareManagerFactory whose cached instance was
 * cleared.
 */
package com.evrovan.passportsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.content.ComponentName;
import android.content.IntentFilter;
import com.evrovan.passportsdk.activity.WeiboShareAssistActivity;
import com.evrovan.passportsdk.share.ShareManagerFactory;
import com.evrovan.passportsdk.share.entity.AppidObject;
import com.evrovan.passportsdk.share.entity.QQShareObject;
import com.evrovan.passportsdk.share.entity.WeChatShareObject;
import com.evrovan.passportsdk.share.entity.WeiboShareObject;
import com.evrovan.passportsdk.share.manager.IShareManager;
import com.evrovan.plus.SogouPlus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.tauth.Tencent;
import org.robolectric.shadows.ShadowActivity;
import java.util.List;
import java.util.Map;
import android.webkit.WebView;

import com.evrovan.passportsdk.activity.QQAssistActivity;
import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.activity.WeiboAssistActivity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.web.WebAuthDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.account.openauth.AuthorizeDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The passport SDK's QQ, WeChat, Weibo and Xiaomi logins through their SDKs and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportThirdLoginTest {
    /**
     * Single slot that the listener from Logins.listener fills with the outcome; null means no
     * answer has come yet, which is what the waitFor calls poll for.
     */
    private final String[] result = new String[1];

    /**
     * Obtains AppHost.server() once before any test of the class runs; the return value is
     * dropped, so the call is made only for its effect.
     */
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    /**
     * Robolectric gives each test a new Application but keeps static fields: the share factory
     * would hand out managers on an earlier test's context, as no single process does.
     */
    @Before
    public void freshShareFactory() throws Exception {
        ReflectionHelpers.setStaticField(ShareManagerFactory.class, "instance", null);
    }

    /**
     * Builds the shared entity from Logins.entity() and adds an app id per provider, QQ with both
     * a mobile and a wap id; the Weibo and Xiaomi ids reappear as client_id in the authorize URLs
     * asserted below, and the WeChat id in weChatAnswers.
     */
    private static UserEntity entity() {
        UserEntity entity = Logins.entity();
        entity.setQqMobileAppId("1105000001");
        entity.setQqWapAppId("100294784");
        entity.setWeiboMobileAppId("3151745003");
        entity.setWeChatMobileAppId("wx1234567890abcdef");
        entity.setXiaomiAppId("2882303761517000001");
        return entity;
    }

    private static ILoginManager manager(Activity caller, LoginManagerFactory.ProviderType type) {
        // entity() runs on every call, so each manager gets its own entity and nothing set on one
        // reaches another test.
        return LoginManagerFactory.getInstance(caller).createLoginManager(caller, entity(), type);
    }

    private void assertLoggedIn(String name) {
        // The message argument is result[0] itself, so a failure shows what the listener actually
        // reported.
        assertTrue(result[0], result[0] != null && result[0].startsWith("ok " + name));
        // The sgid is taken as the last space-separated word, e.g. "ok qq用户 X" checks X against
        // the server.
        assertTrue(AppHost.server().isSgidValid(result[0].substring(result[0].lastIndexOf(' ') + 1)));
    }

    /** What WeChat does when it is done: starts the app's wxapi.WXEntryActivity with its answer. */
    private static void weChatAnswers(BaseResp resp) {
        Bundle reply = new Bundle();
        // toBundle writes the response's fields into the extras that WXEntryActivity is started
        // with.
        resp.toBundle(reply);
        String content = "weixin://sendresp?appid=wx1234567890abcdef";
        // The _mmessage_checksum extra is computed from the same content, SDK version and package
        // that are put into the intent as separate extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // setup() drives WXEntryActivity from onCreate through resume with this intent, the way
        // WeChat's launch of it would.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionName = "8.0.40";
        // Registers a package named com.tencent.mm with the shadow PackageManager, so the SDK
        // finds WeChat installed; the WeChat login test then checks that the request went to that
        // package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** A caller of the share managers: the passport SDK's analytics must have started. */
    private static Activity shareCaller() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // onResume on a fresh activity starts the analytics library, and hasInitialized is polled
        // instead of assumed because it turns true only after the call returns.
        SogouPlus.onResume(caller);
        AppHost.waitFor(SogouPlus::hasInitialized);
        return caller;
    }

    /** Without the QQ app and with web login on, QQ signs in on the passport web page. */
    @Test
    public void qqWithoutClientAppLogsInOnTheWebPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ILoginManager qq = manager(caller, LoginManagerFactory.ProviderType.QQ);
        ((IOtherSettingManager) qq).setWebLoginStatus(true);
        qq.login(caller, null, Logins.listener(result), true);
        // Robolectric only records the intent the caller started, so the page is built from that
        // intent here.
        WebViewLoginActivity page = Robolectric.buildActivity(WebViewLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "login_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppHost.server().baseUrl() + "/connect/login?type=wap&provider=qq&client_id=YOUR_CLIENT_ID"));
        // Appending openid=qq-5001 and passing the server's redirect to the page's WebViewClient
        // plays the user finishing sign-in; the check follows at once, with no waitFor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppHost.redirect(url + "&openid=qq-5001"));
        assertLoggedIn("qq用户");
    }

    /** With the QQ app, it signs in and hands back a token, which the SDK signs to the server. */
    @Test
    public void qqAppHandsBackATokenThatLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName qqLogin = new ComponentName(Tencent.CLIENT_PACKAGE, "com.tencent.mobileqq.LoginActivity");
        IntentFilter filter = new IntentFilter(Tencent.ACTION_LOGIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a QQ activity that answers Tencent.ACTION_LOGIN in the default category, so
        // intent resolution finds a QQ client and the SDK takes the app route instead of the web
        // page.
        shadowOf(caller.getPackageManager()).addActivityIfNotPresent(qqLogin);
        shadowOf(caller.getPackageManager()).addIntentFilterForActivity(qqLogin, filter);
        manager(caller, LoginManagerFactory.ProviderType.QQ).login(caller, null, Logins.listener(result), true);
        // QQAssistActivity, built from the caller's started intent, in turn starts QQ for a
        // result, which is the request read next.
        QQAssistActivity assist = Robolectric.buildActivity(QQAssistActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(assist).getNextStartedActivityForResult();
        // The response JSON carries openid, access_token and expires_in; its openid reappears as
        // the server user key qq:qq-app-7 checked below.
        shadowOf(assist).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"qq-app-7\",\"access_token\":\"qq-token-7\",\"expires_in\":\"7776000\"}"));
        // Unlike the web flow, this result only arrives after the result is delivered, so it is
        // polled.
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("qq用户");
        assertTrue(AppHost.server().userIdOf("qq:qq-app-7") > 0);
    }

    /** WeChat answers the auth request through wxapi.WXEntryActivity; its code logs in on the server. */
    @Test
    public void weChatReplyCodeThroughWXEntryActivityLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The auth request is read from the application's started activities, not the caller's,
        // and must target the WeChat package.
        manager(caller, LoginManagerFactory.ProviderType.WECHAT).login(caller, null, Logins.listener(result), true);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-0031";
        // Copies back the state the SDK put into the request's _wxapi_sendauth_req_state extra, as
        // WeChat's own reply would.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        resp.url = "wx1234567890abcdef://oauth?code=" + resp.code + "&state=" + resp.state;
        weChatAnswers(resp);
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("weixin用户");
        // The server keys this user by the code, weixin:wx-code-0031, so the code from WeChat's
        // answer is what the login carried to the server.
        assertTrue(AppHost.server().userIdOf("weixin:wx-code-0031") > 0);
    }

    /** Without the Weibo app, Weibo authorizes on its web page in a dialog; the token logs in. */
    @Test
    public void weiboWithoutClientAppAuthorizesOnTheWebPageAndLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        manager(caller, LoginManagerFactory.ProviderType.WEIBO).login(caller, null, Logins.listener(result), true);
        // Building WeiboAssistActivity from the started intent opens the authorize WebAuthDialog,
        // which ShadowDialog then returns as the latest dialog.
        Robolectric.buildActivity(WeiboAssistActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        WebAuthDialog dialog = (WebAuthDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getUrl(), dialog.getUrl().startsWith(AppHost.server().baseUrl() + "/oauth2/authorize?client_id=3151745003"));
        WebView web = dialog.getWebView();
        // uid=wb-8801, appended to the authorize URL, becomes the server user sina:wb-8801 once
        // the redirect is handed to the dialog's WebViewClient.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppHost.redirect(dialog.getUrl() + "&uid=wb-8801"));
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("sina用户");
        assertTrue(AppHost.server().userIdOf("sina:wb-8801") > 0);
    }

    /** Xiaomi: the web page's code is exchanged for a token at the token URL, which logs in. */
    @Test
    public void xiaomiCodeIsExchangedForATokenThatLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        manager(caller, LoginManagerFactory.ProviderType.XIAOMI).login(caller, null, Logins.listener(result), true);
        // No assist activity is built for Xiaomi: the AuthorizeDialog appears on its own some time
        // after login, so the test waits for it to be the latest dialog.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog);
        AuthorizeDialog dialog = (AuthorizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getUrl(), dialog.getUrl().startsWith(AppHost.server().baseUrl() + "/oauth2/authorize?client_id=2882303761517000001"));
        WebView web = dialog.getWebView();
        // The server's redirect for uid=mi-6601 goes to the dialog's client, and the login
        // completes only later, hence the waitFor before checking xiaomi:mi-6601.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppHost.redirect(dialog.getUrl() + "&uid=mi-6601"));
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("xiaomi用户");
        assertTrue(AppHost.server().userIdOf("xiaomi:mi-6601") > 0);
    }

    /** Share to QQ: the QQ app gets the request, and its answer reaches the caller's listener. */
    @Test
    public void qqShareGoesToTheQQAppAndItsAnswerToTheListener() throws Exception {
        Activity caller = shareCaller();
        ComponentName qqShare = new ComponentName(Tencent.CLIENT_PACKAGE, "com.tencent.mobileqq.ShareActivity");
        IntentFilter filter = new IntentFilter(Tencent.ACTION_SHARE_TO_QQ);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Same registration as the QQ login test but for ACTION_SHARE_TO_QQ, so the share intent
        // resolves to a QQ activity.
        shadowOf(caller.getPackageManager()).addActivityIfNotPresent(qqShare);
        shadowOf(caller.getPackageManager()).addIntentFilterForActivity(qqShare, filter);
        AppidObject appid = new AppidObject();
        appid.appid = "1105000001";
        QQShareObject object = new QQShareObject();
        object.shareType = IShareManager.ShareType.SHARE_TO_QQ_TYPE_IMAGE_TEXT;
        object.activity = caller;
        object.title = "星际飞行";
        object.targetUrl = "https://app.example/game/101";
        // The share is started for a result on the caller; its title and targetUrl extras are
        // checked before QQ's answer is delivered.
        ShareManagerFactory.getInstance(caller).createShareManager(appid, ShareManagerFactory.ProviderType.QQ).share(object, Logins.listener(result));
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals("星际飞行 https://app.example/game/101", request.intent.getStringExtra("title") + " " + request.intent.getStringExtra("targetUrl"));
        // QQ's answer is delivered through the static ShareManagerFactory.onActivityResultData
        // with the request's own code; ret 0 in the response JSON is the success case.
        ShareManagerFactory.onActivityResultData(request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}"), Logins.listener(result));
        // A success report with nothing after "ok" but two separating spaces.
        assertEquals("ok  ", result[0]);
    }

    /** Share to WeChat: the request goes to WeChat, whose answer comes back through WXEntryActivity. */
    @Test
    public void weChatShareAnswerComesBackThroughWXEntryActivity() throws Exception {
        installWeChat();
        Activity caller = shareCaller();
        AppidObject appid = new AppidObject();
        appid.appid = "wx1234567890abcdef";
        WeChatShareObject object = new WeChatShareObject();
        object.shareType = IShareManager.ShareType.SHARE_TO_WECHAT_TYPE_TEXT;
        object.text = "来玩星际飞行";
        object.description = "游戏中心";
        ShareManagerFactory.getInstance(caller).createShareManager(appid, ShareManagerFactory.ProviderType.WECHAT).share(object, Logins.listener(result));
        // The share request is read from the application's started activities, and
        // SendMessageToWX.Req rebuilt from its extras gives back the message that was sent.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SendMessageToWX.Req sent = new SendMessageToWX.Req(request.getExtras());
        assertEquals("来玩星际飞行", ((WXTextObject) sent.message.mediaObject).text);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // The reply echoes the request's transaction, as WeChat's reply would; errCode 0 is the
        // success case.
        resp.transaction = sent.transaction;
        weChatAnswers(resp);
        // Asserted right after weChatAnswers, with no wait.
        assertEquals("ok  ", result[0]);
    }

    /** Share to Weibo without the app: authorize, then the web share page posts the text. */
    @Test
    public void weiboShareAuthorizesThenPostsOnTheWebSharePage() throws Exception {
        Activity caller = shareCaller();
        AppidObject appid = new AppidObject();
        appid.appid = "3151745003";
        appid.redirectUrl = "https://app.example/weibo/callback";
        WeiboShareObject object = new WeiboShareObject();
        object.shareType = IShareManager.ShareType.SHARE_TO_WEIBO_TYPE_TEXT;
        object.activity = caller;
        object.text = "我在玩星际飞行";
        ShareManagerFactory.getInstance(caller).createShareManager(appid, ShareManagerFactory.ProviderType.WEIBO).share(object, Logins.listener(result));
        // With no Weibo app installed, the assist activity first opens an authorize dialog; the
        // share page appears only once that dialog's redirect is handled.
        Robolectric.buildActivity(WeiboShareAssistActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        WebAuthDialog authorize = (WebAuthDialog) ShadowDialog.getLatestDialog();
        shadowOf(authorize.getWebView()).getWebViewClient().shouldOverrideUrlLoading(authorize.getWebView(),
                AppHost.redirect(authorize.getUrl() + "&uid=wb-3302"));
        // Handling the authorize redirect leaves a second WebAuthDialog as the latest, whose URL
        // is the /share/mobile page carrying the new access_token.
        WebAuthDialog page = (WebAuthDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.getUrl(), page.getUrl().startsWith(AppHost.server().baseUrl() + "/share/mobile?access_token="));
        // send=1 plays pressing send on the share page, after which the server records a post.
        shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), AppHost.redirect(page.getUrl() + "&send=1"));
        assertEquals("ok  ", result[0]);
        List<Map<String, String>> posts = AppHost.server().weiboPosts();
        // The newest post must carry uid wb-3302 from the authorize step and the shared text as
        // its status.
        assertEquals("wb-3302 我在玩星际飞行", posts.get(posts.size() - 1).get("uid") + " " + posts.get(posts.size() - 1).get("status"));
    }
}
