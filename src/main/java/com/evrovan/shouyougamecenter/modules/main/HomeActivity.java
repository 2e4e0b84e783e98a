package com.evrovan.shouyougamecenter.modules.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.main.fragments.CategoryFragment;
import com.evrovan.shouyougamecenter.modules.main.fragments.TabHomeFragment;
import com.evrovan.shouyougamecenter.modules.main.fragments.TabMeFragment;
import com.evrovan.shouyougamecenter.utils.AppPrefs;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.PreferenceUtils;
import com.evrovan.shouyougamecenter.utils.SourceUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.UpdateInstaller;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import unnamed.ApiClient;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.PermissionRequester;
import unnamed.SubscriptionActivity;

/**
 * Bottom-tab host. Each tab's fragment is created the first time its tab is selected, and after
 * that it is only hidden or shown, so a fragment keeps its state across tab switches.
 */
public class HomeActivity extends SubscriptionActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_home)
    RadioButton btnHome;
    @BindView(R.id.btn_category)
    RadioButton btnCategory;
    @BindView(R.id.btn_me)
    RadioButton btnMe;
    private TabHomeFragment tabHomeFragment;
    private CategoryFragment categoryFragment;
    private TabMeFragment tabMeFragment;
    /**
     * Time of the last back-press toast on the home tab, in milliseconds. It is 0 until the first
     * press, so the first press always shows the toast.
     */
    private long ts;
    private AlertDialog.Builder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (UserManager.getInstance().isLoggedIn()) {
            Analytics.logEventCode(3249);
        }
        // The bound view fields are null until this runs, so it must stay ahead of the radio group
        // setup below.
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The listener is set before check(), so the initial check reaches showFragment and adds
        // the home fragment.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            tabHomeFragment = (TabHomeFragment) fm.findFragmentByTag("tab_home");
            categoryFragment = (CategoryFragment) fm.findFragmentByTag("tab_category");
            tabMeFragment = (TabMeFragment) fm.findFragmentByTag("tab_me");
        }
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.btn_home);
        if (savedInstanceState != null) {
            // If no position was saved, this falls back to the home tab.
            int savePosition = savedInstanceState.getInt("pos", R.id.btn_home);
            onCheckedChanged(mRadioGroup, savePosition);

        }
        // The first-login report and the install check run only when the request result is true;
        // otherwise PermissionResultAction shows a permission dialog.
        new PermissionRequester(this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new PermissionResultAction(this));

        UpdateInstaller.checkUpdate(getApplicationContext(), AppUtils.isAutoUpdateEnabled(), new SilentCallback(this));

    }

    /**
     * On API 26 and above, this asks for install permission when it is missing, and the
     * download-info fetch then waits for the settings screen to return OK; when the permission is
     * already held, the fetch runs directly unless the first flag is "yes". Below 26, the fetch
     * runs directly unless the first flag is already "yes".
     */
    public void checkInstallPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(false).setTitle("安装权限").setMessage("需要打开允许来自此来源，请去设置中开启此权限").setPositiveButton("ok",
                    new UnknownSourceClickListener(this)).create()
                    .show();
        } else if (!AppPrefs.getInstance().getFirst().equals("yes")) {
            // 兼容低api; on API 26 and above the permission is held here
            loadDownloadInfo();
        }

    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    @RequiresApi(api = 26)
    void showUnknownAppSourceSettings(DialogInterface dialog) {
        dialog.cancel();
        dialog.dismiss();
        Uri selfPackageUri = Uri.parse("package:" + getPackageName());
        Intent unknownAppSourceIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
        startActivityForResult(unknownAppSourceIntent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 triggers the fetch. Leaving settings any other way
        // does not fetch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Toast.makeText(this, "已打开权限", Toast.LENGTH_SHORT).show();
                if (!AppPrefs.getInstance().getFirst().equals("yes")) {
                    loadDownloadInfo();
                }
            }
        }

    }

    /**
     * The source info needs at least three entries: the name at index 0 and a numeric app id at
     * index 2. A non-numeric id throws NumberFormatException. A null result means there is nothing
     * to fetch.
     */
    private void loadDownloadInfo() {
        String[] source = SourceUtils.getSourceInfo(this);
        if (source == null) {
            return;
        }
        final String sourceName = source[0];
        int appId = Integer.parseInt(source[2]);
        // The subscription is tracked through addSubscription. Errors go to a handler that drops
        // them.
        Subscription sub = ApiClient.getGameApi().getSilentDownload(appId).compose(ThreadTransformers.createTransformer()).subscribe(new GameDownloadAction(this, sourceName), new ErrorIgnoreAction(this));
        addSubscription(sub);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().fetchUserDetail(false);
    }

    /**
     * For example, 1080 by 1920 pixels gives "1080*1920".
     */
    public String getResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth + "*" + screenHeight;
    }

    /**
     * If a put fails, the error is logged and the object built so far is still returned.
     */
    public String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("android_version", Build.VERSION.RELEASE);
            info.put("device_model", Build.MODEL);
            info.put("metrics", getResolution());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * The flag is written without waiting for the response, so the report is sent at most once per
     * install even if it fails. Event 3241 is logged only on that first call; 3240 is logged on
     * every call.
     */
    public void requestFirstLogin() {
        if (!PreferenceUtils.getBoolean("first_login", false)) {
            Subscription sub = ApiClient.getUserApi().recordDevice(getDeviceInfo(), DeviceInfo.getInstance().getDeviceId(), DeviceInfo.getInstance().getVersionCode(), DeviceInfo.getInstance().getChannel()).compose(ThreadTransformers.createTransformer()).subscribe(new ResponseIgnoreAction(this), new ThrowableIgnoreAction(this));
            addSubscription(sub);
            PreferenceUtils.putBoolean2("first_login", true);
            Analytics.logEventCode(3241);
        }
        Analytics.logEventCode(3240);
    }

    //fragment的控制只考虑fragment创建及显示隐藏，不考虑fragment堆栈的控制
    private void showFragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This stays null for an unknown id, so nothing is committed.
        BaseFragment baseFragment = null;
        switch (id) {
            case R.id.btn_home:
                if (tabHomeFragment == null) {
                    tabHomeFragment = TabHomeFragment.newInstance(null);
                    transaction.add(R.id.container, tabHomeFragment, "tab_home");
                }
                baseFragment = tabHomeFragment;
                break;
            case R.id.btn_category:
                if (categoryFragment == null) {
                    categoryFragment = CategoryFragment.newInstance(null);
                    transaction.add(R.id.container, categoryFragment, "tab_category");
                }
                baseFragment = categoryFragment;
                break;
            case R.id.btn_me:
                if (tabMeFragment == null) {
                    tabMeFragment = TabMeFragment.newInstance(null);
                    transaction.add(R.id.container, tabMeFragment, "tab_me");
                }
                baseFragment = tabMeFragment;
                break;
            default:
                break;
        }
        if (baseFragment != null) {
            // Every fragment is hidden first, including one just added, and then the chosen one is
            // shown, so exactly one tab is visible.
            hideAllFragments(transaction);
            transaction.show(baseFragment);
            transaction.commit();
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (transaction == null) return;
        if (tabHomeFragment != null) {
            transaction.hide(tabHomeFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (tabMeFragment != null) {
            transaction.hide(tabMeFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as "pos" in onCreate.
        outState.putInt("pos", mRadioGroup.getCheckedRadioButtonId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .getAction() == KeyEvent.ACTION_DOWN) {
            // Back on a non-home tab switches to home instead of exiting.
            if (mRadioGroup.getCheckedRadioButtonId() != R.id.btn_home) {
                mRadioGroup.check(R.id.btn_home);
            } else {

                // A second back press within 2000 ms of the toast finishes the activity.
                if (System.currentTimeMillis() - ts > 2000L) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    ts = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Back key-down is always consumed here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        showFragment(checkedId);
    }
}
