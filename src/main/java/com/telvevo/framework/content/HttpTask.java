/*
 * An HTTP task that always sends the method, body and cache policy fixed at construction instead
 * of choosing a source by scheme. Execute arguments still reach onGetParams, but no cache policy
 * is read from them. Subclasses provide the parsers.
 */
package com.telvevo.framework.content;

import android.net.Uri;

import com.example.aa.framework.util.HttpUtils;
import com.example.aa.framework.util.LogUtils;
import com.google.api.client.http.HttpContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public abstract class HttpTask<D> extends BaseTask<D> {

    private HttpContent mContent;
    private int mCachePolicy;
    private String mRequestMethod = "GET";

    public HttpTask(String method, String uri, HttpContent content, int cachePolicy) {
        super();
        mRequestMethod = method;
        // Set here because doInBackground reads only mUri for the request address.
        mUri = Uri.parse(uri);
        mContent = content;
        mCachePolicy = cachePolicy;
    }

    public HttpTask(String uri, int cachePolicy) {
        this("GET", uri, null, cachePolicy);
    }

    /**
     * Replaces the scheme dispatch in BaseTask, so even a file URI is requested through HttpUtils
     * and onParse(File) is never called from here.
     */
    @Override
    protected D doInBackground(Object... params) {
        if (!isCancelled()) {
            onGetParams(params);
            try {
                return onParse(new HttpUtils().execute(mRequestMethod, mUri.toString(),
                        mContent, mCachePolicy));
            } catch (IOException e) {
                // A failed request is logged and yields null.
                LogUtils.loge("HttpTask: " + e.toString());
            }
        }
        return null;
    }

    public void download(String uri) {
        super.execute();
    }

    public void upload(File file, HashMap<String, String> params) {
        super.execute();
    }

}
