package com.vivo.upgradelibrary.network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.sdkplugin.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Stand-in for the maker's upgrade library's answer parser (the library can't be had here). It
 * asks the update service (through the server setting: the stand-in server's UpdateEndpoints) for
 * a package at its installed version and reads the answer; the upgrade stand-ins share it.
 */
public final class JsonPraserManager {
    private static final String QUERY_URL = "http://update.example/upapk/apk/query";

    private JsonPraserManager() {
    }

    public static class AppUpdateInfo {
        public int vercode;
        public String version;
        public int level;
        public long size;
        public String durl;
    }

    /** The newer version the service offers for the installed package, or null for none. */
    public static AppUpdateInfo query(Context context, String pkg) throws Exception {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        String url = QUERY_URL + "?appName=" + URLEncoder.encode(pkg, "UTF-8") + "&verCode=" + installed;
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.apply(url)).openConnection();
        JSONObject answer;
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            answer = new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
        AppUpdateInfo info = new AppUpdateInfo();
        info.vercode = Integer.parseInt(answer.getString("vercode"));
        if (info.vercode <= installed) {
            return null;
        }
        info.version = answer.optString("version");
        info.level = Integer.parseInt(answer.getString("level"));
        info.size = answer.optLong("size");
        info.durl = answer.optString("durl");
        return info;
    }
}
