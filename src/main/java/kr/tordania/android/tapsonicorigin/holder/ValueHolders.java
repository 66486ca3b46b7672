package kr.tordania.android.tapsonicorigin.holder;

import kr.tordania.android.tapsonicorigin.model.Effectuate;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

/**
 * Single-value wrappers. No setters exist, so each value is fixed at construction, but the
 * protected fields remain writable from subclasses and from this package.
 */
public class ValueHolders {

    public static class LevelHolder {
        protected int value;

        public LevelHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public static class TrackTypeHolder {

        protected TrackType trackType;

        public TrackTypeHolder(TrackType trackType) {
            this.trackType = trackType;
        }

        public TrackType getTrackType() {
            return trackType;
        }

    }

    public static class EffectuateHolder {

        protected Effectuate effectuate;

        public EffectuateHolder(Effectuate effectuate) {
            this.effectuate = effectuate;
        }

        public Effectuate getEffectuate() {
            return effectuate;
        }

    }

    public static class IndexHolder {

        protected int value;

        public IndexHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ScoreHolder {

        protected int value;

        public ScoreHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class SlotHolder {

        protected int value;

        public SlotHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public static class FlagCountHolder {

        protected boolean flag;
        protected int count;

        /**
         * The parameters come as (count, flag), the reverse of the field order. Because the types
         * differ, a call with the arguments swapped will not compile.
         */
        public FlagCountHolder(int count, boolean flag) {
            this.flag = flag;
            this.count = count;
        }

        public boolean getFlag() {
            return flag;
        }

        public int getCount() {
            return count;
        }

    }

    public static class OffsetHolder {

        protected int value;

        public OffsetHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class CounterHolder {

        protected int value;

        public CounterHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Stores a long rather than an int like the other holders, so values beyond int range are kept
     * intact.
     */
    public static class TimestampHolder {

        protected long timestamp;

        public TimestampHolder(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * These classes hold no state, so instances can differ only by their type.
     */
    public static class PlaceholderO {
    }

    public static class PlaceholderP {
    }

    public static class PlaceholderD {
    }

    public static class PlaceholderE {
    }

    public static class PlaceholderQ {
    }

    public static class PlaceholderB {
    }

    public static class PlaceholderS {
    }


    public static class PlaceholderG {
    }

    public static class PlaceholderR {
    }
}
