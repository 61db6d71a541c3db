/*
 * Builds a centered, semi-transparent progress dialog from a fixed layout and returns it without
 * showing it. The caller is left to show and dismiss it.
 */
package com.example.aa.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevo.android.tv.R;
import com.example.aa.widget.CustomProgress;

public class DialogUtil {

    public static CustomProgress createProgressDialog(Activity context,
                                                      CharSequence message, boolean cancelable,
                                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context,
                R.style.progressStyle);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_progress);
        // A null or empty message hides the message view entirely instead of leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // 按返回键是否取消
        dialog.setCancelable(cancelable);
        // 点击外部是否取消
        dialog.setCanceledOnTouchOutside(cancelable);
        // The listener fires when the dialog is cancelled, which the back key and outside touches
        // do only when cancelable is true.
        dialog.setOnCancelListener(cancelListener);
        // 设置居中
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 设置背景层透明度
        lp.dimAmount = 0.5f;
        // 设置背景本身透明度，0~1
        lp.alpha = 0.5f;
        // The attributes object was changed in place, and setAttributes is what applies the
        // gravity, dim and alpha to the window.
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

}
