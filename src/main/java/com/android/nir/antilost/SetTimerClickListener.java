/*
 * Answers the set-timer prompt. The yes button replaces the screen with TimerFragment and the no
 * button goes back to SpfFragment, both through TimerAc's static pushFragment.
 */
package com.android.nir.antilost;

import android.view.View;

import com.android.nir.bromen.R;

class SetTimerClickListener implements View.OnClickListener {
		private final SetTimerFragment fragment;

		SetTimerClickListener(SetTimerFragment fragment) {
			this.fragment=fragment;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nir_anti_set_timer_yes:
				TimerAc.pushFragment(new TimerFragment());
				break;
			case R.id.nir_anti_set_timer_no:
				TimerAc.pushFragment(new SpfFragment());
				break;
			}
		}
	}
