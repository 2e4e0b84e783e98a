/*
 * Receives the logout result on the main thread, tells the user the login is no longer valid, then
 * sends them to the home screen.
 */
package unnamed;

import android.content.Intent;

import com.evrovan.shouyougamecenter.GameCenterApplication;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.main.HomeActivity;
import com.evrovan.shouyougamecenter.utils.ToastUtils;

import rx.Subscriber;

class LogoutSubscriber extends Subscriber<Boolean>{
    final GsonResponseBodyConverter parent;
    LogoutSubscriber(GsonResponseBodyConverter parent){
        this.parent = parent;
    }
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        showLoginInvalid(aBoolean);
    }

    public void showLoginInvalid(Boolean aBoolean) {
        ToastUtils.showToast(R.string.login_invalid);
        Intent intent = new Intent();
        intent.setClass(GameCenterApplication.getInstance()
                .getApplicationContext(), HomeActivity.class);
        // NEW_TASK is required because the activity is started from the application context.
        // CLEAR_TASK drops the existing back stack so only the home screen remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GameCenterApplication.getInstance().startActivity(intent);
    }
}
