/*
 * Runs the account-and-password login screen and the third-party login buttons inside
 * BaseActivity's frame. onCreate records the activity in a static instance, reads the client id
 * and secret from LoginManagerFactory.userEntity, binds the views and listeners, and prefills a
 * known account. Every button ends up in onClick, which forwards to SogouLoginManager using those
 * credentials. Request code 1 returns a JSON result that is passed to onLoginSuccess before the
 * screen closes. The title back icon and the back key share one cancel path: report failure, set
 * RESULT_CANCELED and call finishInstance.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.LoginManagerFactory;
import com.evrovan.passportsdk.LoginManagerFactory.ProviderType;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.SogouLoginManager;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.ViewUtil;
import com.evrovan.passportsdk.view.PassportDialogCheckCode;
import com.evrovan.passportsdk.view.PassportTextViewWithClean;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";
	/**
	 * Set in onCreate and cleared by finishInstance or when this instance is destroyed.
	 */
	private static LoginActivity instance;
	
	private Button loginButton;
	private TextView forgetPasswordButton;
	private TextView weiboButton;
	private TextView wechatButton;
	private TextView qqButton;
	
	private PassportTextViewWithClean accountInput;
	private PassportTextViewWithClean passwordInput;

	private String clientId;
	private String clientSecret;

	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * finish runs first; the reference is then cleared so a second call does nothing. Because of
	 * the identity check in onDestroy, that later callback leaves the field alone.
	 */
	public static void finishInstance() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	public static LoginActivity getInstance() {
		return instance;
	}

	private void findViews() {
		accountInput = (PassportTextViewWithClean) findViewById(ResourceUtil.getId(this, "passport_activity_login_account_et"));
		passwordInput = (PassportTextViewWithClean) findViewById(ResourceUtil.getId(this, "passport_activity_login_psw_et"));
		loginButton = (Button) findViewById(ResourceUtil.getId(this, "passport_activity_login_login_btn"));
		forgetPasswordButton = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_login_forget_btn"));
		weiboButton = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_login_weibo_btn"));
		wechatButton = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_login_wechat_btn"));
		qqButton = (TextView) findViewById(ResourceUtil.getId(this, "passport_activity_login_qq_btn"));
	}
	
	private void initListeners() {
		// 设置按钮监听事件
		loginButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		loginButton.setEnabled(false);

		setTitleText(getString(ResourceUtil.getStringId(this, "passport_string_title_login")));
		// Registers this activity as the listener, so a tap arrives in onClick as the
		// passport_activity_base_title_right_tv branch.
		setTitleRight(getString(ResourceUtil.getStringId(this, "passport_string_titleright_login")), ResourceUtil.getDrawableId(this, "passport_activity_login_btn_regist"), this);
		setTitleLeft(ResourceUtil.getDrawableId(this, "passport_btn_back"), this);
		
		// 文本框监听事件
		accountInput.addTextChangedListener(ViewUtil.getNewEditTextListener(accountInput.getEditText(), new EditText[] { accountInput.getEditText(), passwordInput.getEditText() }, new TextView[] { loginButton }, 0));
		// Both listeners watch the same pair of fields and the same login button. They differ only
		// in the field they are attached to and in the final argument.
		passwordInput.addTextChangedListener(ViewUtil.getNewEditTextListener(passwordInput.getEditText(), new EditText[] { accountInput.getEditText(), passwordInput.getEditText() }, new TextView[] { loginButton }, 16));
	}

	private void fillAccount() {
		// Prefills only when the entity has a non-empty account, and runs after initListeners.
		if (LoginManagerFactory.userEntity != null && !TextUtils.isEmpty(LoginManagerFactory.userEntity.getUserAccount())) {
			accountInput.setEditString(LoginManagerFactory.userEntity.getUserAccount());
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
	}
	
	public void showCheckCodeDialog(String checkCodeId, IResponseUIListener uiListener) {
		// Reads the account and password as they are at call time and passes them, with the client
		// credentials, to the check-code dialog.
		new PassportDialogCheckCode(this, clientId, clientSecret, accountInput.getEditString(), passwordInput.getEditString(), checkCodeId, uiListener).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 1 with RESULT_OK. A missing intent or missing extras returns
		// silently. If the "result" extra is not a String of valid JSON, the cast or parse error
		// is caught and printed, finish is not reached, and the screen stays open.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				try {
					JSONObject js = new JSONObject((String) bundle.get("result"));
					SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).onLoginSuccess(js);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		// Triggers the listener that setTitleLeft attached to the icon, so the back key runs the
		// same cancel branch in onClick.
		getTitleLeftIcon().performClick();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "passport_activity_login_forget_btn")) {
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).loginSogouApp(this);
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_login_login_btn")) {
			// 点击登录按钮，进行登录操作
			showLoading();
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).loginWithPassword(accountInput.getEditString(), passwordInput.getEditString());
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_login_weibo_btn")) {
			// 点击微博按钮，进行登录操作
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).loginWithProvider(ProviderType.WEIBO);
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_login_wechat_btn")) {
			// 点击微信按钮，进行登录操作
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).loginWithProvider(ProviderType.WECHAT);
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_login_qq_btn")) {
			// 点击QQ按钮，进行登录操作
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).loginWithProvider(ProviderType.QQ);
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_base_title_left_iv")) {
			// 点击返回按钮，取消登录
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).notifyFail(PassportConstant.ERR_CODE_LOGIN_CANCEL, "login cancel");
			// Set before finishInstance so that the caller receives RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			hideKeyboard();
			// Goes through finishInstance rather than finish so that the static reference is
			// cleared as well.
			finishInstance();
		} else if (v.getId() == ResourceUtil.getId(this, "passport_activity_base_title_right_tv")) {
			// 进入注册界面
			SogouLoginManager.getInstance(getApplicationContext(), clientId, clientSecret).registerPhone(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else. A newer LoginActivity replaces the reference, and the older
		// one's onDestroy then leaves it untouched.
		instance = this;
		setContentView(ResourceUtil.getLayoutId(this, "passport_activity_login"));
		// Without an entity, clientId and clientSecret stay null and are passed as null to every
		// SogouLoginManager.getInstance call.
		if (LoginManagerFactory.userEntity != null) {
			clientId = LoginManagerFactory.userEntity.getClientId();
			clientSecret = LoginManagerFactory.userEntity.getClientSecret();
		}
		findViews();
		initListeners();
		fillAccount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the reference only if it still points to this activity, so destroying an older
		// instance never removes a newer one.
		if (instance == this) {
			instance = null;
		}
	}

}
