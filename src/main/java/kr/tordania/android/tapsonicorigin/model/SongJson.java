/*
 * Holds a song's album, artist and track names, its track map, two integer IDs and a Pattern list,
 * and passes them between components as a Parcelable. The fields have no @SerializedName, so a
 * name-based parser would match them to keys spelled exactly like the fields, such as "track_nm".
 * Every field has a setter, so callers may build or change the object after parsing. The Parcel
 * constructor and writeToParcel share one order.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <PRE>
 * 1. ClassName	: SongJson
 * 2. FileName	: SongJson.java
 * 3. Package	: kr.tordania.android.tapsonicorigin.model
 * 4. Comment	: 악보 파일을 받았을 때, 모든 정보는 JSON에 담겨져 있다.
 * </PRE>
 */
public class SongJson implements Parcelable {
    protected String album_nm;
    protected String artist_nm;
    protected int tiid;
    protected int track_id;
    protected String track_nm;
    protected String track_map;
    protected ArrayList<Pattern> pattern;

    /**
     * This is the only declared constructor, so instances come from a Parcel or from
     * reflection-based parsing. It reads two strings, two ints, two strings and then the Pattern
     * list, in the order writeToParcel writes them.
     */
    protected SongJson(Parcel in) {
        album_nm = in.readString();
        artist_nm = in.readString();
        tiid = in.readInt();
        track_id = in.readInt();
        track_nm = in.readString();
        track_map = in.readString();
        // Pairs with writeTypedList, so a null list stays null and the elements are rebuilt
        // through Pattern.CREATOR.
        pattern = in.createTypedArrayList(Pattern.CREATOR);
    }

    public static final Creator<SongJson> CREATOR = new Creator<SongJson>() {
        @Override
        public SongJson createFromParcel(Parcel in) {
            return new SongJson(in);
        }

        @Override
        public SongJson[] newArray(int size) {
            return new SongJson[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(album_nm);
        dest.writeString(artist_nm);
        dest.writeInt(tiid);
        dest.writeInt(track_id);
        dest.writeString(track_nm);
        dest.writeString(track_map);
        // The typed list goes last; moving it would shift everything the constructor reads after
        // it.
        dest.writeTypedList(pattern);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlbum_nm() {
        return album_nm;
    }

    public void setAlbum_nm(String album_nm) {
        this.album_nm = album_nm;
    }

    public String getArtist_nm() {
        return artist_nm;
    }

    public void setArtist_nm(String artist_nm) {
        this.artist_nm = artist_nm;
    }

    public int getTiid() {
        return tiid;
    }

    public void setTiid(int tiid) {
        this.tiid = tiid;
    }

    public int getTrack_id() {
        return track_id;
    }

    public void setTrack_id(int track_id) {
        this.track_id = track_id;
    }

    public String getTrack_nm() {
        return track_nm;
    }

    public void setTrack_nm(String track_nm) {
        this.track_nm = track_nm;
    }

    public String getTrack_map() {
        return track_map;
    }

    public void setTrack_map(String track_map) {
        this.track_map = track_map;
    }

    public ArrayList<Pattern> getPattern() {
        return pattern;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPattern and
     * go into the next writeToParcel.
     */
    public void setPattern(ArrayList<Pattern> pattern) {
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return "SongJson{" +
                "album_nm='" + album_nm + '\'' +
                ", artist_nm='" + artist_nm + '\'' +
                ", tiid=" + tiid +
                ", track_id=" + track_id +
                ", track_nm='" + track_nm + '\'' +
                ", track_map='" + track_map + '\'' +
                ", pattern=" + pattern +
                '}';
    }
}
