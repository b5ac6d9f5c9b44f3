/*
 * Single-method callback whose onStart takes no arguments, returns nothing.
 */
package util;

public interface StartCallback {
	void onStart();
}
