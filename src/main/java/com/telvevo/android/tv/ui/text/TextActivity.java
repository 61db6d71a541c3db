/*
 * Shows a text message full screen, either as a scrolling marquee line or as wrapped text that
 * shrinks to fit the display height. onInit decodes the "text" intent extra into key/value pairs.
 * From these it takes foreground and background colors, an optional background image that wins
 * over the color, the style, and the content. In marquee style, dealWithText pads the text with
 * leading spaces so it looks centered, and the marquee stops in onPause and starts again in
 * onResume. An AlibabaEvent on EventBus stops the marquee and closes the activity, and onStart and
 * onStop report a view action to the app indexing API.
 */
package com.telvevo.android.tv.ui.text;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvevo.android.tv.R;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.example.aa.base.BaseCMActivity;
import com.example.aa.util.EncoderUtil;
import com.example.aa.util.LogUtil;
import com.example.aa.util.UrlUtil;
import com.example.aa.widget.MarqueeTextView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextActivity extends BaseCMActivity {
	
    private MarqueeTextView mAutoscrollTev;
	private TextView mWrapedTev;
    /**
     * Defaults that stay in use when "fgcolor" or "bgcolor" is missing or fails to parse.
     */
    private int mBgColor = Color.parseColor("#8E2323");
	private int mFgColor = Color.WHITE;
    private View mRootView;
	private String mBgImgUri = null;
	/**
	 * Only "wrap" and "marquee" are handled; for any other value, neither text view is given text.
	 */
	private String mStyle = "marquee";

	/**
	 * Working values of the pre-draw shrink loop: the line count, the unspecified measure specs
	 * and the measured height.
	 */
	private int lineCount;
	private int intw;
	private int inth;
	private  int intheight;

	// 最小
	public static final int TEXTSIZE_MIN_VALUE = 100;


    @Override
    public void onInit() {
        EventBus.getDefault().register(this);
        mRootView = findViewById(R.id.root_view);
        mAutoscrollTev = (MarqueeTextView) findViewById(R.id.autoscroll_tev);
		mWrapedTev = (TextView) findViewById(R.id.wraped_tev);
		// Runs before the next draw, after the text set further down is in place. It removes
		// itself first, so the size changes it makes do not trigger it again.
		mWrapedTev.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mWrapedTev.getViewTreeObserver().removeOnPreDrawListener(this);
				// 获取内容的行数
				lineCount = mWrapedTev.getLineCount();
				// 宽度不受限制的测量规格
				intw = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				// 高度不受限制的测量规格
				inth = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				// 测算内容TextView的宽和高
				mWrapedTev.measure(intw, inth);
				// 获取内容TextView的测量后的高
				intheight = mWrapedTev.getMeasuredHeight();
				WindowManager wm = TextActivity.this.getWindowManager();
				int height = wm.getDefaultDisplay().getHeight();
				// Shrinks the font by 3 px per pass while lineCount times the measured height
				// reaches the display height and the size is still above 100 px. lineCount is read
				// once before the loop, and the height is measured before each shrink, so each
				// test uses the height from before the last shrink. Example: 2 lines measured 600
				// px high on a 1080 display give 1200 >= 1080, so the size drops by 3 px.
				while ((lineCount * intheight) >=

						height
						&& mWrapedTev.getTextSize() > TEXTSIZE_MIN_VALUE) {
					intw = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					inth = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					mWrapedTev.measure(intw, inth);
					intheight = mWrapedTev.getMeasuredHeight();
					// 循环减小字体
					mWrapedTev.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							mWrapedTev.getTextSize()-3);

				}
				// Returning false cancels this frame's draw; the next frame draws with the final
				// text size.
				return false;
			}
		});
		LogUtil.d(":::" + EncoderUtil.decode(getIntent().getStringExtra("text")));
        // The extra is decoded and split into parameters, and each value is decoded again where it
        // is used.
        Map<String, String> param = UrlUtil.contentParse(EncoderUtil.decode(getIntent().getStringExtra("text")));
        // A color that fails to decode or parse is printed and skipped, and the default is kept.
        if(param.get("fgcolor") != null){
            try {
                mFgColor = Color.parseColor(EncoderUtil.decode(param.get("fgcolor")));
            } catch (Exception e) {
            	e.printStackTrace();
            }

        }
        if(param.get("bgcolor") != null){
            try {
                mBgColor = Color.parseColor(EncoderUtil.decode(param.get("bgcolor")));
            } catch (Exception e) {
            	e.printStackTrace();
            }

        }

        
        // 设置前景色
        mAutoscrollTev.setTextColor(mFgColor);
        mWrapedTev.setTextColor(mFgColor);

        // 设置背景色或者背景图，背景图优先级比背景色高
        mBgImgUri = EncoderUtil.decode(param.get("bgimg"));
        // A missing or empty image URI falls back to the color. With an image, the background is
        // set only when Glide delivers it.
        if (!TextUtils.isEmpty(mBgImgUri)) {
            Glide.with(this).load(mBgImgUri).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mRootView.setBackground(resource);
                }
            });
        } else {
		    mRootView.setBackgroundColor(mBgColor);
        }
		
		// 设置显示样式，marquee/wrap
		if (param.get("style") != null) {
			// The style value is used as is, without the decoding applied to the other values.
			mStyle = param.get("style");
		}
		// 获取文字内容
		String contentMessage = EncoderUtil.decode(param.get("content"));
		
		
		if ("wrap".equals(mStyle)) {
			// 换行显示的
			mAutoscrollTev.setVisibility(View.INVISIBLE);
			mWrapedTev.setVisibility(View.VISIBLE);
			mWrapedTev.setText(contentMessage);
		} else if ("marquee".equals(mStyle)) {
			mWrapedTev.setVisibility(View.INVISIBLE);
			mAutoscrollTev.setVisibility(View.VISIBLE);
			// The marquee view takes a list of lines; here the list always holds one entry, so the
			// size check always passes.
			List<String> content = new ArrayList<String>();
			String text = dealWithText(contentMessage);
			content.add(text);
			
			if (content.size() > 0) {
				mAutoscrollTev.setText(content, 2000, 2000);
				mAutoscrollTev.start();
			}
		}
		
	}

	@Override
	public void onPause() {
        super.onPause();
        mAutoscrollTev.stop();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the marquee stopped in onPause; this also runs in wrap style, where the marquee
		// view is hidden.
		mAutoscrollTev.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister(this);
	}
    
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(AlibabaEvent event) {
        // Stops the marquee, then closes the screen.
        mAutoscrollTev.stop();
	    finish();
	}

	/**
	 * 解决收到的文字不能居中显示问题。
	 */
	private String dealWithText(String text) {
		String ret = text;
		// 屏幕宽度
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// 空格宽度
		int spaceWidth = getTextViewLength(mAutoscrollTev, " ");
		// 这段文字的宽度
		int textWidth = getTextViewLength(mAutoscrollTev, text);
		// 需要在文字前加多少个空格
		int spaceCount = (screenWidth - textWidth) / spaceWidth;
		// Pads the text with about half the spare width in spaces. Example: screen 1920, text 1000
		// and space 10 give spaceCount 92, and the loop adds 45 spaces (i from 1 to 45), about 450
		// px. Text with two or fewer spare spaces, or wider than the screen, is returned
		// unchanged.
		if (spaceCount > 2) {
			String spaceStr = "";
			for (int i = 1; i < spaceCount / 2; i++) {
				spaceStr += " ";
			}
			ret = spaceStr + ret;
		}
		return ret;
	}

	/**
	 * Width in pixels of text drawn with the view's current paint, truncated to an int; it depends
	 * on the text size already set on the view.
	 */
	private int getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		return (int) textLength;
	}

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Builds an equal action on each call, so the start and end reports describe the same object.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("Text Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the view is reported; onStop ends the action before
		// disconnecting.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
