package unnamed;

import rx.functions.Action1;

/**
 * Supplied so a failed count request is not reported as an unhandled RxJava error.
 */
class GiftCountErrorCallback implements Action1<Throwable> {
    final GiftListFragment fragment;
    GiftCountErrorCallback(GiftListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(Throwable throwable) {
        // failures are ignored; the list keeps its current counts
    }
}
