/*
 * Shows a full-screen pager of promotional banners taken from the intent, moving to the next one
 * every five seconds and opening a banner's description page when tapped. initData reads the list,
 * builds one image page per banner through populateBanners, and starts a Timer whose task posts
 * message 1 to the Handler. handleMessage turns message 1 into advanceBanner on the Handler's
 * thread. Message 4, sent one second after an image loads, shows the indicator and close button. A
 * loading overlay covers the pager until an image load ends or the back key hides it, and
 * onDestroy stops the timer and drops pending messages.
 */
package com.fenmemex.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MViewPager;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ViewPagerAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityRedPackageBanner;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.view.MyViewPagerIndicator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;

/**
 * 从天而降的活动
 */
public class ActivityFromSkyActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.viewPagerActivity)
    private MViewPager viewPager;
    @ViewInject(R.id.myViewPagerIndicator)
    private MyViewPagerIndicator indicator;
    @ViewInject(R.id.relativeLoadingProgress)
    RelativeLayout loadingLayout;
    @ViewInject(R.id.imageBtnClose)
    ImageView closeButton;

    /**
     * Built with this activity as its callback, so messages 1 and 4 arrive in handleMessage.
     */
    private Handler handler;
    private Timer timer;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    private List<EntityRedPackageBanner> banners;
    private BannerClickListener bannerClickListener;
    /**
     * Banner image size in pixels, computed in initView and used to resize each loaded image.
     */
    private int imageWidth, imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_sky);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        subTag = "从天而降的活动页面";
        init();
    }

    @Override
    protected void initView() {
        // 70% of screen width with a 3:4 width-to-height ratio, using integer arithmetic; a 1080
        // px wide screen gives 756 x 1008.
        imageWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) * 70 / 100;
        imageHeight = imageWidth * 4 / 3;
    }

    @Override
    protected void initData() {
        // Expects the list under the "entity1" extra. A missing or empty list closes the page
        // before the timer and handler exist, which is why onDestroy checks both for null.
        banners = (List<EntityRedPackageBanner>) getIntent().getSerializableExtra("entity1");
        if (ListUtils.isEmpty(banners)) {
            finish();
            return;
        }

        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        pageViews = new ArrayList<>();
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        bannerClickListener = new BannerClickListener();
        handler = new Handler(this);
        // 启动定时器- 用于自动播放广告-间隔5秒钟
        timer = new Timer();
        // The first tick fires at once, then every 5000 ms. The task runs on the Timer's own
        // thread, so it only posts a message and leaves pager changes to handleMessage.
        timer.schedule(new AutoScrollTask(), 0, 5000);

        // Stays up until the first image callback, or until the single-banner branch of
        // populateBanners hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        populateBanners();
    }

    /**
     * 填充banner视图
     */
    private void populateBanners() {
        for (int i = 0; i < banners.size(); i++) {
            final EntityRedPackageBanner b = banners.get(i);
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_h_top_image, null);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each image is resized to imageWidth x imageHeight and center-cropped, with
            // R.drawable.image_bg shown on error. A success schedules message 4 one second later;
            // an error only hides the overlay.
            Picasso.get().load(b.homePageUrl).resize(imageWidth, imageHeight).centerCrop().error(R.drawable.image_bg).into(iv, new Callback() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessageDelayed(4, 1000);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    loadingLayout.setVisibility(View.GONE);
                }
            });
            iv.setOnClickListener(bannerClickListener);
            // Pages are added in banner order, so a pager position is also an index into banners.
            pageViews.add(iv);
        }
        pagerAdapter.setList(pageViews);
        pagerAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
        // With one banner there is nothing to page through, so the overlay and indicator are
        // hidden and the close button is shown at once, without waiting for message 4.
        if (banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBtnClose:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                advanceBanner();
                break;
            case 4:
                if (banners.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                }
                closeButton.setVisibility(View.VISIBLE);
                break;
        }
        // Returning false marks the message as not handled by this callback, so the Handler's own
        // handleMessage also runs.
        return false;
    }

    private void advanceBanner() {
        int position = viewPager.getCurrentItem();
        if (banners != null && banners.size() > 0) {
            // Wraps from the last banner back to the first: with 3 banners the positions run 0, 1,
            // 2, 0, and with one banner the pager stays at 0.
            if (position == banners.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(position + 1);
            }
        }
    }

    /**
     * 自动滚动任务
     */
    private class AutoScrollTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 广告点击
     */
    private class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (pageViews == null || pageViews.isEmpty() || banners == null || banners.isEmpty())
                return;

            // Uses the pager's current position, not the tapped view, which works because pages
            // and banners share the same order.
            EntityRedPackageBanner b = banners.get(viewPager.getCurrentItem());
            startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("url", b.descriptionUrl));
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending message, so no queued advance or reveal runs
            // after the page is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A first back press only hides the overlay; the next one leaves the page.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
