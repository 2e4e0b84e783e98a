/*
 * Performs the logout when the session-expired observable is subscribed: it signs out the current
 * user, broadcasts the login_out event and emits true.
 */
package unnamed;

import com.evrovan.shouyougamecenter.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

class LogoutOnSubscribe implements Observable.OnSubscribe<Boolean>{
    final GsonResponseBodyConverter parent;

    LogoutOnSubscribe(GsonResponseBodyConverter parent){
        this.parent = parent;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        logoutIfNeeded(subscriber);
    }

    public void logoutIfNeeded(Subscriber<? super Boolean> subscriber){
        // With no user signed in, nothing is emitted, so LogoutSubscriber shows no message.
        if(UserManager.getInstance().isLoggedIn()){
            UserManager.getInstance().logout();
            EventBus.getDefault().post("login_out");
            subscriber.onNext(true);
            subscriber.onCompleted();
        }
    }
}
