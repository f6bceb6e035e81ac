/*
 * Controls a lamp with an on/off switch, a brightness bar and a list of preset scenes; the switch,
 * bar, list and back button are handled by listener classes given this activity. setPower,
 * setBrightness and setScene turn those settings into bluetoothService color and scene calls. Each
 * resume sends command 50, and a message with what 138 sets the switch, mode and firmware version.
 * mode decides whether setBrightness sends white, color or nothing.
 */
package com.android.nir.deviceoption;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.nir.bromen.R;
import com.android.nir.wsong.NirSlipButton;
import com.android.nir.wsong.NirTitlebar;

public class ColorLamp1 extends BluetoothControlActivity
{
	private final String TAG="ColorLamp1";
	private TextView deviceNameText;
	TextView sceneNameText;
    SeekBar brightnessBar;
	private ListView sceneList;
	/**
	 * Nine icons; the last, custom, has no entry in sceneColors or presetColors, which hold eight
	 * each.
	 */
	private int[] sceneIcons =new int[]{
	R.drawable.scene_brightness,
	R.drawable.scene_reading,
	R.drawable.scene_sleep,
	R.drawable.scene_movie,
	R.drawable.scene_romantic,
	R.drawable.scene_ocean,
	R.drawable.scene_prairie,
	R.drawable.scene_sunrise,
	R.drawable.scene_custom};
	ScenListAdapter sceneAdapter;
	/**
	 * The last three values of each row match the red, green and blue of the presetColors entry at
	 * the same index.
	 */
	private int[][] sceneColors =new int[][]{
			{0x00,0xff,0xff,0xff},//Brightness,
			{0x32,0x00,0x00,0x00},//Reading,
			{0x00,0x4d,0x33,0x00},//Sleep,
			{0x00,0x3d,0x85,0xff},//Movie,
			{0x00,0xff,0x14,0xff},//Romantic,
			{0x00,0x00,0x00,0xff},//Ocean,
			{0x00,0x80,0xff,0x33},//Prairie,
			{0x00,0xff,0x2e,0x00},//Sunrise,	      
	};
	int[] presetColors =new int[]{Color.WHITE,
			0,
			Color.rgb(77,51,0),
			Color.rgb( 61,133,255),
			Color.rgb( 255,20,255),
			Color.BLUE,
			Color.rgb( 128,255,51),
			Color.rgb( 255,46,0),
			};
	private Resources resources;
	String[] sceneNames;
	private String[] sceneDescs;
	
	int mode;
    private NirSlipButton lightSwitch;
    		
	public ColorLamp1()
	{
		super();
		// Starts at -1, so setBrightness sends nothing until mode is set, for example to 1 by a
		// 138 reply.
		mode =-1;
	}
	
	/**
	 * Scales only the HSV value by the brightness percentage, keeping hue and saturation, and -1
	 * leaves the color as is. White at 50 becomes a mid gray.
	 */
	private int applyBrightness(int color,int brightness){
		float[] hsv =new float[3];
		Color.colorToHSV(color, hsv);
		if(brightness!=-1)
			hsv[2]=hsv[2]*brightness/100.0f;
		return Color.HSVToColor(hsv);
	}
	
