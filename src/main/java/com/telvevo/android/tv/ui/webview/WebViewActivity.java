/*
 * Shows a web page on a TV and lets the D-pad drive an on-screen pointer image in place of a
 * mouse. onCreate reads the "web" extra, takes its "content" parameter as the URL, configures the
 * WebView and loads it. Arrow keys move the pointer or, once it reaches a screen edge, scroll the
 * page; OK or Enter injects a tap at the pointer through Instrumentation. Each move shows the
 * pointer and function keys and schedules mHandler to hide them; onPause blanks the page and
 * onResume loads the URL again.
 */
package com.telvevo.android.tv.ui.webview;

import android.annotation.TargetApi;
import android.app.Instrumentation;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.telvevo.android.tv.R;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.example.aa.base.BaseCMActivity;
import com.example.aa.util.EncoderUtil;
import com.example.aa.util.UrlUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseCMActivity { 
	
	private WebView mWebView;
	private String mUrl;
	private ImageView imageview;
	private View functionKey;
	private Instrumentation inst;
	private float width;
	private float height;
	private Random random;
	private Button lastpageBtn;
	private Button nextpageBtn;
	private Button gobackBtn;
	/**
	 * Set only by onPause, so onResume reloads the URL after a pause but not on the first resume
	 * after onCreate, which has already loaded it.
	 */
	private boolean mBlanked;
	/**
	 * Only message 1 is acted on: it hides the pointer and the function keys; any other message is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (1 == msg.what) {
				functionKey.setVisibility(View.GONE);
				imageview.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		this.initView();
		this.random = new Random();
		/** 获取屏幕的宽和高 */
		WindowManager wm = this.getWindowManager();
		// Screen size in pixels bounds the pointer: DOWN and RIGHT move it only while its Y or X
		// is below these values, otherwise they scroll.
		this.width = wm.getDefaultDisplay().getWidth();
		this.height = wm.getDefaultDisplay().getHeight();

		// The extra is decoded, parsed into parameters, and the "content" value is decoded again
		// to give the URL that loadUrl uses.
		this.mUrl = EncoderUtil.decode(UrlUtil.contentParse(EncoderUtil.decode(getIntent().getStringExtra("web")))
				.get("content"));
		this.initWebView();
		this.loadUrl();
	}

	/** 设置显示 */
	private void initView() {
		this.imageview = (ImageView) this.findViewById(R.id.imageView);
		this.functionKey = this.findViewById(R.id.function_key);
		this.lastpageBtn = (Button) this.findViewById(R.id.last_page);
		this.nextpageBtn = (Button) this.findViewById(R.id.next_page);
		this.gobackBtn = (Button) this.findViewById(R.id.goback);
		this.lastpageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.goBack();
			}
		});
		this.nextpageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.goForward();
			}
		});
		this.gobackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * 加载WebView界面
	 */
	private void initWebView() {
		this.mWebView = (WebView) this.findViewById(R.id.webview);
		WebSettings webSetting = this.mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
		webSetting.setAllowFileAccess(true);
		webSetting.setAppCacheEnabled(true);
		this.mWebView.setHorizontalScrollBarEnabled(false);
		this.mWebView.setVerticalScrollBarEnabled(false);
		this.mWebView.setScrollbarFadingEnabled(false);
		/***
		 * 适配5.0不允许http和https混合使用情况
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		this.mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				doToast("网络连接失败，请稍后再试");
				// After the toast the failing page is replaced by empty content.
				view.loadData("", "", "");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling refuses the load on any certificate error, so such a page does not
				// display.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				// Returning true keeps every key from the page, so the D-pad always reaches
				// onKeyDown here instead of the web content.
				return true;
			}

		});
	}

	private void loadUrl() {
		this.mWebView.loadUrl(this.mUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Blanking stops the page while hidden; mBlanked tells onResume to load mUrl again.
		this.mWebView.loadData("", "", "");
		this.mBlanked = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mBlanked) {
			this.mBlanked = false;
			this.loadUrl();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(AlibabaEvent event) {
		finish();
	}

	/** 按钮触摸事件确定鼠标位置 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		/** 按键“上”或者是鼠标向上移动 */
		case KeyEvent.KEYCODE_DPAD_UP: {
			if (this.imageview.getY() > 0) {
				// Each press moves the pointer by nextInt(20)+10, i.e. 10 to 29 pixels; once Y is
				// 0 or less, presses scroll instead by -50 plus 0 to 49, so from scrollY 200 the
				// page goes to somewhere between 150 and 199.
				this.imageview.setY(this.imageview.getY() - (this.random.nextInt(20) + 10));
			} else {
				this.mWebView.setScrollY((this.mWebView.getScrollY() - 50) + this.random.nextInt(50));
			}
			this.mouseStation();
		}
			break;
		/** 按键“下”或者是鼠标向下移动 */
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			// The bound is checked before moving, so the last step can take the pointer up to 29
			// pixels past the height; further presses then scroll down by 50 to 99 pixels.
			if (this.imageview.getY() < this.height) {
				this.imageview.setY(this.imageview.getY() + (this.random.nextInt(20) + 10));
			} else {
				this.mWebView.setScrollY((this.mWebView.getScrollY() + 50) + this.random.nextInt(50));
			}
			this.mouseStation();
		}
			break;
		/** 按键“左”或者是鼠标向左移动 */
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			if (this.imageview.getX() > 0) {
				this.imageview.setX(this.imageview.getX() - (this.random.nextInt(20) + 10));
			} else {
				this.mWebView.setScrollX((this.mWebView.getScrollX() - 50) + this.random.nextInt(50));
			}
			this.mouseStation();
		}
			break;
		/** 按键“右”或者是鼠标向右移动 */
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			if (this.imageview.getX() < this.width) {
				this.imageview.setX(this.imageview.getX() + (this.random.nextInt(20) + 10));
			} else {
				this.mWebView.setScrollX((this.mWebView.getScrollX() + 50) + this.random.nextInt(50));
			}
			this.mouseStation();
		}
			break;
		/** 按键“OK” */
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// sendPointerSync waits for the event to be handled and cannot be called from the main
			// thread, hence the new thread; the tap lands 40 pixels right of and below the pointer
			// image's top-left corner, and any exception is dropped.
			new Thread() {
				@Override
				public void run() {
					try {
						inst = new Instrumentation();
						inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
								imageview.getX() + 40, imageview.getY() + 40,
								0));
						inst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
								imageview.getX() + 40, imageview.getY() + 40,
								0));
					} catch (Exception e) {
					}
				}
			}.start();
			break;
		}
		// Every key, including arrows already handled above, still goes to the default handling,
		// so BACK keeps its usual behaviour.
		return super.onKeyDown(keyCode, event);
	}

	/** 鼠标位置确定 */
	public void mouseStation() {
		this.mHandler.removeMessages(1);
		this.imageview.setVisibility(View.VISIBLE);
		this.functionKey.setVisibility(View.VISIBLE);
		// Removing message 1 first restarts the countdown, so the pointer and function keys
		// disappear 2000 ms after the latest move rather than the first.
		this.mHandler.sendEmptyMessageDelayed(1, 2000);
	}
}
