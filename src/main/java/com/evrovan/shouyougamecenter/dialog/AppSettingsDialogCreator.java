/*
 * Rebuilds AppSettingsDialog objects from a Parcel: createFromParcel and newArray each delegate to
 * a helper that calls the Parcel constructor or allocates the array.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class AppSettingsDialogCreator implements Parcelable.Creator<AppSettingsDialog> {

    public AppSettingsDialog createAppSettingsDialog(Parcel source) {
        return new AppSettingsDialog(source);
    }

    public AppSettingsDialog[] createAppSettingsDialogArray(int size) {
        // Every slot starts null, and a size of 0 gives an empty array.
        return new AppSettingsDialog[size];
    }

    @Override
    public AppSettingsDialog createFromParcel(Parcel source) {
        return this.createAppSettingsDialog(source);
    }

    @Override
    public AppSettingsDialog[] newArray(int size) {
        return this.createAppSettingsDialogArray(size);
    }

}
