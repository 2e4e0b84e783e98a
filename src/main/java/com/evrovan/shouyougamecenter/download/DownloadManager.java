/*
 * Keeps the app's game downloads in a static priority queue loaded once from the store, starts at
 * most three new ones per scheduling pass through a DownloadController, and turns user clicks into
 * start, pause, install, launch or update steps. The controller reports back through onProgress
 * and onStatusChanged. Each change is written to the store inside an Observable composed with
 * ThreadTransformers, and the matching subscriber then notifies the weakly held listeners and,
 * where a slot may have freed, reruns scheduleQueue. startDownload, attachGameBean, pauseDownload
 * and removeTaskFromQueue synchronize on the singleton.
 */
package com.evrovan.shouyougamecenter.download;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.Logger;
import com.evrovan.shouyougamecenter.utils.PreferenceUtils;
import com.evrovan.shouyougamecenter.utils.StorageUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.UpdateInstaller;

import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import rx.Observable;

import unnamed.Analytics;
import unnamed.DownloadDao;
import unnamed.DownloadDaoImpl;

public class DownloadManager implements DownloadCallback<DownloadItem> {
    private final String tag = DownloadManager.class.getSimpleName();
    /**
     * Built in initialize with this manager as its callback. It starts, pauses and deletes single
     * transfers and reports their status.
     */
    DownloadController<DownloadItem> queueManager;
    /**
     * Listeners are held weakly, so a screen that never removes itself can still be collected.
     * Cleared entries stay in the list and are skipped.
     */
    private List<WeakReference<DownloadStatusListener>> listeners;
    /**
     * Static and shared by every instance. A PriorityBlockingQueue iterator does not follow
     * priority, so the for-each loops below visit items in no particular order.
     */
    static AbstractQueue<DownloadItem> taskQueue = new PriorityBlockingQueue<DownloadItem>();
    /**
     * Static, so the stored items are copied into taskQueue only by the first construction that
     * finds it null.
     */
    static DownloadDao downloadStore;

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * one construction thread-safe.
     */
    public static DownloadManager getInstance() {
        return DownloadManagerHolder.instance;
    }

    private static class DownloadManagerHolder {
        static final DownloadManager instance = new DownloadManager();
    }

    DownloadManager() {
        initialize();
    }

    private void initialize() {
        if (downloadStore == null) {
            downloadStore = new DownloadDaoImpl(GameCenterApplication.getContext().getApplicationContext());
            taskQueue.addAll(downloadStore.getAll());
        }
        // The listener list and the controller are recreated on every construction, even when the
        // store and the queue already exist.
        listeners = new ArrayList<>();
        queueManager = new DownloadController<>(this);
    }

    DownloadItem saveTask(DownloadItem task) {
        downloadStore.add(task);
        return task;
    }

    /**
     * Both progress and status changes write through here, so the row receives every field set on
     * the item just before.
     */
    DownloadItem updateTask(DownloadItem task) {
        downloadStore.update(task);
        return task;
    }

    DownloadItem removeTask(DownloadItem task) {
        // The controller's task is deleted only when settings_auto_remove is on, which is the
        // default. The stored row is updated either way.
        if (PreferenceUtils.getBoolean("settings_auto_remove", true)) {
            queueManager.deleteTask(task);
        }
        downloadStore.update(task);
        return task;
    }

    /**
     * Unlike removeTask, this always deletes the controller's task, whatever settings_auto_remove
     * says.
     */
    DownloadItem cancelTask(DownloadItem task) {
        queueManager.deleteTask(task);
        // The deleted flag is set before the store call so the stored row gets it.
        task.deleted = 1;
        downloadStore.update(task);
        return task;
    }

