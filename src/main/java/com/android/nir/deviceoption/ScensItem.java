/*
 * Compound view for one scene card. It inflates a card layout into itself and offers setters for
 * the name, description, background image and selected look. Selecting hides the cover view and
 * shows the in-use label, and deselecting does the reverse.
 */
package com.android.nir.deviceoption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**
 * 
 * 氛围设置背景元素
 *
 */
public class ScensItem extends LinearLayout {
	private final String tag = "ScensItem";
	private TextView nameText, desText, usecurText;
	private Context context;
	private View covertView;
	private ImageView backImage;

	/**
	 * Only the two-argument constructor, which is the one used when inflating from XML, calls
	 * initView. Every setter below needs the child views that initView finds.
	 */
	public ScensItem(Context context) {
		super(context);
	}

	public ScensItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ScensItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView() {
		// The card layout is inflated without a parent and then added as this view's child.
		View view = View.inflate(context, R.layout.com_android_nir_scens_item,
				null);
		nameText = (TextView) view
				.findViewById(R.id.com_android_nir_scens_item_name);
		desText = (TextView) view
				.findViewById(R.id.com_android_nir_scens_item_des);
		usecurText = (TextView) view
				.findViewById(R.id.com_android_nir_scens_item_usecur);
		covertView = view
				.findViewById(R.id.com_android_nir_scens_item_covert);
		backImage = (ImageView) view
				.findViewById(R.id.com_android_nir_scens_back);
		addView(view);
	}

	// 设置描述文字
	public void setDes(int resId) {
		// Resource ids are resolved through this view's resources and passed to the string
		// overloads.
		setDes(getResources().getString(resId));
	}

	public void setDes(String string) {
		desText.setText(string);
	}

	// 设置灯光模式名字
	public void setName(int resId) {
		setName(getResources().getString(resId));
	}

	public void setName(String string) {
		nameText.setText(string);
	}

	@SuppressLint("ResourceAsColor")
	// 设置灯光模式选项改变状态
	public void setNirSelected(boolean selected) {
		if (selected) {
			covertView.setVisibility(View.GONE);
			usecurText.setVisibility(View.VISIBLE);
		} else {
			covertView.setVisibility(View.VISIBLE);
			usecurText.setVisibility(View.GONE);
		}
	}

	// 设置光模式背景图像
	public void setScenBack(int backId) {
		backImage.setBackgroundResource(backId);
	}
}
