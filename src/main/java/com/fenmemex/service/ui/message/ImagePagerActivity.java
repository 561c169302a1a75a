/*
 * Opens a swipeable gallery of full-size images starting at the tapped position. The intent
 * supplies the file entities, a parallel list of image URLs, and the start index. The adapter
 * pairs both lists by index and builds an ImageFragment for each page.
 */
package com.fenmemex.service.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenmemex.service.R;
import com.fenmemex.service.entity.EntityUserFiles;
import com.fenmemex.service.view.HackyViewPager;

import java.util.List;

public class ImagePagerActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_viewpager);
        Intent intent =getIntent();
        int position =intent.getIntExtra("position",0);
        List<EntityUserFiles> entityUserFilesList = (List<EntityUserFiles>)intent.getSerializableExtra("entityUserFilesList");
        List<String> imageBigPathList = intent.getStringArrayListExtra("imageBigPathList");
        HackyViewPager mPager = (HackyViewPager)findViewById(R.id.pager);
        ImageViewPagerAdapter imageViewPagerAdapter =new ImageViewPagerAdapter(getSupportFragmentManager(),entityUserFilesList,imageBigPathList);
        mPager.setAdapter(imageViewPagerAdapter);
        // 设置初始的位置
        mPager.setCurrentItem(position);
    }

    /**
     * A state-saving pager adapter: it creates fragments on demand and drops off-screen ones,
     * keeping their saved state.
     */
    public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        List<EntityUserFiles> mDatas;
        private EntityUserFiles userFiles;
        private List<String> urlList;
        private String bigImgUrl;
        ImageViewPagerAdapter(FragmentManager fm, List<EntityUserFiles> mDatas, List<String> urlList) {
            super(fm);
            this.mDatas=mDatas;
            this.urlList=urlList;
        }

        @Override
        public int getCount() {
            // The page count comes only from the entity list, so urlList must hold at least as
            // many entries.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            // These fields keep only the most recently requested item. Each page's values travel
            // in its fragment's arguments.
            userFiles = mDatas.get(position);
            bigImgUrl = urlList.get(position);
            return ImageFragment.newInstance(userFiles,bigImgUrl,position,getCount());
        }
    }


}
