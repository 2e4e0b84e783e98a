/*
 * Serializable record for one gift found by the gift search. It carries its game, its claimed and
 * total counts as strings, and a numeric expiry time.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import com.evrovan.shouyougamecenter.bean.ServerGameBean;

import java.io.Serializable;

public class SearchGiftBean implements Serializable {
    public String appId;
    public ServerGameBean game;
    public String beginTime;
    public String countDrawed;
    public String countTotal;

    public String desc;
    public long expiredTime;
    public int gid;
    public int id;
    public String name;
}
