/*
 * Confirmation page shown before the countdown starts. It shows the duration from
 * TimerAc.computeTotal split into two zero-padded fields, and its yes and no buttons share one
 * SetTimerClickListener.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**
 * 开始定时
 * 
 */
public class SetTimerFragment extends Fragment {
	private TimerAc timerActivity;

	public void onAttach(Activity activity) {
		// The cast requires the host activity to be a TimerAc; any other host throws
		// ClassCastException here.
		this.timerActivity = (TimerAc) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nir_anti_set_timer,
				container, false);

		SetTimerClickListener listener=new SetTimerClickListener(this);
		
		Button button = (Button) view
				.findViewById(R.id.nir_anti_set_timer_yes);
		button.setOnClickListener(listener);
		button = (Button) view
				.findViewById(R.id.nir_anti_set_timer_no);
		button.setOnClickListener(listener);
               //显示定时时长
		TextView textView = (TextView) view
				.findViewById(R.id.nir_anti_set_timer_time);
		int total = timerActivity.computeTotal();
		// Worked through: a total of 125 gives min 2 and sec 5, formatted as "02" and "05". A
		// total under 60 gives min 0 and sec equal to the total.
		int min = total >= 60 ? total / 60 : 0;
		int sec = total - min * 60;
		textView.setText(getString(R.string.show_time_des,
				String.format("%02d", min), String.format("%02d", sec)));
		return view;
	}

}
