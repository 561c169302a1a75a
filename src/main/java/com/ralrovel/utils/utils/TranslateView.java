package com.ralrovel.utils.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Both methods run a one-second overshoot translation; the overshoot carries the view briefly past
 * the end point before it settles.
 */
public class TranslateView {

	/**
	 * 移动一个View并且让它停留在移动后的位置
	 * 
	 * @param view
	 *            要移动的View
	 * @param x1
	 *            x轴方向起点
	 * @param x2
	 *            x轴方向终点
	 * @param y1
	 *            y轴方向起点
	 * @param y2
	 *            y轴方向终点
	 */
	public static void slideviewAndStopThere(final View view, float x1,
			float x2, float y1, float y2, Animation.AnimationListener animationListener) {
		// The values are pixel offsets from the view's laid-out position; the layout position
		// itself is not changed by the animation.
		TranslateAnimation animation = new TranslateAnimation(x1, x2, y1, y2);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(1000);
		animation.setStartOffset(0);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}

	/**
	 * 使一个View在规定的区域内来回运动
	 * 
	 * @param view
	 *            要移动的View
	 * @param x1
	 *            x轴方向起点
	 * @param x2
	 *            x轴方向终点
	 * @param y1
	 *            y轴方向起点
	 * @param y2
	 *            y轴方向终点
	 */
	public static void slideviewAndComeBack(final View view, int x1, int x2,
			int y1, int y2){
		// No fill-after is set, so when the animation ends the view is drawn at its laid-out
		// position again.
		TranslateAnimation animation = new TranslateAnimation(x1, x2, y1, y2);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(1000);
		animation.setStartOffset(0);
		view.startAnimation(animation);
	}

}
