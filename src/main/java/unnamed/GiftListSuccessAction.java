/*
 * Success handler for the evaluateFeedback request in loadPageByType. Code 0 calls
 * onSuccess(null), which LoadPageCallback turns into a refresh; any other code reaches neither
 * callback method.
 */
package unnamed;

import rx.functions.Action1;

class GiftListSuccessAction implements Action1 {
    final RemoteDataSource outer;
  final ResultCallback2 callback;

  GiftListSuccessAction(RemoteDataSource outer, ResultCallback2 parameter) {
        this.outer = outer;
    callback = parameter;
  }
@Override public void call(Object p1){
        handleResponse((ApiResponse<Object>) p1);
        }
public void handleResponse(ApiResponse<Object> apiResponse) {
          if (apiResponse.getCode() == 0) {
            callback.onSuccess(null);
          }
        }
 }
