/*
 * Dialog that shows an image check code, lets the user type it, and submits it either as an
 * account-and-password login or as a phone verify-code request. The chosen constructor fixes the
 * mode in loginType and stores the credentials and check-code token that every request uses.
 * onCreate inflates the layout, binds the views, builds the fade animations and wires the
 * listeners, in that order. It then simulates a click on the change button so that the first code
 * is fetched at once. setToastTv fades a message in, and a delayed handler message later fades it
 * out.
 */
package com.evrovan.passportsdk.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportLoginManager;
import com.evrovan.passportsdk.RegistManager;
import com.evrovan.passportsdk.activity.BaseActivity;
import com.evrovan.passportsdk.util.AnimationUtil;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.ViewUtil;

/**
 * 请求验证码的Dialog
 */
public class PassportDialogCheckCode extends Dialog implements View.OnClickListener{

	private PassportTextViewWithClean checkCodeInput;
	ImageView checkCodeImage;
	private TextView changeButton;
	private TextView commitButton;
	private TextView cancelButton;

	private String checkCodeToken;
	private String appId;
	private String appKey;
	private String account;
	private String password;
	/**
	 * Decides which manager onClick calls on commit; both constructors overwrite this initial -1.
	 */
	private int loginType = -1;//1 账号密码登陆 0 手机登陆
	BaseActivity activity;
	IResponseUIListener responseListener;
	//toast
	RelativeLayout toastLayout;
	private TextView toastText;
	private AnimationUtil showAnimation;
	private AnimationUtil hideAnimation;
	/**
	 * Created with the dialog so that messages posted by setToastTv reach DialogCheckCodeHandler,
	 * which calls hideToast.
	 */
	private Handler handler = new DialogCheckCodeHandler(this);

	/**
	 * 创建用户名密码登陆取验证码的dialog
	 * @param activity
	 * @param appId
	 * @param appKey
	 * @param account
	 * @param password
	 * @param checkCodeToken
	 * @param responseListener
	 */
	public PassportDialogCheckCode(BaseActivity activity,String appId, String appKey, String account, String password, String checkCodeToken, IResponseUIListener responseListener) {
		super(activity);
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
		this.account = account;
		this.password = password;
		this.checkCodeToken = checkCodeToken;
		this.responseListener = responseListener;
		this.loginType = 1;
	}

	/**
	 * 创建手机注册取验证码的dialog
	 * @param activity
	 * @param appId
	 * @param appKey
	 * @param phoneNum
	 * @param checkCodeToken
	 * @param responseListener
	 */
	public PassportDialogCheckCode(BaseActivity activity,String appId, String appKey, String phoneNum, String checkCodeToken, IResponseUIListener responseListener) {
		// Phone mode stores the number as account and leaves password null, since only the login
		// branch of onClick reads password.
		super(activity);
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
		this.account = phoneNum;
		this.checkCodeToken = checkCodeToken;
		this.responseListener = responseListener;
		this.loginType = 0;
	}

	/**
	 * Looks the views up by resource name through ResourceUtil, so it must run after
	 * setContentView has put the layout in place.
	 */
	private void bindViews() {
		toastLayout = (RelativeLayout) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_toast"));
		checkCodeInput = (PassportTextViewWithClean) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_et"));
		checkCodeImage = (ImageView) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_iv"));
		changeButton = (TextView) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_change_tv"));
		commitButton = (TextView) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_commit"));
		cancelButton = (TextView) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_cancel"));
		toastText = (TextView) super.findViewById(ResourceUtil.getId(getContext(), "passport_dialog_checkcode_toast_tv"));
	}

