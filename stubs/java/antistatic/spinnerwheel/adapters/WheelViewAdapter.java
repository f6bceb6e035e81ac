// Stand-in for the android-spinnerwheel library: the items a wheel shows.
package antistatic.spinnerwheel.adapters;

public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
