/*
 * Edits an alarm time on two cyclic hour and minute wheels that start at the current time. A
 * cancel/save title bar and a ring setting item sit above them, and a delete button is shown
 * except when adding. The wheel listeners and button handlers are separate classes that receive
 * this activity and its fields; onStart turns the PARAM extra into paramIndex. toBcd and fromBcd
 * convert between decimal and packed BCD.
 */
package com.android.nir.deviceoption;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirSettingsGo;
import com.android.nir.wsong.NirTitlebar;

import java.util.Calendar;

public class AlarmEdit extends Activity
{
	private final String TAG="AlarmEdit";
	/**
	 * Holds -1 until onStart runs, then the parsed PARAM or 0.
	 */
	int paramIndex =-1;	
	AbstractWheel hourWheel;
	AbstractWheel minuteWheel;
	TextView timeText;
	int hour;
	int minute;
	MyGlobal app;
	
	Handler handler =new AlarmEditHandler(this);
    	
	
	public AlarmEdit(){
		super();
	}
	
	// Converts a decimal value to packed BCD
	public static int toBcd(int value)
	{
		// Adds 6 for each ten: 45 gives 45+24=69, which is 0x45. Valid for 0 to 99.
		return value+6*(value/10);
	}
	
	// Converts a packed BCD value back to decimal
	public static int fromBcd(int value)
	{
		// Removes 6 for each high nibble: 0x45 is 69, giving 69-24=45. Expects 0 to 0x99.
		return value-6*(value>>4);
	}
		
	private void initViews(){

		String param = getIntent().getStringExtra("PARAM");
		// The delete button is shown unless PARAM is "add".
		if(param==null||!param.equals("add")){
			Button deleteButton = (Button)this.findViewById(R.id.com_android_alarmedit_delete);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new AlarmEditSendClickListener(this));
		}
		timeText = (TextView) findViewById(R.id.com_android_alarmedit_time);	
		NirTitlebar titleBar =(NirTitlebar) findViewById(R.id.com_android_alarmedit_titlebar);
		titleBar.setTitleLeftText(R.string.button_cancle);		
		titleBar.setTitleText(R.string.title_alarm_edit);
		titleBar.setTitleRightText(R.string.button_save);
		titleBar.setOnNirClickListener(new AlarmEditButtonListener(this));
        
        NirSettingsGo ringItem =(NirSettingsGo) findViewById(R.id.com_android_alarmedit_ring);
        ringItem.setNirSettingsGoDes(R.string.title_ring);
        ringItem.setOnClickListener(new AlarmEditRingClickListener(this));
        
		hourWheel = (AbstractWheel) findViewById(R.id.com_android_alarmedit_hour);
        // Both ranges start at 0, so a wheel's item index equals the hour or minute it shows.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        minuteWheel = (AbstractWheel) findViewById(R.id.com_android_alarmedit_mins);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        Calendar calendar = Calendar.getInstance();
        hour =calendar.get(Calendar.HOUR_OF_DAY);
        minute =calendar.get(Calendar.MINUTE);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
        hourWheel.addChangingListener(changeListener);
        minuteWheel.addChangingListener(changeListener);
        hourWheel.addClickingListener(clickListener);
        minuteWheel.addClickingListener(clickListener);
        hourWheel.addScrollingListener(stopListener);
        minuteWheel.addScrollingListener(stopListener);
        // Zero-padded HH:MM, so 7 and 5 give "07:05".
        String time =new StringBuilder(String.format("%02d",hour)).append(":").append(
                String.format("%02d",minute)).toString();
        timeText.setText(time);
	}
    
    /**
     * Field initializers run before the constructor body, so these exist when onCreate calls
     * initViews even though they are declared below it.
     */
    private antistatic.spinnerwheel.OnWheelChangedListener changeListener = new AlarmEditWheelChangeListener(this);
    private antistatic.spinnerwheel.OnWheelClickedListener clickListener = new AlarmEditWheelClickListener(this);
    private antistatic.spinnerwheel.OnWheelScrollListener stopListener =new AlarmEditTimeUpdater(this);
    
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    app =(MyGlobal) getApplication();
        // Paired with removeActivity in onDestroy.
        app.addActivity(this);
		setContentView(R.layout.com_android_alarmedit);
		initViews();
	}
	
	protected void onStart(){

		String param =getIntent().getStringExtra("PARAM");
		
		// Only a PARAM shorter than two characters is parsed, so "3" gives 3 while "add" or null
		// give 0; an empty or non-digit one-character value makes parseInt throw.
		if(param!=null&&param.length()<2)
			paramIndex =Integer.parseInt(param);
		else
			paramIndex =0;
	    super.onStart();
	}
    
    
	protected void onDestroy(){
		app.removeActivity(this);
		super.onDestroy();
	}
}
