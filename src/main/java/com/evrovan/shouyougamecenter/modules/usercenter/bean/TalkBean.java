/*
 * Chat message for a multi-type list. getItemType returns RIGHT (2) for isUser messages and LEFT
 * (1) otherwise, so a MultiItemEntity-based adapter can pick a layout for each side.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TalkBean implements MultiItemEntity, Serializable {
    public long caseId;
    public String content;
    public long talkId;
    public long fid;
    public long hid;
    public boolean isUser;
    public long createTime;
    public String nickname;

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    @Override
    public int getItemType() {
        if(isUser){
            return RIGHT;
        }
        return LEFT;
    }
}
