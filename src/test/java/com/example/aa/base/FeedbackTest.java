/*
 * Drives a RequestsTest.RecordingActivity under Robolectric to check what screens show and do. It
 * covers the progress dialog's message, dialog titles and button labels with their defaults, toast
 * timing and animation, a text screen closing on an AlibabaEvent, the wake lock held while
 * resumed, and the result finishSelf sets. setUp gives each test a freshly set-up screen, and the
 * dialog checks read the latest dialog Robolectric recorded.
 */
package com.example.aa.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.aa.util.ToastUtil;
import com.telvevo.android.tv.R;
import com.telvevo.android.tv.TestServer;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.telvevo.android.tv.ui.text.TextActivity;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Screen feedback, chrome and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private RequestsTest.RecordingActivity screen;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the screen has a window for dialogs and toasts.
        screen = Robolectric.buildActivity(RequestsTest.RecordingActivity.class).setup().get();
    }

    @Test
    public void progressDialogShowsOrHidesItsMessage() {
        screen.doShowProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView message = progress.findViewById(R.id.message);
        assertTrue(progress.isShowing());
        // With no message given, the default loading text shows.
        assertEquals("加载中...", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // An empty message hides the message view instead of showing blank text.
        screen.doShowProgress("");
        assertEquals(View.GONE, message.getVisibility());
        screen.doHideProgress();
        assertTrue(!progress.isShowing());
    }

    /**
     * Reads a button's label from the latest AlertDialog; which is one of the
     * DialogInterface.BUTTON_ constants.
     */
    private static String button(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).getText().toString();
    }

    private static String title() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // Returns "" when the title view is hidden, so a dialog shown without a title compares as
        // empty.
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    @Test
    public void dialogsFallBackToTheirDefaultLabels() {
        // A null or empty title and button text fall back to the default labels; an alert's single
        // button is the negative one.
        screen.doAlert(null, "m", "");
        assertEquals("提示", title());
        assertEquals("确定", button(DialogInterface.BUTTON_NEGATIVE));
        // A confirm's null labels give the default cancel text on the negative button and OK on
        // the positive one.
        screen.doConfirm("", "m", null, null, null, null);
        assertEquals("提示", title());
        assertEquals("取消", button(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("确定", button(DialogInterface.BUTTON_POSITIVE));
        screen.doTip("m", null);
        assertEquals("我知道了", button(DialogInterface.BUTTON_NEGATIVE));
        screen.doAlert("T", "m", "OK");
        assertEquals("T", title());
        assertEquals("OK", button(DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void shortAndLongToastsLastTwoAndThreeAndAHalfSeconds() {
        screen.doToast("short");
        screen.doToast("long", ToastUtil.LONG);
        // Both toasts are on screen together; the second does not wait for the first to end.
        assertEquals(List.of("short", "long"), TestServer.toasts(screen));
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        View toast = windows.getViews().get(windows.getViews().size() - 1);
        // The newest window is the long toast, which uses the PopToast animation style.
        assertEquals(R.style.PopToast, ((WindowManager.LayoutParams) toast.getLayoutParams()).windowAnimations);
        // After 2000 ms the short toast is gone and the long one remains; 1500 ms more, 3500 ms in
        // all, removes the long one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("long"), TestServer.toasts(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of(), TestServer.toasts(screen));
    }

    @Test
    public void anAlibabaEventClosesAScreen() {
        // The extra named text carries the push content, as the push receiver sends it for the
        // text title.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, new Intent().putExtra("text", "content=Hi")).setup().get();
        // A null message is enough, since the event closes the screen whatever it carries.
        EventBus.getDefault().post(new AlibabaEvent(null));
        assertTrue(text.isFinishing());
    }

    @Test
    public void aResumedScreenHoldsTheWakeLockUntilPaused() {
        ActivityController<RequestsTest.RecordingActivity> controller =
                Robolectric.buildActivity(RequestsTest.RecordingActivity.class).setup();
        // setup ends in resume, so the lock is held; pausing releases it and resuming takes it
        // again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void finishSelfReturnsOkWithAnIntent() {
        // Even with a null intent, the screen finishes with RESULT_OK and a non-null result
        // intent.
        screen.doFinishSelf(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(shadowOf(screen).getResultIntent());
    }
}
