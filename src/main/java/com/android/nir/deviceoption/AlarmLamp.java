/*
 * Shows a lamp's alarm times and keeps its clock in step with the phone. Each onResume sends the
 * current time as BCD through bluetoothService. A message with what 139 carries the device's timer
 * list, which is decoded into HH:MM strings and passed to the adapter with the mode byte. The
 * title bar, list clicks, item removal, the adapter's slip events and the sync button go to
 * listener classes that receive this activity.
 */
package com.android.nir.deviceoption;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.nir.bromen.R;
import com.android.nir.wsong.DirectionListener;
import com.android.nir.wsong.NirTitlebar;
import com.android.nir.wsong.SlideCutListView;

import java.util.ArrayList;
import java.util.List;

public class AlarmLamp extends BluetoothControlActivity
{
	
	SlideCutListView alarmList;
	private final String TAG="AlarmLamp";
	AlarmListAdapter alarmAdapter;
	int mode;
	
	private AdapterView.OnItemClickListener itemClickListener  =new AlarmLampItemClickListener(this); 
	private DirectionListener itemRemovedListener = new AlarmLampItemListener(this);
	private AlarmSlipListener alarmListener =new AlarmLampSlipListener(this);  
	
	public AlarmLamp()
	{
		super();
	}
	private void initViews()
    {
    	NirTitlebar titlebar =(NirTitlebar) findViewById(R.id.com_android_alarmlamp_titlebar);
    	titlebar.setTitleLeftText(R.string.button_reflash);
    	titlebar.setTitleText(R.string.title_alarm);
    	titlebar.setTitleRightText(R.string.button_new);
    	titlebar.setOnNirClickListener(new AlarmLampMenuListener(this));
    	alarmList =(SlideCutListView) findViewById(R.id.com_android_alarmlamp_list);
    	alarmAdapter =new AlarmListAdapter(this);
    	alarmAdapter.setSlipListener(alarmListener);
    	alarmList.setAdapter(alarmAdapter);
    	alarmList.setOnItemClickListener(itemClickListener);
    	alarmList.setOnItemRemovedListener(itemRemovedListener);
    	
    	Button btn =(Button) findViewById(R.id.com_android_alarmlamp_btn);
    	btn.setOnClickListener(
    			new AlarmLampSyncClickListener(this));
	
	}
	final void syncTime(){
    	Time now =new Time();
    	now.setToNow();
    	int hour =now.hour;
    	int minute =now.minute;
    	int sec =now.second;
    	Log.i(TAG,"hour "+hour+"min "+minute+"sec "+sec);
    	
    	// The frame is two fixed bytes, then hour, minute and second in BCD: at 14:05:09 the last
    	// three are 0x14, 0x05 and 0x09.
    	byte[] syncTime =new byte[]{ -52,
            96,
            (byte) AlarmEdit.toBcd(hour),
			(byte) AlarmEdit.toBcd(minute),
			(byte) AlarmEdit.toBcd(sec) };
		bluetoothService.writeData(syncTime);
	}
	
	protected void handleBluetoothMessage(Message message){
		super.handleBluetoothMessage(message);
		switch(message.what){
			case 139:
				// Pairs start at index 3 and the last possible read is index 18, so the buffer
				// needs at least 19 bytes; the bytes 0x07, 0x30 become "07:30".
				byte[] timerOutBuf =(byte[]) message.obj;	
				List timerList =new ArrayList();
				// Up to eight BCD hour/minute pairs, terminated by 0xFF
				for(int i=3;i<18;){
					// Only the hour byte is checked for the 0xFF terminator.
					if((timerOutBuf[i]&0xFF)!=0xFF){
						String time =new StringBuilder(String.format("%02d",
								AlarmEdit.fromBcd(timerOutBuf[i]))).append(":").append(
				                String.format("%02d",
				                AlarmEdit.fromBcd(timerOutBuf[i+1]))).toString();	
						timerList.add(time);
						i+=2;
					}
					else{
						break;
					}										
				}
				// Byte 2 holds the mode, which is kept in the field and also given to the adapter.
				mode =timerOutBuf[2];
				alarmAdapter.setItems(timerList,timerOutBuf[2]);		
			break;	    			
		}
	}
	
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.com_android_alarmlamp);	
		initViews();
    }
    protected void onDestroy()
    {
         super.onDestroy();
    }
    protected void onResume(){
    	 super.onResume();
    	 // Runs after super.onResume on every return to the screen, not only the first.
    	 syncTime();
      }
	protected void onStart()
	{
		super.onStart();           

	}							
   									
	
}
