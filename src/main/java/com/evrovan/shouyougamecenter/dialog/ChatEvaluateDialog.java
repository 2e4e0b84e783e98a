/*
 * Shows a three-choice rating panel, reports the tapped choice to a callback obtained through
 * findListener, then closes itself. ButterKnife binds the three option layouts to onClick in
 * onCreateView, and onDestroyView releases that binding through the stored Unbinder.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrovan.shouyougamecenter.R;

public class ChatEvaluateDialog extends BaseDialogFragment {

    private EvaluationCallback presenter;

    /**
     * Takes no arguments. The only state the dialog holds besides the binding is the callback
     * looked up when its view is created.
     */
    public static ChatEvaluateDialog newInstance(){
        ChatEvaluateDialog dialog = new ChatEvaluateDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_evaluate_result, null);
        unbinder = ButterKnife.bind(this, view);
        // The callback is looked up after binding, each time the view is created. Every use below
        // checks it for null, so without a callback a tap only closes the dialog.
        presenter = findListener(EvaluationCallback.class);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.evaluate_good_layout, R.id.evaluate_mid_layout, R.id.evaluate_bad_layout})
    public void onClick(View v) {
        // Each option calls a different callback method: the first layout calls onConfirm, the
        // middle one onCancel and the last one onDismiss. Every case then closes the dialog with
        // dismissAllowingStateLoss, which does not throw even after the host has saved its state.
        switch (v.getId()) {
            case R.id.evaluate_good_layout:
                // 满意
                if(presenter != null) {
                    presenter.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.evaluate_mid_layout:
                // 一般
                if(presenter != null) {
                    presenter.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.evaluate_bad_layout:
                // 不满意
                if(presenter != null) {
                    presenter.onDismiss();
                }
                dismissAllowingStateLoss();
                break;

        }
    }

    /**
     * Holds the binding made in onCreateView. onDestroyView unbinds it, which detaches the
     * listeners from the three layouts.
     */
    Unbinder unbinder;
}
