/*
 * No-argument callback signalling only that no stored file exists.
 */
package app.map;

/**
 * MapController.play calls it when only a stored audio file may play and there is none.
 */
public interface NotCachedListener {
   void onNotCached();
}
