// Stand-in for the android-spinnerwheel library: listener told which item of a wheel was tapped.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
