/*
 * Carries one page of orders, each with an id, game id and name, creation time and amount.
 * OrderDetail is an inner, non-static class.
 */
package com.evrovan.shouyougamecenter.bean;

import java.util.ArrayList;

public class OrderList {
    public int totalCount;
    public int pageNo;
    public int pageSize;
    public ArrayList<OrderDetail> pageList;
    public int totalPage;

    public class OrderDetail {
        public String oid;
        public long gid;
        public String gname;
        public long createTime;
        public long amount;
    }
}
