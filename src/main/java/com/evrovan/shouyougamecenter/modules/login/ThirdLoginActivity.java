/*
 * Runs a provider's mobile login page in a WebView and turns its result into an app login. start()
 * records the provider type, and onCreate sets the title and loads a login URL built from that
 * type. LoginWebViewClient watches the redirects, pulls sgid from the page under homeUrl and calls
 * requestThirdLogin, whose result goes to LoginSuccessAction or LoginErrorAction. A one-second
 * LoginTimeoutTask chain, posted through handler and reading retryCount and pageFinished, calls
 * onLoginFailed if the page is still loading after about ten ticks. Outcomes reach the rest of the
 * app as EventBus string events.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.view.CustomActionBar;
import com.evrovan.shouyougamecenter.view.LoadingView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

public class ThirdLoginActivity extends Activity {

    public static final String TAG = "ThirdLoginActivity";

    /**
     * 第三方登录完成后跳转回的首页地址
     */
    String homeUrl = "http://wap.portal.example";
    /**
     * These three views are injected by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.third_login_title) CustomActionBar thirdLoginTitle;
    @BindView(R.id.sogou_game_sdk_login_third_webview) WebView h5loginWebview;
    @BindView(R.id.common_loading_view) LoadingView mLoadingView;
    /**
     * The base comes from the "app.server" system property when it is set, otherwise from the
     * default; initWebView appends the provider and the query once.
     */
    private String loginUrl = System.getProperty("app.server", "http://account.portal.example") + "/connect/login?provider=";
    /**
     * Static, so it outlives each instance. start() sets it and the intent extra overrides it. It
     * must be non-null by the time initTitleBar calls equals on it.
     */
    static String loginType;
    private WebViewClient webViewClient = new LoginWebViewClient(this);
    private CookieManager cookieManager;
    /**
     * Number of timeout ticks so far; LoginTimeoutTask stops counting at 10.
     */
    int retryCount = 0;
    Handler handler = new LoginHandler(this);
    /**
     * Set in onPageFinished. It ends the timeout chain and tells ProgressCheckTask whether a load
     * still needs stopping.
     */
    boolean pageFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden at start and resizes the window when it opens, so the page's
        // form fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("login_type");
        // With no extra, the static value left by start() or an earlier launch is used.
        if (type != null) {
            loginType = type;
        }
        initTitleBar();
        initWebView();
    }

    private void initTitleBar() {
        // An unrecognised type leaves the title unset, but the back listener and the loading view
        // are still set up.
        if (loginType.equals("qq")) {
            thirdLoginTitle.setTitle(R.string.qq_h5_login);
        } else if (loginType.equals("sina")) {
            thirdLoginTitle.setTitle(R.string.sina_h5_login);
        } else if (loginType.equals("renren")) {
            thirdLoginTitle.setTitle(R.string.renren_h5_login);
        }
        thirdLoginTitle.setActionBarCallback(new LoginActionBarCallback(this, this));

        mLoadingView.setLoading(true);
    }

    private void initWebView() {
        // The field is extended in place, so this method must run only once; onCreate is its only
        // caller. The ru parameter is the percent-encoded home address, which is why the final
        // redirect lands under homeUrl.
        loginUrl = loginUrl + loginType + "&type=wap&display=mobile&client_id=YOUR_CLIENT_ID&v=5&skin=red&ru=http%3A%2F%2Fwap.portal.example%2F";

        // sync cookie
        CookieSyncManager.createInstance(this);
        // Cookies are accepted and synced so the provider pages can keep their session cookies
        // across the redirect chain.
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();

        // set webview
        WebSettings settings = h5loginWebview.getSettings();
        settings.setSupportZoom(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        h5loginWebview.setWebViewClient(webViewClient);
        h5loginWebview.setWebChromeClient(new WebChromeClient());
        h5loginWebview.loadUrl(loginUrl);
    }

    /**
     * Splits the URL on '&' only and returns the text after the first '=' of the first piece
     * starting with "sgid". Example: "a=1&sgid=abc&b=2" gives "abc". A leading "path?sgid=..."
     * piece does not match, and any key starting with "sgid" does. Returns null when nothing
     * matches.
     */
    final String getSgid(String url) {
        String[] ss = url.split("&");
        for (int i = 0; i < ss.length; i++) {
            if (ss[i].startsWith("sgid")) {
                return ss[i].split("=", 2)[1];
            }
        }

        return null;
    }

    /**
     * Splits at the first '?' and parses the query. It returns true only when some key equals
     * "sgid". Example: "x?sgid=1" is true, while "x?a=1" and a URL with no '?' are false.
     * Exceptions, including a null URL, also give false.
     */
    public boolean isLoginSuccessUrl(String url) {
        try {
            String[] res = url.split("\\?", 2);
            JSONObject jsonObject = null;
            if (res != null && res.length == 2) {
                jsonObject = parseQueryToJson(res[1]);
            }
            if (jsonObject != null && jsonObject.has("sgid")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each '&' piece is split at its first '='. Pieces without '=' are skipped, a repeated key
     * keeps the later value, and values stay percent-encoded.
     */
    private JSONObject parseQueryToJson(String query) {
        JSONObject jsonObject = new JSONObject();
        String[] lines = query.split("&");
        if (lines == null) {
            return jsonObject;
        }
        try {
            for (int i = 0; i < lines.length; i++) {
                String[] splits = lines[i].split("=", 2);
                if (splits.length == 2) {
                    jsonObject.put(splits[0], splits[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Shared failure path for WebView errors and the progress check. It posts the same cancel
     * event as the back key, not "login_fail".
     */
    final void onLoginFailed() {
        mLoadingView.setLoading(false);

        ToastUtils.showToast(R.string.common_net_error_text);
        org.greenrobot.eventbus.EventBus.getDefault().post("login_cancle");
        finish();
    }

    /**
     * The call runs through the project's thread transformer. A response of any code goes to
     * LoginSuccessAction, and stream errors go to LoginErrorAction.
     */
    void requestThirdLogin(String sgid, String type) {
        ApiClient.getUserApi().loginThirdParty(
                DeviceInfo.getInstance().getDeviceId(),
                DeviceInfo.getInstance().getVersionCode(),
                sgid,
                DeviceInfo.getInstance().getChannel()
        ).compose(ThreadTransformers.createTransformer())
                .subscribe(new LoginSuccessAction(this), new LoginErrorAction(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the cancel event and finishes. The super call still runs, so the default key
        // handling applies as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            org.greenrobot.eventbus.EventBus.getDefault().post("login_cancle");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, String type) {
        // Stored before the intent is built, so the title and URL code have a type even if the
        // extra is absent.
        loginType = type;
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra("login_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (h5loginWebview != null) {
            // Detaching the WebView from its parent before destroy() keeps the layout from holding
            // a destroyed view.
            ViewGroup viewGroup = (ViewGroup) h5loginWebview.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(h5loginWebview);
            }

            h5loginWebview.removeAllViews();
            h5loginWebview.destroy();
        }
        super.onDestroy();
    }
}
