/*
 * Helpers for the activities cache: storing and reading bitmaps, pruning cached files per package,
 * and clearing per-package preferences. It also builds the query request and converts bean getters
 * or JSON into maps and lists. queryActivities is the entry point: it sends the request with
 * ActivitiesResponseParser and ActivitiesDataListener. That listener and the save threads then
 * call back into the cache helpers. The preferences file name, the preference keys and the
 * file-name suffixes all derive from the package name, so writers and the clear methods must build
 * them the same way.
 */
package com.vivo.sdkplugin.activities.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.RequestQueues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivitiesUtils {
    private static final String TAG = "ActivitiesUtils";
    
    /**
     *将图片写到本地文件
     *@param path 目标文件夹
     *@param fileName 目标文件完整路径
     *@param bitmap 需要写入的图片
     *@return 图片是否成功写入本地文件
     */
    public static boolean saveBitmap(String path, String fileName, Bitmap bitmap) {
        // A null bitmap returns false without touching the disk.
        if (bitmap == null) {
            return false;
        }
        
        // path is only the directory to create; fileName is the full path and must lie inside it.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(fileName);
        // Any old file is deleted so the new picture replaces it entirely.
        if (file.exists()) {
            file.delete();
        }try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect. The result is compress's
            // own success flag.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        
    }
    
    /**
     *从本地文件读取出一张图片
     *@param bitmapPath 图片文件的完整路径及名字
     *@return 图片
     */
    public static Bitmap decodeBitmap(String bitmapPath) {
        if (TextUtils.isEmpty(bitmapPath)) {
            return null;
        }
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(bitmapPath);
    }
    
    /**
     * 清除活动配置，并删除缓存目录中除登录图片外的文件
     */
    public static void clearActivitiesCache(Context context, String pkgName) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(pkgName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
       
        // These are the keys written by ActivitiesDataListener and ExitPictureSaveThread.
        editor.remove(pkgName + ".activityId");
        editor.remove(pkgName + ".exit.actspath");
        editor.remove(pkgName + "detailUrl");
        editor.remove(pkgName + "activityTypeDesc");
        editor.remove(pkgName + "endTime");
        editor.commit();
        File cacheDir = new File(ActivitiesConfig.cacheDir);
        // Keeps only files whose names contain "_<pkg>_acts_login_pic.temp". Every other file
        // under the directory is deleted, including files of other packages. With an empty package
        // name, any file containing the bare suffix is kept.
        deleteStaleFiles(cacheDir, buildFileName(pkgName, "acts_login_pic.temp"));
                
    }
    
    /**
     * 删除缓存目录中除退出图片外的文件
     */
    public static void clearExitCache(String pkgName) {
        File cacheDir = new File(ActivitiesConfig.cacheDir);
        // Keeps only this package's exit picture; old login pictures and all other files are
        // deleted.
        deleteStaleFiles(cacheDir, buildFileName(pkgName, "acts_exit_pic.temp"));
    }
    
    /**
     *删除文件夹中名字不含 fileName 的文件，并删除空文件夹
     *@param dir 文件或文件夹
     *@param fileName 需要保留的文件名
     */
    private static void deleteStaleFiles(File dir, String fileName) {
        if (dir == null) {
            return;
        }
        if (dir.exists()) {
            
            // Matching is by substring, so any file whose name merely contains fileName survives.
            if (dir.isFile()) {
                String filename = dir.getName();
                if (filename.contains(fileName)) {
                    return;
                }
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteStaleFiles(files[i], fileName);
                    }
                }
                // The directory is listed again after pruning. If it is now empty it is removed,
                // which can include the cache directory itself; saveBitmap recreates it with
                // mkdirs.
                files = dir.listFiles();
                if ((files == null) || (files.length == 0)) {
                    dir.delete();
                }
                
            } 
        }
    }
    
    /**
     * 从服务器拉取图片、文字信息
     * @param context Context
     * @param pkgName 应用包名
     * @param openId 用户的openId
     * @param v 版本号
     * @param callback 回调函数
     */
    public static void queryActivities(Context context, final String pkgName, final String openId,
            String v, ActivitiesCallback callback) {
        
        String queryUrl = UrlUtils2.queryPopupUrl;
        
        Map<String, String> param = new HashMap();
            
        // A fixed protocol version, separate from the SDK version passed in v.
        param.put("version", "1.0.0");
        
        param.put("model", Build.MODEL);
        
        param.put("imei", DeviceUtils.getImei(context));
            
        param.put("u", DeviceUtils.getUid());
        param.put("appid", SdkCore.getAppId(context, pkgName));
        param.put("openid", openId);
        param.put("sdkversion", v);
        param.put("origin", ApkUtil.isOriginApk(context) ? "1" : "0");
        ActivitiesDataListener listener = new ActivitiesDataListener(callback, context, pkgName, openId);
        
        // The cast holds because param was created as a HashMap.
        RequestQueues.addRequestToQueue(context, 1, queryUrl, (HashMap) param, listener, new ActivitiesResponseParser(context));
    }
    
 
    
    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        
        return str;
    }
    
    
    /**
     * 反射获取类的get开头的方法，将所有getter方法的结果copy到map中
     * @param map 返回值
     * @param obj 源类
     * @return 是否全部成功
     */
    @SuppressLint("DefaultLocale")
    public static boolean copyGetters(Map map, Object obj) {
        // rc turns false if any getter fails; a failing getter is logged and skipped while the
        // rest are still copied.
        boolean rc = true;
        if (obj == null || map == null) {
            return false;
        }
        Class clazz = obj.getClass();
        // getDeclaredMethods returns only the class's own methods, not inherited ones, in no
        // guaranteed order.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method currentMethod : methods) {
            try {
                // A "get" method that takes parameters throws when invoked with no arguments; it
                // is caught here and makes rc false.
                if (currentMethod.getName().startsWith("get")) {
                    String name = currentMethod.getName();
                    String simpleMethodName = name.substring(name.indexOf("get") + "get".length());
                    // For getPicUrl the key is "picUrl". A method named just "get" leaves an empty
                    // name, so charAt throws and rc becomes false.
                    String key = simpleMethodName.toLowerCase().charAt(0) + simpleMethodName.substring(1);
                    Object invokerResult = currentMethod.invoke(obj, (Object[]) null);
                    if (invokerResult == null) {
                        invokerResult = "";
                    }
                    // Values are stored as strings, with null results stored as "".
                    map.put(key, invokerResult.toString());
                }
            } catch (Exception e) {
                Log2.error(TAG, e.toString());
                e.printStackTrace();
                rc = false;
            } 
        }
        return rc;
    }
    
    
    public static ArrayList parseActsTexts(String jsonStr) throws JSONException {
        // An empty input returns null rather than an empty list. Malformed JSON, or an element
        // that is not an object, throws JSONException.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONArray jsonArray = new JSONArray(jsonStr);
        ArrayList actsTexts = new ArrayList(); 
        for (int i = 0; i < jsonArray.length(); i++) {
            ActsText item = new ActsText();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            item.setActivityId(JsonUtils.getLong(jsonObject, "activityId"));
            item.setDate(JsonUtils.getString(jsonObject, "date"));
            item.setDesc(JsonUtils.getString(jsonObject, "desc"));
            item.setObject(JsonUtils.getString(jsonObject, "object"));
            item.setTitle(JsonUtils.getString(jsonObject, "title"));
            item.setDetailUri(JsonUtils.getString(jsonObject, "detailUrl"));
            item.setActivityType(JsonUtils.getInt(jsonObject, "activityType"));
            actsTexts.add(item);
        }
        
        return actsTexts;
    }
    
    
    
    public static String getPrefsName(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        // For example, "a.b" gives "a_bunionapk_acts_shef"; an empty package name gives "".
        return pkgName.replace(".", "_") + "unionapk_acts_shef";
    }
    
    private static String buildFileName(String pkgName, String fileName) {
        if (TextUtils.isEmpty(pkgName)) {
            // For "a.b" and "x" the result is "_a_b_x", the suffix of the cache file names built
            // in ActivitiesDataListener.
            return fileName;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("_").append(pkgName.replace(".", "_")).append("_").append(fileName);
        return sb.toString();
    }
    
}
