/*
 * Shows either the About or the FAQ content on one screen, chosen by the "PARAM" intent extra. A
 * value ending in "FAQ" sets the FAQ title and reveals the FAQ view; any other value reveals the
 * About image. The title bar's back image is handled by AboutFaqListener, and the activity
 * registers with MyGlobal for its lifetime.
 */
package com.android.nir.lampsettins;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

public class AboutFAQ extends Activity {
	private MyGlobal app;

	private void setupTitlebar(boolean isAbout){
		NirTitlebar tb = (NirTitlebar)findViewById(R.id.com_android_settings1_faq_titlebar);
		tb.setTitleLeftImg(R.drawable.ic_back);
		tb.setOnNirClickListener(new AboutFaqListener(this));
		if(isAbout){
			tb.setTitleText(R.string.title_about);
			((ImageView)findViewById(R.id.com_android_settings1_faq_about)).setVisibility(View.VISIBLE);
		}else{
			tb.setTitleText(R.string.title_faq);
			findViewById(R.id.com_android_settings1_faq_faq).setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyGlobal)getApplication();
		app.addActivity(this);
		// The layout must be set before setupTitlebar looks up the title bar and content views.
		setContentView(R.layout.com_android_settings1_faq_about);
		// getStringExtra returns null when the extra is absent, and endsWith would then throw, so
		// callers must always supply PARAM.
		String param = getIntent().getStringExtra("PARAM");
		if(param.endsWith("FAQ"))
			setupTitlebar(false);
		else
			setupTitlebar(true);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
