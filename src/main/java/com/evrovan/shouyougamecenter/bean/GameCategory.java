package com.evrovan.shouyougamecenter.bean;

import com.evrovan.shouyougamecenter.R;

/**
 * Lists the game categories. Each constant ties a category id to a string resource, a drawable
 * resource and a packed color int, and getCategoryById maps an id back to its constant.
 */
public enum GameCategory {
    ROLE(3500,R.string.category_role, R.drawable.ic_category_role,0xffb28850), //角色扮演
    FLY(3496,R.string.category_fly, R.drawable.ic_category_fly,0xff6b6fde), //飞行射击
    REMOVE(6492,R.string.category_remove, R.drawable.ic_category_remove,0xffff3d00),//消除
    SPORT(3505,R.string.category_sport, R.drawable.ic_category_sport,0xff00a350),  //体育竞技
    RELAXATION(3503,R.string.category_relaxation, R.drawable.ic_category_relaxation,0xff2c3d53),  //桌面休闲
    POKER(3497,R.string.category_poker, R.drawable.ic_category_poker,0xffff4968),
    ONLINE(3504,R.string.category_online , R.drawable.ic_category_online,0xffb17832), //网络游戏
    STRATEGY(3498,R.string.category_strategy, R.drawable.ic_category_strategy,0xff157710), //策略战棋
    ACTION(3499,R.string.category_action, R.drawable.ic_category_action,0xff6b6fde), //动作格斗
    CARD(6493,R.string.category_card, R.drawable.ic_category_card,0xffff6f00),  //棋牌卡片
    /**
     * ALLGAME uses id 0, so getCategoryById(0) returns it.
     */
    ALLGAME(0,R.string.show_all, R.drawable.ic_game_default,0xffb28850);

    private int nameId;
    private int res;
    private int catId;
    private int color;

    private GameCategory(int catId, int nameId, int res, int color) {
        this.catId = catId;
        this.nameId = nameId;
        this.res = res;
        this.color = color;
    }

    public int getCatId() {
        return catId;
    }
    public int getNameResId() {
        return nameId;
    }
    public int getColor() {
        return color;
    }
    public int getDrawableResId() {
        return res;
    }

    /**
     * Changes the name resource on the shared enum constant, so the new value is seen everywhere
     * for the rest of the process.
     */
    public void setNameResId(int nameResId) {
        this.nameId = nameResId;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose catId matches, or
     * null when none does, so callers must handle null. For example, 3496 returns FLY and 1
     * returns null.
     */
    public static GameCategory getCategoryById(int categoryId){
        for(GameCategory category : values()){
            if(category.catId ==categoryId){
                return category;
            }
        }
        return null;
    }
}
