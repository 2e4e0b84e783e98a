package com.evrovan.shouyougamecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrovan.plus.util.StringUtils;
import com.evrovan.shouyougamecenter.GameCenterApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用级工具：下载与升级目录、安装检测与启动、账号邮箱处理、输入框。
 */
public class AppUtils {
    private static final String DOWNLOAD_DIR_NAME = "gamecenter/download";
    private static final String UPDATE_DIR_NAME = "gamecenter/update";
    /**
     * Mail domain of accounts registered by user name.
     */
    private static final String ACCOUNT_DOMAIN = "@evrovan.com";
    /**
     * Third-party logins get pseudo mail addresses under a sub-domain of the passport's domain,
     * such as "openid@qq.passport.example". Such an address can't be used to log in with a
     * password.
     */
    private static final String THIRD_PARTY_DOMAIN_SUFFIX = ".passport.example";

    private static Context appContext() {
        return GameCenterApplication.getInstance().getApplicationContext();
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Where the APKs of games go, ending with "/": gamecenter/download on the shared storage, or
     * the app's files directory when the storage is not mounted. The directory is not created
     * here.
     */
    public static String getDownloadDir() {
        if (isExternalStorageMounted()) {
            return new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR_NAME).getAbsolutePath() + "/";
        }
        return new File(appContext().getFilesDir(), "download").getAbsolutePath() + "/";
    }

    /**
     * The download directory as shown to the user: relative to the phone's internal shared
     * storage when it lies there (for example "/gamecenter/download"), else its full path.
     */
    public static String getInternalDownloadDir() {
        String dir = getDownloadDir();
        dir = dir.substring(0, dir.length() - 1);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (dir.startsWith(root + "/")) {
            return dir.substring(root.length());
        }
        return dir;
    }

    /**
     * Where downloaded app updates go, ending with "/".
     */
    public static String getCacheDir() {
        if (isExternalStorageMounted()) {
            return new File(Environment.getExternalStorageDirectory(), UPDATE_DIR_NAME).getAbsolutePath() + "/";
        }
        return new File(appContext().getCacheDir(), "update").getAbsolutePath() + "/";
    }

    /**
     * The "自动更新" switch of the settings screen, on by default.
     */
    public static boolean isAutoUpdateEnabled() {
        return PreferenceUtils.getBoolean("settings_auto_update", true);
    }

    /**
     * MD5 of the installed APK file as 32 lower-case hex digits, or "" when it can't be read.
     */
    public static String getApkMd5(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(apkPath);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return StringUtils.toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            StreamCloser.closeQuietly(in);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity in a new task. Does nothing when the package has none.
     */
    public static void launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn("AppUtils", "no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Value of a query parameter of url, or null when url has no such parameter.
     */
    public static String getUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the password in plain text when hidden and hides it when shown. The eye icon is
     * selected while the text is shown, and the cursor stays at the end.
     */
    public static void togglePasswordVisibility(EditText editText, ImageView eyeView) {
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        if (hidden) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        eyeView.setSelected(hidden);
        editText.setSelection(editText.getText().length());
    }

    /**
     * A user name without a mail domain gets the account domain, for example "gamer01" becomes
     * "gamer01@evrovan.com". A value that already holds "@" is returned as it is.
     */
    public static String appendEmailDomain(String account) {
        if (account == null || account.contains("@")) {
            return account;
        }
        return account + ACCOUNT_DOMAIN;
    }

    /**
     * True for 32 hex digits, the form of an MD5 hash.
     */
    public static boolean isValidMd5(String text) {
        return text != null && text.matches("[0-9a-fA-F]{32}");
    }

    /**
     * Returns email when it can be kept as a login account, or null when it is empty or a
     * third-party pseudo address (a sub-domain such as qq.passport.example).
     */
    public static String rejectSohuEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        int at = email.indexOf('@');
        if (at >= 0 && email.substring(at + 1).toLowerCase().endsWith(THIRD_PARTY_DOMAIN_SUFFIX)) {
            return null;
        }
        return email;
    }

    /**
     * The account name of a login mail address, that is the part before "@" ("13800000000" for
     * "13800000000@mail.example"). Null when rejectSohuEmail rejects the address.
     */
    public static String getAccountFromEmail(String email) {
        String accepted = rejectSohuEmail(email);
        if (accepted == null) {
            return null;
        }
        int at = accepted.indexOf('@');
        return at > 0 ? accepted.substring(0, at) : accepted;
    }
}
