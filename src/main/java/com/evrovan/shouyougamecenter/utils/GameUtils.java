/*
 * Static helpers shared by the game center screens. Click handlers call isRepeatClick to debounce
 * against one process-wide timestamp, banners are routed to a screen by their type, and list rows
 * get a category, size and download line built from byte counts and download totals. Other helpers
 * inflate error, network-error or empty state views, copy codes to the clipboard, keep recent
 * search keywords through FileCache, check strings for characters XML forbids, and send a numeric
 * analytics code for a category tile click. The only shared state is lastClickTime, which only the
 * synchronized debounce method reads and writes.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.BannerBean;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameCategory;
import com.evrovan.shouyougamecenter.modules.detail.GameDetailActivity;
import com.evrovan.shouyougamecenter.modules.home.ClassicListActivity;
import com.evrovan.shouyougamecenter.modules.home.RankGameActivity;
import com.evrovan.shouyougamecenter.modules.home.WebActivity;
import com.evrovan.shouyougamecenter.modules.search.model.SearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Analytics;

/**
 * @description: 游戏中心-游戏列表工具类
 */
public class GameUtils {

    //上次点击时间
    private static long lastClickTime = 0;

    /**
     * 是否重复点击
     * @param interval
     * @return
     */
    public static synchronized boolean isRepeatClick(final int interval) {
        // Wall-clock time, so a clock change can make the difference below negative.
        final long currentTimeMillis = System.currentTimeMillis();
        // A click is a repeat only when it is strictly later than the last accepted click and less
        // than interval ms after it. With interval 500 and the last accepted click at 1000, a call
        // at 1300 returns true and keeps 1000, so the window runs from the last accepted click,
        // not the last attempt. A call at 1500 is accepted, and so is a zero or negative gap, as
        // after the clock is set back.
        if (currentTimeMillis - lastClickTime > 0 && currentTimeMillis - lastClickTime < interval) {
            return true;
        }
        // Only accepted clicks move the timestamp. It is shared by every caller, so a tap on one
        // button can make a tap on another count as a repeat.
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * 从一个列表中随机挑选出指定个数的item
     */
    public static List pickRandomItems(final List itemList, final int nums) {
        // Indexes already drawn, used as a set; the stored values are never read.
        final Map tempMap = new HashMap();
        final ArrayList selectedItems = new ArrayList();
        // With fewer items than requested, the caller gets the same list object back, unshuffled,
        // rather than a new list. With equal counts every item is drawn, in random order, and a
        // nums of zero or less yields an empty list.
        if (itemList.size() < nums) {
            return itemList;
        }
        // Rejection sampling: a repeated index is redrawn, so the expected number of draws grows
        // quickly as nums approaches the list size.
        while (selectedItems.size() < nums) {
            // Math.random is in [0, 1), so for a list of 5 the index is 0 to 4.
            final int tempRandom = (int)(Math.random() * itemList.size());
            if (tempMap.containsKey(tempRandom)) {
                continue;
            }
            tempMap.put(tempRandom, "");
            selectedItems.add(itemList.get(tempRandom));
        }
        return selectedItems;
    }

    /**
     * Banner点击跳转处理逻辑
     * @param context
     * @param bannerBean
     */
    public static void handleBannerClick(Context context,BannerBean bannerBean){
        // Null banners are ignored rather than failing.
        if (bannerBean == null){
            return;
        }
        Intent intent = new Intent();
        // The banner type picks the destination: 0 a web page, 1 game detail by appId, 2 the
        // classic list, 3 the game list for the category resolved from catId, 4 the ranking screen
        // given pageName. Any other type opens nothing.
        switch (bannerBean.getType()){
            case 0:
                // Type 0 is the only branch that starts the activity on the context directly; the
                // others go through ActivityNavigator.
                intent.putExtra("url", bannerBean.url);
                intent.putExtra("title", "活动详情");
                intent.setClass(context, WebActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                intent.putExtra("appid", bannerBean.appId);
                ActivityNavigator.startActivityWithIntentFromContext(context,intent, GameDetailActivity.class);
                break;
            case 2:
               ActivityNavigator.startActivityFromContext(context,ClassicListActivity.class);
                break;
            case 3:
               ActivityNavigator.startGameListActivity(context, getCategoryById(bannerBean.catId));
                break;
            case 4:
                intent.putExtra("position",bannerBean.pageName);
                ActivityNavigator.startActivityWithIntentFromContext(context,intent, RankGameActivity.class);
                break;
        }
    }

    /**
     * 通过Banner的categoryId查询对应的游戏列表的类型
     * @param banner_categoryId
     * @return
     */
    public static GameCategory getCategoryById(int banner_categoryId){
        // Delegates to the enum's own lookup, so the result for an unknown id is whatever
        // GameCategory.getCategoryById returns.
        GameCategory gameCategory = GameCategory.getCategoryById(banner_categoryId);
        return gameCategory;
    }
    /**
     * 格式化游戏的信息（分类|大小|下载量）
     *
     * @param item
     * @return
     */
    public static String formatGameInfo(GameBean item) {
        // Builds category|size|downloads; e.g. a 52,428,800-byte apk with 25,000 downloads gives
        // "<category>|50.00M|2.50万人下载".
        String info = item.shortCategoryName+ "|";
        float size = item.apkSize;
        // apkSize is taken as bytes and divided by 1024 twice into MB. Zero or negative sizes skip
        // the division and print as they are, e.g. 0.00M.
        if (size > 0) { // 单位是M
            size = size / 1024 / 1024;
        }
        // Locale.US keeps a period as the decimal separator whatever the device locale.
        info = info + String.format(Locale.US,"%.2f",size) + "M|";
        float length = item.downloadTimes;
        // Strictly above 10,000 the count is shown in units of ten thousand with two decimals;
        // exactly 10,000 prints the raw number.
        if (length > 10000) {
            info = info + String.format(Locale.US,"%.2f",(length / 10000)) + "万人下载";
        } else {
            info = info + item.downloadTimes + "人下载";
        }
        return info;
    }

    /**
     * Same byte-to-MB conversion as formatGameInfo without the other fields; 1,572,864 bytes gives
     * "1.50M".
     */
    public static String formatSize(float size) {
        String sizeStr = null;
        if (size > 0) { // 单位是M
            size = size / 1024 / 1024;
        }
        sizeStr = String.format(Locale.US,"%.2f",size) + "M";
        return sizeStr;
    }

    public static String formatSearchInfo(SearchBean searchBean) {
        // The category name is cut to its first two characters and null becomes an empty string,
        // so a null category still yields a line starting with "|".
        String info = searchBean.categoryName !=null ? searchBean.categoryName.length() > 2 ? searchBean.categoryName.substring(0, 2) : searchBean.categoryName : "";
        // size arrives as text. A null size counts as 0, while text that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        float size = searchBean.size != null ?  Float.parseFloat(searchBean.size) : 0;
        if (size > 0) { // 单位是M
            size = size / 1024 / 1024;
        }
        String sizeStr = String.format(Locale.US,"%.2f",size) + "M";
        info = info + "|" + sizeStr + "|";
        float length = searchBean.quantity;
        // Same ten-thousand threshold as formatGameInfo; below it the quantity is printed as an
        // int, dropping any fraction.
        if (length > 10000) {
            info = info + String.format(Locale.US,"%.2f",(length / 10000)) + "万人下载";
        } else {
            info = info + (int) searchBean.quantity + "人下载";
        }
        return info;
    }

    /**
     * 获取没有数据、网络异常的自定义布局
     * @param context
     * @param stateType
     * @param resId
     * @return
     */
    public static View createCommonStateView(Context context, int stateType, int resId) {
        // stateType 1 gives the error layout, 2 the network-error layout and 3 the empty layout;
        // any other value returns null.
        View v = null;
        switch (stateType) {
            case 1:
                // Inflated without a parent, so the caller attaches the view itself.
                v = LayoutInflater.from(context).inflate(R.layout.layout_common_error, null);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.layout_common_net_error, null);
                break;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.layout_common_empty, null);
                break;
        }
        if (v != null) {
            // The message from resId is applied only if the layout has a view with id empty_text,
            // and the cast assumes that view is a TextView.
            TextView textView = (TextView) v.findViewById(R.id.empty_text) ;
            if (textView != null) {
                textView.setText(context.getString(resId));
            }
        }
        return v;
    }