	/**
	 * Needs bindViews and initAnimations to have run first, because it dereferences the bound
	 * views and both animations.
	 */
	private void setListeners() {
		changeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		checkCodeImage.setOnClickListener(this);
		//默认不可点击提交
		commitButton.setEnabled(false);
		showAnimation .setAnimationListener(new ToastShowAnimationListener(this));
		hideAnimation .setAnimationListener(new ToastHideAnimationListener(this));
		//输入框同步
		checkCodeInput.addTextChangedListener(ViewUtil.getNewEditTextListener(checkCodeInput.getEditText(), new EditText[]{checkCodeInput.getEditText()}, new TextView[]{commitButton}, 0));
	}

	//请求验证码
	private void requestCheckCode() {
		// Loading is shown before the request starts and is not hidden in this method.
		activity.showLoading();
		PassportLoginManager passportLoginManager = PassportLoginManager.getInstance(getContext(), appId, appKey);
		// Each refetch reuses the token passed to the constructor.
		passportLoginManager.getCheckCode(checkCodeToken, new CheckCodeListener(this));
	}

	//初始化动画
	private void initAnimations() {
		// Both fades last 1000 ms, and setListeners attaches listeners to them, so this method
		// must run before setListeners.
		showAnimation=new AnimationUtil();
		showAnimation.setAlpha(0, 1);//从透明到显示
		showAnimation.setDuration(1000);
		hideAnimation=new AnimationUtil();
		hideAnimation.setAlpha(1, 0);//从显示到透明
		hideAnimation.setDuration(1000);
	}

	/**
	 * Package-visible so that DialogCheckCodeHandler can start the fade-out when message 1
	 * arrives.
	 */
	final void hideToast(){
		toastLayout.setAnimation(hideAnimation);
		toastLayout.startAnimation(hideAnimation);
	}

	private void showToast(){
		toastLayout.setAnimation(showAnimation);
		toastLayout.startAnimation(showAnimation);
	}

	public EditText getEditText(){
		return checkCodeInput.getEditText();
	}

	@Override
	public void onClick(View v) {
		// The image and the change text both refetch the code; ids are resolved by name on every
		// click rather than cached.
		if(v.getId() == ResourceUtil.getId(getContext(), "passport_dialog_checkcode_change_tv")
				|| v.getId() == ResourceUtil.getId(getContext(), "passport_dialog_checkcode_iv")
		){
			//更换验证码
			this.requestCheckCode();
		}else if(v.getId() == ResourceUtil.getId(getContext(), "passport_dialog_checkcode_commit")){
			//提交
			activity.showLoading();
			// Login mode sends the account, password, typed code and token; phone mode requests a
			// verify code for the number with the typed code and token.
			if(loginType == 1){
				//用户名密码登陆
				PassportLoginManager passportLoginManager = PassportLoginManager.getInstance(getContext(), appId, appKey);
				passportLoginManager.login(account, password, checkCodeInput.getEditString(), checkCodeToken,new LoginListener(this));
			}else if(loginType == 0){
				//手机快速登陆
				RegistManager registMgr = RegistManager.getInstance(getContext(), this.appId, this.appKey);
				registMgr.getVerifyCode(RegistManager.AccountType.PHONE, account, checkCodeInput.getEditString(), checkCodeToken,new VerifyCodeListener(this));
			}
		}else if(v.getId() == ResourceUtil.getId(getContext(), "passport_dialog_checkcode_cancel")){
			//取消
			this.cancel();
			// Loading is cleared after cancelling, because a refetch or submit in this dialog
			// shows it.
			activity.hideLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(getContext(), "passport_dialog_checkcode"));
		bindViews();
		initAnimations();
		setListeners();
		// The simulated click goes through the change branch of onClick, which fetches the first
		// check code as soon as the dialog is built.
		changeButton.performClick();
	}

	/**
	 * Example: setToastTv("Wrong code") sets the text and fades the toast in over 1000 ms; the
	 * message posted 3000 ms later makes the handler fade it out over another 1000 ms.
	 */
	public void setToastTv(String tip){
		toastText.setText(tip);
		showToast();
		//3秒后隐藏toast
		handler.sendEmptyMessageDelayed(1,3000);
	}
}
