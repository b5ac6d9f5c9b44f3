/*
 * Argument-less callback that PlaybackController.stop invokes after stopping its worker.
 */
package util;

public interface FinishCallback {
	void onFinish();
}
