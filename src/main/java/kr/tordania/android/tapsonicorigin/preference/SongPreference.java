/*
 * Persists the user's song list as JSON in the SongPreference store and keeps a last anchor id
 * beside it. Unlike the record store, every lookup and change reloads the list first, and each
 * change writes it back at once, so the songs field only holds the latest load. addSong keeps a
 * song's original added time when its track id is already present.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.Song;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.CollectionUtils;

public class SongPreference extends BasePreference {
    /**
     * Null until the first loadSongs; every method that reads it loads first.
     */
    private ArrayList<Song> songs;
    private Type songListType = new TypeToken<ArrayList<Song>>() {
    }.getType();

    @Inject
    public SongPreference(Context context) {
        super(context, "SongPreference");
    }

    public ArrayList<Song> loadSongs() {
        songs = new Gson().fromJson(getString("KEY_SONG_LIST"), songListType);
        if (songs == null) {
            songs = new ArrayList<>();
        }
        return songs;
    }

    public Song findSong(final int trackId) {
        loadSongs();
        // Returns the first song with this track id in a freshly loaded list, or null when none
        // matches or the list is empty.
        return CollectionUtils.find(loadSongs(), new Predicate<Song>() {
            @Override
            public boolean evaluate(Song song) {
                return song.getTrackId() == trackId;
            }
        });
    }

    public void addSong(Song song) {
        loadSongs();
        // findSong reloads the list again, so the removal below runs on that latest load.
        Song findSong = findSong(song.getTrackId());
        if (findSong != null) {
            // An existing entry is dropped and the new object appended with the stored time:
            // re-adding track 7, first added at 1000 ms, keeps addedTime 1000 but moves the song
            // to the end.
            for (int i = 0; i < songs.size(); i++) {
                if (song.getTrackId() == songs.get(i).getTrackId()) {
                    songs.remove(i);
                    break;
                }
            }
            addSongWithTime(song, findSong.getAddedTime());
        } else {
            // A new song is stamped with the current wall-clock time in milliseconds.
            song.setAddedTime(Calendar.getInstance().getTimeInMillis());
            songs.add(song);
            saveSongs();
        }
    }

    private void addSongWithTime(Song song, long time) {
        song.setAddedTime(time);

        songs.add(song);
        saveSongs();
    }

    public void removeSong(int trackId) {
        loadSongs();
        // Drops only the first match; the list is saved even when no song matched.
        for (int i = 0; i < songs.size(); i++) {
            if (trackId == songs.get(i).getTrackId()) {
                songs.remove(i);
                break;
            }
        }
        saveSongs();
    }

    public void setLastAnchorId(long lastAnchorId) {
        putLong("KEY_LAST_ANCHOR_ID", lastAnchorId);
    }

    public long getLastAnchorId() {
        return getLong("KEY_LAST_ANCHOR_ID");
    }

    private void saveSongs() {
        putString("KEY_SONG_LIST", new Gson().toJson(songs));
    }
}
