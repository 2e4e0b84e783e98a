/*
 * Error handler that ignores the failure, so a caller of loadPageByType gets no callback at all
 * when that request errors.
 */
package unnamed;

import rx.functions.Action1;

class EmptyErrorAction implements Action1 {
    final RemoteDataSource outer;

  EmptyErrorAction(RemoteDataSource outer) {
        this.outer = outer;
  }
@Override public void call(Object p1){
        handleError((Throwable) p1);
        }
public void handleError(Throwable t) {
          // 出错时不做处理
        }
 }
