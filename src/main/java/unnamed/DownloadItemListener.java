/*
 * Callbacks the download list adapter uses for clicks on a row's download button, delete button
 * and container.
 */
package unnamed;

import android.view.View;

public interface DownloadItemListener {
    void onItemClick(View view, int position);
    void onItemDelete(View view, int position);

    void onItemContainerClick(View view, int position);
}
