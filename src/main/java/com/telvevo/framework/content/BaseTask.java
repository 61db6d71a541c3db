/*
 * Runs one load on a background thread. execute's arguments go to onGetParams first. The scheme of
 * mUri then decides the source: http and https make a GET through HttpUtils, file reads a local
 * file, and the matching onParse builds the result. Subclasses supply both parsers and must set
 * mUri before the scheme is read.
 */
package com.telvevo.framework.content;

import android.net.Uri;
import android.os.AsyncTask;

import com.example.aa.framework.util.HttpUtils;
import com.example.aa.framework.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 基于{@link android.os.AsyncTask}的任务基类。
 *
 * {@link #execute(Object...)}的参数最终会传递给{@link #onGetParams(Object...)}
 */
public abstract class BaseTask<D> extends AsyncTask<Object, Integer, D> {

    protected Uri mUri;

    @Override
    protected void onPreExecute() {
        // Do nothing.
    }

    @Override
    protected D doInBackground(Object... args) {
        if (!isCancelled()) {
            onGetParams(args);
            // mUri is read only after onGetParams, so a subclass can set it from the execute
            // arguments.
            String scheme = mUri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                try {
                    // The second argument is the cache policy.
                    return onParse(new HttpUtils().execute("GET", mUri.toString(), null, (Integer) args[1]));
                } catch (IOException e) {
                    LogUtils.loge("BaseTask - " + e);
                }
            } else if ("file".equals(scheme)) {
                return onParse(new File(mUri.getPath()));
            } else {
                // Any other scheme, and a null one, produces a null result.
                LogUtils.loge("BaseTask - Unknown scheme: " + scheme);
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Do nothing.
    }

    @Override
    protected void onPostExecute(D data) {
        // A cancelled task never reaches this body, so views are not updated with a result that is
        // no longer wanted.
        if (!isCancelled()) {
            // Write data to your view here.
        }
    }

    protected void onGetParams(Object... args) {
        // Do nothing.
    }

    public Uri getUri() {
        return mUri;
    }

    protected abstract D onParse(InputStream in) throws IOException;

    protected abstract D onParse(File file);

}
