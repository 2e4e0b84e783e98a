/*
 * After a successful evaluation request it starts the presenter's refresh request; failures are
 * ignored.
 */
package unnamed;

class LoadPageCallback implements ResultCallback2 {
  final FeedPresenter presenter;

  LoadPageCallback(FeedPresenter presenter) {
    this.presenter = presenter;

  }

  @Override public void onSuccess(Object result) {
    presenter.refresh();
  }

  @Override public void onError() {

  }
}
