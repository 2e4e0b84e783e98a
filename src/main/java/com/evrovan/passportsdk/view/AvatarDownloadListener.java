package com.evrovan.passportsdk.view;

import android.graphics.Bitmap;

import com.evrovan.passportsdk.http.ImageDownloaderListener;
import com.evrovan.passportsdk.util.Logger;

/**
 * Puts a downloaded avatar into the user item; on failure the item keeps its default icon.
 */
class AvatarDownloadListener implements ImageDownloaderListener {
	final PassportDynasticUserView view;

	AvatarDownloadListener(PassportDynasticUserView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(Bitmap bitmap) {
		view.iconImage.setImageBitmap(bitmap);
	}

	@Override
	public void onFail(String errMsg) {
		Logger.d("PassportDynasticUserView", errMsg);
	}
}
