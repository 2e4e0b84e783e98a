/*
 * Success handler for the closeFeedback request. Response code 0 becomes onSuccess(null) with no
 * data passed on. Any other code, such as 1, becomes onError even though the HTTP call itself
 * succeeded.
 */
package unnamed;

import rx.functions.Action1;

class ClaimSuccessAction implements Action1 {
    final RemoteDataSource outer;
  final ResultCallback2 callback;

  ClaimSuccessAction(RemoteDataSource outer, ResultCallback2 parameter) {
        this.outer = outer;
    callback = parameter;
  }
@Override public void call(Object p1){
        handleResponse((ApiResponse<Object>) p1);
        }
 public void handleResponse(ApiResponse<Object> res) {
          if (res.getCode() == 0) {
            callback.onSuccess(null);
          } else {
            callback.onError();
          }
        }
 }
