/*
 * Runs phone-number registration as three pages on one screen: the account page, the password and
 * verification code page, and the terms page. Every page change goes through showPage, which sets
 * visibility and the title and then calls animatePageSwitch to slide between neighbouring pages.
 * onClick handles the buttons. The account button checks the phone and requests a code, and it
 * stores the number in phone so that the retrieve and accept buttons reuse it. The accept button
 * checks the password and code and then calls regist. onCreate builds the views before it wires
 * listeners and animations, because those steps use the views found in initViews.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.RegistManager.AccountType;
import com.evrovan.passportsdk.util.AnimationUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.ViewUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private static final String     TAG              = "RegistActivity";

    /**
     * Set only after the account page's format check passes. The retrieve and accept branches send
     * whatever it holds, so it is null until the first successful code request.
     */
    String                          phone;
    /**
     * One-element arrays that hold the page leaving and the page entering. animatePageSwitch
     * overwrites slot 0 on each move. They are created in initAnimationListeners, so they are
     * still null during the first showPage call.
     */
    View[]                          exitViews;
    View[]                          enterViews;

    private AnimationUtil           slideInFromRight;
    private AnimationUtil           slideOutToLeft;
    private AnimationUtil           slideInFromLeft;
    private AnimationUtil           slideOutToRight;

    PassportDialogCheckCode         checkCodeDialog;
    String                          clientId;
    String                          clientSecret;
    int                             retryCount       = 0;
    private String                  password;
    private String                  verifyCode;
    /**
     * 0 is the account page, 1 the password page and 2 the terms page. It starts at the int
     * default 0 and drives showPage, onBackPressed and the title back click.
     */
    private int                     currentPage;

    private RelativeLayout          accountPage;
    private PassportTextViewWithClean              accountEdit;
    private Button                  accountButton;
    private RelativeLayout          passwordPage;
    private PassportTextViewWithClean              passwordEdit;
    private PassportTextViewWithClean              verifyCodeEdit;
    Button                          retrieveButton;
    private Button                  acceptButton;
    private TextView                readButton;
    private RelativeLayout          protocolPage;
    private WebView                 protocolWebView;
    private IResponseUIListener     codeListener;
    private IResponseUIListener     registListener;

    private RegistManager           registManager;

    Handler                         handler2         = new RegistActivityHandler(RegistActivity.this);

    /**
     * A value other than 0, 1 or 2 matches no branch, so currentPage and visibility stay as they
     * are, and animatePageSwitch then gets two equal pages and does nothing. Each branch sets the
     * same back icon with this as its listener, so its clicks come into onClick under the
     * title-left id.
     */
    void showPage(int currentPage) {
        // Read before the branches overwrite this.currentPage, so the animation knows which page
        // the move started from.
        int lastPage = this.currentPage;
        if (currentPage == 0) {
            this.currentPage = 0;
            accountPage.setVisibility(View.VISIBLE);
            passwordPage.setVisibility(View.INVISIBLE);
            protocolPage.setVisibility(View.INVISIBLE);

            super.setTitleLeft(ResourceUtil.getDrawableId(RegistActivity.this, "passport_btn_back"), this);
            super.setTitleText(getString(ResourceUtil.getStringId(RegistActivity.this, "passport_string_title_regist_page1")));
        } else if (currentPage == 1) {
            this.currentPage = 1;
            accountPage.setVisibility(View.INVISIBLE);
            passwordPage.setVisibility(View.VISIBLE);
            protocolPage.setVisibility(View.INVISIBLE);

            super.setTitleLeft(ResourceUtil.getDrawableId(RegistActivity.this, "passport_btn_back"), this);
            super.setTitleText(getString(ResourceUtil.getStringId(RegistActivity.this, "passport_string_title_regist_page2")));
        } else if (currentPage == 2) {
            this.currentPage = 2;
            accountPage.setVisibility(View.INVISIBLE);
            passwordPage.setVisibility(View.INVISIBLE);
            protocolPage.setVisibility(View.VISIBLE);

            super.setTitleLeft(ResourceUtil.getDrawableId(RegistActivity.this, "passport_btn_back"), this);
            super.setTitleText(getString(ResourceUtil.getStringId(RegistActivity.this, "passport_string_title_regist_page3")));
        }
        animatePageSwitch(lastPage, this.currentPage);
    }

    /**
     * Only the four neighbouring moves animate: 0→1, 1→0, 1→2 and 2→1. Staying on the same page,
     * or jumping between 0 and 2, only changes visibility and plays no motion. Forward moves slide
     * the old page out to the left and bring the new one in from the right; backward moves mirror
     * this.
     */
    private void animatePageSwitch(int lastPage, int currentPage) {
        if (lastPage == 0 && currentPage == 1) {
            enterViews[0] = passwordPage;
            exitViews[0] = accountPage;

            exitViews[0].setAnimation(slideOutToLeft);
            enterViews[0].setAnimation(slideInFromRight);

            exitViews[0].startAnimation(slideOutToLeft);
            enterViews[0].startAnimation(slideInFromRight);
        } else if (lastPage == 1 && currentPage == 0) {
            enterViews[0] = accountPage;
            exitViews[0] = passwordPage;

            exitViews[0].setAnimation(slideOutToRight);
            enterViews[0].setAnimation(slideInFromLeft);

            exitViews[0].startAnimation(slideOutToRight);
            enterViews[0].startAnimation(slideInFromLeft);
        } else if (lastPage == 1 && currentPage == 2) {
            enterViews[0] = protocolPage;
            exitViews[0] = passwordPage;

            exitViews[0].setAnimation(slideOutToLeft);
            enterViews[0].setAnimation(slideInFromRight);

            exitViews[0].startAnimation(slideOutToLeft);
            enterViews[0].startAnimation(slideInFromRight);
        } else if (lastPage == 2 && currentPage == 1) {
            enterViews[0] = passwordPage;
            exitViews[0] = protocolPage;

            exitViews[0].setAnimation(slideOutToRight);
            enterViews[0].setAnimation(slideInFromLeft);

            exitViews[0].startAnimation(slideOutToRight);
            enterViews[0].startAnimation(slideInFromLeft);
        }
    }

    /**
     * The caller's accessToken travels under the "clientSecret" extra, and onCreate reads it back
     * as clientSecret, so the key strings here must match those in onCreate. The activity starts
     * for a result, so requestCode comes back in the caller's onActivityResult.
     */
    public static void start(Activity srcOnUI, String clientId, String accessToken, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(srcOnUI, RegistActivity.class);
        intent.putExtra("clientId", clientId);
        intent.putExtra("clientSecret", accessToken);
        srcOnUI.startActivityForResult(intent, requestCode);
    }

    /**
     * Views are found by resource name through ResourceUtil at runtime. The terms page loads here,
     * so it is ready before page 2 is shown.
     */
    private void initViews() {
        accountPage = (RelativeLayout) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_account"));
        passwordPage = (RelativeLayout) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw"));
        protocolPage = (RelativeLayout) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_protocol"));

        accountEdit = (PassportTextViewWithClean) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_account_et"));
        accountButton = (Button) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_account_btn"));
        passwordEdit = (PassportTextViewWithClean) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_psw_et"));
        verifyCodeEdit = (PassportTextViewWithClean) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_verifycode_et"));

        retrieveButton = (Button) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_retrieve_btn"));
        acceptButton = (Button) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_accept_btn"));
        readButton = (TextView) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_read_btn"));
        protocolWebView = (WebView) super.findViewById(ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_protocol_wv"));
        protocolWebView.loadUrl("http://www.portal.example/docs/terms.htm");

        // This runs before initAnimationListeners creates the arrays and animations. It works only
        // because the last page and the target are both 0, which animatePageSwitch ignores; any
        // other start page here would reach the still-null arrays.
        showPage(0);
    }

    /**
     * 初始化点击与输入监听
     */
    private void initAnimations() {
        accountButton.setOnClickListener(this);
        retrieveButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        readButton.setOnClickListener(this);

        // Both action buttons start disabled. The watchers from ViewUtil are given the fields to
        // watch and the button to drive.
        accountButton.setEnabled(false);
        acceptButton.setEnabled(false);

        accountEdit.addTextChangedListener(ViewUtil.getNewEditTextListener(accountEdit.getEditText(), new EditText[] { accountEdit.getEditText() }, new TextView[] { accountButton }, 11));

        // The password watcher and the verify code watcher both watch the same two fields and the
        // accept button, so a change in either field re-checks that one button.
        passwordEdit.addTextChangedListener(ViewUtil.getNewEditTextListener(passwordEdit.getEditText(), new EditText[] { passwordEdit.getEditText(), verifyCodeEdit.getEditText() }, new TextView[] { acceptButton }, 16));

        verifyCodeEdit.addTextChangedListener(ViewUtil.getNewEditTextListener(verifyCodeEdit.getEditText(), new EditText[] { passwordEdit.getEditText(), verifyCodeEdit.getEditText() }, new TextView[] { acceptButton }, 0));

        // Built once and reused for every code request and every registration call made in
        // onClick.
        codeListener = new RegistSendCodeListener(this);

        registListener = new RegistResultListener(this);
    }

    /**
     * 初始化动画控制器
     */
    private void initAnimationListeners() {
        // Builds four 300 ms slides, each one full screen width long. For example, on a
        // 1080-pixel-wide screen slideInFromRight runs from x=1080 to 0 and slideOutToLeft from 0
        // to -1080.
        enterViews = new View[1];
        exitViews = new View[1];
        slideInFromRight = new AnimationUtil();
        slideInFromRight.setTranslate(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        slideInFromRight.setDuration(300L);

        slideOutToLeft = new AnimationUtil();
        slideOutToLeft.setTranslate(0, 0, -getResources().getDisplayMetrics().widthPixels, 0);
        slideOutToLeft.setDuration(300L);

        slideInFromLeft = new AnimationUtil();
        slideInFromLeft.setTranslate(-getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        slideInFromLeft.setDuration(300L);

        slideOutToRight = new AnimationUtil();
        slideOutToRight.setTranslate(0, 0, getResources().getDisplayMetrics().widthPixels, 0);
        slideOutToRight.setDuration(300L);

        // The listeners are attached once. Because each animation object is reused across moves,
        // the same listener fires for every page pair that uses that animation.
        slideInFromRight.setAnimationListener(new SlideInRightListener(this));

        slideOutToLeft.setAnimationListener(new HideFirstViewAnimListener(this));

        slideInFromLeft.setAnimationListener(new SlideInLeftListener(this));

        slideOutToRight.setAnimationListener(new HideFirstChildAnimListener(this));
    }

    private void startFadeIn() {
        // Pre-fills the account field from the shared LoginManagerFactory.userEntity, but only
        // when an account is present and not empty; otherwise the field is left as it is.
        if (LoginManagerFactory.userEntity != null && !TextUtils.isEmpty(LoginManagerFactory.userEntity.getUserAccount())) {
            accountEdit.setEditString(LoginManagerFactory.userEntity.getUserAccount());
        }
    }

    private void startFadeOut() {
        // Hides the soft keyboard using the account field's window token. onPause calls this so
        // the keyboard does not stay up after the screen is left.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Dismisses any loading indicator first. On the first page it finishes without calling
        // setResult; on the later pages it steps back one page.
        hideLoading();
        if (currentPage == 0) {
            super.finish();
        } else if (currentPage == 1) {
            showPage(0);
        } else if (currentPage == 2) {
            showPage(1);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are resolved by name at runtime, so they are compared in an if/else chain rather
        // than a switch.
        int id = v.getId();
        if (id == ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_account_btn")) {
            // 注册请求验证码
            Editable mobile = accountEdit.getEditText().getEditableText();
            if (mobile == null) {
                return;
            }
            int errorCode = registManager.formatCheck(RegistManager.FormatCheckType.PHONE, mobile.toString());
            // A result above 0 means the input is invalid. An empty message falls back to
            // PassportConstant.ERROR_MSG_DEFAULT.
            if (errorCode > 0) {
                String errorMsg = registManager.getErrorMsg(errorCode);
                super.showToast(TextUtils.isEmpty(errorMsg) ? PassportConstant.ERROR_MSG_DEFAULT : errorMsg);
                return;
            }
            phone = mobile.toString();
            // The result of the code request goes to codeListener.
            registManager.getVerifyCode(AccountType.PHONE, phone, null, null, codeListener);
        } else if (id == ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_retrieve_btn")) {
            // 重新获取验证码
            registManager.getVerifyCode(AccountType.PHONE, phone, null, null, codeListener);
        } else if (id == ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_accept_btn")) {
            // 接受协议 注册
            Editable ediPassword = passwordEdit.getEditText().getEditableText();
            if (ediPassword == null) {
                return;
            }
            // The password is checked, then the code; the first failure shows a toast and stops.
            // So regist runs only when both pass. Unlike the phone branch, there is no default
            // message here.
            int errorCode = registManager.formatCheck(RegistManager.FormatCheckType.PASSWORD, ediPassword.toString());
            if (errorCode > 0) {
                super.showToast(registManager.getErrorMsg(errorCode));
                return;
            }
            password = ediPassword.toString();

            Editable ediVerifyCode = verifyCodeEdit.getEditText().getEditableText();
            if (ediVerifyCode == null) {
                return;
            }
            errorCode = registManager.formatCheck(RegistManager.FormatCheckType.VERIFYCODE, ediVerifyCode.toString());
            if (errorCode > 0) {
                super.showToast(registManager.getErrorMsg(errorCode));
                return;
            }
            verifyCode = ediVerifyCode.toString();

            // The registration outcome is delivered to registListener.
            registManager.regist(AccountType.PHONE, phone, password, verifyCode, registListener);
        } else if (id == ResourceUtil.getId(RegistActivity.this, "passport_activity_regist_page_psw_read_btn")) {
            // 阅读协议
            showPage(2);
        } else if (id == ResourceUtil.getId(RegistActivity.this, "passport_activity_base_title_left_iv")) {
            // 页面内返回键
            if (currentPage == 0) {
                // setResult comes before finish so that the caller's onActivityResult sees a
                // cancel.
                setResult(Activity.RESULT_CANCELED);
                super.finish();
            } else if (currentPage == 1) {
                showPage(0);
            } else if (currentPage == 2) {
                showPage(1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(ResourceUtil.getLayoutId(RegistActivity.this, "passport_activity_regist"));
        Intent intent = super.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                clientId = bundle.getString("clientId");
                clientSecret = bundle.getString("clientSecret");
            }
            // registManager is created only when an intent exists. If the extras are missing,
            // clientId and clientSecret stay null and are passed as null.
            registManager = RegistManager.getInstance(RegistActivity.this, clientId, clientSecret);
        }
        // The order matters: find the views, wire their listeners, build the animations, then
        // pre-fill the account field.
        initViews();
        initAnimations();
        initAnimationListeners();
        startFadeIn();
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages with what 0 from handler2, so none of them are handled after the
        // activity is destroyed.
        handler2.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press dismisses the loading indicator before the default key handling runs.
        hideLoading();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        startFadeOut();
    }
}
