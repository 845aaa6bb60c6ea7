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

    /** The tag names the content service answered with the page. */
    public final List getRawList() {
        return rawList;
    }

    final void setItems(List items) {
        this.items = items;
        // The list adapter reads the rows as the result's data.
        setData(items);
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
