/*
 * Gates both touch paths on one flag, so the pager can be locked to its current page.
 */
package com.selvebex.raisearticles.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager swipes like a plain ViewPager until setScrollable(false) is
	 * called.
	 */
	private boolean mScrollable = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mScrollable && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here also leaves the touches to the child views instead of the pager
		// taking them over.
		return mScrollable && super.onInterceptTouchEvent(event);
	}
}
