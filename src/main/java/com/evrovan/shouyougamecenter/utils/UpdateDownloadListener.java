/*
 * Download callback for the update APK. It logs progress and status, and once the download
 * completes it shows the install dialog for the stored UpdateBean. If the finished path ends in
 * ".temp", its bytes are first copied to the same path without that suffix. A failure while
 * opening or copying returns before the dialog is shown.
 */
package com.evrovan.shouyougamecenter.utils;

import android.support.v4.app.FragmentActivity;

import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.download.DownloadCallback;
import com.evrovan.shouyougamecenter.download.DownloadStatus;
import com.evrovan.shouyougamecenter.download.DownloadTask;
import com.evrovan.shouyougamecenter.manager.ActivityTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class UpdateDownloadListener implements DownloadCallback<DownloadTask> {
    final UpdateBean bean;

    UpdateDownloadListener(UpdateBean bean) {
        this.bean = bean;
    }

    @Override
    public void onProgress(DownloadTask task, int soFarBytes, int totalBytes, int percent) {
        // The percentage is worked out in float from the byte counts, so a totalBytes of zero logs
        // Infinity or NaN rather than throwing.
        Logger.error("download_progress", String.valueOf(soFarBytes * 100f / totalBytes));
    }

    @Override
    public void onStatusChanged(DownloadTask task, DownloadStatus status) {
        Logger.error("download_status", String.valueOf(status.getValue()));
        switch (status) {
            case STATUS_DOWNLOADED:
                String path = task.getPath();
                // The suffix is the text after the last dot; for example, "/cache/2.0.apk.temp"
                // gives "temp".
                String[] arrList = path.split("\\.");
                String suffix = arrList[arrList.length - 1];
                if (suffix.equals("temp")) {
                    // Cutting at the first ".temp" gives the target name; for example,
                    // "/cache/2.0.apk.temp" becomes "/cache/2.0.apk".
                    String old = path.substring(0, path.indexOf(".temp"));
                    File oldFile = new File(old);
                    File newfile = new File(path);
                    FileInputStream fin = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        fin = new FileInputStream(newfile);
                        fileOutputStream = new FileOutputStream(oldFile);
                        int read = 0;
                        // Copies in 1 KB chunks, and the temp file is left where it is rather than
                        // deleted or renamed.
                        byte[] buffer = new byte[1024];
                        while ((read = fin.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fin.close();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        // Both streams are passed to closeQuietly even after the explicit closes,
                        // which covers the paths where an exception skipped those closes.
                        StreamCloser.closeQuietly(fin);
                        StreamCloser.closeQuietly(fileOutputStream);
                    }


                }

                // The same dialog is used as in the version check, but here it gets 1 where the
                // check passes 0.
                DialogHelper.showUpdateDialog((FragmentActivity) ActivityTracker.getInstance()
                        .getActivity(), bean, 1);

                break;
            default:
                break;
        }
    }
}
