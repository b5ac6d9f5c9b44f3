/*
 * Stand-in for com.un4seen.bass.BASS, the Java face of un4seen's native BASS audio engine
 * (libbass.so), which cannot be had here. It is not a decoder: a stream is silence whose length
 * follows from the size of its payload at one fixed nominal bit rate (BASS_AAC opens it). Data is
 * handed out as 16-bit stereo PCM at the rate given to BASS_Init. Only the members that
 * app.audio.BassPlayer and app.audio.PlaybackThread call are here.
 */
package com.un4seen.bass;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_STREAM_DECODE = 0x200000;

    /** 16-bit stereo. */
    static final int FRAME_BYTES = 4;

    static int sampleRate = 44100;
    private static int nextHandle = 1;
    private static final Map<Integer, Channel> channels = new HashMap<Integer, Channel>();

    /** One open stream: its length and read position in PCM bytes, its attributes. */
    static final class Channel {
        long length;
        long position;
        int source;
        boolean freeSource;
        final Map<Integer, Float> attributes = new HashMap<Integer, Float>();
    }

    static synchronized int addChannel(Channel channel) {
        int handle = nextHandle++;
        channels.put(handle, channel);
        return handle;
    }

    static synchronized Channel getChannel(int handle) {
        return channels.get(handle);
    }

    /**
     * device and flags are ignored and a repeated call succeeds here, whereas BASS refuses a
     * second init with BASS_ERROR_ALREADY.
     */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (freq <= 0) {
            return false;
        }
        sampleRate = freq;
        return true;
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        Channel channel = channels.remove(handle);
        if (channel == null) {
            return false;
        }
        if (channel.freeSource) {
            channels.remove(channel.source);
        }
        return true;
    }

    /**
     * mode is ignored here and in BASS_ChannelGetPosition, so the result is always in bytes, while
     * BASS also honours other position modes.
     */
    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Channel channel = channels.get(handle);
        return channel == null ? -1 : channel.length;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        if (!channels.containsKey(handle) || pos < 0) {
            return -1;
        }
        return (double) pos / (sampleRate * FRAME_BYTES);
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        if (!channels.containsKey(handle) || pos < 0) {
            return -1;
        }
        return (long) (pos * sampleRate) * FRAME_BYTES;
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel channel = channels.get(handle);
        if (channel == null || pos < 0 || pos > channel.length) {
            return false;
        }
        channel.position = pos - pos % FRAME_BYTES;
        return true;
    }

    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        Channel channel = channels.get(handle);
        return channel == null ? -1 : channel.position;
    }

    /**
     * Any attrib is stored, even one the channel does not support, where BASS returns false
     * instead.
     */
    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel channel = channels.get(handle);
        if (channel == null) {
            return false;
        }
        channel.attributes.put(attrib, value);
        return true;
    }

    /**
     * Writes up to length bytes of silence to the start of buffer and moves the position by the
     * source bytes they stand for: at tempo +100 % one output byte covers two source bytes.
     * Returns the bytes written, or -1 once the end is reached.
     */
    public static synchronized int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        Channel channel = channels.get(handle);
        if (channel == null || channel.position >= channel.length) {
            return -1;
        }
        Float tempo = channel.attributes.get(BASS_FX.BASS_ATTRIB_TEMPO);
        double factor = 1.0 + (tempo == null ? 0f : tempo) / 100.0;
        long remaining = (long) Math.ceil((channel.length - channel.position) / factor);
        remaining += (FRAME_BYTES - remaining % FRAME_BYTES) % FRAME_BYTES;
        // length is read as a plain byte count, whereas BASS treats its high bits as BASS_DATA
        // flags.
        int count = (int) Math.min(length - length % FRAME_BYTES, remaining);
        for (int i = 0; i < count; i++) {
            buffer.put(i, (byte) 0);
        }
        long advance = (long) (count * factor);
        channel.position = Math.min(channel.length, channel.position + advance - advance % FRAME_BYTES);
        if (channel.length - channel.position < FRAME_BYTES) {
            channel.position = channel.length;
        }
        return count;
    }
}
