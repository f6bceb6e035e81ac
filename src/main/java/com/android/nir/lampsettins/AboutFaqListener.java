/*
 * Closes the AboutFAQ screen when the title bar reports action type 0, and ignores every other
 * action type.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class AboutFaqListener implements TitlebarActionListener{

	final AboutFAQ faq;
	
	AboutFaqListener(AboutFAQ _faq){
		faq = _faq;
		}

	@Override
	public void onTitlebarClick(View v, int actionType) {

		switch (actionType) {
		case 0:
			faq.finish();
			break;

		default:
			break;
		}
	}
	
}
