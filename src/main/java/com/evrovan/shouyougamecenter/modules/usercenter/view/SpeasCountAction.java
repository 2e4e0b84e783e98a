/*
 * Success callback for the header's gold-info request, writing the returned amount into
 * SpeasHeaderView.countView.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import com.evrovan.shouyougamecenter.bean.RestSPaseBean;

import rx.functions.Action1;

import unnamed.ApiResponse;

class SpeasCountAction implements Action1<ApiResponse<RestSPaseBean>>{

	final SpeasHeaderView header;

	SpeasCountAction(SpeasHeaderView view) {
		this.header = view;
	}

	@Override public void call(ApiResponse<RestSPaseBean> paseBean) {
		onCountResult(paseBean);
	}

	public void onCountResult(ApiResponse<RestSPaseBean> response) {
		// Code 0 counts as success; any other code shows 0 and getData() is not read.
		if(response.getCode() == 0){
			header.countView.setText(String.valueOf(response.getData().amount));
		}else{
			header.countView.setText(String.valueOf(0));
		}
	}
}
