/*
 * Feedback operations whose results arrive asynchronously through a ResultCallback2 rather than as
 * return values, backed here by RemoteDataSource's network requests.
 */
package unnamed;

public interface DataSource {
    public void submitWithText(String title,long feedId,ResultCallback2 callback);

    public void loadFeed(long feedId,ResultCallback2 callback);

    public void loadGifts(long feedId,ResultCallback2 callback);

    public void loadPageByType(int type, long feedId,ResultCallback2 callback);

}
