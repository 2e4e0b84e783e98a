/*
 * Keeps SogouRegisterDialog's account and password fields in step with the two edit texts. It
 * switches registerBtn between the gray and normal backgrounds.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evrovan.shouyougamecenter.R;

class SogouRegisterTextWatcher implements TextWatcher {
    final SogouRegisterDialog dialog;

    SogouRegisterTextWatcher(SogouRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are reread on every edit, whichever box changed, so one watcher can serve
        // both inputs. Trimming makes input made only of spaces count as empty.
        dialog.account = dialog.accountEt.getEditableText().toString().trim();
        dialog.password = dialog.passwordEt.getEditableText().toString().trim();
        // Only the background changes here, not clickability. For example, account "abc" with an
        // empty password shows the gray drawable, and both filled show the normal one.
        if (TextUtils.isEmpty(dialog.account) || TextUtils.isEmpty(dialog.password)) {
            dialog.registerBtn.setBackgroundResource(R.drawable.phone_register_gray);
        } else {
            dialog.registerBtn.setBackgroundResource(R.drawable.phone_register);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
