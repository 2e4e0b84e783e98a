/*
 * Row view for one saved account. It inflates a layout into itself and fills in the account's name
 * and source. When the account has an avatar URL, it starts an image download whose listener
 * receives this view. getFrontIv exposes the action-button image so that callers can attach
 * behaviour to it.
 */
package com.evrovan.passportsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.entity.AccountEntity;
import com.evrovan.passportsdk.http.ImageDownloadRequest;
import com.evrovan.passportsdk.util.ResourceUtil;

/**
 * logined user item TextView or ImageView
 */
public class PassportDynasticUserView extends RelativeLayout{

	private Context context;
	private AccountEntity userInfo;
	private TextView nameText;
	/**
	 * Package-visible, unlike the other views; the avatar download listener is built with this
	 * view.
	 */
	ImageView iconImage;//用户头像
	private TextView fromText;
	private ImageView frontImage;//相关操作的按钮

	/**
	 * initViews must run before bindData, because bindData writes into the views that initViews
	 * finds.
	 */
	public PassportDynasticUserView(Context context, AccountEntity userinfo) {
		super(context);
		this.userInfo = userinfo;
		this.context = context;
		initViews();
		bindData();
	}

	//init&bind
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added at wrap-content size, so the layout root's own
		// layout params are not applied.
		View itemView = inflater.inflate(ResourceUtil.getLayoutId(context, "passport_view_logined_user"), null, false);
		super.addView(itemView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		nameText = (TextView) itemView.findViewById(ResourceUtil.getId(context, "passport_view_logined_user_name"));
		iconImage = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "passport_view_logined_user_icon_icon"));
		fromText = (TextView) itemView.findViewById(ResourceUtil.getId(context, "passport_view_logined_user_icon_from"));
		frontImage = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "passport_view_logined_user_icon_front"));
	}

	@SuppressLint("NewApi")
	private void bindData() {
		nameText.setText(userInfo.getName());
		fromText.setText(userInfo.getFrom());
		// Accounts with a null or empty avatar URL skip the download and keep whatever icon the
		// layout defines.
		if(!TextUtils.isEmpty(userInfo.getAvatarUrl())){
			ImageDownloadRequest imageDownloadRequest = new ImageDownloadRequest(userInfo.getAvatarUrl(), new AvatarDownloadListener(this), "下载头像失败!");
			imageDownloadRequest.execute(0);
		}
	}

	public ImageView getFrontIv() {
		return frontImage;
	}

	public AccountEntity getUserInfoEntity() {
		return userInfo;
	}

}
