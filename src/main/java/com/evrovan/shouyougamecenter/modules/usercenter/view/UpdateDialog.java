/*
 * Non-cancelable update prompt. newInstance stores the UpdateBean and an action in the arguments;
 * onCreate reads them back and dismisses at once if no bean came. onCreateView then binds the
 * layout and calls refreshViews to set the texts and choose the buttons. A forced update shows
 * only the update-now button, otherwise the update and cancel pair appears; onClick downloads for
 * action 0 or installs the downloaded APK for action 1.
 */
package com.evrovan.shouyougamecenter.modules.usercenter.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.dialog.BaseDialogFragment;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.evrovan.shouyougamecenter.utils.UpdateInstaller;

public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {

  @BindView(R.id.new_version_tv) TextView verSionNameTv;
  @BindView(R.id.update_detail_tv) TextView updateDetailTv;
  @BindView(R.id.update_now_btn) Button updateNowBtn;
  @BindView(R.id.update_btn) Button updateBtn;
  @BindView(R.id.cancel_update_btn) Button cancelUpdateBtn;
  @BindView(R.id.not_force_update) RelativeLayout notForceRelative;

  private UpdateBean updateBean;
  /**
   * 0 means download, 1 install; any other value leaves the title unset and gives the update
   * buttons nothing to start.
   */
  private int updateAction;
  /**
   * Set in onAttach and used as the context when installing the APK.
   */
  private Context context;

  /**
   * Kept empty because the framework recreates fragments through this constructor; state returns
   * via the arguments bundle.
   */
  public UpdateDialog() {
  }

  /**
   * @param update 升级后的内容
   * @param action 指示下载还是安装
   */
  public static UpdateDialog newInstance(UpdateBean update, int action) {
    UpdateDialog fragment = new UpdateDialog();
    Bundle args = new Bundle();
    args.putSerializable("update_bean", update);
    args.putInt("update_action", action);
    fragment.setArguments(args);
    return fragment;
  }

  public void refreshViews() {
    if(updateAction == 0) {
      verSionNameTv.setText("新版本" + updateBean.versionName);
    } else if(updateAction == 1) {
      // For example, versionName "2.1" with action 1 shows "新版本2.1已经下载完成".
      verSionNameTv.setText("新版本" + updateBean.versionName + "已经下载完成");
    }
    String info = updateBean.updateInfo;
    updateDetailTv.setText(info);

    // A forced update hides the layout holding the cancel button, and update-now never dismisses,
    // so no visible button closes the dialog.
    if(updateBean.isForceUpdate) {
      notForceRelative.setVisibility(View.GONE);
      updateNowBtn.setVisibility(View.VISIBLE);
      if(updateAction == 1) {
        updateNowBtn.setText(R.string.install_now);
      }
    } else {
      notForceRelative.setVisibility(View.VISIBLE);
      updateNowBtn.setVisibility(View.GONE);
      if(updateAction == 1) {
        updateBtn.setText(R.string.install_now);
      }
    }

    // 注册监听器
    updateNowBtn.setOnClickListener(this);
    updateBtn.setOnClickListener(this);
    cancelUpdateBtn.setOnClickListener(this);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if(arguments != null) {
      updateBean = (UpdateBean) arguments.getSerializable("update_bean");
      updateAction = arguments.getInt("update_action");
    }
    if(updateBean == null) {
      // dismissAllowingStateLoss avoids an exception if state was already saved; the return skips
      // setCancelable.
      dismissAllowingStateLoss();
      return;
    }
    // Blocks back-button and outside-touch dismissal, leaving the buttons as the only way to act.
    setCancelable(false);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_update, container);
    // Must precede refreshViews, which uses the bound fields.
    ButterKnife.bind(this, rootView);

    refreshViews();

    return rootView;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override public void onClick(View v) {
    switch(v.getId()) {
      case R.id.update_now_btn: {
        if(updateAction == 0) { // 下载
          ToastUtils.showToast("新版安装包下载中");
          UpdateInstaller.downloadUpdate(updateBean);
        } else if(updateAction == 1) { // 安装
          UpdateInstaller.installApk(context, UpdateInstaller.getApkPath(updateBean.versionName));
        }
        break;
      }
      // Unlike update-now, this button shows no toast and dismisses after acting.
      case R.id.update_btn: {
        if(updateAction == 0) { // 下载
          UpdateInstaller.downloadUpdate(updateBean);
        } else if(updateAction == 1) { // 安装
          UpdateInstaller.installApk(context, UpdateInstaller.getApkPath(updateBean.versionName));
        }
        dismiss();
        break;
      }
      case R.id.cancel_update_btn:
        dismiss();
        break;
      default:
        break;
    }
  }
}
