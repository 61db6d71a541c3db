package com.example.aa.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast shown for a given number of milliseconds, in its own window with the given window
 * animation style. Given a screen, the window is added with that screen's token, which the screen
 * has from its onCreate on.
 */
public class ToastHelper {

    private final Context mContext;
    private final String mText;
    private final int mMillis;
    private int mAnimation;

    private ToastHelper(Context context, String text, int millis) {
        mContext = context;
        mText = text;
        mMillis = millis;
    }

    public static ToastHelper makeText(Context context, String text, int millis) {
        return new ToastHelper(context, text, millis);
    }

    public ToastHelper setAnimation(int style) {
        mAnimation = style;
        return this;
    }

    public void show() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final TextView view = new TextView(mContext);
        view.setText(mText);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xCC333333);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = padding * 6;
        params.windowAnimations = mAnimation;
        params.setTitle("Toast");
        windowManager.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have closed already, taking its windows with it.
                if (view.isAttachedToWindow()) {
                    windowManager.removeView(view);
                }
            }
        }, mMillis);
    }
}
