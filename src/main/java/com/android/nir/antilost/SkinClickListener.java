/*
 * Drives the skin-type picker. Each skin tile writes its icon, large image and numeric type into
 * the SkinFragment fields and updates the preview. Only the save button copies these values to
 * TimerAc, and both cancel and save return to SpfFragment.
 */
package com.android.nir.antilost;

import android.view.View;

import com.android.nir.bromen.R;

class SkinClickListener implements View.OnClickListener {
		private final SkinFragment fragment;

		SkinClickListener(SkinFragment skinFragment) {
			fragment = skinFragment;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nir_anti_skin_general:
				fragment.icon = R.drawable.ic_skin_general;
				fragment.image = R.drawable.skin_general;
				// Type codes do not follow the order of the cases: partial white 0, general 1,
				// moderate 2, light 3, brown 4, dark 5. This is the number saveLevel stores.
				fragment.skinType=1;
				// Only the preview changes here, so leaving with cancel discards the choice
				// because TimerAc is never touched.
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_general);
				break;
			case R.id.nir_anti_skin_partial_white:
				fragment.icon = R.drawable.ic_skin_white;
				fragment.image = R.drawable.skin_white;
				fragment.skinType=0;
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_white);
				break;
			case R.id.nir_anti_skin_moderate:
				fragment.icon = R.drawable.ic_skin_moderate;
				fragment.image = R.drawable.skin_moderate;
				fragment.skinType=2;
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_moderate);
				break;
			case R.id.nir_anti_skin_brown:
				fragment.icon = R.drawable.ic_skin_brown;
				fragment.image = R.drawable.skin_brown;
				fragment.skinType=4;
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_brown);
				break;
			case R.id.nir_anti_skin_light:
				fragment.icon = R.drawable.ic_skin_light;
				fragment.image = R.drawable.skin_light;
				fragment.skinType=3;
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_light);
				break;
			case R.id.nir_anti_skin_dark:
				fragment.icon = R.drawable.ic_skin_dark;
				fragment.image = R.drawable.skin_dark;
				fragment.skinType=5;
			
				fragment.selected
						.setBackgroundResource(R.drawable.ic_skin_dark);
				break;
			case R.id.nir_anti_skin_cancel:
				
				TimerAc.pushFragment(new SpfFragment());
				break;
			// Saving without tapping a skin keeps the current one (icon 0 is no drawable).
			case R.id.nir_anti_skin_save:
				if (fragment.icon != 0) {
					// Icon, image and level are written together. The SPF and timer pages read
					// getSkinIcon, so they show the new choice afterwards.
					fragment.timerActivity.setSkinIcon(fragment.icon);
					fragment.timerActivity.setSkinImage(fragment.image);
					fragment.timerActivity.saveLevel(fragment.skinType);
				}
				TimerAc.pushFragment(new SpfFragment());
				break;
			}
			}
	}
