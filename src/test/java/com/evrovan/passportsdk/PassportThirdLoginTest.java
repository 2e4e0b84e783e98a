package com.evrovan.passportsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.evrovan.passportsdk.activity.WebViewLoginActivity;
import com.evrovan.passportsdk.activity.WeiboAssistActivity;
import com.evrovan.passportsdk.entity.UserEntity;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.shouyougamecenter.AppHost;
import com.evrovan.shouyougamecenter.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.web.WebAuthDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.account.openauth.AuthorizeDialog;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** The passport SDK's QQ, WeChat, Weibo and Xiaomi logins through their SDKs and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportThirdLoginTest {
    private final String[] result = new String[1];

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    private static UserEntity entity() {
        UserEntity entity = new UserEntity();
        entity.setClientId("YOUR_CLIENT_ID");
        entity.setClientSecret("YOUR_CLIENT_SECRET");
        entity.setQqMobileAppId("1105000001");
        entity.setQqWapAppId("100294784");
        entity.setWeiboMobileAppId("3151745003");
        entity.setWeChatMobileAppId("wx1234567890abcdef");
        entity.setXiaomiAppId("2882303761517000001");
        return entity;
    }

    private IResponseUIListener listener() {
        return new IResponseUIListener() {
            @Override
            public void onSuccess(JSONObject user) {
                result[0] = "ok " + user.optString("uniqname") + " " + user.optString("sgid");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                result[0] = errCode + " " + errMsg;
            }
        };
    }

    private static ILoginManager manager(Activity caller, LoginManagerFactory.ProviderType type) {
        return LoginManagerFactory.getInstance(caller).createLoginManager(caller, entity(), type);
    }

    private static String redirect(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        c.disconnect();
        return location;
    }

    private void assertLoggedIn(String name) {
        assertTrue(result[0], result[0] != null && result[0].startsWith("ok " + name));
        assertTrue(AppHost.server().isSgidValid(result[0].substring(result[0].lastIndexOf(' ') + 1)));
    }

    /** Without the QQ app and with web login on, QQ signs in on the passport web page. */
    @Test
    public void qqWithoutClientAppLogsInOnTheWebPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ILoginManager qq = manager(caller, LoginManagerFactory.ProviderType.QQ);
        ((IOtherSettingManager) qq).setWebLoginStatus(true);
        qq.login(caller, null, listener(), true);
        WebViewLoginActivity page = Robolectric.buildActivity(WebViewLoginActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(ResourceUtil.getId(page, "login_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppHost.server().baseUrl() + "/connect/login?type=wap&provider=qq&client_id=YOUR_CLIENT_ID"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(url + "&openid=qq-5001"));
        assertLoggedIn("qq用户");
    }

    /** WeChat answers the auth request through wxapi.WXEntryActivity; its code logs in on the server. */
    @Test
    public void weChatReplyCodeThroughWXEntryActivityLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionName = "8.0.40";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        manager(caller, LoginManagerFactory.ProviderType.WECHAT).login(caller, null, listener(), true);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-0031";
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        resp.url = "wx1234567890abcdef://oauth?code=" + resp.code + "&state=" + resp.state;
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        String content = "weixin://sendresp?appid=wx1234567890abcdef";
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("weixin用户");
        assertTrue(AppHost.server().userIdOf("weixin:wx-code-0031") > 0);
    }

    /** Without the Weibo app, Weibo authorizes on its web page in a dialog; the token logs in. */
    @Test
    public void weiboWithoutClientAppAuthorizesOnTheWebPageAndLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        manager(caller, LoginManagerFactory.ProviderType.WEIBO).login(caller, null, listener(), true);
        Robolectric.buildActivity(WeiboAssistActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        WebAuthDialog dialog = (WebAuthDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getUrl(), dialog.getUrl().startsWith(AppHost.server().baseUrl() + "/oauth2/authorize?client_id=3151745003"));
        WebView web = dialog.getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(dialog.getUrl() + "&uid=wb-8801"));
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("sina用户");
        assertTrue(AppHost.server().userIdOf("sina:wb-8801") > 0);
    }

    /** Xiaomi: the web page's code is exchanged for a token at the token URL, which logs in. */
    @Test
    public void xiaomiCodeIsExchangedForATokenThatLogsIn() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        manager(caller, LoginManagerFactory.ProviderType.XIAOMI).login(caller, null, listener(), true);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog);
        AuthorizeDialog dialog = (AuthorizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getUrl(), dialog.getUrl().startsWith(AppHost.server().baseUrl() + "/oauth2/authorize?client_id=2882303761517000001"));
        WebView web = dialog.getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect(dialog.getUrl() + "&uid=mi-6601"));
        AppHost.waitFor(() -> result[0] != null);
        assertLoggedIn("xiaomi用户");
        assertTrue(AppHost.server().userIdOf("xiaomi:mi-6601") > 0);
    }
}
