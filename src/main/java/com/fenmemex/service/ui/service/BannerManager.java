/*
 * Loads activity banners from ActivityApi into three pager areas (top, middle, bottom) and turns
 * their pages automatically. A caller runs updateScreenSize and the setup methods first, because
 * those create the page-view lists and adapters that the bind methods later refill in place. The
 * load methods fetch data asynchronously, recompute pager sizes from the returned image
 * dimensions, and then bind one ImageView per banner. The timers do not move pages themselves.
 * They post integer codes to a Handler the caller supplies, and the scroll methods advance a given
 * pager, wrapping back to the first page. All of this state lives in one lazily created shared
 * instance, so lists and adapters persist between calls.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.MViewPager;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ViewPagerAdapter;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.activity.DtoActivityBanner;
import com.fenmemex.service.dto.activity.EntityActivityBanner;
import com.fenmemex.service.entity.EntityRedPackageBanner;
import com.fenmemex.service.view.MyViewPagerIndicator;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Banner管理类，负责服务页中各类Banner的加载和展示
 */
public class BannerManager {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards, so every
     * caller sees the same lists, adapters and timers.
     */
    private static BannerManager instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building their own instance.
     */
    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    // ========== 尺寸相关 ==========
    private int topPagerWidth, topPagerHeight;
    /**
     * Pixel sizes passed to Picasso's resize for the middle pages. The top pair is also used to
     * size bottom pages.
     */
    private int midPagerWidth, midPagerHeight;

    // ========== 页面视图 ==========
    public ArrayList<View> topPageViews, midPageViews, bottomPageViews;
    /**
     * Each adapter is built around its page-view list; the bind methods clear and refill that same
     * list, then hand it back through setList.
     */
    public ViewPagerAdapter topAdapter, midAdapter, bottomAdapter;

    // ========== 数据缓存 ==========
    public List<EntityRedPackageBanner> redPackageBanners = new ArrayList<EntityRedPackageBanner>();
    public List<EntityRedPackageBanner> midRedPackageBanners = new ArrayList<EntityRedPackageBanner>();
    /**
     * Banners currently bound to each area. The scroll methods use their size to find the last
     * page, so they must stay in step with the page-view lists.
     */
    public List<EntityActivityBanner> topActivityBanners = new ArrayList<EntityActivityBanner>();
    public List<EntityActivityBanner> midActivityBanners = new ArrayList<EntityActivityBanner>();
    public List<EntityActivityBanner> bottomActivityBanners = new ArrayList<EntityActivityBanner>();

    // ========== 轮播调度器 ==========
    private ScheduledExecutorService topScheduler, midScheduler, thirdScheduler, fourthScheduler, fifthScheduler;

    /**
     * 初始化屏幕尺寸
     */
    public void updateScreenSize(Context context) {
        // The usable width is the screen width minus the horizontal margin on both sides.
        topPagerWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                - context.getResources().getDimensionPixelSize(R.dimen.ac_hor_extra_big_margin) * 2;
        // Height keeps a 120:343 ratio with integer truncation, for example a width of 686 gives
        // 686*120/343 = 240.
        topPagerHeight = topPagerWidth * 120 / 343;
        midPagerWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                - context.getResources().getDimensionPixelSize(R.dimen.ac_hor_extra_big_margin) * 2;
        // The middle height is derived from topPagerWidth with a 40:343 ratio, so a width of 686
        // gives 80. updateMidPagerSize later replaces it when the server sends image dimensions.
        midPagerHeight = topPagerWidth * 40 / 343;
    }

