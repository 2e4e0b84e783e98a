/*
 * Stores the signed-in user's profile in UserInfoPreferences and keeps related state in step.
 * Saving also adds this app to PackageCacheManager's shared list and sets SogouPlus's user id.
 * Clearing empties the preferences, sets that id to null and removes the app from the list.
 * getAccount reads the stored fields back into an AccountEntity. One instance on the application
 * context serves all callers.
 */
package com.evrovan.passportsdk;

import android.content.Context;

import com.evrovan.passportsdk.entity.AccountEntity;
import com.evrovan.passportsdk.prefs.UserInfoPreferences;
import com.evrovan.plus.SogouPlus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoManager {

    private Context context;
    private static UserInfoManager instance;

    private UserInfoManager(Context context) {
        this.context = context;
    }

    public synchronized static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    public void clearUserInfo() {
        UserInfoPreferences.getInstance(context).clearPrefs();
        SogouPlus.setUserId(context, null);
        new PackageCacheManager().removePackage(context);
    }

    public void saveUserInfo(JSONObject jsonObj) {
        // A null object writes nothing, not even the package cache entry.
        if (jsonObj == null) {
            return;
        }
        // addPackage may skip silently when the service config or write permission is missing,
        // while the preferences below are still written.
        new PackageCacheManager().addPackage(context);
        UserInfoPreferences userPref = UserInfoPreferences.getInstance(context);
        Map<String, Object> userData = new HashMap<String, Object>();
        userData.put("sgid", jsonObj.optString("sgid", ""));
        userData.put("userid", jsonObj.optString("userid", ""));
        userData.put("uniqname", jsonObj.optString("uniqname", ""));
        // The avatar stored is the response's large_avatar; missing keys become empty strings, or
        // 0 for gender.
        userData.put("avataurl", jsonObj.optString("large_avatar", ""));
        userData.put("gender", jsonObj.optInt("gender", 0));
        userData.put("accouttype", jsonObj.optString("accouttype", ""));
        // infotime is the save moment in epoch milliseconds.
        userData.put("infotime", System.currentTimeMillis());
        userPref.writeMap(userData);
        // Without userid, the previous SogouPlus user id is left unchanged.
        if (jsonObj.has("userid")) {
            SogouPlus.setUserId(context, jsonObj.optString("userid"));
        }
    }

    public AccountEntity getAccount() {
        UserInfoPreferences pref = UserInfoPreferences.getInstance(context);
        AccountEntity account = new AccountEntity();
        // The package name is always this app's own, and PassportServiceBinder treats an empty one
        // as no account.
        account.setPackageName(context.getPackageName());
        account.setAccountType(pref.readAccountType());
        account.setAvataUrl(pref.readAvataUrl());
        account.setGender(pref.readGender());
        account.setInfoTime(Long.valueOf(pref.readInfoTime()));
        account.setSgid(pref.readSGid());
        account.setUniqName(pref.readUniqName());
        account.setUserId(pref.readUserId());
        return account;
    }

}
