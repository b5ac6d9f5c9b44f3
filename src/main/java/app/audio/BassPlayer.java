/*
 * Plays a file through BASS. setDataSource opens a decode-only stream and wraps it in a tempo
 * stream. Each play starts a new PlaybackThread, which reads data from the stream field, writes it
 * to an AudioTrack, and updates position against duration directly on this object. setDataSource
 * must succeed before play has anything to decode.
 */
package app.audio;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_AAC;
import com.un4seen.bass.BASS_FX;

public final class BassPlayer extends AudioPlayer {
    int stream;

    /** A TAG to get the name of the class which is currently running. */
    private final String className = getClass().getName();
    private PlaybackThread pt;
    /**
     * Length in milliseconds, set by setDataSource. PlaybackThread ends playback once position
     * reaches it.
     */
    int duration;
    int position;
    private float volumeLeft;
    private float volumeRight;

    @Override
    public final int getDuration() {
        return duration;
    }

    public BassPlayer() {
        super();
        BASS.BASS_Init(0, 44100, 0);
    }

    @Override
    public final void seekTo(double sec) {
        // If a thread is running, it is stopped before the stream moves and a new one is started
        // afterwards, so nothing is decoded mid-seek.
        boolean needRestart = false;
        if(pt != null && pt.isRunning()) {
            needRestart = true;
            stop();
        }
        // The argument is in milliseconds: 2500 / 1000.00 gives 2.5 seconds, which is then
        // converted to a byte offset in this stream.
        BASS.BASS_ChannelSetPosition(stream,
                BASS.BASS_ChannelSeconds2Bytes(stream, sec / 1000.00), 0);
        if(needRestart)
            play();
    }

    @Override
    public final void setTempo(int percent) {
        if(stream != 0) {
            BASS.BASS_ChannelSetAttribute(stream,
                    BASS_FX.BASS_ATTRIB_TEMPO, percent);
        }
    }

    @Override
    public final boolean setDataSource(String absFilePath, long length) {
        BASS.BASS_StreamFree(stream);
        boolean result = false;
        stream = BASS_AAC.BASS_MP4_StreamCreateFile(
                absFilePath,18, length,
                BASS.BASS_STREAM_DECODE);
        if (stream != 0) {
            final int decoder = stream;
            // With FREESOURCE, the decoder is freed together with the tempo stream, so the decoder
            // is freed by hand only when wrapping fails.
            stream = BASS_FX.BASS_FX_TempoCreate(stream, BASS_FX.BASS_FX_FREESOURCE
                    | BASS.BASS_STREAM_DECODE);
            int result2 = 0;
            if(stream != 0) {
                long getLen = BASS.BASS_ChannelGetLength(stream, 0);
                // Converts bytes to seconds and then to milliseconds: 12.3456 seconds gives 12345
                // once the int cast drops the fraction.
                result2 = (int) ((BASS.BASS_ChannelBytes2Seconds(stream, getLen)) * 1000);
            } else {
                BASS.BASS_StreamFree(decoder);
            }
            duration = result2;
            volumeLeft = 1.0f;
            volumeRight = 1.0f;
            result = stream != 0;
        }
        return result;
    }
    @Override
    public final boolean isPlaying() {
        return pt != null ? pt.isRunning() : false;
    }
    @Override
    public final void play() {
        // Every play uses a new thread built with the current speed and volumes. The old thread
        // is stopped first and decodes nothing more.
        if(pt != null)
            pt.requestStop();
        pt = new PlaybackThread(this, super.getSpeed(), volumeLeft, volumeRight);
        Thread th = new Thread(pt);
        th.setPriority(Thread.MAX_PRIORITY);
        th.start();
    }
    @Override
    public final void stop() {
        if(pt != null)
            pt.requestStop();
        position = 0;
    }
    @Override
    public final int getPosition() {
        return position;
    }
}
