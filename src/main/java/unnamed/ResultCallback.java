/*
 * Success callbacks, one plain and one with a message string.
 */
package unnamed;

public interface ResultCallback {

    void onSuccess();

    void onSuccessWithMessage(String msg);
}
