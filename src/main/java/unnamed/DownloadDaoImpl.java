/*
 * DownloadDao backed by the gamecenter_download_apk table, reached through a SqlBrite
 * BriteDatabase that wraps DownloadDatabaseHelper with io() as its scheduler. Reads run
 * synchronously and map each row with the DownloadItem Cursor constructor. Writes go through
 * DownloadItem.toContentValues.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadDaoImpl implements DownloadDao {

    @NonNull
    private final BriteDatabase database;
    @NonNull
    private Func1<Cursor, DownloadItem> cursorMapper = new CursorMapper(this);

    public DownloadDaoImpl(@NonNull Context context) {
        database = new SqlBrite.Builder().build().wrapDatabaseHelper(new DownloadDatabaseHelper(context), Schedulers.io());
    }

    @Override
    public List<DownloadItem> getAll() {
        // Selects every schema column where isDelete LIKE '0', i.e. "SELECT appId,name,... FROM
        // gamecenter_download_apk WHERE isDelete LIKE ?" bound to "0", so only rows whose isDelete
        // is 0 come back.
        Cursor cursor = database.query(String.format("SELECT %s FROM %s "
                        + "WHERE %s LIKE ?",
                TextUtils.join(",", DownloadTableSchema.columns),
                DownloadTableSchema.TABLE_NAME,
                DownloadTableSchema.IS_DELETE), new String[]{String.valueOf(0)});
        try {
            if (cursor != null) {
                List<DownloadItem> items = new ArrayList<>();
                while (cursor.moveToNext()) {
                    items.add(new DownloadItem(cursor));
                }
                return items;
            }
            // A null cursor yields null, while a query with no matching rows yields an empty list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void add(DownloadItem item) {
        if (item != null) {
            // CONFLICT_REPLACE overwrites an existing row with the same appId primary key instead
            // of failing. Null items are skipped.
            database.insert(DownloadTableSchema.TABLE_NAME, item.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public void update(DownloadItem item) {
        // item and item.gameBean must be non-null. The row is matched on appId using LIKE.
        String[] whereArgs = {String.valueOf(item.gameBean.appId)};
        database.update(DownloadTableSchema.TABLE_NAME, item.toContentValues(),
                DownloadTableSchema.APP_ID + " LIKE ?", whereArgs);
    }
}
