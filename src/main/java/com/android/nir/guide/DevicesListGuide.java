/*
 * Builds the onboarding pages: six image-only pages, then a seventh page with a visible start
 * button. It hands them to the base activity's showPages, which sets up the pager and indicator
 * dots. The activity registers itself with the MyGlobal application in onCreate and unregisters in
 * onDestroy. The start button's listener records that the guide is done and moves on to the device
 * list.
 */
package com.android.nir.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

import java.util.ArrayList;
import java.util.List;

public class DevicesListGuide extends GuideBaseActivity {
	private MyGlobal app;

	@SuppressLint({"NewApi", "ResourceAsColor"})
	private void buildPages(){
		List pages = new ArrayList();
		addPage(pages, R.drawable.bkg_intro1);
		addPage(pages, R.drawable.bkg_intro2);
		addPage(pages, R.drawable.bkg_intro3);
		addPage(pages, R.drawable.bkg_intro4);
		addPage(pages, R.drawable.bkg_intro5);
		addPage(pages, R.drawable.bkg_intro6);
		// The last page is built here rather than through addPage because its button also has to
		// be made visible and given text and a click listener.
		View lastPage = View.inflate(this, R.layout.com_android_nir_guide_item, null);
		ImageView img = (ImageView)lastPage.findViewById(R.id.com_android_nir_guide_item_img);
		img.setImageResource(R.drawable.bkg_intro7);
		Button btn = (Button)lastPage.findViewById(R.id.com_android_nir_guide_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.start_use);
		btn.setOnClickListener(new StartUseClickListener(this));
		pages.add(lastPage);
		showPages(pages);
	}
	
	private void addPage(List pages, int resid){
		View page = View.inflate(this, R.layout.com_android_nir_guide_item, null);
		ImageView img = (ImageView)page.findViewById(R.id.com_android_nir_guide_item_img);
		img.setImageResource(resid);
		pages.add(page);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyGlobal)getApplication();
		app.addActivity(this);
		// This must come after super.onCreate, because the base class sets the content view whose
		// pager and indicator container showPages looks up.
		buildPages();
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
