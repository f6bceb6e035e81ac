/*
 * Caches a row's ScensItem in the view tag, so getView skips findViewById when a row is recycled.
 */
package com.android.nir.deviceoption;

class ScenViewHolder  {
	final ScenListAdapter adapter;
    ScensItem item;
    ScenViewHolder(ScenListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