    /**
     * 获取没有数据、网络异常的自定义布局
     * @param context
     * @param stateType
     * @param resId
     * @return
     */
    public static View createSpeasStateView(Context context, int stateType, int resId) {
        // Same mapping as createCommonStateView, but it inflates the speas layouts; other
        // stateType values return null.
        View v = null;
        switch (stateType) {
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.layout_speas_error, null);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.layout_speas_net_error, null);
                break;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.layout_speas_empty, null);
                break;
        }
        if (v != null) {
            // resId must name a string resource, since context.getString resolves it and throws
            // for an id that is not one.
            TextView textView = (TextView) v.findViewById(R.id.empty_text) ;
            if (textView != null){
                textView.setText(context.getString(resId));
            }
        }
        return v;
    }
    /**
     * 复制文本到剪切板
     * @param data
     */
    public static void copyToClipboard(String data) {
        // Null or empty text shows a toast and leaves the clipboard untouched.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToast("激活码不能为空");
            return;
        }
        // API 11 and later use android.content.ClipboardManager, while older releases use the
        // android.text one; both are fetched from the application context.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager c = (ClipboardManager)GameCenterApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(data);// 把文本数据设置进去
        }else{
            android.text.ClipboardManager c = (android.text.ClipboardManager)GameCenterApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(data);
        }
        // The success toast is shown after either branch has set the text.
        ToastUtils.showToast("激活码复制成功");
    }

    /**
     * Joins three strings and colours only the middle one.
     */
    public static SpannableStringBuilder buildColoredText(String text1,String text2,String text3){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString text1SpannableString = new SpannableString(text1);
        SpannableString text2SpannableString = new SpannableString(text2);
        SpannableString text3SpannableString = new SpannableString(text3);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the middle part
        // uncoloured; the first and third parts carry no span.
        text2SpannableString.setSpan(new ForegroundColorSpan(0xFFff6a00), 0, text2SpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(text1SpannableString);
        builder.append(text2SpannableString);
        builder.append(text3SpannableString);
        return builder;
    }

    /**
     * 保存搜索历史到本地
     * @param context
     * @param keyword
     */
    public static void saveSearchHistory(Context context,String keyword) {

        // History is kept by FileCache under the key search_history as an ArrayList of strings.
        FileCache fileCache = FileCache.getDefault(context);

        // 搜索历史
        ArrayList<String> searchHistory = (ArrayList<String>) fileCache.getObject("search_history");
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // The newest keyword goes to the front, so the list reads most recent first.
        searchHistory.add(0, keyword);
        // Comparisons start at index 1, which keeps the entry just added and drops older copies;
        // e.g. [b, a, c] plus a becomes [a, b, c]. The list is never trimmed to a maximum length.
        for (int i = 0; i < searchHistory.size(); i++) {
            // 重复的移除
            if (i > 0 && keyword.equals(searchHistory.get(i))) {
                searchHistory.remove(i);
            }
        }
        fileCache.putObject("search_history", searchHistory);
    }


    private static boolean isValidXmlChar(char value) {
        // Tests one UTF-16 unit against the characters XML 1.0 allows: tab, line feed, carriage
        // return and the listed ranges. Other control characters below 0x20 fail.
        return (value == 0x9 || value == 0xA || value == 0xD ||
                (value >= 0x20 && value <= 0xD7FF) ||
                (value >= 0xE000 && value <= 0xFFFD) ||
                (value >= 0x10000 && value <= 0x10FFFF));
    }

    public static boolean hasInvalidChar(String str) {
        // Stops at the first disallowed char. An empty string returns false, and a null string
        // throws.
        int size = str.length();
        for (int i = 0; i < size; i++) {
            if (!isValidXmlChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void trackCategoryClick(GameCategory gameCategory, int positionId){
        // Each of the ten categories owns six consecutive codes, so code = 3100 + 6 × the
        // category's place in this switch + positionId; e.g. SPORT, fourth, at position 2 logs
        // 3120. A null gameCategory makes the switch throw NullPointerException.
        switch (gameCategory){
            case ROLE:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3100);
                        break;
                    case 1:
                        Analytics.logEventCode(3101);
                        break;
                    case 2:
                        Analytics.logEventCode(3102);
                        break;
                    case 3:
                        Analytics.logEventCode(3103);
                        break;
                    case 4:
                        Analytics.logEventCode(3104);
                        break;
                    case 5:
                        Analytics.logEventCode(3105);
                        break;
                    // Positions outside 0 to 5 log nothing, here and in every category below.
                    default:
                        break;

                }
                break;
            case FLY:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3106);
                        break;
                    case 1:
                        Analytics.logEventCode(3107);
                        break;
                    case 2:
                        Analytics.logEventCode(3108);
                        break;
                    case 3:
                        Analytics.logEventCode(3109);
                        break;
                    case 4:
                        Analytics.logEventCode(3110);
                        break;
                    case 5:
                        Analytics.logEventCode(3111);
                        break;
                    default:
                        break;
                }
                break;
            case REMOVE:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3112);
                        break;
                    case 1:
                        Analytics.logEventCode(3113);
                        break;
                    case 2:
                        Analytics.logEventCode(3114);
                        break;
                    case 3:
                        Analytics.logEventCode(3115);
                        break;
                    case 4:
                        Analytics.logEventCode(3116);
                        break;
                    case 5:
                        Analytics.logEventCode(3117);
                        break;
                    default:
                        break;
                }
                break;
            case SPORT:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3118);
                        break;
                    case 1:
                        Analytics.logEventCode(3119);
                        break;
                    case 2:
                        Analytics.logEventCode(3120);
                        break;
                    case 3:
                        Analytics.logEventCode(3121);
                        break;
                    case 4:
                        Analytics.logEventCode(3122);
                        break;
                    case 5:
                        Analytics.logEventCode(3123);
                        break;
                    default:
                        break;
                }
                break;
            case RELAXATION:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3124);
                        break;
                    case 1:
                        Analytics.logEventCode(3125);
                        break;
                    case 2:
                        Analytics.logEventCode(3126);
                        break;
                    case 3:
                        Analytics.logEventCode(3127);
                        break;
                    case 4:
                        Analytics.logEventCode(3128);
                        break;
                    case 5:
                        Analytics.logEventCode(3129);
                        break;
                    default:
                        break;
                }
                break;
            case POKER:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3130);
                        break;
                    case 1:
                        Analytics.logEventCode(3131);
                        break;
                    case 2:
                        Analytics.logEventCode(3132);
                        break;
                    case 3:
                        Analytics.logEventCode(3133);
                        break;
                    case 4:
                        Analytics.logEventCode(3134);
                        break;
                    case 5:
                        Analytics.logEventCode(3135);
                        break;
                    default:
                        break;
                }
                break;
            case ONLINE:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3136);
                        break;
                    case 1:
                        Analytics.logEventCode(3137);
                        break;
                    case 2:
                        Analytics.logEventCode(3138);
                        break;
                    case 3:
                        Analytics.logEventCode(3139);
                        break;
                    case 4:
                        Analytics.logEventCode(3140);
                        break;
                    case 5:
                        Analytics.logEventCode(3141);
                        break;
                    default:
                        break;
                }
                break;
            case STRATEGY:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3142);
                        break;
                    case 1:
                        Analytics.logEventCode(3143);
                        break;
                    case 2:
                        Analytics.logEventCode(3144);
                        break;
                    case 3:
                        Analytics.logEventCode(3145);
                        break;
                    case 4:
                        Analytics.logEventCode(3146);
                        break;
                    case 5:
                        Analytics.logEventCode(3147);
                        break;
                    default:
                        break;
                }
                break;
            case ACTION:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3148);
                        break;
                    case 1:
                        Analytics.logEventCode(3149);
                        break;
                    case 2:
                        Analytics.logEventCode(3150);
                        break;
                    case 3:
                        Analytics.logEventCode(3151);
                        break;
                    case 4:
                        Analytics.logEventCode(3152);
                        break;
                    case 5:
                        Analytics.logEventCode(3153);
                        break;
                    default:
                        break;
                }
                break;
            case CARD:
                switch (positionId){
                    case 0:
                        Analytics.logEventCode(3154);
                        break;
                    case 1:
                        Analytics.logEventCode(3155);
                        break;
                    case 2:
                        Analytics.logEventCode(3156);
                        break;
                    case 3:
                        Analytics.logEventCode(3157);
                        break;
                    case 4:
                        Analytics.logEventCode(3158);
                        break;
                    case 5:
                        Analytics.logEventCode(3159);
                        break;
                    default:
                        break;
                }
                break;
            // Categories not listed above log nothing.
            default:
                break;
        }
    }
}
