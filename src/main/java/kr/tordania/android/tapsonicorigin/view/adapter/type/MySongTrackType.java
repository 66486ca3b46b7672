/*
 * Wraps a song with the user's full record and reports, for each of the three modes, the best
 * grade reached across the 4-, 5- and 6-line charts. Each best-grade getter calls a per-line
 * getter three times. That getter reads the record for that line count and drops it when the score
 * is missing or "0". max then keeps the highest non-null value.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import android.os.Parcelable;

import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;

public class MySongTrackType extends TrackType implements Parcelable {

    private static final String TAG = MySongTrackType.class.getSimpleName();

    protected UserRecord userRecord;

    public MySongTrackType(Song song, UserRecord userRecord) {
        super(song);
        this.userRecord = userRecord;
    }

    public UserRecord getUserRecord() {
        return userRecord;
    }

    public void setUserRecord(UserRecord userRecord) {
        this.userRecord = userRecord;
    }

    public Integer getBestBasicGrade() {
        // Example: grades 3, null and 5 for the 4-, 5- and 6-line charts give 5, and three nulls
        // give null.
        return max(getBasicGrade(4), getBasicGrade(5), getBasicGrade(6));
    }

    public Integer getBestProGrade() {
        return max(getProGrade(4), getProGrade(5), getProGrade(6));
    }

    public Integer getBestLegendGrade() {
        return max(getLegendGrade(4), getLegendGrade(5), getLegendGrade(6));
    }

    private Record getRecord(int lineCount) {
        return userRecord == null ? null : userRecord.getRecord(lineCount);
    }

    private Record getRecord4Line() {
        return getRecord(4);
    }

    private Record getRecord5Line() {
        return getRecord(5);
    }

    private Record getRecord6Line() {
        return getRecord(6);
    }

    private Integer getBasicGrade(int lineCount) {
        // A record with a null or "0" basic score counts as unplayed, so its grade is left out of
        // the best-grade comparison.
        return getRecord(lineCount) == null || getRecord(lineCount).getBasicScore() == null || getRecord(lineCount).getBasicScore().equals("0") ? null : getRecord(lineCount).getBasicGrade();
    }

    private Integer getProGrade(int lineCount) {
        return getRecord(lineCount) == null || getRecord(lineCount).getProScore() == null || getRecord(lineCount).getProScore().equals("0") ? null : getRecord(lineCount).getProGrade();
    }

    private Integer getLegendGrade(int lineCount) {
        return getRecord(lineCount) == null || getRecord(lineCount).getLegendScore() == null || getRecord(lineCount).getLegendScore().equals("0") ? null : getRecord(lineCount).getLegendGrade();
    }

    /**
     * Starts at Integer.MIN_VALUE as the none-seen mark and skips nulls. Returns null when no
     * value replaced that mark, for example three nulls or a call with no arguments.
     */
    private Integer max(Integer... intArray) {

        Integer maxInt = Integer.MIN_VALUE;

        for (Integer val : intArray) {
            if (val != null && val > maxInt)
                maxInt = val;
        }

        return maxInt == Integer.MIN_VALUE ? null : maxInt;
    }
}
