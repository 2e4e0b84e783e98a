/*
 * Displays a code string passed through newInstance and offers cancel and confirm actions, which
 * go to a DownloadDeleteCallback found through findListener; the dialog closes after either.
 * onCreate copies the argument into content, onCreateView binds the views and pushes content into
 * dialogCodeCopy, and onDestroyView releases the binding.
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

public class GiftCodeObtainDialog extends BaseDialogFragment{
    Unbinder unbinder;
    private DownloadDeleteCallback presenter;
    /**
     * Copied from the arguments in onCreate. It stays null if no arguments were set, and setCode
     * then receives null.
     */
    private String content;
    @BindView(R.id.dialog_code_copy)
    TextView dialogCodeCopy;

    public static GiftCodeObtainDialog newInstance(String content) {
        GiftCodeObtainDialog dialog = new GiftCodeObtainDialog();
        // Supply input as an argument
        Bundle args = new Bundle();
        args.putString("gift_dialog_content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read values from the bundle
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("gift_dialog_content");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_code , null);
        unbinder = ButterKnife.bind(this, view);
        // Looked up after binding. It may be null, so each click checks it before calling.
        presenter = findListener(DownloadDeleteCallback.class);
        // Must follow bind because setCode writes to the bound TextView.
        setCode(content);
        return view;
    }

    /**
     * Usable only while the view is bound: dialogCodeCopy is set by ButterKnife.bind in
     * onCreateView and cleared by unbind in onDestroyView. It does not update content, so a value
     * set here is replaced by the argument the next time the view is created.
     */
    public void setCode(String content) {
        dialogCodeCopy.setText(content);
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_confirm})
    public void onClick(View v) {
        // Cancel maps to onCancel and confirm to onConfirm. Both close the dialog even when there
        // is no callback.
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
        unbinder.unbind();
    }
}
