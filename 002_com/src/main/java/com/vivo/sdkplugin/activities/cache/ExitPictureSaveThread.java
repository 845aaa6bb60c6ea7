/*
 * Writes the exit bitmap to its cache file. On success it records the exit metadata and file path
 * in the package preferences, using the editor created in ActivitiesDataListener. On failure it
 * clears that package's exit preferences and all cached files except the login picture.
 */
package com.vivo.sdkplugin.activities.cache;

import android.graphics.Bitmap;

final class ExitPictureSaveThread extends Thread {
    final Bitmap bitmap;
    final ExitPictureLoadListener loadListener;

    ExitPictureSaveThread(ExitPictureLoadListener loadListener, Bitmap bitmap) {
        this.loadListener = loadListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        boolean rc = ActivitiesUtils.saveBitmap(ActivitiesConfig.cacheDir, loadListener.picturePath, bitmap);

        if (rc) {
            // The metadata is rewritten here because ActivitiesDataListener cleared it before
            // starting the download.
            loadListener.editor.putString(loadListener.listener.packageName + ".activityId", String.valueOf(loadListener.picture.getActivityId()));
            loadListener.editor.putString(loadListener.listener.packageName + "detailUrl", loadListener.picture.getDetailUri());
            loadListener.editor.putString(loadListener.listener.packageName + "activityTypeDesc", loadListener.picture.getActivityButton());
            loadListener.editor.putLong(loadListener.listener.packageName + "endTime", loadListener.picture.getEndTime());
            loadListener.editor.putString(loadListener.listener.packageName + ".exit.actspath", loadListener.picturePath);
            loadListener.editor.commit();

        } else {
            // Reached for a null bitmap or a failed write.
            ActivitiesUtils.clearActivitiesCache(loadListener.listener.context, loadListener.listener.packageName);
        }
    }
}
