// Stand-in for the android-spinnerwheel library: wheel items for the numbers min to max, formatted.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter implements WheelViewAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.format(format, minValue + index);
	}
}
