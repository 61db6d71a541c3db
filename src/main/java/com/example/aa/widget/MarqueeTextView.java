/*
 * Scrolls a list of strings across a one-line TextView one after another, using two Runnables
 * posted on the view's own queue. start posts mNextText after the start delay. mNextText shows the
 * next text, places it just past the right edge and starts mScroll. mScroll moves the content left
 * a few pixels each frame until the text has passed the left edge, then posts mNextText again
 * after the interval. stop removes both Runnables and resets the scroll.
 */
package com.example.aa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line TextView that scrolls its texts from right to left, one after another, until stopped.
 */
public class MarqueeTextView extends TextView {

    /**
     * About 60 frames a second; at 4 px a step, the text moves 250 px each second.
     */
    private static final int FRAME_MILLIS = 16;
    private static final int STEP_PX = 4;

    private final List<String> mTexts = new ArrayList<String>();
    private int mStartDelay;
    private int mInterval;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNextText = new Runnable() {
        @Override
        public void run() {
            setText(mTexts.get(mIndex));
            // Wraps around: with three texts, the order is 0, 1, 2, 0 and so on.
            mIndex = (mIndex + 1) % mTexts.size();
            // A negative scroll shifts the content right, so the text starts just beyond the right
            // edge.
            scrollTo(-getWidth(), 0);
            post(mScroll);
        }
    };

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // The text is done once scrollX passes its measured width, which means its end has
            // left the left edge.
            if (getScrollX() < getPaint().measureText(getText().toString())) {
                scrollBy(STEP_PX, 0);
                postDelayed(this, FRAME_MILLIS);
            } else {
                postDelayed(mNextText, mInterval);
            }
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * startDelay: milliseconds before the first text scrolls; interval: milliseconds between texts.
     */
    public void setText(List<String> texts, int startDelay, int interval) {
        mTexts.clear();
        mTexts.addAll(texts);
        mStartDelay = startDelay;
        mInterval = interval;
        mIndex = 0;
        // An empty list leaves the shown text as it is, and start will then refuse to run.
        if (!texts.isEmpty()) {
            setText(texts.get(0));
        }
    }

    public void start() {
        // mRunning keeps a second start from queueing a second chain of frames.
        if (mRunning || mTexts.isEmpty()) {
            return;
        }
        mRunning = true;
        postDelayed(mNextText, mStartDelay);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mNextText);
        removeCallbacks(mScroll);
        scrollTo(0, 0);
    }
}
