/*
 * Turns a JSON response into a MenuConfig whose items are AssistItem objects built from
 * configInfo.menuItemList. The raw response is always kept. Status and the item list are read only
 * when their keys exist, so missing parts leave the MenuConfig defaults: enabled, and a null list.
 * The hideRedPoint flag, set at construction, clears every item's notify state. Item 1001 can
 * still turn it back on from the account info of the stored package.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.assist.AssistItem;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuConfigParser extends ResponseParser {
    /**
     * When true, the red point given in the response is ignored for every item; the two-argument
     * constructor leaves it false.
     */
    private boolean hideRedPoint = false;
    private String packageName;

    public MenuConfigParser(Context context, String packageName) {
        this(context, packageName, false);
    }

    public MenuConfigParser(Context context, String packageName, boolean hideRedPoint) {
        super(context);
        this.hideRedPoint = hideRedPoint;
        this.packageName = packageName;
    }

    @Override
    protected final LoadResult parse(JSONObject resp) {
        MenuConfig config;
        config = new MenuConfig();
        config.setRawJson(resp.toString());
        if (resp.has("configInfo")) {
            ArrayList items;
            JSONObject configInfo = JsonUtils.getJSONObject(resp, "configInfo");
            if (configInfo.has("status")) {
                // Only a status of exactly 1 enables the menu; 0, 2 or any other number disables
                // it.
                config.setEnabled(JsonUtils.getInt(configInfo, "status") == 1);
            }
            if (configInfo.has("menuItemList")) {
                JSONArray jArray = JsonUtils.getJSONArray(configInfo, "menuItemList");
                if (jArray != null) {
                    items = new ArrayList();
                    // The list is attached before the loop, so a present but empty array yields an
                    // empty list rather than null.
                    config.setMenuItems(items);
                    int count = jArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = jArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, but i still advances, so
                        // later items keep their array positions.
                        if (item != null) {
                            long id = JsonUtils.getLong(item, "id");
                            AssistItem menuItem = new AssistItem(id);
                            menuItem.setTitle(JsonUtils.getString(item, "name"));
                            menuItem.setIconUrl(JsonUtils.getString(item, "iconUrl"));
                            menuItem.setCommand(JsonUtils.getString(item, "link"));
                            if (this.hideRedPoint) {
                                menuItem.setNotify(false);
                            } else {
                                menuItem.setNotify(JsonUtils.getBoolean(item, "existRedPoint").booleanValue());
                            }
                            // Item 1001 also shows a red point when the account asks for one
                            if (id == 1001) {
                                // This check runs even when hideRedPoint is true, so the account
                                // can override the hidden state for this item.
                                UserInfo info = AccountManager2.getInstance().getAccountInfo(this.packageName);
                                if (info != null && info.needsRedPoint()) {
                                    menuItem.setNotify(true);
                                }
                            }
                            // The type is the index in the JSON array, not in items; with entries
                            // [string, object] the single item gets type 1.
                            menuItem.setType(i);
                            items.add(menuItem);
                        }
                    }
                }
            }
        }
        return config;
    }
}
