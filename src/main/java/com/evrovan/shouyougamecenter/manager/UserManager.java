/*
 * Keeps the logged-in user and their details in static fields backed by JSON in preferences,
 * stores a recent-account list there, and drives login. login sends the password request.
 * LoginSuccessAction then stores the user, validates the session and calls fetchUserDetail, whose
 * UserInfoLoadAction stores the details. The getters fill the static fields lazily from
 * preferences, so values outlive a restart; logout clears only the current user.
 */
package com.evrovan.shouyougamecenter.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.utils.AppUtils;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.utils.Md5Utils;
import com.evrovan.shouyougamecenter.utils.PreferenceUtils;
import com.evrovan.shouyougamecenter.utils.RequestSigner;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ResultCallback;

/**
 * 处理用户信息的类
 */
public class UserManager {
    private static UserBaseInfoBean userBaseInfo;
    private static UserBean currentUser;
    /**
     * One pair of handlers, created with the manager, is reused for every validateSession call.
     */
    Action1<ApiResponse<Object>> refreshAction = new RefreshUserAction(this);
    Action1<Throwable> errorAction = new ErrorAction(this);

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    /**
     * 用于登录过程中的 set UserBean into sp
     *
     * @param bean {@link UserBean}
     */
    public void setCurrentUser(UserBean bean) {
        // Writes memory and the loading_user preference together, so getCurrentUser returns the
        // same user after a restart.
        this.currentUser = bean;
        PreferenceUtils.putString2("loading_user",
                DateUtils.toJson(bean));
    }

    /**
     * 内存中没有时从SP中获取UserBean中的数据
     *
     * @return 当前用户，可能为null
     */
    public UserBean getCurrentUser() {
        // Gson returns null for a null string, so with no stored entry the field stays null and
        // preferences are read again on the next call.
        if (currentUser == null) {
            String temp = PreferenceUtils.getString("loading_user",
                    null);
            Gson gson = new Gson();
            currentUser = gson.fromJson(temp, UserBean.class);
        }
        return currentUser;
    }

    public void clearCurrentUser() {
        this.currentUser = null;
        if (PreferenceUtils.getString("loading_user", null) != null){
            PreferenceUtils.remove2("loading_user");
        }
    }

    /**
     * 保存用户的账号
     * 一般出现的情况在登陆成功的情况下进行
     *
     * @param account
     */
    public void saveUserAccount(String account) {
        // Strips the domain only when one of the two listed domains appears after the first
        // character: abc followed by either domain becomes abc. Any other address is kept whole.
        if (account.indexOf("@sohu.com") > 0 || account.indexOf("@evrovan.com") > 0) {
            account = account.split("@")[0];
        }

        // Keeps the list newest first without duplicates: a stored "b&a&" and a new account a give
        // "a&b&". With nothing stored, the account is saved alone with no trailing &.
        String allUsers = PreferenceUtils.getString("users_Info", null);
        StringBuffer userId = new StringBuffer();
        if (!TextUtils.isEmpty(allUsers)) {
            String[] users = allUsers.split("&");
            for (int i = 0; i < users.length; i++) {
                String user = users[i];
                if (user.equals(account) || TextUtils.isEmpty(user)) {
                    continue;
                }
                userId.append(user + "&");
            }
            account = account + "&" + userId.toString();
        }

        PreferenceUtils.putString2("users_Info", account);
    }

