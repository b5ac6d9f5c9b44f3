/*
 * A single no-argument callback with nothing passed in.
 */
package util;

public interface OnFinishListener {

    void onFinish();

}
