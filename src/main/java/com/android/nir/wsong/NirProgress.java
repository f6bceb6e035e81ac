package com.android.nir.wsong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**
 * Progress bar with three labels: percent, "current/max", and the action text.
 */
public class NirProgress extends FrameLayout {

	/** 显示百分比 */
	private TextView percentText;
	/** 显示当前进度 */
	private TextView curText;
	/** 显示进行的动作 */
	private TextView actionText;

	private ProgressBar progressBar;

	private int max;

	public NirProgress(Context context) {
		super(context);
		initView();
	}

	public NirProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NirProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.com_android_nir_progress, null);

		percentText = (TextView) rootView
				.findViewById(R.id.com_android_nir_progress_percent);
		curText = (TextView) rootView
				.findViewById(R.id.com_android_nir_progress_cur);
		actionText = (TextView) rootView
				.findViewById(R.id.com_android_nir_progress_action);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.com_android_nir_progress_progress);

		addView(rootView);
	}

	public int getMax() {
		return max;
	}

	/**
	 * 设置进行的动作文字,资源ID
	 * 
	 * @param resId
	 */
	public void setAction(int resId) {
		setAction(getResources().getString(resId));
	}

	/**
	 * 设置进行的动作文字
	 * 
	 * @param actionStr
	 */
	public void setAction(String actionStr) {
		actionText.setText(actionStr);
	}

	/**
	 * Kept as a field so the labels can be computed without reading the bar back.
	 */
	public void setMax(int max) {
		this.max = max;
		this.progressBar.setMax(max);
	}

	/**
	 * 设置当前值，更新界面
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// setMax must set a nonzero max first, or the integer division throws. Example: 37 of 200
		// gives 18%. The multiply comes first so the rounding only drops the fraction.
		// 100*progress overflows int above about 21 million.
		this.progressBar.setProgress(progress);
		percentText.setText((100 * progress / max) + "%");
		curText.setText(progress + "/" + max);

	}

	/**
	 * One color for all three labels.
	 */
	public void setTextColor(int color) {
		this.percentText.setTextColor(color);
		this.curText.setTextColor(color);
		this.actionText.setTextColor(color);
	}
}
