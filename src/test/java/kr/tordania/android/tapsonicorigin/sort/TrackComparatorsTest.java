/*
 * Builds tracks from JSON that holds only a name and pattern codes, sorts them with
 * DifficultyAscComparator, and compares the resulting name order.
 */
package kr.tordania.android.tapsonicorigin.sort;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

import static org.junit.Assert.assertEquals;

/** The difficulty order rests on the 5-line basic pattern; a song without one counts as 0. */
public class TrackComparatorsTest {

    private static TrackType track(String name, String patterns) {
        // name and patterns are pasted into the JSON as they are, so name must not contain a
        // double quote and patterns must be a comma-separated list of JSON objects.
        return new TrackType(new Gson().fromJson("{\"track_nm\":\"" + name + "\",\"pattern\":[" + patterns + "]}", Song.class));
    }

    @Test
    public void aSongWithoutTheFiveLineBasicPatternSortsAsEasiest() {
        List<TrackType> tracks = new ArrayList<>(Arrays.asList(
                track("Hard", "{\"pattern_code\":\"5:1:0:7\"}"),
                track("Four only", "{\"pattern_code\":\"4:1:0:9\"}"),
                track("Easy", "{\"pattern_code\":\"4:1:0:1\"},{\"pattern_code\":\"5:1:0:2\"}")));
        // "Four only" has no code starting with 5, so it counts as 0 and comes first. Easy's
        // 5-line code ends in 2 and Hard's in 7, which places Easy before Hard.
        Collections.sort(tracks, new TrackComparators.DifficultyAscComparator());
        List<String> names = new ArrayList<>();
        for (TrackType t : tracks) names.add(t.getTrackName());
        assertEquals(Arrays.asList("Four only", "Easy", "Hard"), names);
    }
}
