/*
 * Pairs a page base string with its title.
 */
package com.evrovan.shouyougamecenter.bean;

import java.io.Serializable;

public class TitleBean implements Serializable{
	public String pageBase;
	public String pageTitle;
}