	private void initViews(){
    	NirTitlebar titlebar =(NirTitlebar) findViewById(R.id.com_android_colorlamp1_titlebar);
    	titlebar.setTitleLeftImg(R.drawable.ic_back);
    	titlebar.setTitleText(R.string.title_light_control);
    	titlebar.setOnNirClickListener(new ColorLampBackListener(this));
    	resources =getResources();
		sceneNames =resources.getStringArray(R.array.scenes_name);
		sceneDescs =resources.getStringArray(R.array.scenes_des);
		
		deviceNameText =(TextView) findViewById(R.id.com_android_colorlamp1_devname);
		sceneNameText=(TextView) findViewById(R.id.com_android_colorlamp1_scenename);
        lightSwitch =(NirSlipButton) findViewById(R.id.com_android_colorlamp1_slip_light);
        lightSwitch.setOnSlipListener(new ColorLampSwitchListener(this));
    	brightnessBar =(SeekBar) findViewById(
    			R.id.com_android_colorlamp1_brightness);
		brightnessBar.setOnSeekBarChangeListener(new ColorLampSeekBarListener(this));
		
		    	 
		sceneList =(ListView) findViewById(R.id.com_android_colorlamp1_scens_list);
		sceneAdapter =new ScenListAdapter(this,
									this,
									this.sceneNames,
									this.sceneDescs,
									sceneIcons);
		
		
		sceneList.setOnItemClickListener(new ColorLampItemClickListener(this));
		sceneList.setAdapter(sceneAdapter);
	}
    final void setBrightness(int brightness){
    	if(mode==-1)
    		return;
    	// Mode 1 is white light; any other mode scales the stored color
    	if(mode!=1){
    		int color =applyBrightness(globalState.getLampColor(),brightness);
    		int red =Color.red(color);
			int green =Color.green(color);
			int blue =Color.blue(color);
			int redLevel =bluetoothService.convertLevel(red,50,false);
			int greenLevel =bluetoothService.convertLevel(green,50,false);
			int blueLevel =bluetoothService.convertLevel(blue,50,false);
			
			// Nothing is sent unless at least one channel level exceeds 10, so near-black results
			// are skipped.
			if(redLevel>10||greenLevel>10||blueLevel>10)
				bluetoothService.sendColor(14, 
					redLevel,
					greenLevel,
					blueLevel, 
					0);
    	}
    	else{
    		// Half the brightness with a floor of 10: 100 gives 50, and 15 gives 7 and then 10.
    		int white =brightness/2;
    		if(white<10)
    			white=10;    		
    		bluetoothService.sendColor(1,0,0,0,white);
    	}
    }
	
	void setScene(int color){
	
		// Color 0 is plain white at level 50; other colors go through sendScene.
		if(color==0){
				
				bluetoothService.sendColor(1,0,0,0,50);
		}
		else{			
				bluetoothService.sendScene(color,
								50,
								true);
		}
	}
	
	/**
	 * Does not change mode, which follows the device's 138 reply. Turning on selects the first
	 * scene row and sends 50 for red, green and blue; turning off sends all zeros and clears the
	 * selection.
	 */
	final void setPower(boolean open){
		if(open){
			
			sceneAdapter.setSelectedPosition(0);
			bluetoothService.sendColor(14, 
						50,
						50,
						50, 
						0);
		}
		else{
			bluetoothService.sendColor(0, 
							0,
							0, 
							0,
							0);
			sceneAdapter.setSelectedPosition(-1);
		}
		
	}
	
	
	@Override
	protected void handleBluetoothMessage(Message message){
		super.handleBluetoothMessage(message);
		switch(message.what){
		case 138:			
        	Log.i("TAG","get RESP_MODE_OPTION");
        	byte[] outBuf =(byte[]) message.obj;	        		
			// Byte 1 is the device's mode: a positive value shows the switch on, and 1 selects
			// white mode; zero or negative resets mode to -1 and clears the scene name. A positive
			// value other than 1 leaves mode unchanged.
			if(outBuf[1]>0){
				lightSwitch.setChecked(true);
				if(1==outBuf[1])
					mode=1;
			}
			else{
				mode=-1;
				sceneNameText.setText("");
				lightSwitch.setChecked(false);
			}
			// Bytes 6 to 8 form the version, so 1, 2 and 3 give "01.02.03".
			String version =
					new StringBuilder(
						String.format("%02d",outBuf[6]))
						.append(".")
						.append(String.format("%02d", outBuf[7]))
						.append(".")
						.append(String.format("%02d", outBuf[8])
							).toString();
			
			globalState.setFirmwareVersion(version);
		break;
		default:
		break;
	}
	
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.com_android_colorlamp1);
		initViews();
    }
    @Override
	protected void onDestroy()
    {
         super.onDestroy();
    }
    @Override
	protected void onResume(){
    	 super.onResume();
    	 String deviceName =globalState.getDeviceName();
		 deviceNameText.setText(deviceName);
		 // Sent on every resume, after the stored device name is shown.
		 bluetoothService.sendCommand(
					(byte)50, 
					(byte)0, 
					(byte)0);
		    	 				
      }
	@Override
	protected void onStart()
	{
		super.onStart();           

	}
}
