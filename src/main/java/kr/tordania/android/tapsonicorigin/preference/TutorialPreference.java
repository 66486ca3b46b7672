/*
 * Gives the TutorialPreference store its own name on top of BasePreference and is built with an
 * injected Context; it defines no accessors of its own.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.Song;

public class TutorialPreference extends BasePreference {
    private Type songListType = new TypeToken<ArrayList<Song>>() {
    }.getType();

    @Inject
    public TutorialPreference(Context context) {
        super(context, "TutorialPreference");
    }
}
