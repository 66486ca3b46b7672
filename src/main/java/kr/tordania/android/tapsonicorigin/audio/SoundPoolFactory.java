/*
 * Builds a SoundPool in the way the running Android version supports. API 21 and later use
 * SoundPool.Builder with game usage and sonification audio attributes. Older versions use the
 * deprecated constructor on the music stream.
 */
package kr.tordania.android.tapsonicorigin.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundPoolFactory {

    /**
     * semaphoreValue is the maximum number of streams that can play at once, and it is passed to
     * either path unchanged.
     */
    public static SoundPool createSoundPool(int semaphoreValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createSoundPoolApi21(semaphoreValue);
        }
        else {
            return createLegacySoundPool(semaphoreValue);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static SoundPool createSoundPoolApi21(int semaphoreValue) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        SoundPool soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(semaphoreValue)
                .build();
        return soundPool;
    }

    @SuppressWarnings("deprecation")
    private static SoundPool createLegacySoundPool(int semaphoreValue) {
        // The last argument is the sample-rate converter quality, which the platform documents as
        // having no effect and which is 0 by default.
        SoundPool soundPool = new SoundPool(semaphoreValue, AudioManager.STREAM_MUSIC, 0);
        return soundPool;
    }
}
