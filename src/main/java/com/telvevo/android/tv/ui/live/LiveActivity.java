/*
 * Shows a live web page full screen on a TV and lets the remote control drive it with an on-screen
 * cursor image. onCreate reads the page address from the "live" intent extra and sizes the
 * WebView: a narrow 9:16 layout for addresses that match the keyword list, full screen otherwise.
 * The same sizing runs again for each link the page follows. D-pad keys move the cursor image, or
 * scroll the page once the cursor is past an edge, and Enter or center injects a tap at the
 * cursor. Each key press shows the cursor, and mHandler hides it two seconds after the last press;
 * the page is blanked in onPause, reloaded in onResume, and an AlibabaEvent on EventBus closes the
 * activity.
 */
package com.telvevo.android.tv.ui.live;

import android.annotation.TargetApi;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telvevo.android.tv.R;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.example.aa.base.BaseCMActivity;
import com.example.aa.util.EncoderUtil;
import com.example.aa.util.SharedPreferencesUtil;
import com.example.aa.util.ToastUtil;
import com.example.aa.util.UrlUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseCMActivity{

    // 网页
    
    private WebView mWebView;
    /**
     * Set in onCreate from the intent, before initWebView sizes the view from it and loadUrl loads
     * it.
     */
    private String mUrl;
    /**
     * Substrings tested by isInWhiteList; a URL that contains any of them gets the 9:16 layout
     * instead of full screen.
     */
    private String[] mWhiteListUrlKeywords = new String[]{
            "mlive.inke.cn",
            "mlive8.inke.cn",
            "h.huajiao.com",
            "star.longzhu.com",
            "yizhibo.com",
    };

    /**
     * Display size in pixels, read once in onCreate; both WebView layouts are computed from these,
     * so they must be set before initWebView runs.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private Random random;
    /**
     * The same display size as floats, used as the right and bottom limits past which a D-pad
     * press scrolls the page instead of moving the cursor.
     */
    private float width;
    private float height;
    /**
     * Cursor moved by the D-pad; its X and Y plus 40 px give the point that Enter taps.
     */
    private ImageView imageview;
    private Instrumentation inst;
    private Button lastpageBtn;
    private Button nextpageBtn;
    private Button gobackBtn;
    private View functionKey;
    /**
     * True after onPause has cleared the page, so onResume knows to reload mUrl; on the first
     * onResume it is false, since onCreate already loaded the page.
     */
    private boolean mBlanked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        
        // Views are bound first, because the key handlers and mouseStation rely on imageview and
        // functionKey being set.
        initView();
        random = new Random();

        WindowManager wm = this.getWindowManager();

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        mScreenWidth = getScreenWidth();
        mScreenHeight = getScreenHeight();

        // The "live" extra is decoded, parsed into key/value pairs, and its "content" value is
        // decoded again to give the page URL; this must happen before initWebView reads mUrl.
        mUrl = EncoderUtil.decode(UrlUtil.contentParse(EncoderUtil.decode(getIntent().getStringExtra("live"))).get(
                "content"));
        initWebView();
        loadUrl();
        // The hint toast shows only once: the flag defaults to true and is stored as false at
        // once.
        if(SharedPreferencesUtil.getSharedPreferencesValue(this, "restart_flag", true)){
            SharedPreferencesUtil.setSharedPreferences(this, "restart_flag", false);
            doToast("如果无法点击，请重启一下电视机。", ToastUtil.LONG);
        }
    }
    
    private void initView() {
        imageview = (ImageView)findViewById(R.id.imageView);
        functionKey = findViewById(R.id.function_key);
        lastpageBtn = (Button)findViewById(R.id.last_page);
        nextpageBtn = (Button)findViewById(R.id.next_page);
        gobackBtn = (Button)findViewById(R.id.goback);
        // The first two buttons step back and forward through the WebView's own history; the third
        // leaves the screen through onBackPressed.
        lastpageBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mWebView.goBack();
            }
        });
        nextpageBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mWebView.goForward();
            }
        });
        gobackBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              LiveActivity.this.onBackPressed();
            }
        });
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Returns true on the first keyword found anywhere in url, including its path or query, and
     * false if none is found.
     */
    private boolean isInWhiteList(String url) {
        boolean ret = false;
        for (String whiteListUrlKeyword : mWhiteListUrlKeywords) {
            if (url.indexOf(whiteListUrlKeyword) != -1) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);

        // Example: on a 1920x1080 display a listed URL gets width 1080*9/16 = 607 (integer
        // division) and height 1080, while other URLs get 1920x1080. A URL that is not http or
        // https keeps the layout from the XML.
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            if (isInWhiteList(mUrl)) {
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                layoutParams.width = mScreenHeight * 9 / 16;
                layoutParams.height = mScreenHeight;
                mWebView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenHeight;
                mWebView.setLayoutParams(layoutParams);
            }
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);                      // 开启javascript支持
        webSetting.setDomStorageEnabled(true);                      // 开启DOM storage支持
        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());            // 设置APP的缓存路径
        webSetting.setAllowFileAccess(false);                       // 禁止访问文件系统
        webSetting.setAppCacheEnabled(true);                        // 设置支持HTML5 Application Cache

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(false);


        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            // On a load error the toast is shown and the page is replaced by empty data, so the
            // failed page does not stay on screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                doToast("网络连接失败，请稍后再试");
                view.loadData("", "", "");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every certificate error cancels the load, so such pages do not open.
                sslErrorHandler.cancel();
            }
            // Returning true keeps every key event out of the page, so the keys reach onKeyDown as
            // cursor controls.
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return true;
            }
            // Each followed http or https link is sized by the same rule as initWebView and then
            // loaded in this view. Because true is returned for every URL, links with any other
            // scheme are not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (isInWhiteList(url)) {
                        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                        layoutParams.width = mScreenHeight * 9 / 16;
                        layoutParams.height = mScreenHeight;
                        mWebView.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
                        layoutParams.width = mScreenWidth;
                        layoutParams.height = mScreenHeight;
                        mWebView.setLayoutParams(layoutParams);
                    }
                    view.loadUrl(url);

                }
                return true;
            }
        });
    }
    
    /**
     * Loads only an http or https address; it is called from onCreate and again from onResume
     * after onPause has blanked the page.
     */
    private void loadUrl(){
        if (mUrl != null && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Loading empty data stops the stream while the activity is hidden; onResume reloads mUrl.
        mWebView.loadData("", "", "");
        mBlanked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after onPause has blanked the page; on first start the page loaded in
        // onCreate is left alone.
        if (mBlanked) {
            mBlanked = false;
            loadUrl();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also clears the WebView's cached files on disk.
        mWebView.clearCache(true);
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Any AlibabaEvent on the bus closes this screen; delivery on the main thread lets finish()
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AlibabaEvent event) {
        finish();
    }
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each D-pad press moves the cursor by a random 10 to 29 px while it is inside the
        // display; once past an edge, the press scrolls the page instead. Example: DOWN with the
        // cursor at y=1090 on a 1080-high display scrolls the page down by 50 to 99 px.
        switch(keyCode){
            case KeyEvent.KEYCODE_DPAD_UP:
                if(imageview.getY() > 0){
                    imageview.setY(imageview.getY() - (random.nextInt(20) + 10));
                }else{
                    // The scroll step here is -50 to -1 px, while DOWN and RIGHT add 50 to 99 px.
                    mWebView.getView().setScrollY(mWebView.getView().getScrollY() - 50 + random.nextInt(50));
                }
                mouseStation();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(imageview.getY() < height){
                    imageview.setY(imageview.getY() + (random.nextInt(20) + 10));
                }else{
                    mWebView.getView().setScrollY(mWebView.getView().getScrollY() + 50 + random.nextInt(50));
                }
                mouseStation();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(imageview.getX() > 0){
                    imageview.setX(imageview.getX() - (random.nextInt(20) + 10));
                }else{
                    mWebView.getView().setScrollX(mWebView.getView().getScrollX() - 50 + random.nextInt(50));
                }
                mouseStation();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(imageview.getX() < width){
                    imageview.setX(imageview.getX() + (random.nextInt(20) + 10));
                }else{
                    mWebView.getView().setScrollX(mWebView.getView().getScrollX() + 50 + random.nextInt(50));
                }
                mouseStation();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // 在光标位置模拟一次点击
                new Thread(){
                    public void run(){
                        try {
                            inst = new Instrumentation();
                            inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),MotionEvent.ACTION_DOWN, imageview.getX()+40, imageview.getY()+40, 0));
                            inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),MotionEvent.ACTION_UP, imageview.getX()+40, imageview.getY()+40, 0));
                        }catch (Exception e) {
                        }
                    }
                }.start();
                break;
        }
        // The key is still passed to the superclass, so BACK and other keys keep their default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Message 1 hides the cursor and the function keys. Because dispatchMessage is overridden, no
     * other handling runs for any message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
                if(1 == msg.what){
                    functionKey.setVisibility(View.GONE);
                    imageview.setVisibility(View.GONE);
                }
        }
    };
    
    /**
     * Called after each D-pad press. Removing the pending hide first restarts the 2000 ms timer,
     * so the cursor stays visible until two seconds after the last press.
     */
    public void mouseStation(){
        mHandler.removeMessages(1);
        imageview.setVisibility(View.VISIBLE);
        functionKey.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }
}
