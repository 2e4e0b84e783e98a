/*
 * Carries one page of history records, each with gold values, a type, a status and an owner uid.
 * ObtainHistoryBean is an inner, non-static class, so creating one directly in Java needs an
 * enclosing instance.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.ArrayList;

public class ObtainHistoryListBean {
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public ArrayList<ObtainHistoryBean> pageList;
    public int totalPage;

    public class ObtainHistoryBean {
        public long createTime;
        public long gold;
        public long lastGold;
        public long logId;
        public long platform;
        public long status;
        public long typeId;
        public String typeName;
        public long uid;
    }
}
