/*
 * No-argument callback; unlike AudioMissingListener, it carries no file name.
 */
package app.map;

/**
 * MapController.play calls it when the chapter's audio file is not stored and storage is not
 * mounted.
 */
public interface StorageUnmountedListener {
   void onStorageUnmounted();
}
