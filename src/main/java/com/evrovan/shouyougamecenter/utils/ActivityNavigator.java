/*
 * Static helpers that build an explicit Intent for a target activity class, optionally attach
 * extras under fixed string keys, and start it. The variants taking a Context add
 * FLAG_ACTIVITY_NEW_TASK whenever the caller is not an Activity, because an application or service
 * context has no task of its own to start an activity in. The Activity-taking variants skip that
 * check. Receiving screens must read extras back under the same key strings used here.
 */
package com.evrovan.shouyougamecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameCategory;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.list.CommonGameListActivity;

public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<? extends Activity> aClass) {
        Intent intent = new Intent();
        intent.setClass(activity, aClass);
        activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context activity, Class<? extends Activity> aClass) {
        Intent intent = new Intent();
        intent.setClass(activity, aClass);
        // Without this flag, a start from an application or service context fails, because there
        // is no existing task to hold the new activity.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * The caller's intent is changed in place: its component is overwritten with aClass and any
     * extras it already carries are kept.
     */
    public static void startActivityWithIntent(Activity activity, Intent intent, Class<? extends Activity> aClass) {
        intent.setClass(activity, aClass);
        activity.startActivity(intent);
    }

    public static void startActivityWithIntentFromContext(Context activity, Intent intent, Class<? extends Activity> aClass) {
        intent.setClass(activity, aClass);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void startSearchResultActivity(Activity activity,
                                                 String searchResultContent, int gameTabPos,
                                                 Class<? extends Activity> aClass) {
        Intent intent = new Intent();
        intent.setClass(activity, aClass);
        // This is the same key startGameTabActivity writes, so both kinds of target read the
        // selected tab the same way.
        intent.putExtra("search_result_content", searchResultContent);
        intent.putExtra("game_tab_position", gameTabPos);
        activity.startActivity(intent);
    }

    public static void startGameTabActivity(Activity activity, int pos, Class<? extends Activity> aClass) {
        Intent intent = new Intent();
        intent.setClass(activity, aClass);
        intent.putExtra("game_tab_position", pos);
        activity.startActivity(intent);
    }

    public static void startGameListActivity(Context context, GameCategory category) {
        Intent intent = new Intent();
        intent.setClass(context, CommonGameListActivity.class);
        // The category object itself travels in the intent, so GameCategory has to be a type
        // putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra("category", category);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startGameDetailActivity(Context context, GameBean game) {
        Intent intent = new Intent();
        intent.setClass(context, GameDetailActivity.class);
        // Only the app id is passed to the detail screen, not the whole GameBean, and game must be
        // non-null here.
        intent.putExtra("appid", game.appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
