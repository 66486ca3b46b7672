/*
 * Describes a track parsed from JSON: media, display text, pattern list, payment and product. It
 * also has four fields without @SerializedName (added time, play time, ad-watched time and a
 * temporary-purchase flag) that callers set through setters. The whole object, including the
 * nested Pattern list, Payment and Product, travels between components as a Parcelable. The Parcel
 * constructor and writeToParcel list the same twenty-three values in the same order.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Song implements Parcelable {

    @SerializedName("anchor_id")
    protected long anchorId;
    @SerializedName("bg")
    protected String bg;
    @SerializedName("thumbnail")
    protected String thumbnail;
    @SerializedName("mp3")
    protected String mp3;
    @SerializedName("pak")
    protected String pak;
    @SerializedName("duration")
    protected String duration;
    @SerializedName("track_nm")
    protected String trackName;
    @SerializedName("artist_nm")
    protected String artistName;
    @SerializedName("album_nm")
    protected String albumName;
    @SerializedName("track_map")
    protected String trackMap;
    @SerializedName("track_id")
    protected int trackId;
    @SerializedName("tiid")
    protected int tiid;
    /**
     * Written with writeTypedList and read with createTypedArrayList(Pattern.CREATOR), so no class
     * names are stored and a null list comes back as null.
     */
    @SerializedName("pattern")
    protected ArrayList<Pattern> pattern;
    @SerializedName("play_rights")
    protected String playRights;
    /**
     * IsMySong and playRights are strings, not booleans, so callers compare text.
     */
    @SerializedName("is_my_song")
    protected String IsMySong;
    @SerializedName("payment")
    protected Payment payment;
    @SerializedName("main_desc")
    protected String mainDesc;
    @SerializedName("updated_at")
    protected long updatedAt;
    @SerializedName("product")
    protected Product product;



    /**
     * These four fields have no JSON annotation, yet writeToParcel still carries them, so their
     * values survive when a Song is passed between screens.
     */
    private long addedTime; //곡이 추가된 시간

    private long currentPlayTime; //누른 시간. ad 관련

    private long adWatchedTime;

    /**
     * Parceled as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
     * true.
     */
    private boolean isTempPurchased; //임시로 보유

    /**
     * The no-argument constructor leaves every field at its default: null references, zero numbers
     * and false.
     */
    public Song() {
    }

    protected Song(Parcel in) {

        anchorId = in.readLong();
        bg = in.readString();
        thumbnail = in.readString();
        mp3 = in.readString();
        pak = in.readString();
        duration = in.readString();
        trackName = in.readString();
        artistName = in.readString();
        albumName = in.readString();
        trackMap = in.readString();
        trackId = in.readInt();
        tiid = in.readInt();
        pattern = in.createTypedArrayList(Pattern.CREATOR);
        playRights = in.readString();
        IsMySong = in.readString();
        // payment and product go through readParcelable, which needs a class loader that can find
        // the class name writeParcelable recorded. A null value is written as null and read back
        // as null.
        payment = in.readParcelable(Payment.class.getClassLoader());
        mainDesc = in.readString();
        updatedAt = in.readLong();
        product = in.readParcelable(Product.class.getClassLoader());

        // The four local fields are read after product, in the order writeToParcel appends them.
        addedTime = in.readLong();

        currentPlayTime = in.readLong();
        adWatchedTime = in.readLong();

        // The flag is the last byte written, so it must stay last here too.
        isTempPurchased = in.readByte() != 0;

    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public long getAnchorId() {
        return anchorId;
    }

    public String getBg() {
        return bg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMp3() {
        return mp3;
    }

    public String getPak() {
        return pak;
    }

    public String getDuration() {
        return duration;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getTrackMap() {
        return trackMap;
    }

    public int getTrackId() {
        return trackId;
    }

    public int getTiid() {
        return tiid;
    }

    public ArrayList<Pattern> getPattern() {
        return pattern;
    }

    public String getPlayRights() {
        return playRights;
    }

    public String getIsMySong() {
        return IsMySong;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getMainDesc() {
        return mainDesc;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public String toString() {
        return "Song{" +
                "anchorId=" + anchorId +
                ", bg='" + bg + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", mp3='" + mp3 + '\'' +
                ", pak='" + pak + '\'' +
                ", trackName='" + trackName + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", trackMap='" + trackMap + '\'' +
                ", trackId=" + trackId +
                ", tiid=" + tiid +
                ", pattern=" + pattern +
                ", playRights='" + playRights + '\'' +
                ", IsMySong='" + IsMySong + '\'' +
                ", payment=" + payment +
                ", mainDesc='" + mainDesc + '\'' +
                ", updatedAt=" + updatedAt +

                ", addedTime=" + addedTime +
                ", currentPlayTime=" + currentPlayTime +
                ", adWatchedTime=" + adWatchedTime +
                ", product=" + product +
                ", isTempPurchased=" + isTempPurchased +
                '}';
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(long currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public long getAdWatchedTime() {
        return adWatchedTime;
    }

    public void setAdWatchedTime(long adWatchedTime) {
        this.adWatchedTime = adWatchedTime;
    }

    public boolean isTempPurchased() {
        return isTempPurchased;
    }

    public void setTempPurchased(boolean isTempPurchased) {
        this.isTempPurchased = isTempPurchased;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract for the Parcel constructor. A new field must be written and read
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(anchorId);
        dest.writeString(bg);
        dest.writeString(thumbnail);
        dest.writeString(mp3);
        dest.writeString(pak);
        dest.writeString(duration);
        dest.writeString(trackName);
        dest.writeString(artistName);
        dest.writeString(albumName);
        dest.writeString(trackMap);
        dest.writeInt(trackId);
        dest.writeInt(tiid);
        dest.writeTypedList(pattern);
        dest.writeString(playRights);
        dest.writeString(IsMySong);
        dest.writeParcelable(payment, flags);
        dest.writeString(mainDesc);
        dest.writeLong(updatedAt);
        dest.writeParcelable(product, flags);

        dest.writeLong(addedTime);
        dest.writeLong(currentPlayTime);
        dest.writeLong(adWatchedTime);
        // The boolean is stored as a byte because Parcel is given no boolean here; 1 means true.
        dest.writeByte((byte) (isTempPurchased ? 1 : 0));

    }
}
