/*
 * Opens gamecenter.db at version 1 and creates the download table from
 * DownloadTableSchema.createSql when the database file is first made.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrovan.shouyougamecenter.utils.Logger;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public DownloadDatabaseHelper(Context context) {
        super(context, "gamecenter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(DownloadTableSchema.createSql.toString());
        Logger.info("sql", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only logs, so a version bump leaves the existing table unchanged.
        Logger.info("sql", "onUpgrade");
    }
}
