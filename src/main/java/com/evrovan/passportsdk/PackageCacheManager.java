/*
 * Keeps a shared list of package names in one file, packagecache.txt, in a com.evrovan.passport
 * folder on external storage, and uses it to find an account held by another app. addPackage and
 * removePackage put this app's package name into or out of the comma-separated list. Text goes
 * through EncryptTool.a before writing and EncryptTool.b after reading. loadAccount tries the
 * listed packages through PassportServiceBinder with a ResultForwarder built on this manager. If
 * the list is empty it falls back to packages with an exported service for the passport action,
 * and it calls the callback directly with null when there are none.
 */
package com.evrovan.passportsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.evrovan.passportsdk.codec.EncryptTool;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PackageCacheManager {
    private static final String TAG = "j";

    /**
     * Set by each loadAccount call; queryServices reports null through it when no service
     * resolves.
     */
    AccountCallback callback;

    /**
     * Returns null when external storage is not mounted; otherwise the first line of the file,
     * which is null for a missing file, goes through EncryptTool.b.
     */
    private String readPackageCache() {
        File cacheFile = getCacheFile();
        if (cacheFile != null) {
            String encodeStr = readFile(cacheFile);
            return EncryptTool.b(encodeStr);
        }
        return null;
    }

    private String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            // Only the first line is returned; any text after the first line break is ignored.
            return br.readLine();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after a read error, so callers see the same null as for a missing file.
        return null;
    }

    private void writeFile(File file, String content) {
        // A null list is written as an empty file rather than skipped.
        if (content == null) {
            content = "";
        }
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, so each write replaces the whole list;
            // getBytes uses the default charset, as does the reader in readFile.
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File getCacheFile() {
        // Returns null unless external storage is mounted; callers then treat the cache as absent.
        boolean sdCardExist = Environment.getExternalStorageState().equals
                (Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/com.evrovan.passport";
            File dir = new File(dirPath);
            // Creates the folder if needed; the file itself is only named here, not created.
            dir.mkdirs();
            File cacheFile = new File(dirPath, "packagecache.txt");
            return cacheFile;
        }
        return null;
    }

    private void queryServices(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent serIntent = new Intent();
        serIntent.setAction("com.evrovan.passport.service.aidl");
        // Flag 0 adds no extra filtering, so every service answering the action is listed.
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(serIntent,0);
        //如果没有手机里不存在存在接入了的包名，直接返回null
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        List<String> packageNames = new ArrayList<String>();
        for (ResolveInfo info : resolveInfos) {
            // Only exported services are kept, because another app cannot bind to a service that
            // is not exported.
            if (info.serviceInfo.exported) {
                packageNames.add(info.serviceInfo.packageName);
            }

        }
        new PassportServiceBinder(context, packageNames).start(new ResultForwarder(this));
    }


    public void addPackage(Context context) {
        // Both checks must pass; otherwise the call only logs and leaves the file untouched.
        if (!CommonUtil.checkPassportServiceConfig(context) || !CommonUtil.checkWritePermission(context)) {
            Logger.d(TAG, "write package fail,because not config service or no write permission");
            return;
        }

        String packageName = context.getPackageName();

        File file = getCacheFile();
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
                // A new file receives just this package name.
                this.writeFile(file, EncryptTool.a(packageName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String curContent = readFile(file);
            curContent = EncryptTool.b(curContent);
            // Membership is an exact match on comma-separated entries, so com.a is not found in
            // com.ab,x.y; an empty list is always rewritten.
            if (TextUtils.isEmpty(curContent) || !Arrays.asList(curContent.split(",")).contains(packageName)) {
                // The name is prepended: list x.y,p.q plus package a.b becomes a.b,x.y,p.q, so
                // loadAccount tries the most recently added app first.
                StringBuilder sb = new StringBuilder();
                sb.append(packageName);
                if (!TextUtils.isEmpty(curContent)) {
                    sb.append(",");
                    sb.append(curContent);
                }
                writeFile(file, EncryptTool.a(sb.toString()));
            }
        }
    }

    public void loadAccount(Context context, AccountCallback callback) {
        this.callback = callback;
        String cacheContent = readPackageCache();
        // A non-empty list is used as is, in file order, and installed services are not queried.
        if (!TextUtils.isEmpty(cacheContent)) {
            String[] packageArry = cacheContent.split(",");
            new PassportServiceBinder(context, Arrays.asList(packageArry)).start(new
                    ResultForwarder(this));
        } else {
            queryServices(context);
        }
    }

    public void removePackage(Context context) {
        if (!CommonUtil.checkPassportServiceConfig(context) || !CommonUtil.checkWritePermission(context)) {
            Logger.d(TAG, "remove package fail,because not config passport service or no write " +
                    "permission");
            return;
        }
        String packageName = context.getPackageName();

        File file = getCacheFile();
        if (file == null || !file.exists()) {
            return;
        }
        String curContent = EncryptTool.b(readFile(file));
        // Nothing is written when the stored list is empty.
        if (TextUtils.isEmpty(curContent)) {
            return;
        }
        List<String> packages = new ArrayList<String>(Arrays.asList(curContent.split(",")));
        // Removing with a singleton drops every copy: a.b,x.y,a.b minus a.b leaves x.y.
        packages.removeAll(Collections.singleton(packageName));
        // An emptied list joins to an empty string, which is still written back.
        String newContent = TextUtils.join(",", packages);
        writeFile(file, EncryptTool.a(newContent));//加密并将字符串写入文件
    }
}
