/*
 * Carries one page of messages with its paging counts. Each MessageBean holds its title, content,
 * action and timestamps as strings. readFlag has a getter and setter, so the read state can be
 * changed on the held object.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;
import java.util.List;

public class MyMessageListBean {

    public List<MessageBean> pageList;
    public int totalCount;
    public int pageSize;
    public int totalPage;
    public int pageNo;

    public static class MessageBean implements Serializable {

        public int id;
        public String title;
        public String action;
        public String content;
        public String createTime;
        public String readFlag;
        public String sendTime;


        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

    }
}
