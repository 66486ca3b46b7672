/*
 * Groups small nested classes of two kinds. Value holders each carry one number, type or object,
 * set once in the constructor and read back through a getter. Empty classes carry no data, so
 * their type alone tells them apart; the later ones are events. Several empty events extend a base
 * event, so a handler for the base class also receives each subclass.
 */
package kr.tordania.android.tapsonicorigin.holder;

import kr.tordania.android.tapsonicorigin.model.Effectuate;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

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
         * Takes count first and flag second, the reverse of the field order. Because int and
         * boolean differ, a swapped call does not compile.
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
     * Holds a long rather than an int, so values beyond the int range are kept whole.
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
     * The Placeholder classes have no fields or methods and extend nothing, so only their type
     * distinguishes them.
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

    /**
     * Events that MainActivity subscribes to. Otto also delivers an event to the handlers of its
     * superclasses, so each subclass below reaches the handler of the event it extends.
     */
    public static class UpdateMySongEvent {
    }

    /**
     * Base of PointHolder and PointChangeEvent, so posting either one reaches a handler for this
     * class.
     */
    public static class UpdateItemStoreEvent {
    }

    /**
     * Base of StoreShowEvent.
     */
    public static class MoveToStoreEvent {
    }

    /**
     * Base of MorePointHolder.
     */
    public static class ShowItemDialogEvent {
    }

    /**
     * No class here extends it, so only an instance of this exact class reaches its handler.
     */
    public static class StopPreviewEvent {
    }

    public static class NewStoreIconEvent {
    }

    /**
     * This event and the two failure events below each have one subclass here:
     * BannerDownloadedHolder, EffectuateFailHolder and PurchaseFailHolder. Each subclass reaches
     * its base's handler.
     */
    public static class UpdateBannerEvent {
    }

    public static class FailureEffectuateEvent {
    }

    public static class FailurePurchaseEvent {
    }

    /**
     * The local song list changed: the my-song list reloads.
     */
    public static class SongListRefreshHolder extends UpdateMySongEvent {
    }

    /**
     * Also extends UpdateMySongEvent, so it reaches the same handler as SongListRefreshHolder.
     */
    public static class SongAddedHolder extends UpdateMySongEvent {
    }

    public static class NewSongEvent extends UpdateMySongEvent {
    }

    public static class SongChangeEvent extends UpdateMySongEvent {
    }

    public static class RefreshHolder extends UpdateMySongEvent {
    }

    /**
     * The points were requested again: the point texts and the item store refresh.
     */
    public static class PointHolder extends UpdateItemStoreEvent {
    }

    public static class PointChangeEvent extends UpdateItemStoreEvent {
    }

    public static class MorePointHolder extends ShowItemDialogEvent {
    }

    public static class StoreShowEvent extends MoveToStoreEvent {
    }

    public static class BannerDownloadedHolder extends UpdateBannerEvent {
    }

    public static class EffectuateFailHolder extends FailureEffectuateEvent {
    }

    public static class PurchaseFailHolder extends FailurePurchaseEvent {
    }

    /**
     * Stands alone rather than extending MoveToStoreEvent, so a MoveToStoreEvent handler does not
     * receive it.
     */
    public static class StoreEnterEvent {
    }

    /**
     * A play's record was saved: the my-song list reloads with the new grades.
     */
    public static class ResultHolder extends UpdateMySongEvent {
    }

    /**
     * Extends nothing, so only a handler for this exact class receives it.
     */
    public static class VideoPlayEvent {
    }
}
