/*
 * Serves a fixed list of prebuilt page views to a ViewPager, attaching and detaching the same view
 * objects instead of creating new ones. The key object for each position is the view itself, so
 * isViewFromObject is a plain identity check.
 */
package com.android.nir.guide;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List pages;

	public GuidePagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup v, int index) {
		((ViewPager) v).addView((View) pages.get(index),0);
		return pages.get(index);
	}

	@Override
	public void destroyItem(ViewGroup container, int index, Object object) {
		((ViewPager) container).removeView((View) pages.get(index));
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}
}
