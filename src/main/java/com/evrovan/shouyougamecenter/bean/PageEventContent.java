/*
 * Stores a start and end time and their difference; for example, start 1000 and end 1500 give dur
 * 500.
 */
package com.evrovan.shouyougamecenter.bean;

public class PageEventContent {
	long start, end, dur;
	// 构造函数，生成统计数据
	public PageEventContent(long start, long end) {
		this.start = start;
		this.end = end;
		dur = end - start;
	}
}
