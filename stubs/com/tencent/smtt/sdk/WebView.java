// Stand-in for the X5 web view SDK, which no registry serves: a FrameLayout holding the system
// android.webkit.WebView, to which it hands on every call and from which it hands on page events.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return mWebView;
    }

    public WebSettings getSettings() {
        return new WebSettings(mWebView.getSettings());
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void goForward() {
        mWebView.goForward();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public void setWebViewClient(final WebViewClient client) {
        final WebView view = this;
        // Only these four page events reach the client; the X5 WebViewClient also has others, such
        // as onPageFinished, which this stub never calls.
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView webView, int errorCode, String description,
                                        String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView webView, final SslErrorHandler handler,
                                           SslError error) {
                // The error handed on carries nothing from the system SslError, and the handler
                // offers only cancel, while the X5 SslErrorHandler also has proceed.
                client.onReceivedSslError(view, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new com.tencent.smtt.export.external.interfaces.SslError() {
                });
            }

            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView webView, KeyEvent event) {
                return client.shouldOverrideKeyEvent(view, event);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
