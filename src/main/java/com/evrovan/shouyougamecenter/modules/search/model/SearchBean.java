/*
 * Serializable record for one game in the keyword search results that can also serve as a
 * multi-type list item. Its item type is the status field, which SearchSuccessAction sets to FIRST
 * for the top result and OTHER for every later one, so an adapter can give the first row its own
 * layout.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchBean implements MultiItemEntity,Serializable {


    /**
     * Item type given to the first result of a search page.
     */
    public final static int FIRST = 1;


    /**
     * Item type given to every result after the first.
     */
    public final static int OTHER = 2; //其他

    public String apkUrl;
    public String appId;
    public String author;
    public String category;
    public String categoryName;
    public String icon;
    public String image;
    public String name;
    public String nameAuto;
    public float quantity;      //数量
    public String recommend;      //推荐语
    public String score;
    public String size;
    public String type;
    public String updateTime;
    public String version;
    public String versionName;
    public String wapApkUrl;
    public String packageName;

    /**
     * Returned by getItemType. Any value other than FIRST or OTHER is a type the search code never
     * sets.
     */
    public int status;

    @Override
    public int getItemType() {
        return status;
    }
    @Override
    public String toString() {
        return "SearchBean{" +
                "apkUrl='" + apkUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", author='" + author + '\'' +
                ", category='" + category + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", nameAuto='" + nameAuto + '\'' +
                ", quantity=" + quantity +
                ", recommend='" + recommend + '\'' +
                ", score='" + score + '\'' +
                ", size='" + size + '\'' +
                ", type='" + type + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", version='" + version + '\'' +
                ", versionName='" + versionName + '\'' +
                ", wapApkUrl='" + wapApkUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", status=" + status +
                '}';
    }
}
