/*
 * One page of feedback threads with the server's paging counters: page number, page size, total
 * items and total pages.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

public class FeedListBean implements Serializable {

    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    public List<FeedBean> pageList;
}
