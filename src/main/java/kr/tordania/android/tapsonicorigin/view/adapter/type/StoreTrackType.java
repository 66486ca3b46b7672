/*
 * Adds store-list logic to the song wrapper: whether a caption shows, which of four store states
 * applies and which price icon to draw. The state combines payment, the owned and paid flags from
 * TrackType, and whether a folder named after the track map exists under the app's song directory.
 * Every state or icon check lists that directory again.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import android.os.Parcelable;

import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;

import kr.tordania.android.tapsonicorigin.model.Song;

public class StoreTrackType extends TrackType implements Parcelable {

    private static final String TAG = StoreTrackType.class.getSimpleName();

    public static final int TYPE_FREE       = 0;
    public static final int TYPE_PLAYNOW    = 1;
    public static final int TYPE_PURCHASED  = 2;
    public static final int TYPE_BUY        = 3;

    protected boolean isShowCaption;

    public StoreTrackType(Song song) {
        super(song);
        // Captions start enabled; isShowCaption reports only this flag, while isCaption checks
        // whether there is any main description text.
        isShowCaption = true;
    }

    public void setIsShowCaption(boolean isShowCaption) {
        this.isShowCaption = isShowCaption;
    }

    public boolean isShowCaption() {
        return isShowCaption;
    }

    public boolean isCaption() {
        return getMainDesc() == null || getMainDesc().equals("") ? false : true;
    }

    public int getStoreType() {
        // Checked in order: a present song folder means play-now, then no payment means free, then
        // owned means purchased, else buy. For example, a charged track that is not owned and has
        // no folder gives TYPE_BUY.
        return isDirTrack() ? TYPE_PLAYNOW : getPayment() == null ? TYPE_FREE : isMySong() ? TYPE_PURCHASED : TYPE_BUY;
    }

    public boolean isShowFreeIcon() {
        return !(isChargedTrack() || isDownloadTrack() || isDirTrack() || isPaidTrack());
    }

    public boolean isShowPlayNowIcon() {
        return isDownloadTrack() && isDirTrack() && isPaidTrack();
    }

    public boolean isShowPurchasedIcon() {
        return isChargedTrack() && !isDownloadTrack() && !isDirTrack() && isPaidTrack();
    }

    public boolean isShowBuyIcon() {
        return isChargedTrack() && !isDownloadTrack() && !isDirTrack() && !isPaidTrack();
    }

    private boolean isChargedTrack() {
        return getPayment() != null;
    }

    private boolean isDownloadTrack() {
        return isMySong();
    }

    private boolean isPaidTrack() {
        return isPaid();
    }

    // A track counts as present when the song directory holds a folder named after its track map
    private boolean isDirTrack() {

        File file;
        String path = TapSonicApplication.getTapSonicApplication().appDirectory() + "song";

        boolean returnType = false;
        file = new File(path);
        File[] fileList = file.listFiles();
        // listFiles returns null when the song directory is missing or cannot be read, and that
        // counts as not present.
        if (fileList == null) {
            return false;
        }

        for (File f : fileList) {
            if (f.getName().equals(getTrackMap())) {
                returnType = true;
                break;
            }
        }

        return returnType;
    }
}
