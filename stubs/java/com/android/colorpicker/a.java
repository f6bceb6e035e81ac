// Stand-in for the colour picker library's listener: a(int) for the colour under a moving finger, b(int) for the colour picked.
package com.android.colorpicker;

public interface a {
	/** The colour under the finger while it is down or moving. */
	void a(int color);

	/** The colour under the finger when it is lifted. */
	void b(int color);
}
