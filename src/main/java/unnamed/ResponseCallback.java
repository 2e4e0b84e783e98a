package unnamed;

/**
 * 请求结果回调
 */
public interface ResponseCallback {
    /**
     * Called with the status code and body of the response, or with an error code and message.
     */
    public void onResult(final int resId, final String msg);

}
