package com.evrovan.passportsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account logged in to an app using the SDK. PassportService hands it to other apps in a
 * Bundle under "userinfo", which SSOActivity offers for quick login.
 */
public class AccountEntity implements Parcelable {
    /** Package of the app the account is logged in to. */
    private String packageName;
    private String accountType;
    private String avataUrl;
    private int gender;
    private long infoTime;
    /** The account's session id there; SSO swaps it for one of this app. */
    private String sgid;
    private String uniqName;
    private String userId;

    public AccountEntity() {
    }

    protected AccountEntity(Parcel in) {
        packageName = in.readString();
        accountType = in.readString();
        avataUrl = in.readString();
        gender = in.readInt();
        infoTime = in.readLong();
        sgid = in.readString();
        uniqName = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(accountType);
        dest.writeString(avataUrl);
        dest.writeInt(gender);
        dest.writeLong(infoTime);
        dest.writeString(sgid);
        dest.writeString(uniqName);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel in) {
            return new AccountEntity(in);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            return new AccountEntity[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAvatarUrl() {
        return avataUrl;
    }

    public void setAvataUrl(String avataUrl) {
        this.avataUrl = avataUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInfoTime(Long infoTime) {
        this.infoTime = infoTime == null ? 0 : infoTime;
    }

    /** The session id of the account in the app it came from. */
    public String getToken() {
        return sgid;
    }

    public void setSgid(String sgid) {
        this.sgid = sgid;
    }

    /** The name shown for the account. */
    public String getName() {
        return uniqName;
    }

    public void setUniqName(String uniqName) {
        this.uniqName = uniqName;
    }

    /** The app the account comes from. */
    public String getFrom() {
        return packageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** All fields as JSON text. */
    public String getUserInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("packagename", packageName);
            json.put("accouttype", accountType);
            json.put("avataurl", avataUrl);
            json.put("gender", gender);
            json.put("infotime", infoTime);
            json.put("sgid", sgid);
            json.put("uniqname", uniqName);
            json.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
