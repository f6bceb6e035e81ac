/*
 * Hosts a full-screen ViewPager with a row of indicator dots, and subclasses pass in the page
 * views through showPages. The base onCreate must have set the layout before showPages is called,
 * because setupPager and initIndicator look their views up in it. The page-change listener reads
 * the package-visible indicators array, so the array is rebuilt with one dot per page each time
 * pages are shown.
 */
package com.android.nir.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.nir.bromen.R;

import java.util.List;

public class GuideBaseActivity extends Activity {
	private final String tag = "NirGuide";
	/**
	 * One dot per page, where array index equals page position; IndicatorPageChangeListener reads
	 * this array directly.
	 */
	ImageView[] indicators;

	private void initIndicator(int count){
		indicators = new ImageView[count];
		ViewGroup box = (ViewGroup)findViewById(R.id.com_android_nir_guide_indicator);
		// The container is cleared first so that a second showPages call replaces the dots instead
		// of appending another set.
		box.removeAllViews();
		for(int i = 0; i < count; i++){
			ImageView img = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
			img.setLayoutParams(lp);
			img.setPadding(5, 5, 5, 5);
			indicators[i] = img;
			// Only dot 0 starts focused, matching the pager's first page before any selection
			// callback has run.
			indicators[i].setImageResource(i == 0 ? R.drawable.indicator_focus : R.drawable.indicator_unfocus);
			box.addView(indicators[i]);
		}
		Log.i(tag, "init indicator");
	}

	private void setupPager(List pages){
		ViewPager pager = (ViewPager)findViewById(R.id.com_android_nir_guide_content);
		GuidePagerAdapter adapter = new GuidePagerAdapter(pages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
	}
	
	protected void showPages(List pages){
		setupPager(pages);
		// The dot count comes from the same list the adapter serves, so each page position has
		// exactly one dot; for example, seven pages give indicators[0..6].
		initIndicator(pages.size());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.com_android_nir_guide);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
