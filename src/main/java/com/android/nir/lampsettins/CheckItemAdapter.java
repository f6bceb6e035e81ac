/*
 * Backs a single-choice list: each string in items becomes a row with a name and a check box, and
 * only the row at the selected position shows checked. Rows are inflated once and then recycled,
 * with an ItemViewHolder stored as the view tag so later calls skip the lookups, and setSelected
 * redraws the rows.
 */
package com.android.nir.lampsettins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class CheckItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * -1 means no row is checked; any value outside 0 to count-1 likewise checks nothing.
	 */
	private int selected = -1;

	private String[] items;

	public CheckItemAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * notifyDataSetChanged makes the list call getView again, so the check mark moves at once.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.length;
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as its tag; only a fresh inflation needs the
		// findViewById calls.
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.com_android_nir_bindplayer_item, null);
			holder = new ItemViewHolder(this);
			holder.rowView = convertView
					.findViewById(R.id.com_android_nir_bindplayer_item_re);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.com_android_nir_bindplayer_item_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.com_android_nir_bindplayer_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		if (selected != -1 && selected == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		holder.nameText.setText(items[position]);

		if (position % 2 == 0) {
			holder.rowView.setBackground(context.getResources().getDrawable(
					R.drawable.white_back));
		}

		return convertView;
	}
}
