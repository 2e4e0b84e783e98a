/*
 * Holds the download table's name and column names. A static initializer uses them to build both
 * the CREATE TABLE statement that DownloadDatabaseHelper runs and the columns array that
 * DownloadDaoImpl selects.
 */
package unnamed;

public class DownloadTableSchema {

    public static final String TABLE_NAME = "gamecenter_download_apk";

    /**
     * appId is the primary key, which lets add's CONFLICT_REPLACE overwrite an earlier row with
     * the same appId.
     */
    public static final String APP_ID = "appId";
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String PACKAGE_NAME = "packageName";
    public static final String V_CODE = "versionCode";
    public static final String V_NAME = "versionName";
    public static final String SIZE = "size";
    public static final String D_URL = "downloadUrl";
    public static final String PROGRESS = "progress";
    public static final String STATUS = "status";
    public static final String D_ID = "downloadId";
    public static final String C_TIME = "ctime";
    public static final String IS_DELETE = "isDelete";
    public static final String IS_UPDATE = "isUpdate";
    public static final StringBuffer createSql = new StringBuffer();
    public static String[] columns;

    static {
        // The result is "CREATE TABLE gamecenter_download_apk (appId text primary key,name
        // text,...,isUpdate integer);". Every column except the last ends with a comma.
        createSql.append("CREATE TABLE ").append(TABLE_NAME);
        createSql.append(" (").append(APP_ID);
        createSql.append(" text primary key,");
        createSql.append(NAME).append(" text,");
        createSql.append(ICON).append(" text,");
        createSql.append(CATEGORY_NAME).append(" text,");
        createSql.append(PACKAGE_NAME).append(" text,");
        // SQLite gives the declared types long and timestamp NUMERIC affinity, and float REAL
        // affinity.
        createSql.append(SIZE).append(" long,");
        createSql.append(V_CODE).append(" integer,");
        createSql.append(V_NAME).append(" text,");
        createSql.append(D_URL).append(" text,");
        createSql.append(PROGRESS).append(" float,");
        createSql.append(STATUS).append(" integer,");
        createSql.append(D_ID).append(" integer,");
        createSql.append(C_TIME).append(" timestamp,");
        createSql.append(IS_DELETE).append(" integer,");
        createSql.append(IS_UPDATE).append(" integer)");
        createSql.append(";");

        // The order of this array, not the table's declared order, sets the column order of
        // getAll's cursor; here size comes after versionName.
        columns = new String[]{APP_ID, NAME, ICON, CATEGORY_NAME, PACKAGE_NAME, V_CODE, V_NAME,
                SIZE, D_URL, PROGRESS, STATUS, D_ID, C_TIME, IS_DELETE, IS_UPDATE};
    }
}
