/*
 * Callbacks through which the main screen receives results to display: lists of records and songs,
 * a start and an end point, a single song, a long value and a text message, plus the error
 * handling it inherits from ErrorListener.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Point;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.view.base.ErrorListener;

public interface MainView extends ErrorListener {

    void showRecords(ArrayList<UserRecord> userRecords);

    void showSongs(ArrayList<Song> songs);

    void showStartPoint(Point startPoint);

    void showEndPoint(Point endPoint);

    void showSong(Song song);

    void showTime(long scoreId);

    void showMessage(String message);

}
