/*
 * Guards the chat input box: when a change inserts two or more characters and
 * GameUtils.hasInvalidChar rejects the whole text, the box is reset to the text saved before the
 * change, with the cursor at the end. The activity's sending flag marks that reset so the
 * callbacks fired by its own setText are skipped once. afterTextChanged warns from 200 characters
 * on.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

class ChatInputWatcher implements TextWatcher {

  final ChatActivity activity;

  ChatInputWatcher(ChatActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
    if(!activity.sending) {
      activity.draftText = s.toString();
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before,
      int count) {
    if(!activity.sending) {
      if(count >= 2) { // 表情符号的字符长度最小为2
        String input = s.toString();
        if(GameUtils.hasInvalidChar(input)) {
          // Raised before setText, whose callbacks re-enter this watcher; the next onTextChanged
          // clears it.
          activity.sending = true;
          ToastUtils.showToast("暂时不支持表情符号");
          activity.mEditText.setText(activity.draftText);

          CharSequence spanText = activity.mEditText.getText();
          if(spanText instanceof Spannable) {
            Selection.setSelection((Spannable) spanText, spanText.length());
          }
        }
      }
    } else {
      activity.sending = false;
    }
  }

  @Override public void afterTextChanged(Editable s) {
    // Warns and moves the cursor to the end; the text itself is left as it is.
    if(s.length() >= 200) {
      ToastUtils.showToast("您输入的字数已达上限！");
      activity.mEditText.setSelection(s.length());
    }
  }
}
