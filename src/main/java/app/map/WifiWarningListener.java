/*
 * One-method callback receiving the audio file name, the same shape as AudioMissingListener.
 */
package app.map;

/**
 * MapController.play calls it when the chapter's audio file is not stored and the Wi-Fi warning is
 * on without Wi-Fi, with the file's name.
 */
public interface WifiWarningListener {
   void onWifiWarning(String fileName);
}
