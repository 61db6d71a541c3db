package com.example.aa.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.tv.R;

/**
 * Progress dialog filled with dialog_progress by DialogUtil.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Shows the message in R.id.message, or hides that view when the message is empty.
     */
    public void setMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
