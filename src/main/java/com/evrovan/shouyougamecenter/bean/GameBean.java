/*
 * Describes one game and can be built three ways: empty for field mapping, from a database Cursor
 * row, or turned back into a string array for an insert. Identity is the appId alone, through
 * equals and hashCode, so two beans with the same appId collapse into one in hashed collections.
 */
package com.evrovan.shouyougamecenter.bean;

import android.database.Cursor;

import com.evrovan.shouyougamecenter.utils.CursorHelper;

import java.io.Serializable;

public class GameBean implements Serializable {

    public int appId;
    public String name;
    public String icon;
    public String downloadUrl;
    public String versionName;
    public String updateTime;
    public int versionCode;
    public String categoryName;
    public String categoryId;
    public int hasGift;
    public float score;
    public String packageName;
    public long downloadTimes;
    public String shortCategoryName;
    public String recommend;
    public int typeId;
    public int gid;
    public long testTime;
    public String typeName;

    public long apkSize;


    public GameBean(){
    }

    /**
     * Reads only the nine columns named here, and every other field keeps its default. The apkSize
     * field is read from the column named size.
     */
    public GameBean(Cursor cursor){
        CursorHelper cursorHelper = new CursorHelper(cursor);
        appId = cursorHelper.getIntByColumn("appId");
        name = cursorHelper.getStringByColumn("name");
        icon = cursorHelper.getStringByColumn("icon");
        packageName = cursorHelper.getStringByColumn("packageName");
        categoryName = cursorHelper.getStringByColumn("categoryName");
        apkSize = cursorHelper.getLongByColumn("size");
        versionCode = cursorHelper.getIntByColumn("versionCode");
        versionName = cursorHelper.getStringByColumn("versionName");
        downloadUrl = cursorHelper.getStringByColumn("downloadUrl");
    }

    /**
     * Returns 15 strings in a fixed column order. The values score, gid, gift, testTime, typeId
     * and apksize come from the arguments, not the fields, and the score parameter hides the
     * field. As a result the apkSize field sits at index 5 and the apksize argument at index 14.
     */
    public String[] toArrayForInsert(float score, int gid, int gift, long testTime, int typeId,int apksize) {
        return new String[] { "" + appId , name , icon , categoryName , packageName ,
        "" + apkSize, "" + versionCode , versionName , downloadUrl  ,
        "" + score ,"" + gid  ,"" + gift  , "" + testTime, "" + typeId ,
                "" + apksize};
    }

    /**
     * Returns appId itself, so beans that equals treats as the same also hash the same.
     */
    @Override public int hashCode() {
        return appId;
    }

    /**
     * Any two GameBean objects, subclasses included, are equal when their appId values match. Any
     * other object falls through to Object.equals, which compares identity and so returns false
     * here.
     */
    @Override public boolean equals(Object o) {
        if (o instanceof GameBean) return appId == ((GameBean) o).appId;
        return super.equals(o);
    }

}
