/*
 * Plays one device session under Robolectric and prints what ends up on screen. launch grants the
 * requested permissions, opens the launcher activity through open, and optionally delivers a push
 * message taken from two system properties. It then switches to whatever screen the push started.
 * settle lets background work finish between steps, after which print walks the front window's
 * view tree, and any remaining started intent and the toasts are printed.
 */
package com.telvevo.android.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays the device. It grants the manifest's permissions, opens the launcher
 * screen, delivers the message given by -Dpush.title and -Dpush.content as the push channel does,
 * and prints the screen in front. Run it with mvn -B test -Dtest=Launch (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Every permission the manifest requests is granted up front, so no screen stops at a
        // permission prompt.
        shadowOf(app).grantPermissions(
                pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        Activity front = open(pm.getLaunchIntentForPackage(app.getPackageName()));
        String title = System.getProperty("push.title");
        String content = System.getProperty("push.content");
        // A push is sent only when both properties are set; with either one missing, the launcher
        // screen stays in front.
        if (title != null && content != null) {
            MessageReceiver.deliver(app, title, content);
            settle();
            // Robolectric records started activities instead of running them, so the intent is
            // taken from the shadow and built here. Null means the push opened nothing.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                front = open(next);
            }
        }
        settle();

        System.out.println("screen: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        print(front.getWindow().getDecorView());
        // Anything started after the last settle is only reported, not opened.
        Intent opened = shadowOf(app).getNextStartedActivity();
        if (opened != null) {
            System.out.println("opened: " + opened);
        }
        for (String toast : TestServer.toasts(app)) {
            System.out.println("toast: " + toast);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the intent's explicit component to a class. An intent without a component
        // throws a NullPointerException here, and a class that is not an Activity throws a
        // ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets background requests answer and runs what they post, without moving the clock on. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms give background threads about three seconds of real time. Each
        // round runs what they posted to the paused main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is itself a ViewGroup, so it is tested first and reported by its URL rather than
        // walked. A TextView with empty text prints nothing.
        if (view instanceof WebView) {
            System.out.println("web view loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
