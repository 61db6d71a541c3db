package com.telvevo.android.tv.util;

import android.app.Activity;

import com.example.aa.global.Deployment;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

/**
 * Records a screen's start and end with the statistics SDK while Deployment.supportStat.
 */
public class StatWrapper {

    public static void onResume(Activity activity) {
        if (Deployment.supportStat) {
            MiStatInterface.recordPageStart(activity, activity.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity activity) {
        if (Deployment.supportStat) {
            MiStatInterface.recordPageEnd();
        }
    }
}
