/*
 * Stand-in for com.un4seen.bass.BASS_AAC, the Java face of un4seen's native AAC/MP4 add-on
 * (libbass_aac.so), which cannot be had here. It decodes nothing: a stream opened on a payload of
 * a file is silence as long as the payload lasts at one fixed nominal bit rate (see BASS).
 */
package com.un4seen.bass;

import java.io.File;

public class BASS_AAC {
    /** Nominal bit rate of a payload: 32 kbit/s, so 4000 payload bytes are one second. */
    static final int NOMINAL_BYTES_PER_SECOND = 4000;

    /** Returns a stream handle, or 0 when the file lacks the payload [offset, offset + length). */
    public static int BASS_MP4_StreamCreateFile(String file, long offset, long length, int flags) {
        File f = new File(file);
        // A length of 0 fails in this stub, while BASS takes 0 as the rest of the file.
        if (!f.isFile() || offset < 0 || length <= 0 || offset + length > f.length()) {
            return 0;
        }
        BASS.Channel channel = new BASS.Channel();
        long frames = length * BASS.sampleRate / NOMINAL_BYTES_PER_SECOND;
        channel.length = frames * BASS.FRAME_BYTES;
        return BASS.addChannel(channel);
    }
}
