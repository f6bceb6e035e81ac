/*
 * A list row view for one device, built from an inflated layout that shows an icon, name, mac and
 * signal image, plus a hidden name editor and save button. Clicks on the icon, the info area and
 * the save button all go to one DeviceItemClickListener. That listener reads the package-private
 * listener, position and child view fields to switch between showing and editing the name. It
 * reports results back through DeviceItemListener. The adapter code feeds the row through the
 * setters and sets its position so callbacks can name the row.
 */
package com.android.nir.devicelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class DeviceItem extends LinearLayout {
	DeviceItemListener listener;
	int position = 0;
	private Context context;
	private View contentView;
	private ImageView iconView;
	TextView nameText;
	private TextView macText;
	private ImageView rssiView;
	EditText nameEditText;
	LinearLayout infoLayout;
	Button saveButton;
	private View.OnClickListener clickListener = new DeviceItemClickListener(this);

	/**
	 * Builds no child views and leaves context unset; the setters and hideSoftKeyboard only work
	 * on rows made by the (Context, AttributeSet) constructor.
	 */
	public DeviceItem(Context context) {
		super(context);
	}

	public DeviceItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeviceItem(Context context, AttributeSet attrs) {
		// The layout is inflated without a parent and then added as this LinearLayout's only
		// child.
		super(context, attrs);
		contentView = View.inflate(context, R.layout.com_android_device_item, null);
		initViews(contentView);
		addView(contentView);
		this.context = context;
	}

	/**
	 * Toggles the soft keyboard when the input method reports an active view; it is called right
	 * after editing a name, when the keyboard is up, so the toggle closes it.
	 */
	final void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initViews(View container) {
		iconView = (ImageView) container.findViewById(R.id.com_android_nir_device_icon);
		iconView.setOnClickListener(clickListener);
		// setOnClickListener turns a view clickable, so clickability is switched off again; the
		// listener fires only once the view is made clickable.
		iconView.setClickable(false);

		nameText = (TextView) container.findViewById(R.id.com_android_nir_device_name);

		macText = (TextView) container.findViewById(R.id.com_android_nir_device_mac);

		rssiView = (ImageView) container.findViewById(R.id.com_android_nir_device_rssi);

		infoLayout = (LinearLayout) container.findViewById(R.id.com_android_nir_device_info);
		infoLayout.setOnClickListener(clickListener);
		infoLayout.setClickable(false);

		nameEditText = (EditText) container.findViewById(R.id.com_android_nir_device_name_ch);

		saveButton = (Button) container.findViewById(R.id.com_android_nir_device_save);
		saveButton.setOnClickListener(clickListener);
	}

	public void setIcon(int resid) {
		iconView.setImageResource(resid);
	}

	public void setMac(String mac) {
		macText.setText(mac);
	}

	public void setName(String name) {
		nameText.setText(name);
	}

	/**
	 * Long-clicks go to the info area that holds the name and mac; a save turns this off again.
	 */
	public void setNameLongClickable(boolean click) {
		infoLayout.setLongClickable(click);
	}

	public void setOnDeviceItemListener(DeviceItemListener listener) {
		this.listener = listener;
	}

	/**
	 * The position is handed back unchanged in both DeviceItemListener callbacks so the receiver
	 * can find the row.
	 */
	public void setPosition(int pos) {
		this.position = pos;
	}

	/**
	 * Takes a drawable resource id, not a signal strength value.
	 */
	public void setRssi(int resid) {
		rssiView.setImageResource(resid);
	}
}
