/*
 * Skin-type picker page hosted by TimerAc. One SkinClickListener serves the six skin tiles and the
 * cancel and save buttons, and a preview image starts with the currently saved skin icon. The
 * package-private fields hold the pending choice, which the listener fills in and later reads
 * back.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**
 * 肤色
 * 
 */

public class SkinFragment extends Fragment {
	TimerAc timerActivity;
	ImageView selected;
	/**
	 * All three stay 0 until a tile is tapped, and an icon of 0 is what tells the save handler
	 * that nothing was picked.
	 */
	int icon, image, skinType;

	public void onAttach(Activity activity) {
		this.timerActivity = (TimerAc) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nir_anti_skin, container,
				false);

		SkinClickListener listener=new SkinClickListener(this);
		
		TextView textview = (TextView) view
				.findViewById(R.id.nir_anti_skin_brown);
		textview.setOnClickListener(listener);
		textview = (TextView) view.findViewById(R.id.nir_anti_skin_dark);
		textview.setOnClickListener(listener);
		textview = (TextView) view.findViewById(R.id.nir_anti_skin_general);
		textview.setOnClickListener(listener);
		textview = (TextView) view.findViewById(R.id.nir_anti_skin_light);
		textview.setOnClickListener(listener);
		textview = (TextView) view
				.findViewById(R.id.nir_anti_skin_moderate);
		textview.setOnClickListener(listener);
		textview = (TextView) view
				.findViewById(R.id.nir_anti_skin_partial_white);
		textview.setOnClickListener(listener);
		textview = (TextView) view
				.findViewById(R.id.nir_anti_skin_brown);
		textview.setOnClickListener(listener);

		selected = (ImageView) view
				.findViewById(R.id.nir_anti_skin_selected);
		// Starting from the saved skin keeps the preview matching what save would keep if no tile
		// is tapped.
		selected.setBackgroundResource(timerActivity
				.getSkinIcon());

		Button button = (Button) view
				.findViewById(R.id.nir_anti_skin_cancel);
		button.setOnClickListener(listener);
		button = (Button) view.findViewById(R.id.nir_anti_skin_save);
		button.setOnClickListener(listener);

		return view;
	}
}
