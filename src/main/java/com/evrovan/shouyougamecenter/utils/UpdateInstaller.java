/*
 * Drives the app's self-update. checkUpdate sends a version request whose result goes to
 * UpdateCheckSubscriber, or to UpdateErrorSubscriber on error. downloadUpdate fetches the APK into
 * the cache directory, and UpdateDownloadListener reacts when it completes. installApk opens the
 * system package installer for a file, and cleanOldUpdates removes other files from the cache
 * directory. getApkPath links these steps: both the download target and the file spared during
 * cleanup come from it.
 */
package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.download.DownloadController;
import com.evrovan.shouyougamecenter.download.DownloadTask;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;

import java.io.File;
import java.util.StringTokenizer;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import unnamed.ProgressListener;

public class UpdateInstaller {
    public static void checkUpdate(final Context context, boolean autoDownload, ProgressListener callback) {
        doCheckUpdate(context, autoDownload, AppUtils.getApkMd5(context), callback);
    }

    public static String getApkPath(String version) {
        // getName keeps only the last path segment and no separator is added, so a version "2.0"
        // yields getCacheDir() + "2.0.apk"; the cache dir string must already end with a separator
        // for the file to land inside it.
        return AppUtils.getCacheDir() + new File(version + ".apk").getName();
    }

    private static void doCheckUpdate(final Context context, boolean autoDownload, String md5, final ProgressListener callback) {
        final UpdateCheckSubscriber subscriber = new UpdateCheckSubscriber(autoDownload,callback,context);

        final UpdateErrorSubscriber errorSubscriber = new UpdateErrorSubscriber(callback);
        // Version code and channel come from DeviceInfo. The composed request is subscribed at
        // once, with results going to subscriber and errors to errorSubscriber, and the
        // subscription is registered through RequestSigner.
        RequestSigner.addSubscription(ApiClient
                .getUserApi()
                .checkUpdate("", DeviceInfo.getInstance().getVersionCode(), DeviceInfo.getInstance()
                        .getChannel(), DeviceInfo.getInstance().getVersionCode())
                .compose(ThreadTransformers.<ApiResponse<UpdateBean>>createTransformer())
                .subscribe(subscriber, errorSubscriber));
    }

    public static void downloadUpdate(UpdateBean bean) {

        // FileDownloader derives the id from the url and target path, so requesting the same
        // version again yields the same task id.
        int downloadTaskId = FileDownloadUtils.generateId(bean.downloadUrl, getApkPath(bean.versionName));
        DownloadTask task = new DownloadTask(bean.downloadUrl, getApkPath(bean.versionName), downloadTaskId);
        DownloadController<DownloadTask> controller = new DownloadController<DownloadTask>(new UpdateDownloadListener(bean));
        controller.start(task);
    }

    public static void installApk(Context context, String absolutePath) {
        try {
            Intent intent = new Intent();
            // Later setFlags calls replace this value; only the final setFlags plus the addFlags
            // just before startActivity decide which flags the intent carries.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(absolutePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() +
                        ".fileProvider", file), "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, if this app may not install packages, the
                    // unknown-sources settings screen is opened first; the install intent below is
                    // still launched afterwards.
                    boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                    if (!installAllowed) {
                        openUnknownSourceSettings(context);
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The installer starts only if some activity resolves the intent; otherwise nothing
            // happens and no error is reported.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as a file outside the provider's configured paths, is printed
            // and swallowed, so callers get no sign of failure.
            e.printStackTrace();
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void openUnknownSourceSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean cleanOldUpdates(Context context, String keepName) {
        String strDir = AppUtils.getCacheDir();
        //防止创建升级目录失败
        String packageDir = strDir + "/" + context.getPackageName();
        // Each '/'-separated segment of the cache path is rebuilt from the root and created if
        // missing; for example, "/a/b/c" checks "/a", then "/a/b", then "/a/b/c".
        StringTokenizer st = new StringTokenizer(strDir, "/");
        String strTmpLevel = "";
        while (st.hasMoreTokens()) {
            strTmpLevel += "/" + st.nextToken();
            File d = new File(strTmpLevel);
            if (!d.exists()) {
                d.mkdirs();
                Logger.debug("clean package", d.getAbsolutePath());
            }
        }
        // 清理升级文件
        File dirFile = new File(strDir);
        if (dirFile.exists() && dirFile.listFiles() != null) {
            File[] tmp = dirFile.listFiles();
            for (File file : tmp) {
                if (file.exists()) {
                    // keepName is compared with absolute paths, so it has to be in the same
                    // absolute form that getApkPath builds. Non-empty subdirectories are not
                    // removed, because File.delete does not recurse.
                    if (!file.getAbsolutePath().equals(keepName)) {
                        file.delete();
                    }
                    Logger.debug("clean package", "Delete update file:" + file.getAbsolutePath());
                }
            }
            Logger.debug("clean package", "Clean upgrade file end");
        }
        // Returns true whatever was or was not deleted.
        return true;
    }
}
