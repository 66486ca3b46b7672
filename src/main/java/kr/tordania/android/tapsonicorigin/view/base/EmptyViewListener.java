/*
 * Collects no-op callbacks for song and user-record loading, text updates, completion and point
 * selection. As a ViewBase, it can be passed wherever that type is expected.
 */
package kr.tordania.android.tapsonicorigin.view.base;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Point;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;

/**
 * Empty implementations that each view listener can extend,
 * overriding only the methods it needs.
 */
public abstract class EmptyViewListener extends ViewBase {
    public void onSongLoaded(Song song) {}

    public void onSongsLoaded(ArrayList<Song> songs) {}

    public void onUserRecordsLoaded(ArrayList<UserRecord> userRecords) {}

    public void onTextChanged(String text) {}

    public void onTimedTextChanged(long time, String text) {}

    public void onComplete() {}

    public void onPointSelected(Point point) {}

    public void onPointDeselected(Point point) {}
}
