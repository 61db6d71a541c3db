/*
 * Wraps one push message in a final field so it travels as one event object.
 */
package com.telvevo.android.tv.event;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class AlibabaEvent {
	public final CPushMessage message;

	public AlibabaEvent(CPushMessage message) {
		this.message = message;
	}

}
