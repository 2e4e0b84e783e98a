/*
 * Carries a total count and a list of LocalGameBean entries, each holding an icon, id, name and
 * gift count; note that the list field is named giftList.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;
import java.util.List;

public class LocalGameList {
	public int totalCount;
	public List<LocalGameBean> giftList;
	
	public static class LocalGameBean implements Serializable {

		public String icon;
		public int appId;
		public String name;
		public int giftNum;

	}
}
