/*
 * Receives the strategy tag list for StrategyPage and stores it on the page. It replaces the names
 * of tags with codes "1", "2" and "3" with localized strings, then marks the tag request as done.
 * If the page's own section list has already loaded, the tag sections are built right away;
 * otherwise onItemsLoaded builds them later.
 */
package com.vivo.assist;

import com.vivo.assist.hjrequest.StrategyTag;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

import java.util.ArrayList;

 final class StrategyListCallback implements ResponseListener {
    final StrategyPage owner;

    StrategyListCallback(StrategyPage strategyPage) {
        this.owner = strategyPage;
    }

    /**
     * On failure isSelected stays false, so showCachedStrategies is never reached by either path.
     */
    @Override
    public final void onError(ResponseResult t) {
    }

    @Override
    public final void onSuccess(EntityResponse t) {
        this.owner.strategyTags = (ArrayList) t.getDataList();
        if (this.owner.strategyTags != null && this.owner.strategyTags.size() > 0) {
            for (StrategyTag strategyTag : (ArrayList<StrategyTag>) this.owner.strategyTags) {
                // Tags with any other code keep the name the server sent.
                if ("1".equals(strategyTag.getStrategyCode())) {
                    strategyTag.setStrategyName(ResourceUtil.getString("vivo_stratery_item_tag_hot"));
                } else if ("2".equals(strategyTag.getStrategyCode())) {
                    strategyTag.setStrategyName(ResourceUtil.getString("vivo_stratery_item_tag_db"));
                } else if ("3".equals(strategyTag.getStrategyCode())) {
                    strategyTag.setStrategyName(ResourceUtil.getString("vivo_stratery_item_tag_tools"));
                }
            }
        }
        // Set even for an empty or null list; showCachedStrategies then adds nothing.
        this.owner.isSelected = true;
        if (this.owner.listSelected) {
            this.owner.showCachedStrategies();
        }
    }
}
