/*
 * Stand-in for a device's audio output behind AudioTrack (Robolectric's takes a stream's samples
 * at once, so a song would be over as soon as it starts): in streaming mode a blocking write
 * waits, as on a device, until no more than the track's buffer is left to play, at the track's
 * sample rate and in real time; the playback head moves with the time played. Nothing is heard.
 * Listed in robolectric.properties.
 */
package host;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowPlayingAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;

    // frames written and frames played, counted from the track's start
    private long written;
    private long played;
    // System.nanoTime() when playing last went on, -1 while not playing
    private long playingSince = -1;

    private long playedNow() {
        long frames = played;
        if (playingSince >= 0) {
            frames += (System.nanoTime() - playingSince) * track.getSampleRate() / 1000000000L;
        }
        return Math.min(frames, written);
    }

    // the head as it is now becomes the base of the time counted from here
    private void rebase() {
        played = playedNow();
        if (playingSince >= 0) {
            playingSince = System.nanoTime();
        }
    }

    @Implementation
    protected void native_start() {
        synchronized (this) {
            if (playingSince < 0) {
                playingSince = System.nanoTime();
            }
        }
    }

    @Implementation
    protected void native_pause() {
        synchronized (this) {
            played = playedNow();
            playingSince = -1;
        }
    }

    @Implementation
    protected void native_stop() {
        native_pause();
    }

    /** What was written and not played yet is dropped. */
    @Implementation
    @Override
    protected void flush() {
        super.flush();
        synchronized (this) {
            rebase();
            written = played;
        }
    }

    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        long capacity = Math.max(1, track.getBufferSizeInFrames());
        long target;
        synchronized (this) {
            // after an underrun the head goes on from where the data ran out
            rebase();
            written += sizeInShorts / Math.max(1, track.getChannelCount());
            target = written - capacity;
        }
        while (isBlocking) {
            long left;
            synchronized (this) {
                if (playingSince < 0) {
                    break;
                }
                left = target - playedNow();
            }
            if (left <= 0) {
                break;
            }
            try {
                Thread.sleep(Math.max(1, Math.min(20, left * 1000 / track.getSampleRate())));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return sizeInShorts;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        synchronized (this) {
            return (int) playedNow();
        }
    }
}
