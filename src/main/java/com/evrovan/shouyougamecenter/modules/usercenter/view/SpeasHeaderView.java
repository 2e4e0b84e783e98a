/*
 * Shows the user's S-bean count: the constructor inflates view_speas_header into this layout, then
 * requests the current user's gold info. ThreadTransformers runs the request on an io thread and
 * delivers on the main thread, where SpeasCountAction writes the amount (or 0) and
 * SpeasErrorAction takes failures.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.RestSPaseBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;

import rx.Observable;

import unnamed.ApiClient;
import unnamed.ApiResponse;

/**
 * 我的 s 豆 刷新模块
 */
public class SpeasHeaderView extends RelativeLayout{
	/** S豆数量 **/
	TextView countView;
	private Context context;

	public SpeasHeaderView(Context context) {
		super(context);
		this.context = context;
		// initViews must come first, since the request's callback writes into countView.
		initViews();
		loadSpeasCount();
	}

	private void initViews() {
		// With this view as root, the layout is attached here and inflate returns this view, so
		// the lookup searches its new children.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_speas_header, this);
        countView = (TextView)rootView.findViewById(R.id.s_peans_count);
	}

	private void loadSpeasCount(){
		//刷新s豆个数
		String sessionKey = UserManager.getInstance().getCurrentUser().sessionKey;
		String sgid = UserManager.getInstance().getCurrentUser().sgid;
		long userId = UserManager.getInstance().getCurrentUser().userId;
		Observable<ApiResponse<RestSPaseBean>> observable = ApiClient.getUserApi().getGoldInfo(DeviceInfo.getInstance().getVersionCode(), sessionKey, sgid, userId);
		observable.compose(ThreadTransformers.createTransformer())
				.subscribe(new SpeasCountAction(SpeasHeaderView.this), new SpeasErrorAction(SpeasHeaderView.this));
	}

}
