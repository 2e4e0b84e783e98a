/*
 * Error handler for the closeFeedback request in RemoteDataSource.loadGifts. Any Throwable is
 * reported to the callback as a plain onError, and the exception itself is dropped.
 */
package unnamed;

import rx.functions.Action1;

class ClaimErrorAction implements Action1 {
    final RemoteDataSource outer;
  final ResultCallback2 callback;

  ClaimErrorAction(RemoteDataSource outer, ResultCallback2 parameter) {
        this.outer = outer;
    callback = parameter;
  }
@Override public void call(Object p1){
        handleError((Throwable) p1);
        }
public void handleError(Throwable t) {
          callback.onError();
        }
 }
