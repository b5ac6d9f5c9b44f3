/*
 * Defines the playback operations with default bodies that do nothing or return fixed values, and
 * hands out one shared player, a BassPlayer created on first request. Speed and the completion
 * listener are stored here, so a subclass and its playback thread read the same values.
 */
package app.audio;

import android.media.MediaPlayer;

public class AudioPlayer {
    protected static MediaPlayer mediaPlayer;
    private static AudioPlayer instance;
    public boolean setDataSource(String absFilePath, long length) {
        return true;
    }
    public void play() {
    }
    public void stop() {
    }

    public int getPosition() {
        return 0;
    }
    public boolean isPlaying() {
        return true;
    }
    PlaybackCallback listener = null;
    private float speed = 1.0f;

    /**
     * Static Constructor
     *
     * @return Mengembalikan instance objek tunggal dari kelas AudioPlayer
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new BassPlayer();
        }
        return instance;
    }
    /**
     * Stops the current player and frees the static MediaPlayer if one is set. It then clears both
     * fields, so the next getInstance call builds a new BassPlayer.
     */
    public static void release() {
        if(instance != null) {
            instance.stop();
        }
        if(mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }


        instance = null;
        mediaPlayer = null;
    }

    public int getDuration() {
        return 0;
    }
    public void seekTo(double sec) {
    }
    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final float getSpeed() {
        return speed;
    }

    public void setTempo(int percent) {

    }
    public final void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

}
