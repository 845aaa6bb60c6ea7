package com.huanju.data;

import android.content.Context;

import com.huanju.data.content.raw.HjRequestFrom;
import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;
import com.vivo.sdkplugin.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the HuanJu game-content SDK's client (an outside content service that can't be had
 * here). It fetches strategy lists and details from the content server through the server setting
 * (the stand-in server's com.vivo.standin.HjEndpoints), on a worker thread, and answers the
 * listener on that thread: onFailed(HTTP status, -1, message) for a failure, onEmpty for no items.
 */
public final class HjDataClient {
    private static final String SERVER = "http://hj.games.example";
    private static HjDataClient instance;

    private HjDataClient() {
    }

    public static synchronized HjDataClient getInstance(Context context) {
        if (instance == null) {
            instance = new HjDataClient();
        }
        return instance;
    }

    public void requestStrategyList(IHjRequestItemListListener listener, String packageName, String appName,
            String tag, int pageSize, int page, HjRequestFrom from) {
        requestList(listener, packageName, tag, null, pageSize, page);
    }

    public void requestStrategyList(IHjRequestItemListListener listener, String packageName, String appName,
            int pageSize, int page, HjRequestFrom from) {
        requestList(listener, packageName, null, null, pageSize, page);
    }

    public void searchStrategyList(IHjRequestItemListListener listener, String packageName, String appName,
            String keyword, int pageSize, int page, HjRequestFrom from) {
        requestList(listener, packageName, null, keyword, pageSize, page);
    }

    public void searchStrategyList(IHjRequestItemListListener listener, String keyword, int pageSize, int page,
            HjRequestFrom from) {
        requestList(listener, null, null, keyword, pageSize, page);
    }

    public void requestInfoDetail(final IHjRequestItemDetailListener listener, final String id, HjRequestFrom from) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = get("/hj/strategy/detail", "id", id);
                    HjInfoDetail detail = new HjInfoDetail();
                    detail.content = answer.optString("content");
                    detail.approval_cnt = answer.optInt("approval_cnt");
                    listener.onSuccess(detail);
                } catch (StatusException e) {
                    listener.onFailed(e.status, -1, e.getMessage());
                } catch (Exception e) {
                    listener.onFailed(0, -1, String.valueOf(e));
                }
            }
        }).start();
    }

    private void requestList(final IHjRequestItemListListener listener, final String packageName, final String tag,
            final String keyword, final int pageSize, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = get("/hj/strategy/list", "pkg", packageName, "tag", tag, "keyword", keyword,
                            "size", String.valueOf(pageSize), "page", String.valueOf(page));
                    JSONArray list = answer.getJSONArray("list");
                    if (list.length() == 0) {
                        listener.onEmpty();
                        return;
                    }
                    ArrayList<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject json = list.getJSONObject(i);
                        HjInfoListItem item = new HjInfoListItem();
                        item.id = json.getString("id");
                        item.title = json.optString("title");
                        item.vcnt = json.optLong("vcnt");
                        item.ctime = json.optLong("ctime");
                        item.images = new ArrayList<String>();
                        items.add(item);
                    }
                    ArrayList<String> tags = new ArrayList<String>();
                    JSONArray tagArray = answer.getJSONArray("tags");
                    for (int i = 0; i < tagArray.length(); i++) {
                        tags.add(tagArray.getString(i));
                    }
                    listener.onSuccess(answer.getLong("total"), answer.getBoolean("more"), tags, null, items);
                } catch (StatusException e) {
                    listener.onFailed(e.status, -1, e.getMessage());
                } catch (Exception e) {
                    listener.onFailed(0, -1, String.valueOf(e));
                }
            }
        }).start();
    }

    /** GETs the path with the parameters that are not null and reads the JSON answer. */
    private static JSONObject get(String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder(SERVER).append(path);
        char separator = '?';
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                url.append(separator).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.apply(url.toString())).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new StatusException(status);
            }
            return new JSONObject(read(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static final class StatusException extends IOException {
        final int status;

        StatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
