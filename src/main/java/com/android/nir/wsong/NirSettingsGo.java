/*
 * Settings row that inflates a two-text layout; the left text takes a description and an optional
 * icon drawn to its left, given either as a resource id or as a Drawable.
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

public class NirSettingsGo extends FrameLayout {

	private TextView leftText;
	private TextView rightText;

	public NirSettingsGo(Context context) {
		super(context);
		initView();
	}

	public NirSettingsGo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NirSettingsGo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Inflating with no parent drops the layout root's layout parameters; the row is then added as
	 * the only child of this frame.
	 */
	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.com_android_nir_settings_go, null);

		leftText = (TextView) rootView
				.findViewById(R.id.com_android_nir_settings_go_left);
		rightText = (TextView) rootView
				.findViewById(R.id.com_android_nir_settings_go_right);

		addView(rootView);
	}

	public void setNirSettingsGoDes(int resId) {
		setNirSettingsGoDes(getResources().getString(resId));
	}

	public void setNirSettingsGoDes(String text) {
		leftText.setText(text);
	}

	public void setNirSettingsGoIcon(int resId) {
		setNirSettingsGoIcon(getResources().getDrawable(resId));
	}

	/**
	 * setCompoundDrawables draws with the bounds already on the drawable, so they are set to its
	 * minimum width and height first.
	 */
	public void setNirSettingsGoIcon(Drawable drawable) {
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		leftText.setCompoundDrawables(drawable, null, null, null);
	}
}
