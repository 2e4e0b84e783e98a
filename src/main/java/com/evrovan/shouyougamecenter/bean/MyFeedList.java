/*
 * Wraps one FeedbackBean; setGame stores it and getFeedbackBean returns that same reference.
 */
package com.evrovan.shouyougamecenter.bean;

import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedbackBean;

import java.io.Serializable;

public class MyFeedList implements Serializable {

	private FeedbackBean feedback;

	public FeedbackBean getFeedbackBean() {
		return feedback;
	}

	public void setGame(FeedbackBean feedbackBean) {
		this.feedback = feedbackBean;
	}

}
