/*
 * Settings row showing a description, with an optional icon on its left, next to a NirSlipButton.
 * The slip button reports to a SettingsSwitchListener built with this view, and the listener set
 * through setOnNirSlipListener is kept in the package-visible slipListener.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class NirSettingsSwitch extends FrameLayout {

	private TextView desText;
	private NirSlipButton slipButton;

	SwitchToggleListener slipListener;

	public NirSettingsSwitch(Context context) {
		super(context);
		initView();
	}

	public NirSettingsSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NirSettingsSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.com_android_nir_settings_switch, null);

		desText = (TextView) rootView
				.findViewById(R.id.com_android_nir_settings_switch_des);

		slipButton = (NirSlipButton) rootView
				.findViewById(R.id.com_android_nir_settings_switch_slipbutton);
		slipButton.setOnSlipListener(new SettingsSwitchListener(this));

		addView(rootView);
	}

	/**
	 * Moves the thumb without reporting a toggle.
	 */
	public void setChecked(boolean chk) {
		slipButton.setChecked(chk);
	}

	/**
	 * The slip button gets the flag too, since it only takes touches while its own enabled flag is
	 * set.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		slipButton.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setOnNirSlipListener(SwitchToggleListener listener) {
		this.slipListener = listener;
	}

	public void setSettingDesIcon(int resId) {
		setSettingDesIcon(getResources().getDrawable(resId));
	}

	/**
	 * setCompoundDrawables uses the drawable's bounds as they stand, so they are set to its
	 * minimum size first.
	 */
	public void setSettingDesIcon(Drawable drawable) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		desText.setCompoundDrawables(drawable, null, null, null);
	}

	public void setSettingDesText(int resId) {
		setSettingDesText(getResources().getString(resId));
	}

	public void setSettingDesText(String text) {
		desText.setText(text);
	}
}
