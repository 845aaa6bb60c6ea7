package com.vivo.unionsdk.network;

import com.vivo.unionsdk.request.LoadResult;

import java.util.Map;

/**
 * What a ResponseParser made of a response: the request layer's LoadResult, whose one parsed
 * object the callers set and read under several names.
 */
public class EntityResponse extends LoadResult {

    public final void setEntity(Object entity) {
        setData(entity);
    }

    public final Object getEntity() {
        return getData();
    }

    public final Object getParsedData() {
        return getData();
    }

    public final void setDataList(Object list) {
        setData(list);
    }

    public final Object getDataList() {
        return getData();
    }

    public final Object getList() {
        return getData();
    }

    public final void setHeaders(Map headers) {
        setExtras(headers);
    }
}
