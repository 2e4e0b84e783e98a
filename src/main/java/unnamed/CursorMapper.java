/*
 * Adapts a raw RxJava 1 Func1 that turns the Cursor's current row into a DownloadItem. call casts
 * its argument, so anything other than a Cursor throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;

import com.evrovan.shouyougamecenter.download.DownloadItem;

import rx.functions.Func1;

class CursorMapper implements Func1 {
    final DownloadDaoImpl dao;

    CursorMapper(DownloadDaoImpl downloadDaoImpl) {
        this.dao = downloadDaoImpl;
    }

    @Override
    public Object call(Object o) {
        return map((Cursor) o);
    }

    public DownloadItem map(Cursor c) {
        DownloadItem item = new DownloadItem(c);
        return item;
    }
}
