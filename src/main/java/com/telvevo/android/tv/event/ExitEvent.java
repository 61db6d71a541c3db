/*
 * Carries one push message in a final field as the payload of this event.
 */
package com.telvevo.android.tv.event;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class ExitEvent {
    public final CPushMessage message;

    public ExitEvent(CPushMessage message) {
        this.message = message;
    }

}
