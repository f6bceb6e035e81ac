/*
 * Feeds alarm descriptions to a list of alarm rows and keeps each row's on/off state as one bit of
 * an int mask, where bit i belongs to row i. setItems supplies the strings and the mask together.
 * getView paints each row's switch from its bit, and removeItem deletes a row while shifting the
 * higher bits down. A switch change in any row comes back through onIndexToggled and is forwarded
 * to the slip listener, if one is set.
 */
package com.android.nir.deviceoption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.nir.bromen.R;
import com.android.nir.wsong.AlarmItem;
import com.android.nir.wsong.IndexToggleListener;

import java.util.List;

/**
 * 
 * 闹钟查询列表适配器 用位掩码表示各项的开关状态
 * 
 */
public class AlarmListAdapter extends BaseAdapter implements IndexToggleListener {

	private Context context;
	private List items;
	private int checkedMask;
	private AlarmSlipListener slipListener;

	public AlarmListAdapter(Context ctx) {
		context = ctx;
	}

	// 移除一个条目
	public void removeItem(int position) {
		// The bits above the removed row move down with their rows. setItems must have been
		// called first.
		items.remove(position);
		// Keeps the bits below position, drops bit position, and moves the higher bits down by
		// one. Example: mask 0b1011 with position 1 removed gives low part 0b1011 & 0b1 = 0b1 and
		// high part 0b1011 >>> 2 = 0b10, shifted left by 1 to 0b100, so the result is 0b101.
		checkedMask = (checkedMask & ((1 << position) - 1)) | ((checkedMask >>> (position + 1)) << position);
		notifyDataSetChanged();
	}

	/**
	 * 开关监听事件
	 */
	@Override
	public void onIndexToggled(int index, boolean isChecked) {
		if (slipListener != null) {
			slipListener.onSlipChanged(index, isChecked);
		}
	}

	// 设定Slip监听
	public void setSlipListener(AlarmSlipListener listener) {
		slipListener = listener;
	}

	// 获取到的闹钟项列表
	public void setItems(List items, int checkedMask) {
		this.items = items;
		this.checkedMask = checkedMask;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmItemHolder holder;
		if (convertView == null) {
			holder = new AlarmItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.com_android_alarm_list_item, null);
			holder.alarmItem = (AlarmItem) convertView
					.findViewById(R.id.com_android_alarm_list_alarmitem);
			convertView.setTag(holder);
		} else {
			holder = (AlarmItemHolder) convertView.getTag();
		}
		holder.alarmItem.setDes((String) items.get(position));
		holder.alarmItem.setDesTextSize(50);
		holder.alarmItem.setOnAlarmItemSlipListener(this);
		holder.alarmItem.setPosition(position);
		// Row i reads bit i of the mask, so one int holds states for rows 0 to 31.
		if (((checkedMask >> position) & 0x1) == 0) {
			holder.alarmItem.setSlipChecked(false);
		} else {
			holder.alarmItem.setSlipChecked(true);
		}
		return convertView;
	}
}
