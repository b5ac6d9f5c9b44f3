package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;

/** The Thread that use Bass to decode and play the audio stream */
final class PlaybackThread implements Runnable {
    final BassPlayer player;

    private AudioTrack track;

    private int bufferSize;

    private volatile boolean running;
    private float speed;
    private int minBufferSize;

	/**
	 * Constructor of the thread. This will create the output (the soundcard).
	 *
	 */
    public PlaybackThread(BassPlayer player, float speed, float left, float right) {
        this.player = player;

        // 20480 bytes is 5120 frames of 16-bit stereo, about 116 ms at 44100 Hz.
        bufferSize = 20480;
        running = true;
        this.speed = speed;
        minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is the platform minimum scaled by speed. For example, speed 1.5 gives 1.5
        // times the minimum.
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, (int)(minBufferSize * this.speed),
                AudioTrack.MODE_STREAM);
        track.setStereoVolume(left, right);
    }

	/** Request the thread to stop by setting the running boolean to false */
    public final synchronized void requestStop() {
        // Waits for a decode under way, so the thread decodes nothing once this returns. run()
        // then stops and releases the track itself.
        running = false;
    }

    /** Decodes the next block into buf, or nothing (0) once requestStop has run. */
    private synchronized int decode(ByteBuffer buf) {
        return running ? BASS.BASS_ChannelGetData(player.stream, buf, bufferSize) : 0;
    }

	/**
	 * Get the running boolean's value
	 *
	 * @return True if the running boolean is true, false otherwise.
	 */
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        track.play();
        ByteBuffer buf = ByteBuffer.allocate(bufferSize);
        int rb = 0;
        rb = decode(buf);
        // play the re-sampled audio
        track.play();
        // Ends when the decoder returns no more data, after requestStop, or when position reaches
        // duration.
        while (rb > 0 && running) {
            track.write(buf.array(), 0, rb);

            if(running) {
                // Bytes decoded so far, converted to milliseconds.
                player.position = player.stream != 0 ? (int) (BASS.BASS_ChannelBytes2Seconds(
                        player.stream, BASS.BASS_ChannelGetPosition(player.stream, 0)
                ) * 1000) : 0;
            }

            rb = decode(buf);
            // Only reaching duration resets position and reports completion. A decode end or a
            // stop request does not.
            if(player.position < player.duration) {
                try {
                    Thread.sleep(1);
                } catch(Exception error) {

                }
            } else {
                player.position = 0;
                running = false;
                if(player.listener != null) {
                    player.listener.onPlaybackComplete();
                }
                break;
            }
        }
        // The track is made in the constructor and released only here, so each instance can run
        // once.
        buf.clear();

        track.stop();
        track.flush();
        track.release();
    }
}
