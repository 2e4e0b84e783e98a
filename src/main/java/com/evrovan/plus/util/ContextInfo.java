/*
 * Gathers the device and app facts in two ways. The instance fields are read once, when the
 * singleton is built, and stay fixed for the process. The static helpers read network state, /proc
 * and the file system again on every call. Each helper catches its own failures and falls back to
 * "none", null slots or the pid. collect merges the fixed fields, the SDK settings and fresh
 * readings into one ordered map.
 */
package com.evrovan.plus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evrovan.plus.SogouPlus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device and app facts the SDK sends: the body of sign-up and sign-in (serialized as it is),
 * the request parameters and the crash reports' device part.
 */
public class ContextInfo {

    private static final String TAG = ContextInfo.class.getCanonicalName();
    /**
     * Built once by getInstance; later calls get this same object whatever context they pass.
     */
    private static ContextInfo instance;

    private String osName;
    private String osVer;
    private int api;
    private String kernel;
    private String lang;
    private String country;
    private String sdk;
    private String appVer;
    private String pkg;
    private String model;
    private String brand;

    /**
     * appVer stays null when the package lookup fails. The other fields are taken from Build,
     * system properties and the default Locale at this moment, so a later locale change is not
     * seen.
     */
    private ContextInfo(Context context) {
        osName = "android";
        osVer = Build.VERSION.RELEASE;
        api = Build.VERSION.SDK_INT;
        kernel = System.getProperty("os.version");
        Locale locale = Locale.getDefault();
        lang = locale.getLanguage();
        country = locale.getCountry();
        sdk = SogouPlus.versionName;
        pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            appVer = info.versionName;
        } catch (Exception e) {
            Logger.warn(TAG, "error reading package info: " + e);
        }
        model = Build.MODEL;
        brand = Build.BRAND;
    }

    public static synchronized ContextInfo getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred, so the singleton does not hold on to an
            // Activity passed by its first caller; the given context is used only when it has
            // none.
            instance = new ContextInfo(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVer() {
        return osVer;
    }

    public int getApi() {
        return api;
    }

    public String getKernel() {
        return kernel;
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }

    public String getSdk() {
        return sdk;
    }

    public String getAppVer() {
        return appVer;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            // Null when the service is missing or the call throws; both callers below treat that
            // as no connection.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            Logger.warn(TAG, "error reading network: " + e);
        }
        return null;
    }

    /**
     * "wifi", "mobile", another connection's type name in lower case, or "none".
     */
    public static String getNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that is neither connected nor connecting counts as "none", the same as having
        // no network.
        if (info == null || !info.isConnectedOrConnecting()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // String.valueOf keeps a null type name from throwing; the result is then "null".
        return String.valueOf(info.getTypeName()).toLowerCase(Locale.US);
    }

    /**
     * The connection's type with its subtype, e.g. "WIFI" or "MOBILE/LTE"; "none" without one.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnectedOrConnecting()) {
            return "none";
        }
        String subtype = info.getSubtypeName();
        // A missing or empty subtype leaves only the type name, e.g. "WIFI" rather than "WIFI/".
        if (subtype == null || subtype.length() == 0) {
            return info.getTypeName();
        }
        return info.getTypeName() + "/" + subtype;
    }

    /**
     * {free, total} RAM in bytes from /proc/meminfo; a slot stays null when it can't be read.
     */
    public static Long[] getMemoryInfo() {
        // Slot 0 is free and slot 1 is total. Lines are matched by their prefix, so their order in
        // the file does not matter.
        Long[] ret = new Long[2];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // A line such as "MemTotal:   2048 kB" splits into three parts; parts[1] is
                    // 2048, giving 2097152 bytes.
                    ret[1] = parseKb(line);
                } else if (line.startsWith("MemFree:")) {
                    ret[0] = parseKb(line);
                }
            }
        } catch (Exception e) {
            // A failure partway through the file keeps the slots already filled.
            Logger.debug(TAG, "error reading meminfo: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return ret;
    }

    private static Long parseKb(String line) {
        // Trimming first keeps the label at parts[0] even when the line has leading spaces.
        String[] parts = line.trim().split("\\s+");
        return Long.parseLong(parts[1]) * 1024;
    }

    /**
     * {internal free, internal total, sdcard free, sdcard total} in bytes; the sdcard slots stay
     * null when no external storage is mounted.
     */
    public static Long[] getStorageInfo() {
        Long[] ret = new Long[4];
        // Internal storage means the data directory; a failed statFs leaves slots 0 and 1 null.
        long[] data = statFs(Environment.getDataDirectory());
        if (data != null) {
            ret[0] = data[0];
            ret[1] = data[1];
        }
        // Only a volume in the MEDIA_MOUNTED state is queried, so read-only or removed media leave
        // slots 2 and 3 null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            long[] sd = statFs(Environment.getExternalStorageDirectory());
            if (sd != null) {
                ret[2] = sd[0];
                ret[3] = sd[1];
            }
        }
        return ret;
    }

    private static long[] statFs(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // The block size is held as a long, so both products are computed in long arithmetic
            // and large volumes do not overflow int.
            long blockSize = stat.getBlockSize();
            return new long[]{stat.getAvailableBlocks() * blockSize, stat.getBlockCount() * blockSize};
        } catch (Exception e) {
            Logger.debug(TAG, "error reading storage of " + dir + ": " + e);
        }
        return null;
    }

    /**
     * The process name from /proc/PID/cmdline, or the pid itself when it can't be read.
     */
    public static String getProcessName(int pid) {
        InputStream is = null;
        try {
            is = new FileInputStream("/proc/" + pid + "/cmdline");
            // cmdline holds NUL-separated arguments. Only the first 256 bytes are read, so a
            // longer name is cut off there.
            byte[] buf = new byte[256];
            int len = is.read(buf);
            int end = 0;
            // Scans up to the first NUL, which ends the process name. An empty file makes read
            // return -1 and leaves end at 0.
            while (end < len && buf[end] != 0) {
                end++;
            }
            // An empty name falls through to the pid fallback below.
            if (end > 0) {
                return new String(buf, 0, end, "UTF-8").trim();
            }
        } catch (Exception e) {
            Logger.debug(TAG, "error reading process name: " + e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return String.valueOf(pid);
    }

    /**
     * Everything known about this device and app at this moment, for the start-up log.
     */
    public static Map<String, Object> collect(Context context) {
        // The cached instance supplies the fixed facts, while network, RAM and storage are read
        // fresh on each call.
        ContextInfo info = getInstance(context);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("appId", SogouPlus.getAppId());
        map.put("channel", SogouPlus.getChannel());
        map.put("userId", SogouPlus.getUserId());
        map.put("pkg", info.pkg);
        map.put("appVer", info.appVer);
        map.put("sdk", info.sdk);
        map.put("osName", info.osName);
        map.put("osVer", info.osVer);
        map.put("api", info.api);
        map.put("kernel", info.kernel);
        map.put("model", info.model);
        map.put("brand", info.brand);
        map.put("lang", info.lang);
        map.put("country", info.country);
        map.put("network", getNetworkType(context));
        // Only totals are logged: total RAM, the internal total and the sdcard total. The sdcard
        // value is null without mounted external storage.
        map.put("ram", getMemoryInfo()[1]);
        Long[] storage = getStorageInfo();
        map.put("rom", storage[1]);
        map.put("sdcard", storage[3]);
        return map;
    }
}
