/*
 * Holds a parsed menu configuration: an enabled flag, the menu items and the raw response JSON.
 * Enabled starts true, so a response without a status leaves the menu on.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.request.LoadResult;

import java.util.ArrayList;

public final class MenuConfig extends LoadResult {
    private boolean enabled = true;
    /**
     * MenuConfigParser fills this with AssistItem objects and leaves it null when no menuItemList
     * array is present.
     */
    private ArrayList menuItems;
    private String rawJson;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final ArrayList getMenuItems() {
        return this.menuItems;
    }

    public final void setMenuItems(ArrayList menuItems) {
        this.menuItems = menuItems;
    }

    public final String getRawJson() {
        return this.rawJson;
    }

    public final void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
