/*
 * Feedback record. ChatActivity uses fid as the feed id and content as the title, and hides the
 * input panel when status is 0. It is Serializable because it travels inside FeedBean.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.bean;

import java.io.Serializable;

public class FeedbackBean implements Serializable {

    public long hid;
    public String content;
    public long gid;
    public String pic;
    public long caseId;
    public long fid;
    public long uid;
    public String email;
    public int status;
    public int msgCount;
    public long updateTime;
    public long createTime;
    public String fnumber;
    public long closeTime;
    public long handlingTime;

}
