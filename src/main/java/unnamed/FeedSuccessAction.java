/*
 * Success handler for loadFeed. With response code 0 it passes the response's FeedBean to
 * onSuccess, so FeedLoadCallback can show it. Any other code reaches onError, which still clears
 * the loading flag.
 */
package unnamed;

import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;

import rx.functions.Action1;

class FeedSuccessAction implements Action1 {
    final RemoteDataSource outer;
  final ResultCallback2 callback;

  FeedSuccessAction(RemoteDataSource outer, ResultCallback2 parameter) {
        this.outer = outer;
    callback = parameter;
  }
@Override public void call(Object p1){
        handleResponse((ApiResponse<FeedBean>) p1);
        }
public void handleResponse(ApiResponse<FeedBean> res) {
          if (res.getCode() == 0) {
            FeedBean feedBean = res.getData();
            callback.onSuccess(feedBean);
          } else {
            callback.onError();
          }

        }
 }
