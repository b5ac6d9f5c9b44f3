/*
 * Single-method callback for end-of-stream notification, implemented by whoever needs to react.
 */
package app.audio;

/**
 * Called by the playback thread once a stream has played to its end.
 */
public interface PlaybackCallback {
    void onPlaybackComplete();
}
