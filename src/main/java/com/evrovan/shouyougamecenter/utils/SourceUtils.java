package com.evrovan.shouyougamecenter.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 安装来源信息。A channel package carries its install source as an empty entry in its own APK,
 * named META-INF/gamesource_&lt;source name&gt;_&lt;channel&gt;_&lt;app id&gt;, for example
 * META-INF/gamesource_promo_c1001_12. The app id selects the silent-download list of that source.
 */
public class SourceUtils {
    private static final String SOURCE_PREFIX = "META-INF/gamesource_";

    /**
     * Returns {source name, channel, app id}, or null when the installed APK carries no source
     * entry, the entry has fewer than three parts, or the APK cannot be read.
     */
    public static String[] getSourceInfo(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(SOURCE_PREFIX)) {
                    String[] parts = name.substring(SOURCE_PREFIX.length()).split("_");
                    return parts.length >= 3 ? parts : null;
                }
            }
        } catch (IOException e) {
            Logger.warn("SourceUtils", "no readable apk at " + apkPath);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
