/*
 * Single-method callback whose onComplete takes no arguments, returns nothing.
 */
package util;

public interface CompletionCallback {
	void onComplete();
}
