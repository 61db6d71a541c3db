// Stand-in for the cloud push SDK, which no registry serves: the push channel of this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /**
     * Registers this device on the push channel and answers through the callback.
     */
    void register(Context context, CommonCallback callback);

    /**
     * This device's id on the push channel; null before register().
     */
    String getDeviceId();
}
