/*
 * Screen for picking a custom lamp color. Each start and each back press reloads the saved color,
 * or the app's current lamp color when none is saved, and sends it to the lamp. The picker, the
 * save and back controls, and the titlebar are wired to helper listeners that share currentColor.
 * The app global holds the lamp color and the Bluetooth controller; the activity registers with it
 * on create and removes itself on destroy.
 */
package com.android.nir.deviceoption;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerView;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

/**
 * 定制颜色Activity类
 */
public class CustomColor extends Activity {
	// 全局数据对象
	private MyGlobal appGlobal;
	// 当前颜色变量
	int currentColor = 0;
	/**
	 * 初始化当前颜色值
	 */
	final void loadColor() {
		SharedPreferences spPreferences = getSharedPreferences("Wsong", Context.MODE_PRIVATE);
		currentColor = spPreferences.getInt("CustomColor", 0);
		// Zero means nothing is saved, so a stored value of zero also falls back to the lamp
		// color.
		if (currentColor == 0) {
			currentColor = appGlobal.getLampColor();
		}
		applyColor(currentColor);
	}

	// 为蓝牙控制器设定颜色值
	final void applyColor(int color) {
		// Each channel is isolated as a pure color and converted to HSV, where the value component
		// is channel / 255. Scaling by 100 / 2 maps it to the range 0 to 50. Example: red 255
		// gives 1.0 and so 50, and red 128 gives about 0.502 and so 25.
		float[] hsv = new float[3];
		Color.colorToHSV(Color.rgb(Color.red(color), 0, 0), hsv);
		int red = (int) (hsv[2] * 100 / 2);
		Color.colorToHSV(Color.rgb(0, Color.green(color), 0), hsv);
		int green = (int) (hsv[2] * 100 / 2);
		Color.colorToHSV(Color.rgb(0, 0, Color.blue(color)), hsv);
		int blue = (int) (hsv[2] * 100 / 2);
		// 设置颜色
		appGlobal.setLampColor(color);
		// 发送颜色指令
		appGlobal.getBluetoothController().setColor(red, green, blue, true);
	}

	private View.OnClickListener clickListener = new CustomColorButtonListener(this);

	private void bindViews() {
		// 返回按钮
		TextView backView = (TextView) findViewById(R.id.com_android_nir_custom_color_back);
		backView.setOnClickListener(clickListener);
		// 保存按钮
		TextView saveView = (TextView) findViewById(R.id.com_android_nir_custom_color_save);
		saveView.setOnClickListener(clickListener);
		// Titlebar
		NirTitlebar nirTitlebar = (NirTitlebar) findViewById(R.id.com_android_nir_custom_titlebar);
		nirTitlebar.setTitleLeftImg(R.drawable.ic_back);
		nirTitlebar.setTitleText(R.string.title_custom);
		nirTitlebar.setOnNirClickListener(new CustomColorMenuListener(this));
		// colorPicker
		ColorPickerView colorPicker = (ColorPickerView) findViewById(R.id.com_android_nir_custom_color_picker);
		colorPicker.setOnColorChangedListenner(new CustomColorPickerListener(this));
	}

	// 显示页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_nir_cusomcolor);
		appGlobal = (MyGlobal) getApplication();
		appGlobal.addActivity(this);
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// 移除当前Activity
		appGlobal.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// loadColor runs before super.onStart and depends on appGlobal, which onCreate has already
		// set.
		loadColor();
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Sends the stored or lamp color again before the screen closes.
		loadColor();
		super.onBackPressed();
	}
}
