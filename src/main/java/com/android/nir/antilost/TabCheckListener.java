/*
 * Switches AntiTabAc's tab host when a radio button in the group is checked. Each of the four
 * known ids maps to a tab tag, and any other id does nothing.
 */
package com.android.nir.antilost;

import android.widget.RadioGroup;

import com.android.nir.bromen.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final AntiTabAc tabActivity;

	TabCheckListener(AntiTabAc antiTabAc) {
		this.tabActivity=antiTabAc;
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_anti_icon_temperatrue:
			// These tag strings have to match the tags the tabs were added under on tabHost.
			tabActivity.tabHost.setCurrentTabByTag("temperatrue");
			break;

		case R.id.tab_anti_icon_timer:
			tabActivity.tabHost.setCurrentTabByTag("timer");
			break;

		case R.id.tab_anti_icon_antilost:
			tabActivity.tabHost.setCurrentTabByTag("antilost");
			
			
			break;

		case R.id.tab_anti_icon_humidity:
			tabActivity.tabHost.setCurrentTabByTag("humidity");
			break;

		default:
			break;
		}
		
	}
}
