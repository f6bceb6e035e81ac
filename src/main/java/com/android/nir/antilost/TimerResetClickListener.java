/*
 * Reset button of the countdown page. It stops the TimerService countdown only if one is running,
 * so the next TimerFragment starts a new one, then returns to the SPF entry page.
 */
package com.android.nir.antilost;

import android.view.View;

class TimerResetClickListener implements View.OnClickListener {
		private final TimerFragment fragment;

		TimerResetClickListener(TimerFragment timerFragment) {
			this.fragment=timerFragment;
			
		}

		@Override
		public void onClick(View v) {
			// 停止正在运行的倒计时
			if(fragment.service!=null&&fragment.service.isRunning()){
				fragment.service.stopCountdown();
			}
			
			TimerAc.pushFragment(new SpfFragment());
			
			

		}

	}
