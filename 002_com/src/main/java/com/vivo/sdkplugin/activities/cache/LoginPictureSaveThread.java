/*
 * Saves the login bitmap and records its path in the pic item. It then copies the item's getters
 * into the parameter map and calls the activities callback from this background thread.
 */
package com.vivo.sdkplugin.activities.cache;

import android.graphics.Bitmap;

final class LoginPictureSaveThread extends Thread {
    final Bitmap bitmap;
    final LoginPictureLoadListener loadListener;

    LoginPictureSaveThread(LoginPictureLoadListener loadListener, Bitmap bitmap) {
        this.loadListener = loadListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        boolean rc = ActivitiesUtils.saveBitmap(ActivitiesConfig.cacheDir, loadListener.picturePath,
                bitmap);
        // A failed save reports nothing to the callback.
        if (rc) {
            // The path is set before copyGetters so it appears in the map handed to the callback.
            loadListener.bean.getPicItem().setActsLoginPicUri(loadListener.picturePath);
            boolean result = ActivitiesUtils.copyGetters(loadListener.params, loadListener.bean.getPicItem());

            if (result) {
                loadListener.listener.callback.onActivitiesReady(loadListener.params,
                        loadListener.listener.openId, loadListener.listener.packageName);
            }
        }
    }
}
