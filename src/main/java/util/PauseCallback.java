/*
 * Single-method callback whose onPause takes no arguments, returns nothing.
 */
package util;

public interface PauseCallback {
	void onPause();
}
