package com.android.nir.antilost;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.nir.bromen.R;

/**
 * Handles the SPF page. The title opens the skin picker, and the button saves the minutes.
 */
class SpfClickListener implements View.OnClickListener {
		private final SpfFragment fragment;
		private final EditText text;

		SpfClickListener(SpfFragment spfFragment, EditText edittext) {
			this.fragment = spfFragment;
			text = edittext;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nir_anti_spf_title_1:
				TimerAc.pushFragment(new SkinFragment());

				break;
			// Input that is not a number of 1 to 9 digits, empty input included, shows a toast and
			// stays on this page. Otherwise the value goes through saveMinutes, and the confirm page
			// opens.
			case R.id.nir_anti_spf_btn:
				String content = text.getText().toString();
				if (content != null && content.matches("[0-9]{1,9}")) {
					int minutes = fragment.timerActivity.saveMinutes(Integer
							.parseInt(content));
					// Logs the value that saveMinutes returns, not the raw text.
					Log.i("FFF", minutes + "");
					TimerAc.pushFragment(new SetTimerFragment());
				} else {
					Toast.makeText(
							fragment.getActivity(),
							fragment.getString(R.string.input_spf),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
