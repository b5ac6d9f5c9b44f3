/*
 * Stand-in for com.un4seen.bass.BASS_FX, the Java face of un4seen's native effects add-on
 * (libbass_fx.so), which cannot be had here. A tempo stream wraps a stream of the BASS stand-in
 * and keeps its tempo attribute, which BASS.BASS_ChannelGetData applies.
 */
package com.un4seen.bass;

public class BASS_FX {
    public static final int BASS_FX_FREESOURCE = 0x10000;
    /** Tempo attribute of a tempo stream, in percent. */
    public static final int BASS_ATTRIB_TEMPO = 0x10000;

    /** Returns a tempo stream over chan, or 0 if chan is not open. */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        // Any open channel is accepted here; BASS_FX requires a decoding channel and otherwise
        // returns 0.
        BASS.Channel source = BASS.getChannel(chan);
        if (source == null) {
            return 0;
        }
        BASS.Channel tempo = new BASS.Channel();
        tempo.length = source.length;
        tempo.position = source.position;
        tempo.source = chan;
        tempo.freeSource = (flags & BASS_FX_FREESOURCE) != 0;
        tempo.attributes.put(BASS_ATTRIB_TEMPO, 0f);
        return BASS.addChannel(tempo);
    }
}
