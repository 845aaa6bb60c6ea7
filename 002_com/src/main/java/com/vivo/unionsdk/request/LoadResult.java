/*
 * Holds one parsed response: its data, the response headers set as extras, whether loading is
 * finished, and a page count that stays -1 until it is set. PagedDataLoader reads the page count.
 */
package com.vivo.unionsdk.request;

import java.util.Map;

public class LoadResult {
    private Object data;
    private Map extras = null;
    private boolean finished = false;
    private int pageCount = -1;

    public final void setData(Object obj) {
        this.data = obj;
    }

    public final Object getData() {
        return this.data;
    }

    public final void setExtras(Map map) {
        this.extras = map;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean getFinished() {
        return this.finished;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
