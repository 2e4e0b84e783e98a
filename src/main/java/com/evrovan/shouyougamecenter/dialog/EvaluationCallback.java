/*
 * Callback that reports cancel, confirm and a separate dismiss from an evaluation dialog.
 */
package com.evrovan.shouyougamecenter.dialog;

public interface EvaluationCallback {
    void onCancel();

    void onConfirm();

    void onDismiss();
}
