package unnamed;

import com.evrovan.shouyougamecenter.download.DownloadItem;

import java.util.List;

/**
 * Lists, adds and updates download records.
 */
public interface DownloadDao {
    List<DownloadItem> getAll();

    void add(DownloadItem item);

    void update(DownloadItem item);
}
