/*
 * Sends debug, info and error lines to Android's log under one tag, and drops them while
 * Deployment.logEnabled is false; the flag is read again on each call.
 */
package com.example.aa.framework.util;

import android.util.Log;

import com.example.aa.global.Deployment;

/**
 * Logs only while Deployment.logEnabled.
 */
public class LogUtils {

    private static final String TAG = "App";

    public static void logd(String msg) {
        if (Deployment.logEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void logi(String msg) {
        if (Deployment.logEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void loge(String msg) {
        if (Deployment.logEnabled) {
            Log.e(TAG, msg);
        }
    }
}
