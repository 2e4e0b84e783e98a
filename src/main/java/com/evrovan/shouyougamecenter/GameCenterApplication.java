/*
 * Runs process-wide startup as the delegate built by the Tinker proxy application. When the base
 * context attaches, MultiDex is installed and then Tinker patching through Beta; onCreate then
 * runs init, backgroundInit and initBugly in that order. init stores this instance in the static
 * mInstance read by getContext and getInstance, caches the channel, and sets up API domains,
 * toasts, the image loader and FileDownloader. backgroundInit starts download scheduling through
 * an Rx chain, and initBugly reads the cached channel, so it has to follow init.
 */
package com.evrovan.shouyougamecenter;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evrovan.plus.SogouPlus;
import com.evrovan.plus.util.MetaDataReader;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.utils.ToastUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport.UserStrategy;
import com.tencent.tinker.entry.DefaultApplicationLike;

import rx.Observable;

import unnamed.ApiClient;
import com.liulishuo.filedownloader.FileDownloader;
import unnamed.OkHttpConnectionFactory;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class GameCenterApplication extends DefaultApplicationLike {
    /**
     * Assigned only in init, so getContext returns null and getInstance throws
     * NullPointerException if either is called before onCreate.
     */
    private static GameCenterApplication mInstance;
    private String mChannel;
    /**
     * The proxy's delegate loading looks up this exact six-parameter list, so changing it stops
     * the delegate from being created.
     */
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
        // Observable.create is lazy: the subscribe call is what runs DownloadStarter.call, on
        // whatever threads the transformer assigns; the returned Subscription is discarded.
        Observable.create(new DownloadStarter(this))
                .compose(ThreadTransformers.<String>createTransformer())
                .subscribe(new DownloadSubscriber(this));
    }

    @Override
    @TargetApi(14)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex has to be installed before any class from a secondary dex file is loaded, and
        // it comes before the Tinker install that follows.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    private void init(){
        mInstance = this;
        mChannel = DeviceInfo.getInstance().getChannel();
        ApiClient.initDomains();
        Context context = this.getApplication().getApplicationContext();

        ToastUtils.init(context);
        initImageLoader(context);
        // FileDownloader shares ApiClient's HTTP client, so it is set up after
        // ApiClient.initDomains().
        FileDownloader.setupOnApplicationOnCreate(getApplication())
                .connectionCreator(new OkHttpConnectionFactory(ApiClient.getHttpClient()))
                .commit();
    }
    private void initBugly(){
        UserStrategy strategy = new UserStrategy(getApplication().getApplicationContext());
        strategy.setAppChannel(mChannel);
        strategy.setAppVersion("2.0.0");
        strategy.setAppPackageName("com.evrovan.shouyougamecenter");

        Bugly.init(getApplication().getApplicationContext(), MetaDataReader.getString(getApplication(), "BUGLY_APPID"), true, strategy);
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

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(5 * 1024 * 1024)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }
}
