/*
 * Stand-in for the native mp3 decoder behind MPG123Wrapper (libwrapper.so is not in the repo): a
 * Robolectric shadow of its native methods that decodes with JLayer into 16-bit stereo samples.
 * The encrypted variant refuses: there is no decoder for hidden data. Listed in
 * robolectric.properties.
 */
package host;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;
import kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer.MPG123Wrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MPG123Wrapper.class)
public class ShadowMPG123Wrapper {

    static final int OK = 0;
    static final int DONE = -12;
    static final int ERROR = -1;

    private static String file;
    private static byte[] memory;
    private static Bitstream stream;
    // one per opened stream: JLayer's decoder keeps the stream that it first decoded
    private static Decoder decoder = new Decoder();
    private static short[] pending = new short[0];
    private static int pendingAt;

    @Implementation
    protected static boolean ninitLib() {
        return true;
    }

    @Implementation
    protected static void ncleanupLib() {
        ncleanupMP3();
    }

    @Implementation
    protected static int ninitMP3(String fileName) {
        file = fileName;
        memory = null;
        return open();
    }

    @Implementation
    protected static int ninitMemoryMP3(byte[] data, long length) {
        file = null;
        memory = data;
        return open();
    }

    @Implementation
    protected static int ninitEncryptedMP3(String fileName) {
        return ERROR;
    }

    @Implementation
    protected static void ncleanupMP3() {
        close();
        file = null;
        memory = null;
    }

    /** Fills count bytes of buffer with stereo samples; DONE once the stream has no more frames. */
    @Implementation
    protected static int ndecodeMP3(int count, short[] buffer) {
        if (stream == null) {
            return DONE;
        }
        int wanted = Math.min(count / 2, buffer.length);
        int filled = 0;
        while (filled < wanted) {
            if (pendingAt >= pending.length && !nextFrame()) {
                break;
            }
            int n = Math.min(wanted - filled, pending.length - pendingAt);
            System.arraycopy(pending, pendingAt, buffer, filled, n);
            pendingAt += n;
            filled += n;
        }
        if (filled == 0) {
            return DONE;
        }
        for (int i = filled; i < wanted; i++) {
            buffer[i] = 0;
        }
        return OK;
    }

    @Implementation
    protected static void nseekTo(int pos) {
        if (file != null || memory != null) {
            open();
        }
    }

    private static int open() {
        close();
        try {
            InputStream in = file != null ? new FileInputStream(file) : new ByteArrayInputStream(memory);
            stream = new Bitstream(new BufferedInputStream(in));
            decoder = new Decoder();
            Header first = stream.readFrame();
            if (first == null) {
                close();
                return ERROR;
            }
            stream.unreadFrame();
            return OK;
        } catch (IOException | BitstreamException e) {
            close();
            return ERROR;
        }
    }

    private static boolean nextFrame() {
        try {
            Header header = stream.readFrame();
            if (header == null) {
                return false;
            }
            SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, stream);
            stream.closeFrame();
            short[] samples = out.getBuffer();
            int length = out.getBufferLength();
            if (out.getChannelCount() == 2) {
                pending = new short[length];
                System.arraycopy(samples, 0, pending, 0, length);
            } else {
                pending = new short[length * 2];
                for (int i = 0; i < length; i++) {
                    pending[2 * i] = samples[i];
                    pending[2 * i + 1] = samples[i];
                }
            }
            pendingAt = 0;
            return true;
        } catch (BitstreamException | DecoderException e) {
            return false;
        }
    }

    private static void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (BitstreamException ignored) {
            }
        }
        stream = null;
        pending = new short[0];
        pendingAt = 0;
    }
}
