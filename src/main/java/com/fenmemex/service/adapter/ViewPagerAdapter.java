/*
 * Serves a list of pre-built views as ViewPager pages. instantiateItem attaches the view at a
 * position and returns it as its own key, isViewFromObject matches keys by identity, and
 * destroyItem detaches the view again. No page state is saved.
 */
package com.fenmemex.service.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> mList;

	public ViewPagerAdapter(List<View> mList) {
		this.mList = mList;
	}

	/**
	 * setList and clearList change the pages without notifying the pager; clearList also empties
	 * the caller's list, since it is the same object.
	 */
	public void setList(List<View> mList){
		this.mList=mList;
	}

	public void clearList(){
		mList.clear();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A view can have only one parent, so a list view must not be attached elsewhere when the
		// pager adds it.
		View view= mList.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
