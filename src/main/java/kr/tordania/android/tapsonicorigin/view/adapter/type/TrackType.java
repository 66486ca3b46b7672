/*
 * Parcelable wrapper around a Song that the list row types build on. It forwards song fields,
 * turns "Y"/"N" string flags into booleans, and looks up patterns by key and mode from
 * colon-separated pattern codes. It also builds file paths for the track's assets from its track
 * map.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilevik.game.origin.TapSonicApplication;

import java.util.Iterator;
import java.util.List;

import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.model.Pattern;
import kr.tordania.android.tapsonicorigin.model.Payment;
import kr.tordania.android.tapsonicorigin.model.Song;

public class TrackType implements Parcelable {

    private static final String TAG = TrackType.class.getSimpleName();

    protected Song song;

    public TrackType(Song song) {
        this.song = song;
    }

    /**
     * Reads the song back with Song's class loader, matching the single writeParcelable call in
     * writeToParcel. Both must keep the same order if fields are added.
     */
    protected TrackType(Parcel in) {
        song = in.readParcelable(Song.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(song, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Song getSong() {
        return song;
    }

    public String getTrackMap() {
        return song.getTrackMap();
    }

    public String getTrackName() {
        return song.getTrackName();
    }

    public String getAlbumName() {
        return song.getAlbumName();
    }

    public String getArtistName() {
        return song.getArtistName();
    }

    public int getTiid() {
        return song.getTiid();
    }

    public int getTrackId() {
        return song.getTrackId();
    }

    public String getTrackBGDownLoadURL() {
        return song.getBg();
    }

    public String getTrackThumbnailDownLoadURL() {
        return song.getThumbnail();
    }

    public String getTrackMP3DownLoadURL() {
        return song.getMp3();
    }

    public String getTrackPAKDownLoadURL() {
        return song.getPak();
    }

    public long getUpdateAt() {
        return song.getUpdatedAt();
    }

    public Payment getPayment() {
        return song.getPayment();
    }

    public String getMainDesc() {
        return song.getMainDesc();
    }

    /**
     * Only the exact string "Y" gives true; "N", null or any other value gives false.
     */
    public boolean isPlayRights() {

        boolean returnType = false;
        String playRight = song.getPlayRights();
        if (playRight != null) {
            if (playRight.equals("Y"))
                returnType = true;
            else if (playRight.equals("N")) {
            }
        }
        return returnType;
    }

    /**
     * Same rule as isPlayRights, applied to the song's own-song flag.
     */
    public boolean isMySong() {

        boolean returnType = false;
        String isMySong = song.getIsMySong();
        if (isMySong != null) {
            if (isMySong.equals("Y"))
                returnType = true;
            else if (isMySong.equals("N")) {
            }
        }
        return returnType;
    }

    /**
     * False when the song has no payment; otherwise true only when the payment's isPaid value is
     * "Y".
     */
    public boolean isPaid() {
        boolean returnType = false;
        Payment payment = song.getPayment();
        if (payment != null) {
            String isPaid = payment.getIsPaid();
            if (isPaid.equals("Y"))
                returnType = true;
            else if (isPaid.equals("N")) {
            }
        }
        return returnType;
    }

    /**
     * Each pattern code is split on colons. The first field is parsed as the key and the second as
     * the mode. Returns the first match in list order, or null when none matches; for example, a
     * code starting "5:1" matches key 5 and mode 1.
     */
    public Pattern getPattern(int key, int mode) {
        List<Pattern> patternList = song.getPattern();
        Iterator<Pattern> iterator = patternList.iterator();
        Pattern pattern = null;

        while(iterator.hasNext()) {
            pattern = iterator.next();
            String patternCode = pattern.getPatternCode();
            String[] modeInfo = patternCode.split(":");

            int modeKey = Integer.parseInt(modeInfo[0]);
            int modeType = Integer.parseInt(modeInfo[1]);

            if (key == modeKey && mode == modeType)
                return pattern;
        }
        return null;
    }

    public String[] getPatternCode(int key, int mode) {
        Pattern pattern = getPattern(key, mode);
        return pattern == null ? null : pattern.getPatternCode().split(":");
    }

    /**
     * Parses the fourth colon-separated field of the matching code as the difficulty, and returns
     * 0 when no pattern matches.
     */
    public int getDifficultyType(int key, int mode) {
        int returnType = 0;
        String[] patternCode = getPatternCode(key, mode);
        if (patternCode != null)
            returnType = Integer.parseInt(patternCode[3]);
        return returnType;
    }
    
    public int getDifficultyTypeWith4LineAndBasicMode() {
        return getDifficultyType(4, 1);
    }

    public int getDifficultyTypeWith5LineAndBasicMode() {
        return getDifficultyType(5, 1);
    }

    /**
     * Background and thumbnail files carry a leading underscore inside the track's folder. For
     * track map X, this gives song/X/_X.jpg and song/X/_X_thumbnail.jpg under the app directory.
     */
    public String getTrackBgPath() {
        return TapSonicApplication.getTapSonicApplication().appDirectory() + "song/" + getTrackMap() + "/_" + getTrackMap() + ".jpg";
    }

    public String getTrackThumbnailPath() {
        return TapSonicApplication.getTapSonicApplication().appDirectory() + "song/" + getTrackMap() + "/_" + getTrackMap() + "_thumbnail.jpg";
    }

    public String getTrackMP3Path() {
        return TapSonicApplication.getTapSonicApplication().appDirectory() + "song/" + getTrackMap() + "/" + getTrackMap() + ".mp3";
    }

    public String getTrackPakPath() {
        return TapSonicApplication.getTapSonicApplication().appDirectory() + "song/" + getTrackMap() + "/" + getTrackMap() + ".pak";
    }

    /**
     * A relative Res/ path, not under the app directory. For example, key 4 and mode 1 give
     * Res/song/X/X_4key_01.xml, because the mode follows a literal 0.
     */
    public String getTrackPTPath(int key, int mode) {
        return "Res/song/" + getTrackMap() + "/" + getTrackMap() + "_" + key + "key_0" + mode + ".xml";
    }

    public String getTrackSongID() {
        return "Res/song/" + getTrackMap() + "/" + "bg/default.vce";
    }

    public int getTrackPiid(int key, int mode) {
        return getPattern(key, mode).getPiid();
    }

    public long getAddedTime() {
        return song.getAddedTime();
    }

    public long getCurrentPlayTime() {
        return song.getCurrentPlayTime();
    }

    /**
     * Uses the stored duration unless it is null, "0" or "00:00". When it is null, the duration is
     * read straight from the MP3 file. When it is "0" or "00:00", the file is read only if
     * FileUtil.isFilePath accepts the MP3 path, and otherwise "00:00" is returned.
     */
    public String getDuration() {
        return song.getDuration() == null ? FileUtil.getDurationText(getTrackMP3Path()) : (song.getDuration().equals("0") || song.getDuration().equals("00:00") ? (FileUtil.isFilePath(getTrackMP3Path()) ? FileUtil.getDurationText(getTrackMP3Path()) : "00:00") : song.getDuration());
    }

    @Override
    public String toString() {
        return "TrackType{" +
                "song=" + song +
                '}';
    }

    public static final Creator<TrackType> CREATOR = new Creator<TrackType>() {
        @Override
        public TrackType createFromParcel(Parcel in) {
            return new TrackType(in);
        }

        @Override
        public TrackType[] newArray(int size) {
            return new TrackType[size];
        }
    };
}