    /**
     * 获取最近三个账户
     * 最多返回三个
     * 没有记录时返回null
     *
     * @return 最后记录的三个账号
     */
    public List<String> getRecentAccounts() {
        // Reads at most the first three non-empty names, which are the newest because
        // saveUserAccount puts the latest first: "a&b&c&d&" gives [a, b, c]. A stored string of
        // only separators gives an empty list, while no entry gives null.
        String allUsers = PreferenceUtils.getString("users_Info", null);
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(allUsers)) {
            String[] users = allUsers.split("&");
            int count = 0;
            for (int i = 0; i < users.length; i++) {
                String user = users[i];
                if (TextUtils.isEmpty(user)) {
                    continue;
                }
                list.add(user);
                count++;
                if (count == 3) {
                    break;
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 把用户详情数据保存起来
     *
     * @param result
     */
    public void setUserBaseInfo(UserBaseInfoBean result) {
        // Stored in memory and as JSON under user_baseInfo, which getUserBaseInfo falls back to.
        userBaseInfo = result;
        PreferenceUtils.putString2("user_baseInfo", new Gson()
                .toJson(result));
    }

    /**
     * this interface can get UserBaseInfo or null
     * 首先去判断userBaseInfo 是否为空，不为空直接返回，为空从sp中读取。
     *
     * @return the UserBaseInfoBean or null
     */
    public UserBaseInfoBean getUserBaseInfo() {
        if (userBaseInfo == null) {
            String temp2 = PreferenceUtils.getString("user_baseInfo", null);
            Gson gson = new Gson();
            userBaseInfo = gson.fromJson(temp2, UserBaseInfoBean.class);
        }
        return userBaseInfo;
    }

    /**
     * 登出操作
     */
    public void logout() {
        // Only the current user is cleared; the cached user details and the recent-account list
        // remain.
        clearCurrentUser();
    }

    /**
     * 游戏中心验证接口（验证 SessionKey 有效性）
     *
     * @param user 用户对象
     */
    public void validateSession(UserBean user) {
        // Sends the device id, version code, channel and the user's session fields. The result and
        // any error go to refreshAction and errorAction.
        ApiClient.getUserApi().recordLogin(
                DeviceInfo.getInstance().getDeviceId(),
                DeviceInfo.getInstance().getVersionCode(),
                user.sessionKey,
                user.sgid,
                DeviceInfo.getInstance().getChannel(),
                user.userId)
                .compose(ThreadTransformers.createTransformer()) //转换传过来的Observable类型。
                .subscribe(refreshAction, //刷新
                        errorAction); //错误
    }

    /**
     * 查询是否登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Looks only at the static field, not at preferences, so it reads false until
        // getCurrentUser or setCurrentUser has filled that field.
        return currentUser != null;//内存中有当前用户即视为已登录
    }

    /**
     * 登录使用的接口
     *
     * @param userName
     * @param password
     * @param callback
     */
    public void login(String userName, String password, ResultCallback callback) {
        Subscription subscribe = ApiClient.getUserApi().loginPassport(
                DeviceInfo.getInstance().getDeviceId(),
                DeviceInfo.getInstance().getVersionCode(),
                password,
                DeviceInfo.getInstance().getChannel(),
                userName)
                .compose(ThreadTransformers.<ApiResponse<UserBean>>createTransformer())
                .subscribe(new LoginSuccessAction(this, callback),
                        new LoginErrorAction(this, callback));
        RequestSigner.addSubscription(subscribe);
    }

    /**
     * Logs in with the account as typed: a phone number logs in with a mail-style user name, any
     * other account with the mail domain added, and the password goes as its MD5 hash (a value
     * that already is one is not hashed twice).
     */
    public void loginWithAccount(String account, String password, ResultCallback callback) {
        String username = DateUtils.isPhoneNumber(account) ? account + "@mail.example" : AppUtils.appendEmailDomain(account);
        login(username, AppUtils.isValidMd5(password) ? password : Md5Utils.md5String(password), callback);
    }

    /**
     * 账号登录成功后去保存用户的详情，以供整个应用的使用。
     */
    public void fetchUserDetail(boolean result) {
        // getCurrentUser runs first, so a user stored only in preferences is loaded into memory
        // before isLoggedIn checks the field.
        UserBean userBean = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isLoggedIn()) {
            // result is passed on as isRelogin, which picks the event UserInfoLoadAction posts;
            // LoginSuccessAction passes true.
            Action1<ApiResponse<UserBaseInfoBean>> userInfoLoadAction = new UserInfoLoadAction(this, result);
            Action1<Throwable> userInfoErrorAction = new UserInfoErrorAction(this);
            ApiClient.getUserApi().getUserSurvey(
                    DeviceInfo.getInstance().getVersionCode(),
                    userBean.sessionKey,
                    userBean.sgid,
                    userBean.userId)
                    .compose(ThreadTransformers.<ApiResponse<UserBaseInfoBean>>createTransformer())
                    .subscribe(userInfoLoadAction, userInfoErrorAction);
        }
    }

}
