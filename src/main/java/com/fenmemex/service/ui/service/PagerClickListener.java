package com.fenmemex.service.ui.service;

import android.view.View;

import com.ralrovel.utils.view.MViewPager;

/**
 * Click listener for the pages of a banner pager: a tap on any page (or the pager) is handed to the
 * handler together with the pager, whose current item tells which banner was tapped.
 */
public class PagerClickListener implements View.OnClickListener {

    public interface PagerClickHandler {
        void onPagerClick(View v, MViewPager pager);
    }

    private MViewPager pager;
    private PagerClickHandler handler;

    public PagerClickListener(MViewPager pager, PagerClickHandler handler) {
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {
            handler.onPagerClick(v, pager);
        }
    }
}
