/*
 * Stores three integer play options, speed, random and fade, in the "OptionPreference" file. Each
 * getter returns 0 until its setter has been called, so 0 is what callers see on a new install.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Inject;

public class OptionPreference extends BasePreference {

    private static final String KEY_SPEED = "KEY_SPEED";
    private static final String KEY_RANDOM = "KEY_RANDOM";
    private static final String KEY_FADE = "KEY_FADE";

    @Inject
    public OptionPreference(Context context) {
        super(context, "OptionPreference");
    }

    public void setSpeed(int speed) {
        putInt(KEY_SPEED, speed);
    }

    public int getSpeed() {
        return getInt(KEY_SPEED);
    }

    public void setRandom(int random) {
        putInt(KEY_RANDOM, random);
    }

    public int getRandom() {
        return getInt(KEY_RANDOM);
    }

    public void setFade(int fade) {
        putInt(KEY_FADE, fade);
    }

    public int getFade() {
        return getInt(KEY_FADE);
    }
}
