/*
 * Records one gift a user holds: its ids, name and description, the owning game, its creation and
 * expiry times, and its codes as CodeBean entries.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;
import java.util.List;

public class MyGiftBean implements Serializable {


    public int id;
    public int uid;
    public int gid;
    public int giftId;
    public String giftName;
    public String giftDesc;
    public String platform;
    public String mobile;
    public List<CodeBean> giftCodeList;
    public long createTime;
    public long expiredTime;
    public GameBean game;
    public String remindCount;

    public static class CodeBean{
        public String giftCode;
    }

}
