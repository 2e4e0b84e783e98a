/*
 * Callback pair through which a confirmation dialog reports cancel or confirm.
 */
package com.evrovan.shouyougamecenter.dialog;

public interface ConfirmationCallback {
    void onCancel();

    void onConfirm();
}
