/*
 * SPF entry page of TimerAc. The text field is prefilled with the stored value from getMinutes,
 * and the title shows the current skin icon. One SpfClickListener handles both the title, which
 * opens the skin picker, and the confirm button, which checks the input.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**防晒系数
 *
 */
public class SpfFragment extends Fragment {
	TimerAc timerActivity;
	
	public void onAttach(Activity activity) {
		this.timerActivity = (TimerAc) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nir_anti_spf, container,
				false);

		EditText edittext = (EditText) view
				.findViewById(R.id.nir_anti_spf_edit);
		edittext.setText(timerActivity.getMinutes() + "");

		SpfClickListener listener=new SpfClickListener(this,edittext);
		
		Button button = (Button) view.findViewById(R.id.nir_anti_spf_btn);
		button.setOnClickListener(listener);
		TextView textView = (TextView) view
				.findViewById(R.id.nir_anti_spf_title_1);
		// setCompoundDrawables draws only within bounds already set on the drawable. The bounds
		// are therefore set to its minimum size before it is attached on the right side.
		Drawable drawable = getResources().getDrawable(
				timerActivity.getSkinIcon());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(null,null, drawable,null);
		textView.setOnClickListener(listener);

		return view;
	}
}
