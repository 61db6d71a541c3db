/*
 * Forwards debug messages to LogUtils.logd, so Deployment.logEnabled also gates these messages.
 */
package com.example.aa.util;

import com.example.aa.framework.util.LogUtils;

public class LogUtil {

    public static void d(String msg) {
        LogUtils.logd(msg);
    }
}