    @Override
    public void onProgress(final DownloadItem task, int progress, int maxProgress, int speed) {
        if (task == null) return;
        // Percent as a float: 512 of 2048 gives 25.0. The division is in float, so a zero
        // maxProgress yields Infinity, or NaN when progress is also zero, rather than an
        // exception.
        task.progress = progress * 100f / maxProgress;
        // The priority field holds the current speed here, which the log line prints as kb.
        task.priority = speed;
        Logger.debug(tag, "Download progress:" + "DownloadUrl:" + task.getUrl() +
                ";Progress:" + task.progress +
                "; spped(kb):" + task.priority);
        // The item is written to the store inside the ThreadTransformers chain, and
        // UpdateResultSubscriber then hands it to each listener's onTaskUpdated.
        Observable.create(new UpdateTaskOnSubscribe(this, task))
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new UpdateResultSubscriber(this));

    }

    @Override
    public void onStatusChanged(final DownloadItem task, DownloadStatus status) {
        if (task == null) return;
        Logger.debug(tag, "Download statusChanged:" + "DownloadUrl:" + task.getUrl() +
                ";status:" + status.name());
        task.status = status;
        if (status == DownloadStatus.STATUS_DOWNLOADED) {
            // A finished download is forced to 100 even if the last progress report fell short.
            task.progress = 100;
        }
        // StatusChangeSubscriber is given the status value itself, so listeners hear this status
        // even if the item changes again before delivery.
        Observable.create(new UpdateTaskStatusOnSubscribe(this, task))
                .compose(ThreadTransformers.createTransformer())
                .subscribe(new StatusChangeSubscriber(this, status));

        // The install is requested in this call, apart from the store update above. The apk path
        // is the download directory plus appId and .apk, the same path the click handlers check.
        if (status == DownloadStatus.STATUS_DOWNLOADED) {
            //完成一次下载 则安装
            Analytics.logEventCode(3250);
            UpdateInstaller.installApk(GameCenterApplication.getContext().getApplicationContext()
                    , AppUtils.getDownloadDir() + task.gameBean.appId + ".apk");
        }
    }

    public void scheduleAll() {
        scheduleQueue(taskQueue);
    }

    /**
     * Restarts items already marked downloading, depending on the controller's status for each one. It
     * then fills the free slots up to 3 from the waiting list.
     */
    void scheduleQueue(AbstractQueue<DownloadItem> taskQueue) {
        List<DownloadItem> downloadingList = DownloadQueueUtils.filterDownloading(taskQueue);
        // Every item already marked downloading counts toward the limit of 3, whether or not the
        // controller restarts it below.
        int connections = downloadingList.size();
        for (DownloadItem task : downloadingList) {
            int status = queueManager.findTaskStatus(task);
            // Items the controller reports as pending, errored, paused or invalid are started
            // again. Any other controller status leaves the item alone.
            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.error
                    || status == FileDownloadStatus.paused || status == FileDownloadStatus.INVALID_STATUS) {
                queueManager.start(task);
            }
        }
        // Example: with 1 item downloading, the loop runs twice and starts at most the first 2
        // waiting items. With 3 or more downloading, none start.
        if (connections < 3) {
            List<DownloadItem> waitingList = DownloadQueueUtils.filterWaiting(taskQueue);

            for (int i = 0; i < 3 - connections; i++) {
                // Guards against there being fewer waiting items than free slots.
                if (waitingList.size() > i) {
                    DownloadItem next = waitingList.get(i);
                    // The status is set and announced before the controller start, so listeners
                    // already see the item as downloading when the start is requested.
                    next.status = DownloadStatus.STATUS_DOWNLOADING;
                    notifyStatusChanged(next, next.status);
                    queueManager.start(next);
                }
            }
        }
    }

    public List<List<DownloadItem>> getGroupedTasks() {
        return DownloadQueueUtils.partitionByStatus(taskQueue);
    }

    public List<DownloadItem> getTasks() {
        return DownloadQueueUtils.filterInstalled(taskQueue);
    }

    public DownloadItem getTaskById(int id) {
        return DownloadQueueUtils.findByAppId(taskQueue, id);
    }

    public DownloadItem getTaskById(String appId) {
        return DownloadQueueUtils.findByPackageName(taskQueue, appId);
    }

    /**
     * A paused or failed item with the same appId goes back to waiting, and the queue is
     * rescheduled. If no item matches, or the first match has any other status, a new item is
     * queued and saved, and DownloadResultSubscriber receives the saved item.
     */
    public void startDownload(GameBean gameBean) {
        synchronized (this) {
            boolean has = false;
            for (DownloadItem task : taskQueue) {
                if (gameBean.appId == task.gameBean.appId) {
                    if (task.status == DownloadStatus.STATUS_DOWNLOAD_PAUSED
                            || task.status == DownloadStatus.STATUS_DOWNLOAD_FAILED) {
                        task.status = DownloadStatus.STATUS_DOWNLOAD_WAITING;
                        notifyStatusChanged(task, task.status);
                        has = true;
                    }
                    break;
                }
            }
            if (!has) {
                DownloadItem task = new DownloadItem(gameBean);
                // The item joins the in-memory queue before the save is subscribed, so lookups
                // find it at once.
                taskQueue.add(task);
                //开始下载 需要保存到数据库中
                Observable.create(new SaveTaskOnSubscribe(this, task))
                        .compose(ThreadTransformers.createTransformer())
                        .subscribe(new DownloadResultSubscriber(this));
            } else {
                scheduleQueue(taskQueue);
            }
        }
    }

    /**
     * Stores a newer GameBean in the task field of the first queued item with the same appId and
     * marks that item updated. Its gameBean stays in place until restartTask swaps it. A null bean
     * or no match does nothing.
     */
    public synchronized void attachGameBean(GameBean gameBean) {
        DownloadItem task = null;
        if (gameBean != null) {
            for (DownloadItem task1 : taskQueue) {
                if (task1.gameBean.appId == gameBean.appId) {
                    task1.updated = 1;
                    task1.task = gameBean;
                    task = task1;
                    break;
                }
            }
        }
        if (task != null) {
            Observable.create(new DownloadStartOnSubscribe(this, task))
                    .compose(ThreadTransformers.createTransformer())
                    .subscribe(new DownloadRefreshSubscriber(this));
        }
    }

    /**
     * Unlike startDownload, this pauses every item with the appId instead of stopping at the
     * first. It then reschedules so that a waiting item can take the freed slot.
     */
    public void pauseDownload(GameBean gameBean) {
        synchronized (this) {
            if (taskQueue != null) {
                for (DownloadItem task : taskQueue) {
                    if (task.gameBean.appId == gameBean.appId) {
                        task.status = DownloadStatus.STATUS_DOWNLOAD_PAUSED;
                        notifyStatusChanged(task, task.status);
                        queueManager.pause(task);
                    }
                }
            }
            scheduleQueue(taskQueue);
        }
    }

    /**
     * 移除下载队列
     */
    public void removeDownload(GameBean gameBean) {
        if (gameBean != null) {
            DownloadItem tmpTask = getTaskById(gameBean.appId);
            if (tmpTask != null) {
                removeTaskFromQueue(tmpTask);
            }
        }
    }

    /**
     * Removes the first item with the same appId from the in-memory queue at once.
     * DownloadQueryOnSubscribe then runs with it, and ScheduleOnResultSubscriber announces its
     * status and reschedules.
     */
    public synchronized void removeTaskFromQueue(DownloadItem task) {
        DownloadItem deleted = null;
        if (task != null) {
            for (DownloadItem task1 : taskQueue) {
                if (task1.gameBean.appId == task.gameBean.appId) {
                    deleted = task1;
                    break;
                }
            }
        }
        if (deleted != null) {
            taskQueue.remove(deleted);
            Observable.create(new DownloadQueryOnSubscribe(this, deleted))
                    .compose(ThreadTransformers.createTransformer())
                    .subscribe(new ScheduleOnResultSubscriber(this));
        }
    }

    /**
     * Cleared weak references are skipped but stay in the list; only removeListener takes entries
     * out.
     */
    void notifyTaskUpdated(DownloadItem task) {
        if (listeners != null && listeners.size() > 0) {
            for (WeakReference<DownloadStatusListener> listener1 : listeners) {
                if (listener1 != null) {
                    DownloadStatusListener listener = listener1.get();
                    if (listener != null) {
                        listener.onTaskUpdated(task);
                    }
                }
            }
        }
    }

    /**
     * Walks the same list as notifyTaskUpdated but calls onTaskStatusChanged with the given
     * status, which may differ from task.status.
     */
    final void notifyStatusChanged(DownloadItem task, DownloadStatus status) {
        if (listeners != null && listeners.size() > 0) {
            for (WeakReference<DownloadStatusListener> listener1 : listeners) {
                if (listener1 != null) {
                    DownloadStatusListener listener = listener1.get();
                    if (listener != null) {
                        listener.onTaskStatusChanged(task, status);
                    }
                }
            }
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold its own reference for callbacks to
     * keep arriving. Adding the same listener twice makes two entries.
     */
    public void addListener(DownloadStatusListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Matches by identity. If the listener was added more than once, each call clears and removes
     * only the last matching entry.
     */
    public void removeListener(DownloadStatusListener listener) {
        WeakReference<DownloadStatusListener> listener1 = null;
        for (WeakReference<DownloadStatusListener> listener2 : listeners) {
            if (listener2 != null) {
                DownloadStatusListener listener4 = listener2.get();
                if (listener4 != null && listener4 == listener) {
                    listener1 = listener2;
                }
            }
        }
        if (listener1 != null) {
            listener1.clear();
            listeners.remove(listener1);
        }
    }

    /**
     * Maps one button press to the next step by the item's status. Waiting or downloading pauses,
     * and paused or failed resumes. Downloaded launches the app, installs the apk or downloads it
     * again. With no item, the app is launched if it is installed and downloaded otherwise.
     */
    public void handleDownloadClick(GameBean gameBean) {
        if (gameBean == null) return;
        DownloadItem tmpTask = getTaskById(gameBean.appId);
        if (tmpTask != null) {
            switch (tmpTask.status) {
                case STATUS_DOWNLOAD_WAITING:
                case STATUS_DOWNLOADING:
                    pauseDownload(gameBean);
                    break;
                case STATUS_DOWNLOAD_PAUSED:
                case STATUS_DOWNLOAD_FAILED:
                    //继续下载
                    startDownload(gameBean);
                    break;
                case STATUS_DOWNLOADED:
                    if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), tmpTask.gameBean.packageName)) {
                        AppUtils.launchApp(GameCenterApplication.getInstance().getApplicationContext(), tmpTask.gameBean.packageName);
                    } else {
                        String filePath = AppUtils.getDownloadDir() + tmpTask.gameBean.appId + ".apk";
                        if (StorageUtils.fileExists(filePath)) {
                            //安装
                            Analytics.logEventCode(3250);
                            UpdateInstaller.installApk(GameCenterApplication.getInstance().getApplicationContext(), filePath);
                        } else {//文件已删除
                            //删除任务
                            removeTaskFromQueue(tmpTask);
                            startDownload(gameBean);
                        }

                    }
                    break;
                default:
                    break;
            }
        } else {
            //判断是否已安装，若未安装，则下载
            if (gameBean != null) {
                if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), gameBean.packageName)) {
                    AppUtils.launchApp(GameCenterApplication.getInstance().getApplicationContext(), gameBean.packageName);
                } else {
                    startDownload(gameBean);
                }
            }
        }

    }


    /**
     * Like handleDownloadClick, except that failed items, and downloaded ones with updated 0, go
     * through attachGameBean to record the clicked bean instead of resuming or installing.
     */
    public void handleUpdateClick(GameBean tmpGameBean) {
        if (tmpGameBean == null) return;
        DownloadItem tmpTask = getTaskById(tmpGameBean.appId);
        if (tmpTask != null) {
            switch (tmpTask.status) {
                case STATUS_DOWNLOAD_WAITING:
                case STATUS_DOWNLOADING:
                    pauseDownload(tmpGameBean);
                    break;
                case STATUS_DOWNLOAD_PAUSED:
                    startDownload(tmpGameBean);
                    break;
                case STATUS_DOWNLOAD_FAILED:
                    attachGameBean(tmpGameBean);
                    break;
                case STATUS_DOWNLOADED:
                    // updated 0 means no newer bean is attached. A different versionCode attaches
                    // one, an equal version launches the app if installed, and otherwise one is
                    // attached. Example: queued versionCode 5 and clicked 6 leads to
                    // attachGameBean.
                    if (tmpTask.updated == 0) {
                        //判断是否安装
                        if (tmpGameBean.versionCode != tmpTask.gameBean.versionCode) {
                            attachGameBean(tmpGameBean);
                        } else if (AppUtils.isAppInstalled(GameCenterApplication.getInstance().getApplicationContext(), tmpTask.gameBean.packageName)) {
                            AppUtils.launchApp(GameCenterApplication.getInstance().getApplicationContext(), tmpTask.gameBean.packageName);
                        } else {
                            attachGameBean(tmpGameBean);
                        }
                    } else {
                        // With a newer bean attached, the apk on disk is installed. If the file is
                        // gone, the item is removed and downloaded again from tmpGameBean.
                        String filePath = AppUtils.getDownloadDir() + tmpTask.gameBean.appId + ".apk";
                        if (StorageUtils.fileExists(filePath)) {
                            //安装
                            Analytics.logEventCode(3250);
                            UpdateInstaller.installApk(GameCenterApplication.getInstance().getApplicationContext(), filePath);
                        } else {
                            //删除任务
                            removeTaskFromQueue(tmpTask);
                            startDownload(tmpGameBean);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {//绑定应用进行升级
            // attachGameBean only changes an item already in the queue, so this does nothing
            // unless its own appId loop finds one.
            attachGameBean(tmpGameBean);
        }
    }

    /**
     * Finds the item through the String overload, then takes the first queued item with the same
     * appId, clears its updated mark and makes its attached bean current. removeTask then deletes
     * the controller task if settings_auto_remove allows and stores the item, and
     * StatusNotifySubscriber announces its status.
     */
    public void restartTask(String packageName) {
        DownloadItem task = getTaskById(packageName);
        if (task != null) {
            DownloadItem chosen = null;
            for (DownloadItem downloadItem : taskQueue) {
                if (downloadItem.gameBean.appId == task.gameBean.appId) {
                    chosen = downloadItem;
                    chosen.updated = 0;
                    if (chosen.task != null) {
                        chosen.gameBean = chosen.task;
                    }
                    break;
                }
            }
            if (chosen != null) {
                Observable.create(new RemoveTaskOnSubscribe(this, chosen))
                        .compose(ThreadTransformers.createTransformer())
                        .subscribe(new StatusNotifySubscriber(this));
            }

        }

    }

}
