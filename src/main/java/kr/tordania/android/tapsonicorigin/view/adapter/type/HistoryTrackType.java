/*
 * Pairs a song with a user record and one fixed line count, so a history row shows the grades and
 * time of that single chart. Every getter goes through getRecord, which asks the user record for
 * the entry at curLine.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import android.os.Parcelable;

import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;

public class HistoryTrackType extends TrackType implements Parcelable {

    private static final String TAG = HistoryTrackType.class.getSimpleName();

    protected UserRecord userRecord;
    /**
     * Line count passed to UserRecord.getRecord; set once in the constructor and never changed
     * here.
     */
    protected int curLine;

    public HistoryTrackType(Song song, UserRecord userRecord, int curLine) {
        super(song);
        this.userRecord = userRecord;
        this.curLine = curLine;
    }

    public int getCurLine() {
        return curLine;
    }

    public UserRecord getUserRecord() {
        return userRecord;
    }

    public Record getRecord() {
        return userRecord == null ? null : userRecord.getRecord(curLine);
    }

    public Integer getBasicGrade() {
        // Gives null when there is no record, no basic score, or the score string is "0", so an
        // unplayed chart shows no grade; the pro and legend getters below apply the same rule.
        return getRecord() == null || getRecord().getBasicScore() == null || getRecord().getBasicScore().equals("0") ? null : getRecord().getBasicGrade();
    }

    public Integer getProGrade() {
        return getRecord() == null || getRecord().getProScore() == null || getRecord().getProScore().equals("0") ? null : getRecord().getProGrade();
    }

    public Integer getLegendGrade() {
        return getRecord() == null || getRecord().getLegendScore() == null || getRecord().getLegendScore().equals("0") ? null : getRecord().getLegendGrade();
    }

    public long getRecordedTime() {
        // Returns 0 when there is no record for this line count.
        return getRecord() == null ? 0 : getRecord().getClientMilliSecond();
    }
}
