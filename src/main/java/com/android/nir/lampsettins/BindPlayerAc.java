/*
 * Lets the user bind a music player app from a fixed list of six, shown through a
 * CheckItemAdapter. The row selection and the save and check buttons are handled by separate
 * listener classes that end in bindPlayer. bindPlayer asks PlayerBindHelper for a class name for a
 * package and stores the package and class under "BindPlayerPackage" and "BindPlayerClass" in the
 * "Wsong" preferences. onCreate restores a stored binding by marking the matching row and showing
 * the bound player's name. A result returned for request code 3 is also bound.
 */
package com.android.nir.lampsettins;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

public class BindPlayerAc extends Activity {
	private final String tag = "BindPlayerAc";
	
	private ListView playerList;
	private TextView currentText;
	
	private MyGlobal app;
	CheckItemAdapter playerAdapter;
	private View.OnClickListener clickListener = new BindPlayerClickListener(this);
	/**
	 * -1 means no row is chosen; onCreate sets it when the stored package matches a row. It is
	 * package-visible for the listener classes.
	 */
	int selectedIndex = -1;
	
	/**
	 * This array and playerPackages are parallel: row i's display name belongs to package i, and
	 * adapter rows follow the same order, so both must change together.
	 */
	private String[] playerNames = new String[]{
			"百度音乐", "QQ音乐", "天天动听", "酷狗音乐", "虾米音乐", "网易云音乐"
	};
	
	String[] playerPackages = new String[] {
			"com.ting.mp3.android", "com.tencent.qqmusic",
			"com.sds.android.ttpod", "com.kugou.android",
			"fm.xiami.main", "com.netease.cloudmusic"
	};

	/**
	 * Created in onCreate after initViews; bindPlayer and the restore step both call it.
	 */
	PlayerBindHelper binder;

	private void initViews(){
		NirTitlebar tb = (NirTitlebar)findViewById(R.id.com_android_bindmusicplayer_titlebar);
		tb.setTitleLeftImg(R.drawable.ic_back);
		tb.setTitleText(R.string.title_bind_palayer);
		tb.setOnNirClickListener(new BindPlayerBackListener(this));
		TextView save = (TextView)findViewById(R.id.com_android_nir_bindmusicplayer_save);
		save.setOnClickListener(clickListener);
		TextView check = (TextView)findViewById(R.id.com_android_nir_bindmusicplayer_check);
		check.setOnClickListener(clickListener);
		currentText = (TextView)findViewById(R.id.com_android_nir_bindmusicplayer_cur);
		playerList = (ListView)findViewById(R.id.com_android_nir_bindmusicplayer_playerlist);
		playerAdapter = new CheckItemAdapter(this, playerNames);
		playerList.setOnItemClickListener(new BindPlayerItemClickListener(this));
		playerList.setAdapter(playerAdapter);
	}

	/**
	 * Binding succeeds only when binder resolves a class name for the package. On success the pair
	 * is committed and the current-binding text uses binder.getPlayerName(). On failure,
	 * isFromSelect chooses the message: bind_failed for a specific pick, bind_none otherwise.
	 */
	final void bindPlayer(String pkName, boolean isFromSelect){
		Log.i(tag, "package name is:" + pkName);
		String className = binder.resolvePlayerClass(this, pkName);
		SharedPreferences pf = getSharedPreferences("Wsong", MODE_PRIVATE);
		if(pkName!=null && className != null){
			SharedPreferences.Editor e = pf.edit();
			e.putString("BindPlayerPackage", pkName);
			e.putString("BindPlayerClass", className);			
			e.commit();
			currentText.setText(getResources().getString(R.string.had_bind, binder.getPlayerName()));
			Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
		}else{
			if(isFromSelect)
				Toast.makeText(this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, R.string.bind_none, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onActivityResult(int reqCode, int result, final Intent data) {
		super.onActivityResult(reqCode, result, data);
		switch(reqCode){
	    // Only request code 3 is handled: the package of the returned intent's component is bound
	    // as a selection, and a null intent binds nothing.
	    case 3:
	    	if(data != null){
	    		ComponentName cmp = data.getComponent();
	    		String pkName = cmp.getPackageName();
	    		bindPlayer(pkName, true);
	    	}
	    	break;
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_nir_bindmusicplayer);
		app = (MyGlobal)getApplication();
		app.addActivity(this);
		initViews();
		binder = new PlayerBindHelper();
		SharedPreferences pf = getSharedPreferences("Wsong", MODE_PRIVATE);
		String pkName = pf.getString("BindPlayerPackage", null);
		if(pkName != null){
			int count = 0;
			for(String name:playerPackages){
				// Matching uses endsWith, and the first matching row wins; for example, a stored
				// "com.kugou.android" selects row 3.
				if(name.endsWith(pkName)){
					selectedIndex = count;
					playerAdapter.setSelected(count);
					break;
				}
				count++;
			}
			// The return value is not used here; the next line reads the player name from binder
			// after this call.
			binder.resolvePlayerClass(this, pkName);
			currentText.setText(getResources().getString(R.string.had_bind, binder.getPlayerName()));
		}
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
