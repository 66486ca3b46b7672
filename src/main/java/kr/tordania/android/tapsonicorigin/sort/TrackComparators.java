/*
 * Holds comparators for sorting lists: by play time or added time with the largest first, by
 * difficulty or track name in either direction, and by anchor id ascending. They take Object and
 * cast, so every element must be a MySongTrackType, TrackType or UserRecord as the comparator
 * expects, or the sort throws ClassCastException.
 */
package kr.tordania.android.tapsonicorigin.sort;

import java.util.Comparator;

import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

public class TrackComparators {

    /**
     * Larger play time sorts first: 300 against 100 returns -1. Comparing with < and > avoids the
     * overflow a subtraction could hit. Equal values give 0, so a stable sort such as
     * Collections.sort keeps their earlier order.
     */
    public static class PlayTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (((MySongTrackType) lhs).getCurrentPlayTime() > ((MySongTrackType) rhs).getCurrentPlayTime()) {
                return -1;
            } else if (((MySongTrackType) lhs).getCurrentPlayTime() < ((MySongTrackType) rhs).getCurrentPlayTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Same scheme applied to getAddedTime: larger values first, and ties give 0.
     */
    public static class AddedTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (((MySongTrackType) lhs).getAddedTime() > ((MySongTrackType) rhs).getAddedTime()) {
                return -1;
            } else if (((MySongTrackType) lhs).getAddedTime() < ((MySongTrackType) rhs).getAddedTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Ranks by getDifficultyTypeWith5LineAndBasicMode with the highest first;
     * DifficultyAscComparator below is its exact reverse.
     */
    public static class DifficultyDescComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            if (((TrackType) lhs).getDifficultyTypeWith5LineAndBasicMode() > ((TrackType) rhs).getDifficultyTypeWith5LineAndBasicMode()) {
                return -1;
            } else if (((TrackType) lhs).getDifficultyTypeWith5LineAndBasicMode() < ((TrackType) rhs).getDifficultyTypeWith5LineAndBasicMode()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public static class DifficultyAscComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            if (((TrackType) lhs).getDifficultyTypeWith5LineAndBasicMode() < ((TrackType) rhs).getDifficultyTypeWith5LineAndBasicMode()) {
                return -1;
            } else if (((TrackType) lhs).getDifficultyTypeWith5LineAndBasicMode() > ((TrackType) rhs).getDifficultyTypeWith5LineAndBasicMode()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Swapping the arguments reverses String.compareTo, which orders by UTF-16 code units, so
     * upper case comes before lower case: ascending puts "Zed" before "apple", and descending puts
     * it after.
     */
    public static class TrackNameDescComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            return ((TrackType) rhs).getTrackName().compareTo(((TrackType) lhs).getTrackName());
        }
    }

    public static class TrackNameAscComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            return ((TrackType) lhs).getTrackName().compareTo(((TrackType) rhs).getTrackName());
        }
    }

    /**
     * Smaller anchor ids sort first; equal ids return 0.
     */
    public static class AnchorIdComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            if (((UserRecord) lhs).getAnchorId() < ((UserRecord) rhs).getAnchorId()) {
                return -1;
            } else if (((UserRecord) lhs).getAnchorId() > ((UserRecord) rhs).getAnchorId()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
