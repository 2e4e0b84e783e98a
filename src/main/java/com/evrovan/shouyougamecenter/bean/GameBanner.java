/*
 * Carries a banner image and link; the JSON keys match the field names.
 */
package com.evrovan.shouyougamecenter.bean;

import com.google.gson.annotations.SerializedName;

public class GameBanner {
    @SerializedName("img")
    public String img;
    @SerializedName("url")
    public String url;
}
