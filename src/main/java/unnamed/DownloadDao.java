package unnamed;

import com.evrovan.shouyougamecenter.download.DownloadItem;

import java.util.List;

/**
 * Lists, adds and removes download records.
 */
public interface DownloadDao {
    List<DownloadItem> getAll();

    void add(DownloadItem item);

    /**
     * The implementation issues an UPDATE, not a DELETE.
     */
    void remove(DownloadItem item);
}
