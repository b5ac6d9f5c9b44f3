/*
 * One-method callback receiving the missing audio file's name.
 */
package app.map;

/**
 * MapController.play calls it when the chapter's audio file is not stored and may be downloaded,
 * with the file's name.
 */
public interface AudioMissingListener {
   void onAudioMissing(String fileName);
}
