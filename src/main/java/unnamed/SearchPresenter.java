/*
 * The actions a search screen asks of its presenter: searching, hot recommendations, and history.
 */
package unnamed;

public interface SearchPresenter {


    void search();

    void loadHotRecommend();

    void showCachedHotRecommend();

    void showHistory();


    void clearHistory();

}
