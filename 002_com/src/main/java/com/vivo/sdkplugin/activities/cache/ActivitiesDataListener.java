/*
 * Handles the parsed activity-query response by caching the exit picture and then reporting login
 * activities to the callback. Exit-picture metadata goes into per-package SharedPreferences, and
 * the exit image is downloaded into the cache directory. Depending on the login type, it either
 * downloads the login picture and passes that item's getter values on, or passes the text items on
 * directly. Downloads use a new Volley queue; the two picture load listeners save bitmaps on
 * background threads that read this object's fields. A file already present at the computed path
 * counts as a cache hit, so no download starts.
 */
package com.vivo.sdkplugin.activities.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.bean.ActsLoginPicture;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.VivoHttpStack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

final class ActivitiesDataListener implements DataListener {
    /**
     * These fields are read directly by the load listeners and save threads, which keep a
     * reference to this object.
     */
    final ActivitiesCallback callback;
    final Context context;
    final String packageName;
    final String openId;

    ActivitiesDataListener(ActivitiesCallback callback, Context context, String packageName, String openId) {
        this.callback = callback;
        this.context = context;
        this.packageName = packageName;
        this.openId = openId;
    }

    @Override
    public void onError(RequestError error) {

    }

    @Override
    public void onSuccess(LoadResult loadResult) {
        // The cast relies on ActivitiesResponseParser, which always stores an AcitvitiesDataBean
        // in the result.
        AcitvitiesDataBean data = (AcitvitiesDataBean)loadResult.getData();

        // Without a callback nothing is cached or downloaded at all, not even the exit picture.
        if (callback == null || data == null) {
            return;
        }
        ActsExitPicture exitPicture = data.getExitItem();
        if (exitPicture != null && !TextUtils.isEmpty(exitPicture.getPicUrl())) {
            Log2.info("ActivitiesUtils", "activities, dealwith exit item");
            String picUrl = exitPicture.getPicUrl();
            SharedPreferences prefs = context.getSharedPreferences(ActivitiesUtils.getPrefsName(packageName), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // These keys must match those removed by clearActivitiesCache and rewritten by
            // ExitPictureSaveThread.
            editor.putString(packageName + ".activityId", String.valueOf(exitPicture.getActivityId()));
            editor.putString(packageName + "detailUrl", exitPicture.getDetailUri());
            editor.putString(packageName + "activityTypeDesc", exitPicture.getActivityButton());
            editor.putLong(packageName + "endTime", exitPicture.getEndTime());
            editor.commit();

            // The name embeds the URL hash, so a new URL gets a new file. For hash 123 and package
            // a.b it is cacheDir + "123_a_b_acts_exit_pic.temp". That ends with what buildFileName
            // returns, so deleteStaleFiles keeps it. The plain name applies only to an empty
            // package name.
            String pictureName = ActivitiesConfig.cacheDir + "acts_exit_pic.temp";
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(picUrl)) {
                pictureName = ActivitiesConfig.cacheDir + picUrl.hashCode() + "_" + packageName.replace(".", "_") + "_" + "acts_exit_pic.temp";
            }

            File file = new File(pictureName);
            if (!file.exists()) {
                // This also removes the keys committed just above; ExitPictureSaveThread writes
                // them again only if the image is saved.
                ActivitiesUtils.clearActivitiesCache(context, packageName);
                RequestQueue queue = Volley.newRequestQueue(context, new VivoHttpStack());
                // Width and height 0 make Volley decode at full size; with a null error listener,
                // failed downloads are not reported.
                ImageRequest imgRequest = new ImageRequest(picUrl, new ExitPictureLoadListener(this, pictureName, editor, exitPicture), 0, 0, Bitmap.Config.ARGB_8888, null);

                queue.add(imgRequest);
            } else {
                // On a cache hit only the path is recorded; the metadata was committed above.
                editor.putString(packageName + ".exit.actspath", pictureName).commit();
            }
        } else {
            // With no exit picture, the old exit preferences and every cached file except the
            // login picture are removed.
            ActivitiesUtils.clearActivitiesCache(context, packageName);
        }

        // The parser's codes are 1 for one text, 2 for several texts, 3 for picType 1 and 4 for
        // any other picture; anything not above 0 stops here.
        int actsType = data.getActsLoginType();

        if (actsType <= 0) {
            return;
        }
        // This map is what the callback receives; it always carries actsType.
        Map paras = new HashMap();
        paras.put("actsType", String.valueOf(actsType));

        // Types 3 and 4 are set only together with a pic item, so picItem is non-null here.
        if (actsType > 2) {
            Log2.info("ActivitiesUtils", "activities, dealwith muti text item");
            RequestQueue queue = Volley.newRequestQueue(context, new VivoHttpStack());
            ActsLoginPicture picItem = data.getPicItem();
            String pictureName = ActivitiesConfig.cacheDir + "acts_login_pic.temp";
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(picItem.getPicUrl())) {
                pictureName = ActivitiesConfig.cacheDir + picItem.getPicUrl().hashCode() + "_" + packageName.replace(".", "_") + "_" + "acts_login_pic.temp";
            }
            paras.put("activityId", String.valueOf(picItem.getActivityId()));
            File file = new File(pictureName);


            if (!file.exists()) {
                // Deletes old login pictures and every other cached file except this package's
                // exit picture before downloading.
                ActivitiesUtils.clearExitCache(packageName);
                ImageRequest imgRequest = new ImageRequest(picItem.getPicUrl(), new LoginPictureLoadListener(this, pictureName, data, paras), 0, 0, Bitmap.Config.ARGB_8888, null);
                queue.add(imgRequest);
            } else {
                data.getPicItem().setActsLoginPicUri(pictureName);
                // copyGetters adds one entry per getter of the pic item, for example getPicUrl
                // becomes "picUrl". The callback fires only if every getter succeeded.
                boolean rc = ActivitiesUtils.copyGetters(paras, data.getPicItem());

                if (rc) {
                    callback.onActivitiesReady(paras, openId, packageName);
                }
            }
        } else {
            // Text types use no login picture, so any cached one is deleted, while the exit
            // picture is kept.
            ActivitiesUtils.clearExitCache(packageName);
            JSONArray textArray = data.getTextJsonArray();
            if (textArray == null || textArray.length() <= 0) {
                return;
            }
            Log2.info("ActivitiesUtils", "activities, dealwith single text item");
            // The texts are passed as a JSON string, which parseActsTexts can turn back into
            // ActsText items.
            paras.put("actsTxtsContent", textArray.toString());
            callback.onActivitiesReady(paras, openId, packageName);
        }
    }
}
