/*
 * Receives the account read from another app for the SSO screen, after the loading indicator is
 * hidden. With an account, it stores it as the activity's selectedUser and adds a user view,
 * centered, to dynasticLayout. With none, it reports ERR_CODE_USERINFO_NO_CONTENT and finishes the
 * activity.
 */
package com.evrovan.passportsdk.activity;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrovan.passportsdk.AccountCallback;
import com.evrovan.passportsdk.PassportConstant;
import com.evrovan.passportsdk.entity.AccountEntity;
import com.evrovan.passportsdk.util.Logger;
import com.evrovan.passportsdk.util.ResourceUtil;
import com.evrovan.passportsdk.util.Utils4UI;
import com.evrovan.passportsdk.view.PassportDynasticUserView;

class SSOUserInfoCallback implements AccountCallback {
	final SSOActivity activity;

	SSOUserInfoCallback(SSOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AccountEntity accountEntity) {
		activity.hideLoading();
		if (accountEntity != null) {
			Logger.d(SSOActivity.TAG, "get userinfo from other app, userinfo:" + accountEntity.getUserInfo());
			activity.selectedUser = accountEntity;
			// paddingLeft is an integer resource treated as dp and converted to pixels for both
			// side margins; a value of 10 gives 10dp on the left and on the right.
			int paddingLeft = activity.getResources().getInteger(ResourceUtil.getDiyId(activity, "passport_dimen_sso_dynasticuser_padding_left", "integer"));
			// The gravity is set on dynasticLayout's existing layout params object, which is
			// changed in place without calling setLayoutParams.
			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) activity.dynasticLayout.getLayoutParams();
			frameLayoutParams.gravity = Gravity.CENTER;
			PassportDynasticUserView dynasticUserView = new PassportDynasticUserView(activity, accountEntity);
			// The front image is tagged with SSOActivity.TAG, and the activity itself becomes its
			// click listener.
			dynasticUserView.getFrontIv().setTag(SSOActivity.TAG);
			dynasticUserView.getFrontIv().setOnClickListener(activity);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParams.leftMargin = Utils4UI.dip2px(activity, paddingLeft);
			itemParams.rightMargin = Utils4UI.dip2px(activity, paddingLeft);
			activity.dynasticLayout.addView(dynasticUserView, itemParams);
		} else {
			// finishWithError is passed true here and is followed by an explicit finish().
			activity.finishWithError(PassportConstant.ERR_CODE_USERINFO_NO_CONTENT, "", true);
			activity.finish();
		}
	}
}
