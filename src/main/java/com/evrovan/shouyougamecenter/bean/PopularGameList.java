/*
 * Wraps the game list read from the JSON key populargame.
 */
package com.evrovan.shouyougamecenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PopularGameList implements Serializable {
    @SerializedName("populargame")
    public List<GameBean> populargame;
}
