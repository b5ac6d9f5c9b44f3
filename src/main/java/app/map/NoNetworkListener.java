/*
 * No-argument callback signalling only that the no-network case occurred.
 */
package app.map;

/**
 * MapController.play calls it when the chapter's audio file is not stored and no network is up.
 */
public interface NoNetworkListener {
   void onNoNetwork();
}
