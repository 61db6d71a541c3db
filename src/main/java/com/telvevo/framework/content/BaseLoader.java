package com.telvevo.framework.content;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.net.Uri;

/**
 * Loader base: keeps the loaded data, delivers it, and loads only when it has none.
 */
public abstract class BaseLoader<D> extends AsyncTaskLoader<D> {

    protected D mData;
    protected Uri mUri;

    public BaseLoader(Context context, Uri uri) {
        super(context);
        mUri = uri;
    }

    @Override
    public void deliverResult(D data) {
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        } else {
            forceLoad();
        }
    }

    /**
     * 1 once data is loaded, else 0; list loaders count their items.
     */
    public int getCount() {
        return mData != null ? 1 : 0;
    }
}
