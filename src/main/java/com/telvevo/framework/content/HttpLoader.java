/*
 * Loads data over HTTP in the background using the method, body and cache policy given at
 * construction, then parses the JSON response into mDataType. Any exception during the request or
 * the parse is printed and the loader returns null. The shorter constructors issue a GET with no
 * body.
 */
package com.telvevo.framework.content;

import android.content.Context;
import android.net.Uri;

import com.example.aa.framework.util.HttpUtils;
import com.example.aa.framework.util.JsonUtils;
import com.google.api.client.http.HttpContent;
import com.google.api.client.json.JsonObjectParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class HttpLoader<D> extends BaseLoader<D> {

    private HttpContent mContent;
    private Type mDataType;
    private String mRequestMethod = "GET";
    private int mCachePolicy;

    public HttpLoader(Context context, String method, String uri, HttpContent content, int cachePolicy, Type dataType) {
        super(context, Uri.parse(uri));
        mRequestMethod = method;
        mContent = content;
        mCachePolicy = cachePolicy;
        mDataType = dataType;
    }

    public HttpLoader(Context context, String uri, Type dataType) {
        // Uses cache policy 0 and no request body.
        this(context, "GET", uri, null, 0, dataType);
    }

    public HttpLoader(Context context, String uri, int cachePolicy, Type dataType) {
        this(context, "GET", uri, null, cachePolicy, dataType);
    }

    @SuppressWarnings("unchecked")
    protected D onParse(InputStream in) throws Exception {
        // Decodes the response with the platform default charset and closes the stream after
        // parsing; the unchecked cast trusts that mDataType matches D.
        return (D) new JsonObjectParser(JsonUtils.JSON_FACTORY).parseAndClose(in, Charset.defaultCharset(), mDataType);
    }

    @Override
    public D loadInBackground() {
        D data = null;
        try {
            // Catching Exception rather than IOException means parse errors also end as a null
            // result instead of reaching the loader framework.
            data = onParse(new HttpUtils().execute(mRequestMethod, mUri.toString(), mContent, mCachePolicy));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
