/*
 * Shows a list of items as pages in a ViewPager it creates, with a row of dot ImageViews laid over
 * its bottom centre. setPages sets an adapter that asks the creator for a new holder per page,
 * then builds and fills that page's view. setPageIndicator makes one dot per item, so it belongs
 * after setPages, and the pager's page-change listener repaints the dots. startTurning posts a
 * Runnable that moves to the next page and reposts itself until stopTurning removes it.
 */
package com.example.aa.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal ViewPager of pages made by holders, with a row of indicator dots, that can turn
 * its pages by itself.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mPointView;
    private final List<ImageView> mPoints = new ArrayList<ImageView>();
    /**
     * Holds two drawable ids, {normal, selected}; it is read only for dots in mPoints, which stays
     * empty until setPageIndicator sets this field.
     */
    private int[] mIndicatorIds;
    /**
     * setPages replaces this list rather than copying it, and the adapter reads it through this
     * field.
     */
    private List<T> mData = new ArrayList<T>();
    private long mTurningMillis;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 0) {
                // Wraps to the first page: with 3 pages, page 2 goes to page 0. With no data, it
                // only reposts itself.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            // Reposts itself with the current interval, so turning continues until stopTurning
            // removes it.
            postDelayed(this, mTurningMillis);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointView = new LinearLayout(context);
        mPointView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mPointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with both swipes and automatic turns.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    public void setPointViewVisible(boolean visible) {
        mPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPages(final CBViewHolderCreator holderCreator, final List<T> data) {
        mData = data;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own view, which instantiateItem returns.
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                // A new holder is made for every page built, including a page built again after
                // destroyItem.
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mData.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * ids: the drawables of a dot, {normal, selected}; one dot a page.
     */
    public void setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mPointView.removeAllViews();
        mPoints.clear();
        // Dots are counted from mData, so this must follow setPages, and a later setPages with a
        // different size needs this call again.
        for (int i = 0; i < mData.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 0);
            mPoints.add(point);
            mPointView.addView(point);
        }
        // Paints the dot of the page showing now.
        updatePoints(mViewPager.getCurrentItem());
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < mPoints.size(); i++) {
            // For example, with selected 1 of 3 dots, dot 1 gets ids[1] and dots 0 and 2 get
            // ids[0].
            mPoints.get(i).setImageResource(mIndicatorIds[i == selected ? 1 : 0]);
        }
    }

    public void startTurning(long millis) {
        // Cancels any pending turn, so two turning chains never run at once.
        stopTurning();
        mTurningMillis = millis;
        // The first turn waits a full interval.
        postDelayed(mTurn, millis);
    }

    public void stopTurning() {
        removeCallbacks(mTurn);
    }
}
