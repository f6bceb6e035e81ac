/*
 * Alarm row made of a description text and a NirSlipButton, inflated from the same layout as the
 * settings switch. The slip button reports to an AlarmItemToggleAdapter built with this row, and
 * position and slipListener are package-visible fields set through setPosition and
 * setOnAlarmItemSlipListener, so the row's index and listener are kept beside it.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class AlarmItem extends FrameLayout {

	private Context context;
	private NirSlipButton slipButton;
	private TextView desText;

	int position;
	IndexToggleListener slipListener;

	public AlarmItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AlarmItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public AlarmItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.com_android_nir_settings_switch, null);
		slipButton = (NirSlipButton) rootView
				.findViewById(R.id.com_android_nir_settings_switch_slipbutton);
		slipButton.setOnSlipListener(new AlarmItemToggleAdapter(this));

		desText = (TextView) rootView
				.findViewById(R.id.com_android_nir_settings_switch_des);

		addView(rootView);
	}

	public void setDes(int resId) {
		setDes(getResources().getString(resId));
	}

	public void setDes(String string) {
		desText.setText(string);
	}
	
	/**
	 * TextView.setTextSize with a single argument reads the size in scaled pixels.
	 */
	public void setDesTextSize(int size){
		desText.setTextSize(size);
	}

	public void setOnAlarmItemSlipListener(IndexToggleListener listener) {
		slipListener = listener;
	}

	public void setPosition(int postition) {
		this.position = postition;
	}

	/**
	 * Sets the switch without reporting a toggle.
	 */
	public void setSlipChecked(boolean chk) {
		slipButton.setChecked(chk);
	}
}
