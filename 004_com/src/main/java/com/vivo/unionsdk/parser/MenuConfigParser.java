/*
 * Turns a menu-configuration JSON response into a MenuResult: the raw JSON is kept, the configInfo
 * status decides whether the menu is enabled, and each object in menuItemList becomes an
 * AssistCard whose red-point visibility is decided per item. The constructor flag can force every
 * red point off, but the account lookup for item 1001 runs afterwards and can turn that one back
 * on. The two fields are set once in the constructors and only read in parseData.
 */
package com.vivo.unionsdk.parser;

import android.content.Context;

import com.vivo.assist.AssistCard;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuConfigParser extends ResponseParser {
    private boolean hideRedPoint;
    private String openId;

    /**
     * The two-argument form leaves red points driven by each item's existRedPoint value.
     */
    public MenuConfigParser(Context context, String openId) {
        this(context, openId, false);
    }

    public MenuConfigParser(Context context, String openId, boolean hideRedPoint) {
        super(context);
        this.hideRedPoint = false;
        this.hideRedPoint = hideRedPoint;
        this.openId = openId;
    }

    @Override
    protected final EntityResponse parseData(JSONObject pirnode) {
        MenuResult r = new MenuResult();
        r.setRawJson(pirnode.toString());
        if (pirnode.has("configInfo")) {
            JSONObject config = JsonUtil.getJSONObject(pirnode, "configInfo");
            if (config.has("status")) {
                // Any status other than 1 disables the menu, while a missing status leaves the
                // flag untouched.
                r.setEnabled(JsonUtil.getInt(config, "status") == 1);
            }
            if (config.has("menuItemList")) {
                JSONArray items = JsonUtil.getJSONArray(config, "menuItemList");
                // When JsonUtil returns null no list is set at all, whereas an empty array still
                // sets an empty list.
                if (items != null) {
                    List<AssistCard> assistCards = new ArrayList();
                    r.setDataList(assistCards);
                    int N = items.length();
                    for (int i = 0; i < N; i++) {
                        // optJSONObject yields null for entries that are not objects, so those are
                        // skipped without aborting the loop.
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            long id = JsonUtil.getLong(item, "id");
                            AssistCard card = new AssistCard(id);
                            card.setDescription(JsonUtil.getString(item, "name"));
                            card.setTitle(JsonUtil.getString(item, "iconUrl"));
                            card.setAction(JsonUtil.getString(item, "link"));
                            // With hideRedPoint set, the server's existRedPoint is ignored for
                            // every item.
                            if (this.hideRedPoint) {
                                card.setVisible(false);
                            } else {
                                card.setVisible(JsonUtil.getBoolean(item, "existRedPoint").booleanValue());
                            }
                            // Item 1001 also gets a red point when the current account asks for one
                            if (id == 1001L) {
                                UserInfo account = AccountManager2.getInstance().getAccountByClient(this.openId);
                                if (account != null && account.shouldShowRedPoint()) {
                                    card.setVisible(true);
                                }
                            }
                            // The badge count is the item's index in the JSON array, not a count,
                            // and skipped entries still use up an index: for [obj, 5, obj] the two
                            // cards get 0 and 2.
                            card.setBadgeCount(i);
                            assistCards.add(card);
                        }
                    }
                }
            }
        }
        return r;
    }
}
