package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.EntityResponse;

import java.util.List;

/**
 * One page of a strategy list: its InfoItems, and whether it is the last page.
 */
public final class HjListResult extends EntityResponse {
    private List items;
    private int listType;
    private List rawList;

    public final List getItems() {
        return items;
    }

    final void setItems(List items) {
        this.items = items;
    }

    final void setLastPage(boolean lastPage) {
        setFinished(lastPage);
    }

    final void setListType(int listType) {
        this.listType = listType;
    }

    final void setRawList(List rawList) {
        this.rawList = rawList;
    }
}
