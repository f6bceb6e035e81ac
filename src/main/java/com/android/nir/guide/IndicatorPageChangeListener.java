/*
 * Keeps the guide's indicator dots in step with the pager: on each page selection, exactly one dot
 * (the one at the selected index) shows the focus image. Scroll callbacks are ignored.
 */
package com.android.nir.guide;

import android.support.v4.view.ViewPager;

import com.android.nir.bromen.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideBaseActivity guide;
	IndicatorPageChangeListener(GuideBaseActivity guide){
		this.guide = guide;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int page) {
		// This relies on showPages having filled indicators with one entry per page; for example,
		// with seven pages and page 2 selected, dot 2 is focused and dots 0, 1 and 3 to 6 are not.
		for(int i = 0; i < guide.indicators.length; i++){
			guide.indicators[i]
					.setImageResource(i == page ? R.drawable.indicator_focus
							: R.drawable.indicator_unfocus);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
