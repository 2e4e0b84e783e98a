/*
 * Carries a user's nickname, masked mobile, portrait, scoinCount, message count and uid.
 */
package com.evrovan.shouyougamecenter.bean;

public class UserBaseInfoBean {
	public String nickName;
	public String secMobile;
	public String portrait;
	public long scoinCount;
	public long msgCount;
	public long uid;

}
