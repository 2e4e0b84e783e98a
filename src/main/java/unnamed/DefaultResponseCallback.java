/*
 * Ignores every result, so a request without a caller callback still completes.
 */
package unnamed;

/**
 * 默认回调函数，如果业务模块没有指定回调，则调用次回调函数
 *
 */

public class DefaultResponseCallback implements ResponseCallback {
    @Override
    public void onResult(final int resId, final String msg) {
        // Empty implementation.
    }
}
