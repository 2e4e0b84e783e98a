package com.evrovan.shouyougamecenter;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evrovan.plus.SogouPlus;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;
import com.tencent.tinker.entry.DefaultApplicationLike;

import rx.Observable;

import unnamed.ApiClient;
import unnamed.ImageLoaderBuilder;
import unnamed.OkHttpConnectionFactory;
import unnamed.nf;
import unnamed.nk;
import unnamed.no;
import unnamed.nq;
import unnamed.nr;
import unnamed.ns;
import unnamed.nu;

/**
 * The application class actually registered is GameCenterApplicationProxy, which loads this class
 * by its fully qualified name as a string. Renaming or moving this class means changing that
 * string too.
 */
public class GameCenterApplication extends DefaultApplicationLike {
    private static GameCenterApplication mInstance;
    private String mChannel;
    public GameCenterApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        init();
        backgroundInit();
        initBugly();
    }

    private void backgroundInit() {
        Observable.create(new DownloadStarter(this))
                .compose(ThreadTransformers.<String>createTransformer())
                .subscribe(new DownloadSubscriber(this));
    }

    /**
     * Runs before onCreate. MultiDex.install has to come before any class from a secondary dex is
     * loaded, and Tinker is installed here, ahead of init().
     */
    @Override
    @TargetApi(14)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    private void init(){
        // getContext() returns null until this line runs. getInstance() throws a
        // NullPointerException if it is called before this point.
        mInstance = this;
        mChannel = DeviceInfo.getInstance().getChannel();
        ApiClient.initDomains();
        Context context = this.getApplication().getApplicationContext();

        ToastUtils.init(context);
        SogouPlus.setAppId("YOUR_SOGOU_PLUS_APP_ID");
        initImageLoader(context);
        // The image loader shares ApiClient's HTTP client, so it is built after
        // ApiClient.initDomains().
        ImageLoaderBuilder.from(getApplication())
                .httpConnectionFactory(new OkHttpConnectionFactory(ApiClient.getHttpClient()))
                .init();
    }
    private void initBugly(){
        UserStrategy strategy = new UserStrategy(getApplication().getApplicationContext());
        strategy.setAppChannel(mChannel);
        strategy.setAppVersion("2.0.0");
        strategy.setAppPackageName("com.evrovan.shouyougamecenter");

        // Called after init(), so mChannel already holds the device channel.
        Bugly.init(getApplication().getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * 获取Context
     */
    public static GameCenterApplication getContext() {
        return mInstance;
    }

    public static Application getInstance() {
        return mInstance.getApplication();
    }

    /**
     * 图片缓存
     */
    public void initImageLoader(Context context) {

        no options = new nq()
                .a(true)
                .b(true)
                .a(ImageScaleType.EXACTLY)
                .a(Bitmap.Config.RGB_565).a();


        // 50 * 1024 * 1024 = 52,428,800 and 5 * 1024 * 1024 = 5,242,880.
        ns config = new nu(context)
                .a(4)
                .a()
                .a(new nf())
                .c(50 * 1024 * 1024)
                .a(new nk())
                .b(5 * 1024 * 1024)
                .a(options)
                .b();
        nr.a().a(config);
    }

    /**
     * Returns the wrapped Application's context, not this object.
     */
    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }
}
