/*
 * Checks which screen a push message opens. deliver hands a title and content to MessageReceiver,
 * runs the main looper once, and returns the next activity Robolectric recorded as started, or
 * null if there is none. The title picks the screen, the content is passed on unchanged as an
 * extra named after the title, and the screen in front is finished.
 */
package com.telvevo.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.telvevo.android.tv.ui.app.AppActivity;
import com.telvevo.android.tv.ui.banner.BannerActivity;
import com.telvevo.android.tv.ui.live.LiveActivity;
import com.telvevo.android.tv.ui.text.TextActivity;
import com.telvevo.android.tv.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message opens a screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent deliver(String title, String content) {
        MessageReceiver.deliver(app, title, content);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aMessageClosesTheScreenInFrontAndOpensTheOneItsTitleNames() {
        TextActivity front = Robolectric.buildActivity(TextActivity.class, new Intent().putExtra("text", "content=Hi")).setup().get();
        // The encoded content must arrive in the extra exactly as sent, not decoded.
        Intent opened = deliver("web", "content%3Dhttp%253A%252F%252Fa.example%252F");
        assertTrue(front.isFinishing());
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("content%3Dhttp%253A%252F%252Fa.example%252F", opened.getStringExtra("web"));

        // Parallel arrays: the title at each index must open the screen at the same index.
        Class<?>[] screens = {TextActivity.class, BannerActivity.class, LiveActivity.class, AppActivity.class};
        String[] titles = {"text", "img", "live", "app"};
        for (int i = 0; i < titles.length; i++) {
            opened = deliver(titles[i], "c");
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("c", opened.getStringExtra(titles[i]));
        }
    }

    @Test
    public void anotherTitleOpensNothing() {
        // A title not among those above opens no screen.
        assertNull(deliver("video", "content=x"));
    }
}
