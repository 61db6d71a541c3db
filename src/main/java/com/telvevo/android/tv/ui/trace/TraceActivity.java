/*
 * Polls an order-reminder endpoint every three seconds and shows the first returned order's name
 * as a toast and in a text field, closing itself when an AlibabaEvent is posted on the EventBus.
 * onInit registers with the bus and starts a self-rescheduling Runnable on mHandler; each run
 * calls onRequest, whose reply comes back through the base class's onRequestSuccess or
 * onRequestFailure. onDestroy unregisters and removes the pending Runnable, which ends the loop.
 */
package com.telvevo.android.tv.ui.trace;

import android.os.Handler;
import android.widget.EditText;

import com.telvevo.android.tv.R;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.telvevo.android.tv.model.Orders;
import com.example.aa.base.BaseCMActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TraceActivity extends BaseCMActivity {
    private Handler mHandler;
    private Runnable mRunnable;
    private EditText mInformationEdt;

    @Override
    public void onInit() {
        super.onInit();

        EventBus.getDefault().register(this);

        mInformationEdt = (EditText) findViewById(R.id.information_edt);

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                onRequest();

                // Reposts itself after each request, so a request goes out every 3000 ms whether
                // or not the previous reply has arrived, until onDestroy removes this Runnable.
                mHandler.postDelayed(this, 3000);
            }
        };
        // The first run is posted rather than called directly, so the first request is sent only
        // after onInit has returned.
        mHandler.post(mRunnable);

    }

    public void onRequest() {
        Map params = new HashMap<>();
        params.put("username", "demo_user");
        params.put("password", "PASSWORD_PLACEHOLDER");
        doPostByJson("", "http://report.example/api/remind/orders", params, Orders.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AlibabaEvent event) {
        finish();
    }

    @Override
    public void onRequestSuccess(final String requestId, final Object result) {
        super.onRequestSuccess(requestId, result);
        Orders orders = (Orders) result;
        // Only the first order is shown; a null or empty list leaves the text field and any
        // earlier text unchanged.
        if (orders.orders != null && orders.orders.size() > 0) {
            String jpmc = orders.orders.get(0).name;
            doToast("产品名======" + jpmc);
            mInformationEdt.setText("产品名======" + jpmc);
        }
    }

    @Override
    public void onRequestFailure(final String requestId, final String errorMsg) {
        super.onRequestFailure(requestId, errorMsg);
        doToast(errorMsg + "????");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnable);
    }
}
