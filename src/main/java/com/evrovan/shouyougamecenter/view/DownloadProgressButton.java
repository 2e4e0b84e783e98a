/*
 * Shows a game's download state either as a plain button or as a DownloadProgress bar with a
 * label, chosen from the task DownloadManager holds for the game's appId. Without a task,
 * updateState checks whether the package is installed. With one, it maps the task status to
 * progress and label, falling back to the button when the task is deleted, failed or its apk is
 * gone. updateStateWithVersion takes the task directly, compares a given version code and keeps
 * the progress bar showing, and both methods can remove a finished task from the DownloadManager
 * queue.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.StyleableIds;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.StorageUtils;

public class DownloadProgressButton extends RelativeLayout {
    @BindView(R.id.btn_download)
    Button mDownloadButton;
    @BindView(R.id.dp_game)
    DownloadProgress mDownloadProgress;

    private final Drawable backgroundDrawable;
    private final Drawable progressDrawable;
    private final int textColor;
    private final int textSize;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.progress_buttton, this);
        ButterKnife.bind(this);
        // Reads StyleableIds.scrollAttrs by index: 3 is the text colour (default color_ff6a00), 0
        // the background drawable, 1 the progress drawable and 2 the text size (default 13).
        // Binding already ran, so the values go straight to the bound children.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.scrollAttrs);
        textColor = typedArray.getColor(3, getResources().getColor(R.color.color_ff6a00));
        backgroundDrawable = typedArray.getDrawable(0);
        progressDrawable = typedArray.getDrawable(1);
        textSize = typedArray.getInt(2, 13);
        typedArray.recycle();
        mDownloadButton.setTextColor(textColor);
        // Button.setTextSize(float) reads the integer as sp.
        mDownloadButton.setTextSize(textSize);
        // Missing drawables leave the layout's own background and progress drawable in place.
        if (backgroundDrawable != null) {
            mDownloadButton.setBackgroundDrawable(backgroundDrawable);
        }
        if (progressDrawable != null) {
            mDownloadProgress.setProgressDrawable(progressDrawable);
        }
    }

    //初始化默认状态
    public void resetState() {
        // Sets the label and hides the progress bar; the button's visibility is left as it is.
        mDownloadButton.setText(R.string.giftbag_get);
        mDownloadProgress.setVisibility(GONE);
    }

    public void updateState(GameBean gameBean) {
        // A null game changes nothing.
        if (null == gameBean) {
            return;
        }
        final DownloadItem task = DownloadManager.getInstance().getTaskById(gameBean.appId);
        // With a task, the progress bar is shown by default, and each branch that ends on the
        // button swaps the two back.
        if (null != task) {
            mDownloadButton.setVisibility(GONE);
            mDownloadProgress.setVisibility(VISIBLE);
            // A task flagged deleted (value 1) is shown like a game with no download: the button
            // with the download_state_init label.
            if (1 == task.deleted) {
                mDownloadProgress.setVisibility(GONE);
                mDownloadButton.setVisibility(VISIBLE);
                mDownloadButton.setText(R.string.download_state_init);
            } else {
                switch (task.status) {
                    case STATUS_DOWNLOAD_WAITING:
                        // Math.ceil rounds fractional progress up, so 42.1 shows as 43.
                        // setTextResId then replaces the percentage text written by setProgress,
                        // so the bar shows the label rather than the number.
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_downloading);
                        break;
                    case STATUS_DOWNLOADING:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_downloading);
                        break;
                    case STATUS_DOWNLOAD_PAUSED:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_paused);
                        break;
                    // A finished task is checked in order: first the installed package, then the
                    // apk at the download dir plus appId plus ".apk". With neither, the task is
                    // removed from the queue and the button returns.
                    case STATUS_DOWNLOADED:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), task.gameBean.packageName)) {
                            mDownloadProgress.setTextResId(R.string.download_state_installed);
                        } else if (StorageUtils.fileExists(AppUtils.getDownloadDir() + task.gameBean.appId + ".apk")) {
                            mDownloadProgress.setTextResId(R.string.download_state_downloaded);
                        } else {
                            DownloadManager.getInstance().removeTaskFromQueue(task);
                            mDownloadProgress.setVisibility(GONE);
                            mDownloadButton.setVisibility(VISIBLE);
                            mDownloadButton.setText(R.string.download_state_init);
                        }
                        break;
                    case STATUS_DOWNLOAD_FAILED:
                        mDownloadProgress.setVisibility(GONE);
                        mDownloadButton.setVisibility(VISIBLE);
                        mDownloadButton.setText(R.string.download_state_init);
                        break;
                }
            }
        } else {
            // No task: an installed package shows a full bar with the installed label, and any
            // other game shows the button with the download_state_init label.
            mDownloadButton.setVisibility(VISIBLE);
            if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), gameBean.packageName)) {
                mDownloadProgress.setVisibility(VISIBLE);
                mDownloadButton.setVisibility(GONE);
                mDownloadProgress.setProgress(100);
                mDownloadProgress.setTextResId(R.string.download_state_installed);
            } else {
                mDownloadProgress.setVisibility(GONE);
                mDownloadButton.setText(R.string.download_state_init);
            }

        }
    }

    /**
     * Never brings the button back: once a task with a game is given, the progress bar carries
     * every state. A null task or gameBean only sets the game_refresh_text label without touching
     * visibility.
     */
    public void updateStateWithVersion(DownloadItem task, int versionCode) {
        if (null != task && null != task.gameBean) {
            mDownloadButton.setVisibility(GONE);
            mDownloadProgress.setVisibility(VISIBLE);
            if (1 == task.deleted) {
                //当前任务中已无任务信息
                mDownloadProgress.setTextResId(R.string.game_refresh_text);
            } else {
                switch (task.status) {
                    case STATUS_DOWNLOAD_WAITING:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_downloading);
                        break;
                    case STATUS_DOWNLOADING:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_downloading);
                        break;
                    case STATUS_DOWNLOAD_PAUSED:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        mDownloadProgress.setTextResId(R.string.download_state_paused);
                        break;
                    case STATUS_DOWNLOADED:
                        mDownloadProgress.setProgress((int) Math.ceil(task.progress));
                        // With updated 0, the installed label needs both a matching version and an
                        // installed package; for versionCode 12 against a task version of 13, the
                        // label is game_refresh_text.
                        if (0 == task.updated) {
                            if (versionCode != task.gameBean.versionCode) {
                                mDownloadProgress.setTextResId(R.string.game_refresh_text);
                            } else if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), task.gameBean.packageName)) {
                                mDownloadProgress.setTextResId(R.string.download_state_installed);
                            } else {
                                mDownloadProgress.setTextResId(R.string.game_refresh_text);
                            }
                        } else if (StorageUtils.fileExists(AppUtils.getDownloadDir() + task.gameBean.appId + ".apk")) {
                            mDownloadProgress.setTextResId(R.string.download_state_downloaded);
                        } else {
                            DownloadManager.getInstance().removeTaskFromQueue(task);
                            mDownloadProgress.setTextResId(R.string.game_refresh_text);
                        }
                        break;
                    case STATUS_DOWNLOAD_FAILED:
                        mDownloadProgress.setTextResId(R.string.game_refresh_text);
                        break;
                }
            }
        } else {
            mDownloadProgress.setTextResId(R.string.game_refresh_text);
        }
    }

}
