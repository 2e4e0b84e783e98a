/*
 * Asks the user to confirm deleting one game's download. On confirm it removes the download
 * through the DownloadManager singleton, then notifies an optional listener. The GameBean travels
 * as a serializable argument: newInstance stores it, onCreate reads it back and closes the dialog
 * with a toast if it is absent, and bindTitle shows its name once the view is bound. The listener
 * is the target fragment, used only if it implements CommonDialogCallback. showIfNotAdded and the
 * showPending flag keep the fragment from being added twice while an add is still pending.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

public class DownloadDeleteDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreate. It is null only when no game was supplied, and in that
     * case the dialog dismisses itself.
     */
    private GameBean game;
    /**
     * Set in onCreateView from the target fragment. It stays null when there is no target or the
     * target does not implement CommonDialogCallback, and clicks then only close the dialog.
     */
    private CommonDialogCallback listener;
    // Set when showIfNotAdded commits the add and cleared once the dialog is created.
    private boolean showPending;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_description)
    TextView dialogDescription;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;

    public static DownloadDeleteDialog newInstance(GameBean game) {
        DownloadDeleteDialog dialog = new DownloadDeleteDialog();
        // Supply input as an argument
        Bundle args = new Bundle();
        args.putSerializable("key_game", game);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Read values from the bundle
        // Reaching onCreate means the pending add has taken effect. Once the dialog has been
        // dismissed and is no longer added, showIfNotAdded can add it again.
        showPending = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            game = (GameBean) bundle.getSerializable("key_game");
        }

        // With no game there is nothing to delete, so the user is told the deletion failed and the
        // dialog closes.
        if (game == null) {
            ToastUtils.showToast("删除失败");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mdialog = getDialog();
        if (mdialog != null) {
            Window window = mdialog.getWindow();
            // 获取布局属性
            WindowManager.LayoutParams params = window.getAttributes();
            // Centres the window and gives it a transparent background, so only the inflated
            // layout's own shapes are visible.
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_delete_dialog, container);
        ButterKnife.bind(this, view);
        // bindTitle writes to the bound dialogTitle, so it must run after bind.
        bindTitle();
        Fragment targetFragment = getTargetFragment();
        // The listener is whatever target fragment the caller set. A target of any other type is
        // ignored.
        if (targetFragment != null && targetFragment instanceof CommonDialogCallback) {
            listener = (CommonDialogCallback) targetFragment;
        }
        return view;
    }

    private void bindTitle() {
        if (game != null) {
            dialogTitle.setText(game.name);
        }
    }

    public void showIfNotAdded(FragmentManager fragmentManager) {
        // isAdded alone misses the gap between the commit and the fragment actually being added,
        // because the transaction runs later. showPending covers that gap. Example: the first call
        // sets showPending and commits; a second call before onCreate sees showPending true and
        // does nothing.
        if (!this.isAdded() && !showPending) {
            showPending = true;
            this.show(fragmentManager, this.getClass().getSimpleName());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, this.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.cancel_button, R.id.confirm_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // 取消
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.confirm_button:
                // 确认
                DownloadManager.getInstance().removeDownload(game);
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;

        }
    }
}
