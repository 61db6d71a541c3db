/*
 * Drives the live page screen and the web page screen through their WebView and D-pad handling.
 * Screens are opened with TextAndBannerTest.open, and systemWebView reaches the platform WebView
 * whichever kind the layout holds. Two helpers check the pointer and key bar, the history buttons,
 * and the reload on pause and resume, which both screens share. The live screen also sizes its
 * WebView to 9:16 for its whitelisted host and to full width elsewhere.
 */
package com.telvevo.android.tv.ui;

import static com.telvevo.android.tv.ui.TextAndBannerTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.R;
import com.telvevo.android.tv.ui.live.LiveActivity;
import com.telvevo.android.tv.ui.webview.WebViewActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The live page screen and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndWebTest {

    private static final String HINT = "如果无法点击，请重启一下电视机。";

    private static WebView systemWebView(Activity screen) {
        View view = screen.findViewById(R.id.webview);
        // The layout holds either a platform WebView or an SDK wrapper whose getView returns the
        // inner platform view. Any other kind of view throws a ClassCastException.
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    private static void pointerAndKeys(Activity screen) {
        View pointer = screen.findViewById(R.id.imageView);
        View keys = screen.findViewById(R.id.function_key);
        // The key bar starts hidden and appears with the pointer on the first D-pad press.
        assertEquals(View.GONE, keys.getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One down press and one right press must move the pointer to between 10 and 30 on each
        // axis.
        assertTrue(pointer.getY() >= 10 && pointer.getY() < 30);
        assertTrue(pointer.getX() >= 10 && pointer.getX() < 30);
        assertEquals(View.VISIBLE, pointer.getVisibility());
        assertEquals(View.VISIBLE, keys.getVisibility());
        // The up press at 1900 ms restarts the timer. The bar still shows 1900 ms after that press
        // and is gone, with the pointer, at 2100 ms, which puts the hide delay between 1900 and
        // 2100 ms after the last key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("a key press restarts the timer", View.VISIBLE, keys.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, keys.getVisibility());
        assertEquals(View.GONE, pointer.getVisibility());

        // Two history entries give the back and forward buttons somewhere to go, and each click
        // must reach the WebView exactly once.
        ShadowWebView web = shadowOf(systemWebView(screen));
        web.pushEntryToHistory("https://tv.example/1");
        web.pushEntryToHistory("https://tv.example/2");
        screen.findViewById(R.id.last_page).performClick();
        screen.findViewById(R.id.next_page).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        // The go-back button closes the screen.
        screen.findViewById(R.id.goback).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The page is blanked on pause and loaded again on resume. */
    private static void reloadsOnResume(ActivityController<?> controller, String url) {
        WebView web = systemWebView(controller.get());
        // Pausing loads empty data into the WebView.
        controller.pause();
        assertEquals("", shadowOf(web).getLastLoadData().data);
        // Loading about:blank changes the last loaded URL, so the reload on resume shows up as the
        // URL coming back.
        web.loadUrl("about:blank");
        controller.resume();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void liveWhitelistedPageIsNineBySixteenAndDrivenByTheDpad() {
        ActivityController<LiveActivity> controller = open(LiveActivity.class, "live", "content", "https://h.huajiao.com/l/1");
        reloadsOnResume(controller, "https://h.huajiao.com/l/1");
        LiveActivity screen = controller.get();
        View web = screen.findViewById(R.id.webview);
        // The width is the display height times 9 divided by 16 in integer arithmetic, and the
        // height is the full display height. A 1080-high display gives 607 by 1080.
        int height = screen.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(height * 9 / 16, web.getLayoutParams().width);
        assertEquals(height, web.getLayoutParams().height);
        assertEquals("https://h.huajiao.com/l/1", shadowOf(systemWebView(screen)).getLastLoadedUrl());
        pointerAndKeys(screen);
    }

    @Test
    public void liveOtherPageFillsTheScreenNavigationReshapesAndTheHintShowsOnce() {
        // Any other http page fills the display width and shows the hint toast.
        LiveActivity screen = open(LiveActivity.class, "live", "content", "http://tv.example/").get();
        assertEquals(screen.getWindowManager().getDefaultDisplay().getWidth(),
                screen.findViewById(R.id.webview).getLayoutParams().width);
        assertEquals(List.of(HINT), TestServer.toasts(screen));

        WebView web = systemWebView(screen);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The screen takes over navigation to the whitelisted host: it returns true, loads the URL
        // itself and reshapes the WebView to 9:16.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h.huajiao.com/x"));
        assertEquals(screen.getWindowManager().getDefaultDisplay().getHeight() * 9 / 16,
                screen.findViewById(R.id.webview).getLayoutParams().width);
        assertEquals("https://h.huajiao.com/x", shadowOf(web).getLastLoadedUrl());
        // A host lookup error toasts the network failure text.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://h.huajiao.com/x");
        assertTrue(TestServer.toasts(screen).contains("网络连接失败，请稍后再试"));
        // A second live screen. toasts(again) still lists the first screen's hint, so exactly one
        // copy means none was added, and an ftp URL is not loaded at all.
        LiveActivity again = open(LiveActivity.class, "live", "content", "ftp://tv.example/").get();
        assertEquals("no second hint", 1, Collections.frequency(TestServer.toasts(again), HINT));
        assertNull("not http(s), not loaded", shadowOf(systemWebView(again)).getLastLoadedUrl());
    }

    @Test
    public void webPageIsLoadedAndDrivenByTheDpad() {
        // The & in the query survives the encoded extra and reaches the WebView unchanged.
        ActivityController<WebViewActivity> controller = open(WebViewActivity.class, "web", "content", "https://tv.example/a?b=1&c=2");
        WebViewActivity screen = controller.get();
        assertEquals("https://tv.example/a?b=1&c=2", shadowOf(systemWebView(screen)).getLastLoadedUrl());
        reloadsOnResume(controller, "https://tv.example/a?b=1&c=2");
        pointerAndKeys(screen);
    }
}
