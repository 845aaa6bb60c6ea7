/*
 * An ItemListAdapter tied to one BaseDataLoader, which it returns from getEmptyViewHolder() so
 * that CommonListView can page with it. onLoadFailed() and onLoadSuccess() turn the loader's
 * outcomes into notifyError codes and item changes.
 */
package com.vivo.unionsdk.ui;

import java.util.List;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.request.BaseDataLoader;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

public final class DataLoadAdapter extends ItemListAdapter {
    private BaseDataLoader loader;

    public DataLoadAdapter(BaseDataLoader loader, ViewHolderFactory factory) {
        super(factory);
        this.loader = loader;
    }

    @Override
    public final BaseDataLoader getEmptyViewHolder() {
        return loader;
    }

    public final void onLoadFailed(RequestError error) {
        // A null error keeps code -1, which matches neither branch, so nothing is reported.
        int errCode = -1;
        String errMsg = null;
        if (error != null) {
            errCode = error.getErrorType();
            errMsg = error.getServerErrorMsg();
        }

        Log2.debug("LoadAdapter", new StringBuilder("onDataLoadFailed, request failed, errCode = ").append(errCode).toString());

        // Error types 1 and 2 report code 0 with the server message; type 0 reports code 1; any
        // other type reports nothing.
        if ((errCode == 1) || (errCode == 2)) {
            this.notifyError(0, errMsg);
        } else if (errCode == 0) {
            this.notifyError(1, null);
        }
    }

    public final void onLoadSuccess(LoadResult result) {
        // result must be non-null; the page count is only logged.
        int pageIndex = result.getPageCount();
        List<?> data = (List<?>) result.getData();

        Log2.debug("LoadAdapter", new StringBuilder("onDataLoadSuccess, pageIndex = ").append(pageIndex).toString());
        if (data == null) {
            int count = getCount();
            Log2.debug("LoadAdapter", new StringBuilder("onDataLoadSuccess, but request data is null, count = ").append(count).toString());
            // Null data reports code 2 whether or not rows already exist.
            if (count == 0) {
                this.notifyError(2, null);//空
            } else {
                this.notifyError(2, null);//加载更多完毕
            }
        } else {
            Log2.debug("LoadAdapter", new StringBuilder("onDataLoadSuccess, size = ").append(data.size()).toString());
            // With no loader, or when canLoad() is true, the page replaces the rows; otherwise it
            // is appended, e.g. 20 rows plus 10 new gives 30.
            if ((this.loader == null) || this.loader.canLoad()) {//没有加载器或canLoad()为真时，先清空list
                this.clearItems();
            }
            this.addItems(data);
            this.notifyError(2, null);
        }
    }
}
