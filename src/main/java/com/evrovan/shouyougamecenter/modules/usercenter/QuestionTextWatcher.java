/*
 * Watches the question text box, updates the length counter, and rejects insertions of two or more
 * characters that GameUtils.hasInvalidChar flags by restoring the text saved before the edit. The
 * imageSelected flag guards against the watcher's own setText call. While the flag is set,
 * beforeTextChanged keeps the saved text, and onTextChanged clears the flag and only refreshes the
 * counter.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

class QuestionTextWatcher implements TextWatcher {
    final MyQuestionActivity activity;

    QuestionTextWatcher(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (activity.imageSelected) {
            return;
        }
        // Saves the text as it was before each user edit; an invalid insertion is rolled back to
        // this text.
        this.activity.captchaCode = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.imageSelected) {
            activity.imageSelected = false;
            activity.mMaxNum.setText(s.length() + "/" + activity.maxLength);
            return;
        } else if (count < 2) {
            activity.mMaxNum.setText(s.length() + "/" + activity.maxLength);
            return;
        } else if (GameUtils.hasInvalidChar(s.toString())) {
            activity.imageSelected = true;
            ToastUtils.showToast("暂时不支持表情符号");
            activity.mQuestEdit.setText(this.activity.captchaCode);
            Editable etext = activity.mQuestEdit.getText();
            if (etext instanceof Spannable) {
                // Moves the cursor to the end of the restored text.
                Selection.setSelection((Spannable) etext, etext.length());
            }
            activity.mMaxNum.setText(activity.mQuestEdit.getText().length() + "/" + activity.maxLength);
            return;
        } else {
            activity.mMaxNum.setText(s.length() + "/" + activity.maxLength);
            return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= activity.maxLength) {
            ToastUtils.showToast("您输入的字数已达上限！");
            activity.mQuestEdit.setSelection(s.length());
            activity.mMaxNum.setText(s.length() + "/" + activity.maxLength);
        }
    }
}
