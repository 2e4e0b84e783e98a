/*
 * Handles one page of order records for MySPeasActivity; tabType picks whose state is updated, 0
 * for the fail lists and counters and any other value for the success ones. Each page is appended
 * both to that tab's own list and to the shared items list behind the adapter, and load-more is
 * marked complete or failed from the response code.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.OrderList;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import rx.functions.Action1;

import unnamed.ApiResponse;

class OrderListCallback implements Action1<ApiResponse<OrderList>> {

  final MySPeasActivity activity;
  /**
   * Fixed at construction, so each response goes to the tab its request was made for.
   */
  final int tabType;

  OrderListCallback(MySPeasActivity activity, int tabType) {
    this.activity = activity;
    this.tabType = tabType;
  }

  @Override public void call(ApiResponse<OrderList> orderListApiResponse) {
    onOrderListLoaded(orderListApiResponse);
  }

  public void onOrderListLoaded(ApiResponse<OrderList> apiResponse) {
    // A code of 0 is success; totalPage is then stored for the tab even when the page holds no
    // entries.
    if (apiResponse.getCode() == 0) {
      OrderList orderList = apiResponse.getData();
      View                        stateView;
      if (tabType == 0) {
        activity.failTotalPages = apiResponse.getData().totalPage;
        if (orderList.pageList.size() != 0) {
          activity.failItems.addAll(orderList.pageList);
          activity.items.addAll(orderList.pageList);
          activity.adapter.notifyDataSetChanged();
        } else {
          // The no-orders state appears only while this tab has no rows, so an empty later page
          // leaves the rows already loaded in place.
          if (activity.failItems.size() == 0) {
            stateView = GameUtils.createSpeasStateView(activity, 3,
                R.string.no_record_order);
            activity.adapter.setEmptyView(stateView);
          }
        }
      } else {
        activity.successTotalPages = apiResponse.getData().totalPage;
        if (orderList.pageList.size() != 0) {
          activity.successItems.addAll(orderList.pageList);
          activity.items.addAll(orderList.pageList);
          activity.adapter.notifyDataSetChanged();
        } else {
          if (activity.successItems.size() == 0) {
            stateView = GameUtils.createSpeasStateView(activity, 3,
                R.string.no_record_order);
            activity.adapter.setEmptyView(stateView);
          }
        }
      }
      activity.adapter.loadMoreComplete();
    } else {
      // On a non-zero code, the empty state is shown only when tab 0 or tab 1 has no rows yet; the
      // tab's page counter is then reset to its previous page so the next load-more asks for the
      // same page.
      if ((tabType == 0 && activity.failItems.size() == 0)
          || (tabType == 1 && activity.successItems.size() == 0)) {
        View stateView = GameUtils.createSpeasStateView(activity, 3,
            R.string.no_record_order);
        activity.adapter.setEmptyView(stateView);
      }
      if (tabType == 0) {
        activity.failCurrentPage = activity.failPreviousPage;
      } else {
        activity.successCurrentPage = activity.successPreviousPage;
      }
      activity.adapter.loadMoreFail();
    }
    // The loading view is turned off after either branch.
    activity.mLoadingView.setLoading(false);
  }
}
