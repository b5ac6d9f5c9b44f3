/*
 * Single-method callback whose onStop takes no arguments, returns nothing.
 */
package util;

/**
 * 播放停止回调接口
 */
public interface StopCallback {
    void onStop();
}
