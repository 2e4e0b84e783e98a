/*
 * One feedback thread with its messages, passed to ChatActivity as the Serializable extra
 * "talk_list".
 */
package com.evrovan.shouyougamecenter.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBean implements Serializable {

    public FeedbackBean feedback;
    public List<TalkBean> talk;
}
