/*
 * Receives each download run's result, where status is false after any failure.
 */
package util;

public interface OnCompleteListener {

	void onComplete(boolean status, boolean chapterInvolved);

}
