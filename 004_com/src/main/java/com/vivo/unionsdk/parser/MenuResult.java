package com.vivo.unionsdk.parser;

import com.vivo.unionsdk.network.EntityResponse;

import java.util.ArrayList;

/**
 * The assist menu config that MenuConfigParser reads: whether the assist view is enabled, its
 * AssistCards (set through setDataList) and the raw JSON, which is cached for later starts.
 */
public final class MenuResult extends EntityResponse {
    /**
     * Defaults to true, so a response without configInfo.status leaves the menu enabled.
     */
    private boolean enabled = true;
    private String rawJson;

    public final boolean isAssitEnabled() {
        return this.enabled;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null unless the response carries a menuItemList array.
     */
    public final ArrayList getItems() {
        return (ArrayList) getDataList();
    }

    public final String getRawJson() {
        return this.rawJson;
    }

    final void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
