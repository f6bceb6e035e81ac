/*
 * Supplies scene rows for the colour lamp list from three parallel arrays of names, descriptions
 * and backgrounds, indexed by position. Each row is a ScensItem taken from an inflated item layout
 * and cached in a ScenViewHolder stored as the view's tag. One selected position, set through
 * setSelectedPosition, marks a single row; the value -1 marks no row.
 */
package com.android.nir.deviceoption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.nir.bromen.R;

class ScenListAdapter extends BaseAdapter {

	final ColorLamp1 lamp;

	/**
	 * Redraws the list so the old row loses its mark and the new row gains it.
	 */
	public void setSelectedPosition(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	private LayoutInflater inflater;
	private String[] names;
	private String[] descriptions;
	private int[] backgrounds;
	private int count;
	private int selected = -1;

	public ScenListAdapter(ColorLamp1 lamp, Context ctx, String[] names,
			String[] descriptions, int[] backgrounds) {
		this.lamp = lamp;
		this.names = names;
		this.descriptions = descriptions;
		this.backgrounds = backgrounds;
		count = names.length;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count comes from names alone, so descriptions and backgrounds must be at least
		// as long, or getView fails with an index error.
		return names != null ? names.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object and no id; click handlers work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScenViewHolder holder = null;
		if (convertView == null) {
			holder = new ScenViewHolder(this);
			convertView = inflater.inflate(
					R.layout.com_android_nir_scens_list_item, parent, false);
			holder.item = (ScensItem) convertView
					.findViewById(R.id.com_android_nir_scens_listitem);
			convertView.setTag(holder);
		} else {
			// A recycled view with no usable holder is inflated again instead of being reused.
			holder = (ScenViewHolder) convertView.getTag();
			if (holder == null || holder.item == null) {
				holder = new ScenViewHolder(this);
				convertView = inflater.inflate(
						R.layout.com_android_nir_scens_list_item, parent,
						false);
				holder.item = (ScensItem) convertView
						.findViewById(R.id.com_android_nir_scens_listitem);
				convertView.setTag(holder);
			}
		}
		holder.item.setName(names[position]);
		holder.item.setDes(descriptions[position]);
		holder.item.setScenBack(backgrounds[position]);
		// The flag is set in both branches because a recycled row may still show an earlier
		// selection.
		if (selected == position) {
			holder.item.setNirSelected(true);
		} else {
			holder.item.setNirSelected(false);
		}
		return convertView;
	}
};
