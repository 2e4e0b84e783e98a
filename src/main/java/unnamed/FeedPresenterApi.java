/*
 * Actions the feedback screen triggers on its presenter.
 */
package unnamed;

public interface FeedPresenterApi {
    public void submit();
    public void loadPage(int PageType);
    public void loadFeed();
}
