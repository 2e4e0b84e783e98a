/*
 * One page of gift search results plus paging data; SearchGiftLoadAction compares totalCount with
 * the gifts gathered so far.
 */
package com.evrovan.shouyougamecenter.modules.search.model;

import java.io.Serializable;
import java.util.List;

public class SearchGiftList implements Serializable {
    public List<SearchGiftBean> pageList;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
}
