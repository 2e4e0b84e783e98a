package com.evrovan.shouyougamecenter.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.evrovan.shouyougamecenter.manager.ActivityTracker;

/**
 * An alert that explains a denied permission and offers the app's system settings page, where the
 * user can grant it. The texts travel in a Parcel (written in the order AppSettingsDialogCreator
 * reads them); the activity it shows on does not, so a restored dialog takes the one in front.
 */
public class AppSettingsDialog implements Parcelable, DialogInterface.OnClickListener {

    public static final Parcelable.Creator<AppSettingsDialog> CREATOR = new AppSettingsDialogCreator();

    private final String title;
    private final String rationale;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private Activity activity;

    AppSettingsDialog(Activity activity, String title, String rationale, String positiveButtonText,
                      String negativeButtonText) {
        this.activity = activity;
        this.title = title;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    AppSettingsDialog(Parcel source) {
        title = source.readString();
        rationale = source.readString();
        positiveButtonText = source.readString();
        negativeButtonText = source.readString();
        activity = ActivityTracker.getInstance().getActivity();
    }

    /**
     * Shows the alert on the activity it was created for. It can only be dismissed with one of the
     * two buttons.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, this)
                .setNegativeButton(negativeButtonText, this)
                .show();
    }

    /**
     * The positive button opens this app's details page in the system settings.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(rationale);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
    }
}
