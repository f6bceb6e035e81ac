/*
 * Supplies device list rows built from strings of the form address->type->name->connected, showing
 * the name with an icon chosen by the type code and the connection flag. clear and setItems
 * replace the contents under a private lock and notify the list; getView reuses row views through
 * a ViewHolder kept in each view's tag.
 */
package com.android.nir.devicelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.nir.bromen.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DeviceListAdapter extends BaseAdapter
{
	private List items;
	private Context context;
	/**
	 * Only clear and setItems take this lock; the read methods do not.
	 */
	private Object lock =new Object();
	
	final DeviceList1 deviceList;
	
	public DeviceListAdapter(DeviceList1 deviceList,Context context){
		this.deviceList =deviceList;
		this.context=context;
		items =new ArrayList();
	}
	
	public void clear(){
		synchronized (lock) {
			items.clear();
			notifyDataSetChanged();
			
		}
	}
	
	public void setItems(Collection items){
		synchronized (lock) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		if(convertView==null){
			holder =new ViewHolder(this);
			convertView=LayoutInflater.from(context).inflate(
				R.layout.com_android_device_list1_item, null);
			holder.label=(TextView) convertView.findViewById(
				R.id.com_android_device_list1_item_text);
			
			convertView.setTag(holder);
			
		}
		else
			holder =(ViewHolder) convertView.getTag();
		
		// Item format: address->type->name->connected
		String storedDevice=(String) getItem(position);
		// Each string must split into at least four parts, or the indexed reads below throw.
		String[] device =storedDevice.split("->");
		holder.label.setText(device[2]);				
		Drawable drawable =null;
		// Connected: types 2 and 5 get the lamp-on icon, 9 gets the anti-lost-on icon, 1, 3 and 4
		// get none, and others get the unknown icon. Disconnected: 2 and 5 get lamp-off, 9 gets
		// anti-lost-off, and everything else gets the unknown icon.
		if(device[3].equals("1")){
			if(device[1].equals("1")||device[1].equals("4")){
				drawable =null;
			}
			else if(device[1].equals("2")||device[1].equals("5")){
					drawable =deviceList.getResources().getDrawable(R.drawable.light_bromen_on);
			}
			else if(device[1].equals("3")){
					drawable =null;
			}
			else if(device[1].equals("9")){
					drawable =deviceList.getResources().getDrawable(R.drawable.anti_lost_on);
			}
			else
				drawable =deviceList.getResources().getDrawable(R.drawable.unknow_dev);
	    }
		else{
			if(device[1].equals("2")||device[1].equals("5")){
					drawable =deviceList.getResources().getDrawable(R.drawable.light_bromen_off);
			}
			else if(device[1].equals("9")){
					drawable =deviceList.getResources().getDrawable(R.drawable.anti_lost_off);
			}
			else
				drawable =deviceList.getResources().getDrawable(R.drawable.unknow_dev);
		}
		// Bounds must be set for setCompoundDrawables to draw anything; the null branch clears any
		// icon left on a recycled row.
		if(drawable!=null){
			drawable.setBounds(
				0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.label.setCompoundDrawables(drawable, null, null, null);
		}
		else
			holder.label.setCompoundDrawables(null, null, null, null);
		
		return convertView;
	}
}
