/*
 * Maps page class simple names to the numeric page codes used in analytics reporting. The table is
 * filled once, by the static initializer, when the class is first loaded. Keys are the strings
 * returned by getSimpleName, so lookups must use the same form, for example
 * HomeActivity.class.getSimpleName() gives 7000. The table holds two groups: 7000 to 7002 for
 * top-level pages and 7012 to 7026 for second-level pages, leaving 7003 to 7011 unassigned here.
 */
package unnamed;

import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.download.DownloadManagerActivity;
import com.evrovan.shouyougamecenter.modules.home.GiftBagActivity;
import com.evrovan.shouyougamecenter.modules.home.NewGameActivity;
import com.evrovan.shouyougamecenter.modules.home.RankGameActivity;
import com.evrovan.shouyougamecenter.modules.home.WebActivity;
import com.evrovan.shouyougamecenter.modules.im.MessageDetailActivity;
import com.evrovan.shouyougamecenter.modules.im.MyMessageActivity;
import com.evrovan.shouyougamecenter.modules.list.CommonGameListActivity;
import com.evrovan.shouyougamecenter.modules.main.HomeActivity;
import com.evrovan.shouyougamecenter.modules.main.fragments.CategoryFragment;
import com.evrovan.shouyougamecenter.modules.main.fragments.TabMeFragment;
import com.evrovan.shouyougamecenter.modules.search.view.SearchActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.CustomerServiceActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyGameActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MyGiftBagActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.MySPeasActivity;
import com.evrovan.shouyougamecenter.modules.usercenter.SettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity页面类名 对应 打点上报页面编号表
 */
public class ActivityCodes {
    /**
     * Public, mutable HashMap shared by all callers; get returns null for a class that was never
     * registered, so callers must handle a missing code.
     */
    public static final Map<String, Integer> activityCodes = new HashMap<String, Integer>();

    static {
        //for top level pages
        activityCodes.put(HomeActivity.class.getSimpleName(), 7000);
        // Fragments are registered by the same simple-name key as activities, so a fragment page
        // reports its own code rather than its host activity's.
        activityCodes.put(CategoryFragment.class.getSimpleName(), 7001);
        activityCodes.put(CommonGameListActivity.class.getSimpleName(), 7002);

        //for second level pages
        activityCodes.put(NewGameActivity.class.getSimpleName(), 7012);
        activityCodes.put(RankGameActivity.class.getSimpleName(), 7013);
        activityCodes.put(GiftBagActivity.class.getSimpleName(), 7014);
        activityCodes.put(WebActivity.class.getSimpleName(), 7015);
        activityCodes.put(GameDetailActivity.class.getSimpleName(), 7016);
        activityCodes.put(SearchActivity.class.getSimpleName(), 7017);
        activityCodes.put(MyMessageActivity.class.getSimpleName(), 7018);
        activityCodes.put(MessageDetailActivity.class.getSimpleName(), 7019);
        activityCodes.put(DownloadManagerActivity.class.getSimpleName(), 7020);
        // The "me" tab fragment sits in the second-level group even though it is a tab, so its
        // code follows the user-center pages.
        activityCodes.put(TabMeFragment.class.getSimpleName(), 7021);
        activityCodes.put(MyGameActivity.class.getSimpleName(), 7022);
        activityCodes.put(MyGiftBagActivity.class.getSimpleName(), 7023);
        activityCodes.put(MySPeasActivity.class.getSimpleName(), 7024);
        activityCodes.put(SettingActivity.class.getSimpleName(), 7025);
        activityCodes.put(CustomerServiceActivity.class.getSimpleName(), 7026);


    }
}
