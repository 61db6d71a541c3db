/*
 * Shows toasts with a custom animation through ToastHelper, turning the SHORT or LONG code into a
 * duration in milliseconds.
 */
package com.example.aa.util;

import android.content.Context;

import com.telvevo.android.tv.R;

public class ToastUtil {

    public static final int SHORT = 0;
    public static final int LONG = 1;

    public static void toast(Context context, String text) {

        ToastHelper.makeText(context, text, 2000).setAnimation(R.style.PopToast).show();

    }


    public static void toast(Context context, String text, int time) {

        // SHORT maps to 2000 ms and LONG to 3500 ms. Any other value, such as 5, falls back to
        // 2000 ms, the same as the two-argument toast.
        if (time == ToastUtil.SHORT) {
            ToastHelper.makeText(context, text, 2000).setAnimation(R.style.PopToast).show();
        } else if (time == ToastUtil.LONG) {
            ToastHelper.makeText(context, text, 3500).setAnimation(R.style.PopToast).show();
        } else {
            ToastHelper.makeText(context, text, 2000).setAnimation(R.style.PopToast).show();
        }

    }

}
