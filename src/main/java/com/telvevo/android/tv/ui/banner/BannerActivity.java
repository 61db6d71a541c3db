/*
 * Shows the images passed in the "img" intent extra in one of three ways: a single still image, a
 * horizontal auto-turning ConvenientBanner, or an endless vertical pager advanced by a Handler.
 * onInit parses the extra into an image list plus optional "time" and "O" values, then picks one
 * view and fills it. onPause and onResume stop and restart the turning. The interval and
 * orientation are static, so values parsed in one launch stay in effect for later instances that
 * omit them. An AlibabaEvent finishes the screen.
 */
package com.telvevo.android.tv.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevo.android.tv.R;
import com.telvevo.android.tv.event.AlibabaEvent;
import com.example.aa.base.BaseCMActivity;
import com.example.aa.util.EncoderUtil;
import com.example.aa.util.LogUtil;
import com.example.aa.util.UrlUtil;
import com.example.aa.util.VerticalViewPager;
import com.example.aa.widget.banner.CBViewHolderCreator;
import com.example.aa.widget.banner.ConvenientBanner;
import com.example.aa.widget.banner.Holder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BannerActivity extends BaseCMActivity {
    private ConvenientBanner mBanner;
    private List<String> mImages = new ArrayList<String>();
    private ImageView mOneimage;

    /**
     * Milliseconds between automatic page turns; replaced only by a positive "time" value.
     */
    private static int BANNER_AUTO_TURNING_TIME = 5000;
    /**
     * 0 selects the horizontal banner and 1 the vertical pager; a value that fails to parse keeps
     * the previous one.
     */
    private static long BANNER_ORIENTATION = 0;

    private VerticalViewPager mVerticalViewPager;

    @Override
    public void onInit() {
        super.onInit();
        EventBus.getDefault().register(this);
        mBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mVerticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);
        mBanner.setPointViewVisible(false);
        mOneimage = (ImageView) findViewById(R.id.oneimage);
        mOneimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mOneimage.setBackgroundColor(Color.BLACK);
        String imgdata = getIntent().getStringExtra("img");
        imgdata = EncoderUtil.decode(imgdata);
        Map<String, String> imgmap = UrlUtil.contentParse(imgdata);
        // An unparseable time leaves itime at 0, so the interval keeps its current value. For
        // example, "3000" sets three-second turns, while "0" or "abc" changes nothing.
        if (imgmap.get("time") != null) {
            String time = EncoderUtil.decode(imgmap.get("time"));
            int itime = 0;
            try {
                itime = Integer.parseInt(time);
            } catch (Exception e) {
            }
            if (itime > 0) {
                BANNER_AUTO_TURNING_TIME = itime;
            }
        }
        Log.d("TAG", "orientation=====" + imgmap.get("O"));
        if (imgmap.get("O") != null) {
            String orientation = EncoderUtil.decode(imgmap.get("O"));
            try {
                BANNER_ORIENTATION = Integer.parseInt(orientation);
            } catch (Exception e) {
            }
        }
        imgdata = imgmap.get("content");
        imgdata = EncoderUtil.decode(imgdata);
        // Content is a comma-separated list, e.g. "a.jpg,b.jpg" gives two images. An empty string
        // gives one empty entry, and "," gives none, because split drops trailing empty strings.
        String[] imgdatas = imgdata.split(",");
        for (int i = 0; i < imgdatas.length; i++) {
            mImages.add(imgdatas[i]);
        }
        // Exactly one image is shown as a still, with no turning. Zero or several images go to the
        // branch below, where the fill methods skip an empty list.
        if (mImages.size() == 1) {
            mBanner.setVisibility(View.GONE);
            mVerticalViewPager.setVisibility(View.GONE);
            mOneimage.setVisibility(View.VISIBLE);
            doFillupOneimage();
        } else {
            mOneimage.setVisibility(View.GONE);
            if (BANNER_ORIENTATION == 0) {
                mVerticalViewPager.setVisibility(View.GONE);
                mOneimage.setVisibility(View.GONE);
                mBanner.setVisibility(View.VISIBLE);
                doFillupBanner();
            }
            // Only orientations 0 and 1 fill a view; any other value leaves the multi-image case
            // unfilled.
            if (BANNER_ORIENTATION == 1) {
                mBanner.setVisibility(View.GONE);
                mOneimage.setVisibility(View.GONE);
                mVerticalViewPager.setVisibility(View.VISIBLE);
                doFillupVerticalViewPager();
            }
        }
    }

    /**
     * Message 1 advances the vertical pager by one page and reposts itself, so turning continues
     * until onPause removes it and onResume sends it again.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int po = mVerticalViewPager.getCurrentItem();
                    mVerticalViewPager.setCurrentItem(po + 1);
                    handler.sendEmptyMessageDelayed(1, BANNER_AUTO_TURNING_TIME);
                    break;

                default:
                    break;
            }
        }

    };


    @Override
    public void onPause() {
        super.onPause();
        // The image count check mirrors when turning was started, since onInit never starts it for
        // a single image.
        if (mBanner != null && mImages.size() > 1) {
            mBanner.stopTurning();
        }
        if (mVerticalViewPager != null && mImages.size() > 1) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts what onPause stopped; on the first resume the turning started in onInit goes on.
        if (mBanner != null && mImages.size() > 1 && BANNER_ORIENTATION == 0) {
            mBanner.startTurning(BANNER_AUTO_TURNING_TIME);
        }
        if (mVerticalViewPager != null && mImages.size() > 1 && BANNER_ORIENTATION == 1
                && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    private void doFillupOneimage() {
        doLoadImage(mOneimage, mImages.get(0));
    }

    private void doFillupBanner() {
        LogUtil.d("load banner: size=" + mImages.size());
        if (mImages.size() > 0) {
            // The creator gives the banner a new NetworkImageHolderView for each page, and mImages
            // supplies each page's URL.
            mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, mImages);
            if (mImages.size() > 1) {
                mBanner.setPageIndicator(new int[]{R.drawable.guide_indicator_normal, R.drawable.guide_indicator_selected});
            }
            if (mImages.size() > 1) {
                mBanner.startTurning(BANNER_AUTO_TURNING_TIME);
            }
        }
    }

    private void doFillupVerticalViewPager() {
        Log.d("TAG", "mImages=====" + mImages.size());
        // Without this guard, instantiateItem would compute position % 0 and throw.
        if (mImages.size() > 0) {
            MyAdapter adapter = new MyAdapter();
            mVerticalViewPager.setAdapter(adapter);
            // Starts the self-reposting turn loop; the first advance happens at once, and later
            // ones come every BANNER_AUTO_TURNING_TIME ms.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Pager with a near-endless count whose positions wrap onto the image list, so the vertical
     * pager can keep advancing.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position wraps by modulo; with three images, position 4 shows image 1 and position 6
            // shows image 0.
            int pos = position % mImages.size();
            ImageView imageView = new ImageView(BannerActivity.this);
            doLoadImage(imageView, mImages.get(pos));
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Banner page holder; createView stores the ImageView that UpdateUI later loads the page's URL
     * into, so each holder serves one page view.
     */
    private class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            doLoadImage(imageView, data);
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
}
