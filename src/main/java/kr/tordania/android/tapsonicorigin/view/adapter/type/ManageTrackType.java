/*
 * Adds no state or behaviour to TrackType; it is the same song wrapper under a distinct class.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import android.os.Parcelable;

import kr.tordania.android.tapsonicorigin.model.Song;

public class ManageTrackType extends TrackType implements Parcelable {

    private static final String TAG = ManageTrackType.class.getSimpleName();

    public ManageTrackType(Song song) {
        super(song);
    }
}
