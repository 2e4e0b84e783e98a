/*
 * Shows a text message with cancel and confirm buttons, forwards the choice to a
 * ConfirmationCallback obtained through findListener, then dismisses. The message travels as a
 * fragment argument from newInstance to initData. initData runs from onCreateView after
 * ButterKnife has bound mContent.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrovan.shouyougamecenter.R;

public class CommonDialog extends BaseDialogFragment{

    Unbinder unbinder;

    private ConfirmationCallback presenter;

    @BindView(R.id.dialog_content)
    TextView mContent;


    /**
     * Stores the message under the same key that initData reads back.
     */
    public static CommonDialog newInstance(String content){
        final CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("common_dialog_content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_photo, null);
        unbinder = ButterKnife.bind(this, view);
        // initData must run after bind because it writes to mContent, which the binding sets.
        initData();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments the TextView keeps whatever text the layout gives it.
        if(bundle != null) {
            String content = bundle.getString("common_dialog_content");
            mContent.setText(content);
        }
        // May be null. Each click checks for this before calling it.
        presenter = findListener(ConfirmationCallback.class);
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
    public void onClick(View v) {
        // Both buttons report to the callback only when one was found, and both then dismiss with
        // dismissAllowingStateLoss.
        switch (v.getId()) {
            case R.id.dialog_cancel:
                // 取消
                if(presenter!=null) {
                    presenter.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_confirm:
                // 确认
                if(presenter!=null) {
                    presenter.onConfirm();
                }
                dismissAllowingStateLoss();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mContent and the button listeners, so no code may use mContent after
        // this point.
        unbinder.unbind();
    }
}
