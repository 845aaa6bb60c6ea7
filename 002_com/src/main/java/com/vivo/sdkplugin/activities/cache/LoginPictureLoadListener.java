/*
 * Receives the downloaded login bitmap and starts a LoginPictureSaveThread. That thread gets the
 * target path, the bean and the parameter map destined for the callback.
 */
package com.vivo.sdkplugin.activities.cache;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;

import java.util.Map;

final class LoginPictureLoadListener implements Response.Listener<Bitmap> {
    final String picturePath;
    final AcitvitiesDataBean bean;
    final Map params;
    final ActivitiesDataListener listener;

    LoginPictureLoadListener(ActivitiesDataListener listener, String picturePath,
            AcitvitiesDataBean bean, Map paras) {
        this.listener = listener;
        this.picturePath = picturePath;
        this.bean = bean;
        this.params = paras;
    }

    @Override
    public void onResponse(Bitmap result) {
        new LoginPictureSaveThread(this, result).start();
    }
}
