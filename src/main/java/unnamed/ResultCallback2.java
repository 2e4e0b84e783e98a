/*
 * Result for asynchronous requests: data on success, no details on error.
 */
package unnamed;

public interface ResultCallback2<T> {
    void onSuccess(T data);
    void onError();
}
