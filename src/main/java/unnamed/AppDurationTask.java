/*
 * Measures app session length on the pingback worker thread from stored pause and start times. A
 * stop records the pause time; a resume after a gap of more than 30 seconds reports the previous
 * session and starts a new one.
 */
package unnamed;

import com.evrovan.shouyougamecenter.utils.AppPrefs;
import com.evrovan.shouyougamecenter.utils.Logger;

class AppDurationTask implements Runnable {
    private final long time;
    private final boolean isResume;

    public AppDurationTask(long time, boolean isResume) {
        this.time = time;
        this.isResume = isResume;
    }

    @Override
    public void run() {
        if (isResume) {
            //calculate time span between last pause and current resume event
            long lastPauseTime = AppPrefs.getInstance().getLastPauseTime();
            long appStartTime = AppPrefs.getInstance().getLastAppStartTime();
            long span = time - lastPauseTime;
            long appDuration = lastPauseTime - appStartTime;
            if (appStartTime == 0) {
                AppPrefs.getInstance().setLastAppStartTime(time);
            }
            //check is there is valid duration time
            if (span > 30000 && lastPauseTime != 0 && appStartTime != 0 && appDuration > 0) {
                Logger.debug("PingbackManager", "Application duration:" + appDuration);
                PingbackManager.handler.post(new PingbackTask(new PingbackRecord(5, 8000, String.valueOf(appDuration), lastPauseTime)));
                AppPrefs.getInstance().setLastAppStartTime(time);
            }
        } else {
            AppPrefs.getInstance().setLastPauseTime(time);
        }
    }
}
