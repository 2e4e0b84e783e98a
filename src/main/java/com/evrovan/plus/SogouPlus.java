/*
 * Static entry point for usage statistics. Public calls stamp the current time and queue tasks,
 * and each task calls init before it touches the session tracker and crash handler held here. init
 * completes once per process: it reads appId, channel and userId from the fields, the manifest,
 * preferences or the passport library, and it throws when appId or channel is missing. On SDK 14
 * and later it registers activity lifecycle callbacks, after which onResume and onPause do
 * nothing. Settings such as the report strategy and session timeout are cached in static fields
 * and fall back to defaults when unset.
 */
package com.evrovan.plus;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.evrovan.plus.exception.SogouPlusException;
import com.evrovan.plus.report.CrashHandler;
import com.evrovan.plus.report.ReportManager;
import com.evrovan.plus.report.SessionTracker;
import com.evrovan.plus.util.ContextInfo;
import com.evrovan.plus.util.InfoFormatter;
import com.evrovan.plus.util.Logger;
import com.evrovan.plus.util.MetaDataReader;
import com.evrovan.plus.util.PreferenceStore;
import com.evrovan.plus.util.TaskExecutor;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 使用说明:<br>
 * 1. 请通过 {@link #setAppId(String)} 方法设置appId, 或者在 AndroidManifest.xml
 * 中定义 SOGOUPLUS_APPID <br>
 * 2. (可选) 通过 {@link #setChannel(String)} 方法设置渠道号，或者在 AndroidManifest.xml
 * 中定义 SOGOUPLUS_CHANNEL 设置渠道号<br>
 * 3. (可选) 通过 {@link #setUserId(Context, String)} 方法设置用户id, 以便通过用户id区分统计数据
 * 4. 在 onResume/onPause 中调用 {@link #onResume(Context)} 方法或
 * {@link #onPause(Context)} <br>
 */
public class SogouPlus {

	private static final String LOG_TAG = SogouPlus.class.getCanonicalName();
	private static boolean initialized;
	
	private static boolean lifecycleRegistered;
	private static boolean collectException = true;
	
	public static final String versionName = "0.2.3.4";

	private static Long sessionTimeout;                                  //session超时时间

	static SessionTracker sessionTracker;

	static CrashHandler eventTracker;

	private static String appId;
	private static String channel = "default";                                  //渠道号
	
	private static ReportStrategy reportStrategy = ReportStrategy.NOT_SET;

	private static String userId;

	/**
	 * When not yet initialized and given a null context, it returns false without side effects,
	 * which is what ExceptionTask relies on.
	 */
	static synchronized boolean init(Context context) {
		if (initialized) {
			return true;
		}
		if (context == null) {
			return false;
		}
		context = context.getApplicationContext();
		if (TextUtils.isEmpty(loadAppId(context))) {
			Logger.error(LOG_TAG, "AppId not set, check SOGOUPLUS_APPID in AndroidManifest.xml");
			throw new SogouPlusException("invalid appId");
		}
		if (TextUtils.isEmpty(loadChannel(context))) {
			Logger.error(LOG_TAG, "Channel not set, check SOGOUPLUS_CHANNEL in AndroidManifest.xml");
			throw new SogouPlusException("invalid channel");
		}
		loadUserId(context);
		sessionTracker = SessionTracker.getInstance(context);
		eventTracker = CrashHandler.getInstance(context);
		Logger.debug(LOG_TAG, InfoFormatter.format(ContextInfo.collect(context)));
		if (Build.VERSION.SDK_INT >= 14) {
			// The cast needs the application context obtained above; if registration fails, the
			// exception is printed, lifecycleRegistered stays false, and manual onResume and
			// onPause keep working.
			try {
				Application app = (Application) context;
				app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
				lifecycleRegistered = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set last, so a throw above leaves the tracker uninitialized and the next task retries
		// the whole load.
		initialized = true;
		return true;
	}

	/**
	 * 未设置appId时从 AndroidManifest.xml 读取
	 */
	private static String loadAppId(Context context) {
		// The manifest value is read as an int, and 0 means absent; for example, 1234 becomes
		// "1234". A value set earlier through setAppId takes precedence.
		if (TextUtils.isEmpty(appId)) {
			int id = MetaDataReader.getInt(context, "SOGOUPLUS_APPID");
			if (id != 0) {
				appId = String.valueOf(id);
			}
		}
		return appId;
	}

	static void onResumeInternal(Context context) {
		long time = System.currentTimeMillis();
		TaskExecutor.execute(new ResumeTask(context, time));
	}
	
	public static void enableCollectException(boolean enable){
		collectException = enable;
	}
	
	/**
	 * 未设置渠道号时从 AndroidManifest.xml 读取
	 */
	private static String loadChannel(Context context) {
		// The placeholder "default" counts as unset, so the manifest can override it; the manifest
		// value goes through setChannel and throws if it is invalid.
		if (TextUtils.isEmpty(channel) || "default".equals(channel)) {
			String chl = MetaDataReader.getString(context, "SOGOUPLUS_CHANNEL");
			if (!TextUtils.isEmpty(chl)) {
				setChannel(chl);
			}
		}
		return channel;
	}

	/**
	 * 未设置userId时从本地存储读取，仍没有则尝试从passport sdk获取
	 */
	private static String loadUserId(Context context) {
		if (TextUtils.isEmpty(userId)) {
			SharedPreferences prefs = PreferenceStore.getPreferences(context);
			userId = prefs.getString("userId", null);
			if (TextUtils.isEmpty(userId)) {
				// Reflective lookup of the passport library's user id; any failure, such as the
				// class being absent, is printed and leaves userId unset.
				try {
					Class<?> managerFactory = Class.forName("com.evrovan.passportsdk.LoginManagerFactory");
					Method method = managerFactory.getMethod("getUserId",Context.class);
					String plusUserId = (String) method.invoke(null, context);
					if (plusUserId != null) {
						// Stored through setUserId so the id is persisted and read from
						// preferences on the next start.
						setUserId(context, plusUserId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return userId;
	}

	/**
	 * Return appId <br>
	 * It will be `null` if not set before
	 * 
	 * @return 当前appId，未设置则返回`null`
	 */
	public static String getAppId() {
		return appId;
	}

	/**
	 * Return channel info<br>
	 * It will be `default` if not set before
	 * 
	 * @return 当前渠道号，未设置则返回`default`
	 */
	public static String getChannel() {
		return channel;
	}
	
	public static ReportStrategy getReportStrategy(){
		return reportStrategy;
	}

	/**
	 * Get report strategy
	 * @param context
	 * @return current report strategy
	 */
	public static ReportStrategy getReportStrategy(Context context) {
		// Resolved once, from the manifest name or else APP_START; for example, "REALTIME" gives
		// REALTIME, while "hourly" parses to NOT_SET and becomes APP_START.
		if(reportStrategy == ReportStrategy.NOT_SET){
			String rep = MetaDataReader.getString(context, "SOGOUPLUS_REPORT_STRATEGY");
			if(!TextUtils.isEmpty(rep)){
				reportStrategy = ReportStrategy.parse(rep);
			}
			if(reportStrategy == ReportStrategy.NOT_SET){
				//make it default to app_start
				reportStrategy = ReportStrategy.APP_START;
			}
		}
		
		return reportStrategy;
	}

	public static long getSessionTimeout() {
		if(sessionTimeout == null){
			// Defaults to 30 000 ms when setSessionTimeout was never called.
			sessionTimeout = 30 * 1000l;
		}
		return sessionTimeout;
	}

	public static String getUdId() {
		return ReportManager.getUdid();
	}

	/**
	 * Return userId setted before
	 * 
	 * @return 当前用户id
	 */
	public static String getUserId() {
		return userId;
	}

	public static synchronized boolean hasInitialized() {
		return initialized;
	}

	static void onPauseInternal(Context context) {
		long time = System.currentTimeMillis();
		TaskExecutor.execute(new PauseTask(context, time));
	}
	
	/**
	 * 记录事件发生次数，自定义事件id，统计某事件发生次数。
	 * @param context
	 * @param eventId 自定义事件id
	 */
	public static void onEvent(Context context, String eventId){
		long time = System.currentTimeMillis();
		TaskExecutor.execute(new EventTask(context, eventId, time));
	}

	public static void onException(Throwable throwable){
		long time = System.currentTimeMillis();
		Thread thread = Thread.currentThread();
		// Stacks are captured on the calling thread at call time, before the task is queued.
		Map<Thread, StackTraceElement[]> stack = Thread.getAllStackTraces(); 
		TaskExecutor.execute(new ExceptionTask(thread, throwable, stack, time));
	}

	public static void onPause(Context context) {
		// Forwards only while lifecycle callbacks are not registered, which includes any time
		// before init has completed.
		if (!lifecycleRegistered) {
			onPauseInternal(context);
		}
	}

	public static void onResume(Context context) {
		if (!lifecycleRegistered) {
			onResumeInternal(context);
		}
	}

	/**
	 * Set appId, it must be a number.
	 * @param appId
	 */
	public static void setAppId(String appId){
		//test appId
		Integer.parseInt(appId);
		// Reached only if parseInt succeeded; a non-numeric id throws NumberFormatException and
		// keeps the previous appId.
		SogouPlus.appId = appId;
	}

	/**
	 * Set channel, default to `default` <br>
	 * 
	 * @param label Custom label name of channel
	 */
	public static void setChannel(String label) {
		// Accepts 1 to 32 word characters, parentheses, underscores or hyphens; for example,
		// "store_A(2)" passes and "store A" throws.
		if(!label.matches("[\\w\\(\\)_-]{1,32}")){
			throw new SogouPlusException("invalid channel");
		}
		channel = label;
	}

	/**
	 * 设置session超时时间。默认为30s，最长不能超过600秒
	 * 
	 * @param sec session超时时间，单位为秒，最长不能超过600秒
	 */
	public static void setSessionTimeout(int sec) {
		if (sec > 600) {// 上限为600秒
			sec = 600;
		}
		// For example, 45 gives 45 000 ms, and 900 is capped to 600 000 ms.
		sessionTimeout = sec * 1000L;              //转成ms单位
	}

	/**
	 * Set userId <br>
	 * 
	 * @param id 用户id
	 */
	public static void setUserId(Context context, String id) {
		userId = id;
		// A null id removes the stored key, so loadUserId falls back to the passport library on
		// the next init.
		if(userId == null){
			PreferenceStore.remove(context, "userId");
		}else{
			PreferenceStore.putString(context, "userId", userId);
		}
	}
	
	/**
	 * Returns the flag set by enableCollectException, which is true by default.
	 */
	public static boolean willCollectException(){
		return collectException;
	}
}
