/*
 * Keeps the dialog's phoneNumber in step with the phone field and recolors sendCodeAgainTv: a
 * color_ff6a00 background with color_white text when DateUtils.isPhoneNumber accepts the number,
 * otherwise color_e5e5e5 with color_666 text. PhoneRegisterCodeWatcher and the registration result
 * handler also read the stored phoneNumber.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.DateUtils;

class PhoneRegisterPhoneWatcher implements TextWatcher {

  private final PhoneRegisterDialog dialog;

  PhoneRegisterPhoneWatcher(PhoneRegisterDialog dialog) {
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
    // Copied on every edit, deletions included, so an emptied field stores an empty string.
    phoneRegisterDialog.phoneNumber = phoneRegisterDialog.enterPhoneNum.getText().toString();
    boolean isMatched = DateUtils.isPhoneNumber(phoneRegisterDialog.phoneNumber);
    if (isMatched) {
      phoneRegisterDialog.sendCodeAgainTv.setBackgroundResource(R.color.color_ff6a00);
      phoneRegisterDialog.sendCodeAgainTv.setTextColor(phoneRegisterDialog.getResources().getColor(R.color.color_white));
    } else {
      phoneRegisterDialog.sendCodeAgainTv.setBackgroundResource(R.color.color_e5e5e5);
      phoneRegisterDialog.sendCodeAgainTv.setTextColor(phoneRegisterDialog.getResources().getColor(R.color.color_666));
    }
  }
}
