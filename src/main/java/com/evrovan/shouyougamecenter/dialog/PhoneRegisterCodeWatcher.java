/*
 * Sets the send-code button's background as text changes: afterTextChanged grays sendCodeTv unless
 * loadCodeEt has text and the dialog's phoneNumber is non-empty and passes
 * DateUtils.isPhoneNumber. PhoneRegisterPhoneWatcher writes phoneNumber, so this check sees the
 * value from that watcher's last run.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.DateUtils;

class PhoneRegisterCodeWatcher implements TextWatcher {

  private final PhoneRegisterDialog dialog;

  PhoneRegisterCodeWatcher(PhoneRegisterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    PhoneRegisterDialog phoneRegisterDialog = dialog;
    // Only the background changes here; sendCodeTv stays clickable or not as it was.
    if (TextUtils.isEmpty(phoneRegisterDialog.loadCodeEt.getText().toString()) || TextUtils.isEmpty(phoneRegisterDialog.phoneNumber) || !DateUtils.isPhoneNumber(phoneRegisterDialog.phoneNumber)) {
      phoneRegisterDialog.sendCodeTv.setBackgroundResource(R.drawable.phone_register_gray);
    } else {
      phoneRegisterDialog.sendCodeTv.setBackgroundResource(R.drawable.phone_register);
    }
  }
}
