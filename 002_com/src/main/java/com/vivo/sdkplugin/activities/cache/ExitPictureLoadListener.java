/*
 * Receives the downloaded exit bitmap from Volley. It passes the bitmap, target path, shared
 * editor and exit bean to a new ExitPictureSaveThread. The file is therefore written off the
 * thread that delivers the response.
 */
package com.vivo.sdkplugin.activities.cache;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;

final class ExitPictureLoadListener implements Response.Listener<Bitmap> {
    final String picturePath;
    final SharedPreferences.Editor editor;
    final ActsExitPicture picture;
    final ActivitiesDataListener listener;

    ExitPictureLoadListener(ActivitiesDataListener listener, String picturePath,
                                   SharedPreferences.Editor editor, ActsExitPicture picture) {
        this.listener = listener;
        this.picturePath = picturePath;
        this.editor = editor;
        this.picture = picture;
    }

    @Override
    public void onResponse(Bitmap result) {
        // A new thread is started for each delivered bitmap.
        new ExitPictureSaveThread(this, result).start();
    }
}
