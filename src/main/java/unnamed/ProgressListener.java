/*
 * Receives integer progress updates and state changes carrying a boolean flag.
 */
package unnamed;

public interface ProgressListener {
    void onProgressUpdate(int progress);

    void onStateChanged(int state, boolean appChanged);
}
