/*
 * Extends GameBean with a description, screenshot urls, a list of further games under guess, and
 * gift data nested as a GiftListBean of GiftBean entries. The nested classes implement
 * Serializable so they can be serialized along with the Serializable GameBean.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;
import java.util.List;

public class GameDetailBean extends GameBean {
    public GiftListBean gift;
    public String desc;
    public List<String> screenshots;
    public List<GameBean> guess;

    public static class GiftListBean implements Serializable{
        public int totalCount;
        public List<GiftBean> giftList;
    }


    public static class GiftBean implements Serializable{
        public int id;
        public String name;
        public long beginTime;
        public long expiredTime;
        public String usage;
        public String desc;
        public int countDrawed;
        public int countTotal;
        public long createdTime;
    }
}
