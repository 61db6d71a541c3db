package com.telvevo.android.tv;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.telvevo.android.tv.ui.app.AppActivity;
import com.telvevo.android.tv.ui.banner.BannerActivity;
import com.telvevo.android.tv.ui.live.LiveActivity;
import com.telvevo.android.tv.ui.text.TextActivity;
import com.telvevo.android.tv.ui.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A push message closes the screen in front and opens the one its title names (text, img, live,
 * web or app), with the content, as received, in the extra of that name; another title opens
 * nothing.
 */
public class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        EventBus.getDefault().post(new AlibabaEvent(message));
        Class<?> screen = screenFor(message.getTitle());
        if (screen == null) {
            return;
        }
        context.startActivity(new Intent(context, screen)
                .putExtra(message.getTitle(), message.getContent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Class<?> screenFor(String title) {
        if ("text".equals(title)) {
            return TextActivity.class;
        } else if ("img".equals(title)) {
            return BannerActivity.class;
        } else if ("live".equals(title)) {
            return LiveActivity.class;
        } else if ("web".equals(title)) {
            return WebViewActivity.class;
        } else if ("app".equals(title)) {
            return AppActivity.class;
        }
        return null;
    }
}
