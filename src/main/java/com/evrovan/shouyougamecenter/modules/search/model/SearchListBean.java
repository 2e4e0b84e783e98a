/*
 * One page of game search results plus paging data; SearchSuccessAction reads only its page list.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchListBean implements Serializable {
    public List<SearchBean> pageList;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
}
