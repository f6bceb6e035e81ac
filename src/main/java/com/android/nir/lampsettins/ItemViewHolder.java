/*
 * Keeps one row's views, found once by CheckItemAdapter.getView and stored as the row's tag.
 */
package com.android.nir.lampsettins;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {
	final CheckItemAdapter adapter;
	View rowView;
	TextView nameText;
	CheckBox checkBox;

	ItemViewHolder(CheckItemAdapter adapter) {
		this.adapter = adapter;
	}
}
