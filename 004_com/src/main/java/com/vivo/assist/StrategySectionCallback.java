/*
 * Lets the strategy screen hear when a section loads a page of items and when a section's header
 * is tapped, along with its tag.
 */
package com.vivo.assist;

import com.vivo.assist.hjrequest.StrategyTag;

import java.util.List;

public abstract interface StrategySectionCallback {
    public abstract void onItemsLoaded(List list);

    public abstract void onItemClicked(StrategySection strategySection, StrategyTag tag);
}
