/*
 * Accepts errors and discards them, leaving the question screen unchanged; the stored activity
 * reference is not used.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import rx.functions.Action1;

class QuestionErrorConsumer implements Action1 {
    final MyQuestionActivity activity;

    QuestionErrorConsumer(MyQuestionActivity activity) {
        this.activity = activity;
    }

    public void ignoreError(Throwable th) {

    }

    @Override
    public void call(Object o) {
        ignoreError((Throwable) o);
    }
}