    /**
     * 设置顶部Banner ViewPager
     */
    public void setupTopPager(MViewPager topViewPager, PagerClickListener listener, Handler handler) {
        // A fresh list and adapter on every setup, so calling setup again drops views bound
        // earlier.
        topPageViews = new ArrayList<View>();
        topAdapter = new ViewPagerAdapter(topPageViews);
        topViewPager.setAdapter(topAdapter);
        topViewPager.setCurrentItem(0);
        topViewPager.setOnClickListener(listener);
        // The top area uses timer code 2, which posts message 2 to the handler every 5 seconds.
        startAutoScroll(2, handler);
        // Pauses the timer while a finger is down and restarts it on release or cancel, so
        // automatic paging does not jump under a manual swipe. A restart ticks at once because the
        // initial delay is 0.
        topViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll(2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll(2, handler);
                        break;
                }
                // Returning false leaves the event to the pager, so swiping and clicks still work.
                return false;
            }
        });
    }

    /**
     * 设置中部Banner ViewPager
     */
    public void setupMidPager(MViewPager midViewPager, PagerClickListener listener, Handler handler) {
        midPageViews = new ArrayList<View>();
        midAdapter = new ViewPagerAdapter(midPageViews);
        midViewPager.setAdapter(midAdapter);
        midViewPager.setCurrentItem(0);
        midViewPager.setOnClickListener(listener);
        // The middle area uses timer code 3, and its touch handling pauses and resumes that code.
        startAutoScroll(3, handler);
        midViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll(3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll(3, handler);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置底部Banner ViewPager
     */
    public void setupBottomPager(MViewPager bottomViewPager, PagerClickListener listener, Handler handler) {
        bottomPageViews = new ArrayList<View>();
        bottomAdapter = new ViewPagerAdapter(bottomPageViews);
        bottomViewPager.setAdapter(bottomAdapter);
        bottomViewPager.setCurrentItem(0);
        bottomViewPager.setOnClickListener(listener);
        // The bottom area uses timer code 4.
        startAutoScroll(4, handler);
        bottomViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll(4);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoScroll(4, handler);
                        break;
                }
                return false;
            }
        });
    }

    // ========== 加载Banner数据 ==========

    /**
     * 加载顶部Banner活动数据
     */
    public void loadTopBanners(final Context context, final TextView tvTitle,
            final MViewPager topViewPager, final MyViewPagerIndicator indicator, final PagerClickListener listener) {
        // The title is shown only once a non-empty banner list arrives, and it stays in its
        // previous state until the response comes back.
        ActivityApi.getInstance().getActivityList(new ApiRequestCallback<DtoActivityBanner>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoActivityBanner dtoActivityBanner = (DtoActivityBanner) result.dataObject;
                if (dtoActivityBanner != null && !ListUtils.isEmpty(dtoActivityBanner.activityList)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    List<EntityActivityBanner> banners = dtoActivityBanner.activityList;
                    // The size is updated before binding because bindTopBanners reads
                    // topPagerWidth and topPagerHeight for every image it loads.
                    updateTopPagerSize(context, dtoActivityBanner.img_w, dtoActivityBanner.img_h);
                    bindTopBanners(context, banners, topViewPager, indicator, listener);
                } else {
                    // A null payload or an empty list is handled exactly like a request failure:
                    // title and pager are hidden.
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                tvTitle.setVisibility(View.GONE);
                topViewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载中部Banner活动数据
     */
    public void loadMidBanners(final Context context, final MViewPager midViewPager,
            final MyViewPagerIndicator indicator, final PagerClickListener listener, final BannerLoadCallback callback) {
        // Uses a different endpoint from the top and bottom areas.
        ActivityApi.getInstance().getUserInfoActivityList(new ApiRequestCallback<DtoActivityBanner>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoActivityBanner dtoActivityBanner = (DtoActivityBanner) result.dataObject;
                if (dtoActivityBanner != null && !ListUtils.isEmpty(dtoActivityBanner.activityList)) {
                    // The callback receives the data before the pages are built. On failure or an
                    // empty list it receives null instead, so implementations must accept null.
                    callback.onBannersLoaded(dtoActivityBanner);
                    List<EntityActivityBanner> banners = dtoActivityBanner.activityList;
                    updateMidPagerSize(context, dtoActivityBanner.img_w, dtoActivityBanner.img_h);
                    bindMidBanners(context, banners, midViewPager, indicator, listener);
                } else {
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                midViewPager.setVisibility(View.GONE);
                callback.onBannersLoaded(null);
            }
        });
    }

    /**
     * 加载底部Banner活动数据
     */
    public void loadBottomBanners(final Context context, final MViewPager bottomViewPager,
            final MyViewPagerIndicator indicator, final PagerClickListener listener) {
        // Calls the same endpoint as the top area. It sizes pages through updateTopPagerSize, so
        // whichever response arrives last sets the dimensions shared by the top and bottom pages.
        ActivityApi.getInstance().getActivityList(new ApiRequestCallback<DtoActivityBanner>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoActivityBanner dtoActivityBanner = (DtoActivityBanner) result.dataObject;
                if (dtoActivityBanner != null && !ListUtils.isEmpty(dtoActivityBanner.activityList)) {
                    List<EntityActivityBanner> banners = dtoActivityBanner.activityList;
                    updateTopPagerSize(context, dtoActivityBanner.img_w, dtoActivityBanner.img_h);
                    bindBottomBanners(context, banners, bottomViewPager, indicator, listener);
                } else {
                    onFailureResult(result);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                bottomViewPager.setVisibility(View.GONE);
            }
        });
    }

    // ========== 尺寸更新 ==========

    private void updateTopPagerSize(Context context, int imgW, int imgH) {
        // A zero width or height would divide by zero or collapse the height, so in that case the
        // previous sizes are kept.
        if (imgW != 0 && imgH != 0) {
            topPagerWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.ac_hor_extra_big_margin) * 2;
            // The height follows the server's aspect ratio, for example width 686 with a 750x300
            // image gives 686*300/750 = 274 after truncation.
            topPagerHeight = topPagerWidth * imgH / imgW;
        }
    }

    private void updateMidPagerSize(Context context, int imgW, int imgH) {
        if (imgW != 0 && imgH != 0) {
            midPagerWidth = GetAndroidScreenSize.getScreenPixelsWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.ac_hor_extra_big_margin) * 2;
            midPagerHeight = midPagerWidth * imgH / imgW;
        }
    }

    // ========== 绑定Banner视图 ==========

    private void bindTopBanners(Context context, List<EntityActivityBanner> banners,
            MViewPager topViewPager, MyViewPagerIndicator indicator, PagerClickListener listener) {
        // Old banners and views are removed before adding, so a reload replaces pages instead of
        // appending duplicates. The two lists are only cleared together.
        if (!ListUtils.isEmpty(topActivityBanners)) {
            topActivityBanners.clear();
            topPageViews.clear();
        }
        topActivityBanners.addAll(banners);
        // Hides both pager and indicator when there is nothing to show.
        if (ListUtils.isEmpty(topActivityBanners)) {
            topViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            topViewPager.setVisibility(View.VISIBLE);
            int size = topActivityBanners.size();
            for (int i = 0; i < size; i++) {
                EntityActivityBanner banner = topActivityBanners.get(i);
                // Inflated without a parent. The layout's root must be an ImageView for this cast
                // to succeed.
                ImageView ivView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_h_top_image, null);
                ivView.setScaleType(ImageView.ScaleType.FIT_XY);
                // A banner with no image URL shows the local default drawable at the same size.
                // Otherwise the URL is loaded and the default drawable is used if loading fails.
                if (TextUtils.isEmpty(banner.img)) {
                    Picasso.get().load(R.drawable.main_banner_bg).resize(topPagerWidth, topPagerHeight).into(ivView);
                } else {
                    Picasso.get().load(banner.img).resize(topPagerWidth, topPagerHeight).error(R.drawable.main_banner_bg).into(ivView);
                }
                // Every page shares one listener instance.
                ivView.setOnClickListener(listener);
                topPageViews.add(ivView);
            }
            topAdapter.setList(topPageViews);
            // The indicator is only switched on for more than one page. With a single page it
            // keeps whatever visibility it already had.
            if (size > 1) indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(topViewPager);
            // Notifying after setList makes the pager rebuild its pages from the refilled list.
            topAdapter.notifyDataSetChanged();
        }
    }

    private void bindMidBanners(Context context, List<EntityActivityBanner> banners,
            MViewPager midViewPager, MyViewPagerIndicator indicator, PagerClickListener listener) {
        if (!ListUtils.isEmpty(midActivityBanners)) {
            midActivityBanners.clear();
            midPageViews.clear();
        }
        midActivityBanners.addAll(banners);
        if (ListUtils.isEmpty(midActivityBanners)) {
            midViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            midViewPager.setVisibility(View.VISIBLE);
            int size = midActivityBanners.size();
            for (int i = 0; i < size; i++) {
                EntityActivityBanner banner = midActivityBanners.get(i);
                ImageView ivView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_h_top_image, null);
                ivView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Unlike the top area, the URL is passed straight to Picasso, with the default
                // drawable shown both while loading and on error.
                Picasso.get().load(banner.img).resize(midPagerWidth, midPagerHeight).placeholder(R.drawable.main_banner_bg).error(R.drawable.main_banner_bg).into(ivView);
                ivView.setOnClickListener(listener);
                midPageViews.add(ivView);
            }
            midAdapter.setList(midPageViews);
            if (size > 1) indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(midViewPager);
            midAdapter.notifyDataSetChanged();
        }
    }

    private void bindBottomBanners(Context context, List<EntityActivityBanner> banners,
            MViewPager bottomViewPager, MyViewPagerIndicator indicator, PagerClickListener listener) {
        if (!ListUtils.isEmpty(bottomActivityBanners)) {
            bottomActivityBanners.clear();
            bottomPageViews.clear();
        }
        bottomActivityBanners.addAll(banners);
        if (ListUtils.isEmpty(bottomActivityBanners)) {
            bottomViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            bottomViewPager.setVisibility(View.VISIBLE);
            int size = bottomActivityBanners.size();
            for (int i = 0; i < size; i++) {
                EntityActivityBanner banner = bottomActivityBanners.get(i);
                ImageView ivView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_h_top_image, null);
                ivView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Bottom pages are resized with the top area's dimensions.
                Picasso.get().load(banner.img).resize(topPagerWidth, topPagerHeight).placeholder(R.drawable.main_banner_bg).error(R.drawable.main_banner_bg).into(ivView);
                ivView.setOnClickListener(listener);
                bottomPageViews.add(ivView);
            }
            bottomAdapter.setList(bottomPageViews);
            if (size > 1) indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(bottomViewPager);
            bottomAdapter.notifyDataSetChanged();
        }
    }

    // ========== 自动滚动 ==========

    private void startAutoScroll(final int bannerType, final Handler handler) {
        // Stopping first means repeated starts, such as one per ACTION_UP, never leave two timers
        // running for the same code.
        stopAutoScroll(bannerType);
        switch (bannerType) {
            case 0:
                // Each case builds its own pool of daemon threads, so the timers do not keep the
                // process alive. The task posts that case's code every 5 seconds, starting
                // immediately.
                topScheduler = new ScheduledThreadPoolExecutor(3,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                topScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on a pool thread. sendEmptyMessage hands the code to the
                        // handler's looper, so any page change the handler makes happens on the
                        // handler's thread.
                        handler.sendEmptyMessage(0);
                    }
                }, 0, 5, TimeUnit.SECONDS);
                break;
            case 1:
                midScheduler = new ScheduledThreadPoolExecutor(3,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                midScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                }, 0, 5, TimeUnit.SECONDS);
                break;
            case 2:
                thirdScheduler = new ScheduledThreadPoolExecutor(3,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                thirdScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(2);
                    }
                }, 0, 5, TimeUnit.SECONDS);
                break;
            case 3:
                // Codes 3 and 4 use a single-thread pool, while codes 0 to 2 use three threads.
                // Each pool runs only one periodic task.
                fourthScheduler = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                fourthScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(3);
                    }
                }, 0, 5, TimeUnit.SECONDS);
                break;
            case 4:
                fifthScheduler = new ScheduledThreadPoolExecutor(1,
                        new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
                fifthScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(4);
                    }
                }, 0, 5, TimeUnit.SECONDS);
                break;
        }
    }

    /**
     * shutdownNow cancels the periodic task, and nulling the field makes a second stop do nothing
     * while letting a later start build a new pool. Codes outside 0 to 4 are ignored.
     */
    public void stopAutoScroll(int bannerType) {
        switch (bannerType) {
            case 0:
                if (topScheduler != null) {
                    topScheduler.shutdownNow();
                    topScheduler = null;
                }
                break;
            case 1:
                if (midScheduler != null) {
                    midScheduler.shutdownNow();
                    midScheduler = null;
                }
                break;
            case 2:
                if (thirdScheduler != null) {
                    thirdScheduler.shutdownNow();
                    thirdScheduler = null;
                }
                break;
            case 3:
                if (fourthScheduler != null) {
                    fourthScheduler.shutdownNow();
                    fourthScheduler = null;
                }
                break;
            case 4:
                if (fifthScheduler != null) {
                    fifthScheduler.shutdownNow();
                    fifthScheduler = null;
                }
                break;
        }
    }

    /**
     * Moves to the next page and wraps at the end, for example with 3 banners page 2 goes to 0 and
     * page 0 goes to 1. Nothing happens while no top banners are bound.
     */
    public void scrollTopPage(MViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        if (!ListUtils.isEmpty(topActivityBanners)) {
            if (currentItem == topActivityBanners.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(++currentItem);
            }
        }
    }

    public void scrollMidPage(MViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        if (!ListUtils.isEmpty(midActivityBanners)) {
            if (currentItem == midActivityBanners.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(++currentItem);
            }
        }
    }

    public void scrollBottomPage(MViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        if (!ListUtils.isEmpty(bottomActivityBanners)) {
            if (currentItem == bottomActivityBanners.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(++currentItem);
            }
        }
    }

    /**
     * Banner加载回调
     */
    public abstract static class BannerLoadCallback {
        /**
         * Receives the middle-area response after a successful non-empty load, or null after a
         * failure or an empty list.
         */
        public abstract void onBannersLoaded(DtoActivityBanner data);
    }
}
