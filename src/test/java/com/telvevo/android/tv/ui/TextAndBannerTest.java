/*
 * Exercises the text screen and the image screen through the encoded extra they are opened with.
 * open, which the other UI tests share, joins key and value pairs into one query-like content
 * string, encodes it and starts the screen through resume. The tests then move the paused main
 * looper clock by set amounts to check marquee scrolling and page turning. They also check that
 * pause stops both and resume starts them again.
 */
package com.telvevo.android.tv.ui;

import static com.example.aa.util.EncoderUtil.encode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.tv.R;
import com.telvevo.android.tv.ui.banner.BannerActivity;
import com.telvevo.android.tv.ui.text.TextActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The text screen and the image screen, opened with their encoded extra. */
@RunWith(RobolectricTestRunner.class)
public class TextAndBannerTest {

    /**
     * Takes pairs as key, value, key, value; an odd count throws an
     * ArrayIndexOutOfBoundsException. Each value is encoded before joining, and the joined string
     * is encoded again. ("content", "Hello & bye") becomes the encoded form of content= followed
     * by the encoded text, and the marquee test shows the & in the value does not split it.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String extra, String... pairs) {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            content.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        // setup() runs create, start and resume, so the returned controller can be paused and
        // resumed straight away.
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, encode(content.toString()))).setup();
    }

    private static int background(Activity screen) {
        // The root background must be a ColorDrawable, otherwise the cast throws.
        return ((ColorDrawable) screen.findViewById(R.id.root_view).getBackground()).getColor();
    }

    @Test
    public void marqueeScrollsTheTextInTheGivenColours() {
        // The default style shows the scrolling view and hides the wrapped one; #00FF00 and
        // #0000FF equal Color.GREEN and Color.BLUE.
        ActivityController<TextActivity> controller =
                open(TextActivity.class, "text", "content", "Hello & bye", "fgcolor", "#00FF00", "bgcolor", "#0000FF");
        TextView marquee = controller.get().findViewById(R.id.autoscroll_tev);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.wraped_tev).getVisibility());
        assertEquals("Hello & bye", marquee.getText().toString().trim());
        assertEquals(Color.GREEN, marquee.getCurrentTextColor());
        assertEquals(Color.BLUE, background(controller.get()));

        // 2500 ms in, scrolling has begun, and 100 ms later it has moved further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        int scrolled = marquee.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("scrolls on", marquee.getScrollX() > scrolled);
        // Pausing puts the scroll back to 0, and 2100 ms after a resume it has moved again.
        controller.pause();
        assertEquals(0, marquee.getScrollX());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue("scrolls again after a resume", marquee.getScrollX() != 0);
    }

    @Test
    public void wrapStyleWithABadColourKeepsTheDefaults() {
        // style=wrap swaps which view shows. The unparsable green! leaves the default white text,
        // and with no bgcolor the background keeps its default #8E2323.
        TextActivity screen = open(TextActivity.class, "text", "content", "Hello", "style", "wrap", "fgcolor", "green!").get();
        TextView wrapped = screen.findViewById(R.id.wraped_tev);
        assertEquals(View.VISIBLE, wrapped.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.autoscroll_tev).getVisibility());
        assertEquals("Hello", wrapped.getText().toString());
        assertEquals(Color.WHITE, wrapped.getCurrentTextColor());
        assertEquals(Color.parseColor("#8E2323"), background(screen));
    }

    @Test
    public void oneImageShowsAlone() {
        // A single URL shows the lone image view and hides both pagers.
        BannerActivity screen = open(BannerActivity.class, "img", "content", "http://img.example/1.png").get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oneimage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.verticalViewPager).getVisibility());
    }

    @Test
    public void severalImagesTurnHorizontallyAfterTheGivenTime() {
        // O=0 picks the horizontal banner, and time=3000 turns the page every 3000 ms.
        ActivityController<BannerActivity> controller = open(BannerActivity.class, "img",
                "content", "http://img.example/1.png,http://img.example/2.png", "O", "0", "time", "3000");
        BannerActivity screen = controller.get();
        ViewGroup banner = screen.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.oneimage).getVisibility());
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 still shows at 2900 ms, page 1 at 3100 ms, and page 0 again at 6100 ms, since two
        // pages wrap around. After pause and resume the count starts again, reaching page 1 at
        // 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("turns back to the first", 0, pager.getCurrentItem());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("turns again after a resume", 1, pager.getCurrentItem());
    }

    @Test
    public void severalImagesLoopInTheVerticalPager() {
        // O=1 picks the vertical pager, which turns every 1000 ms.
        ActivityController<BannerActivity> controller = open(BannerActivity.class, "img",
                "content", "http://img.example/1.png,http://img.example/2.png", "O", "1", "time", "1000");
        BannerActivity screen = controller.get();
        ViewPager pager = screen.findViewById(R.id.verticalViewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.convenientBanner).getVisibility());
        // The turns at 0, 1000 and 2000 ms give item 3 by 2500 ms, so the index keeps rising past
        // the two images. After pause and resume, an immediate turn and one at 1000 ms give 5 by
        // 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("one page at once, then one a second", 3, pager.getCurrentItem());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("turns again after a resume", 5, pager.getCurrentItem());
    }
}
