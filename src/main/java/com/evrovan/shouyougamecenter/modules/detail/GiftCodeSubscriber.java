/*
 * Handles the response to a gift code request, either reporting the server message or showing and
 * recording the newly received code.
 */
package com.evrovan.shouyougamecenter.modules.detail;

import android.text.TextUtils;
import android.view.View;

import com.evrovan.shouyougamecenter.bean.GiftCodeBean;
import com.evrovan.shouyougamecenter.utils.DialogHelper;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class GiftCodeSubscriber implements Action1<ApiResponse<GiftCodeBean>> {
	final GiftDetailActivity activity;

	GiftCodeSubscriber(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(ApiResponse<GiftCodeBean> response) {
		onGiftCodeReceived(response);
	}

	public void onGiftCodeReceived(ApiResponse<GiftCodeBean> response) {

		GiftCodeBean bean = response.getData();
		// A null payload does nothing, leaving every view as it was.
		if (bean != null) {
			// An empty code hides the code row and shows the server's message as a toast.
			if (TextUtils.isEmpty(bean.code)) {
				activity.mLinearLayout.setVisibility(View.GONE);
				ToastUtils.showToast(response.getMsg());
			} else {
				activity.mCodeContent.setText(bean.code);
				// The gift is marked as received before loadGiftState runs; the code is then shown
				// in a dialog behind a fixed label.
				activity.alreadyReceived = true;
				activity.loadGiftState();
				String card = "激活码：" + bean.code;
				DialogHelper.showGiftCodeDialog(activity, card);
			}
		}
	}
}
