/*
 * Describes one song in ranking data: track id, thumbnail, track name, artist name, and a duration
 * kept as the string received. Gson fills it from JSON. It is Parcelable so that UserRankStatus
 * can carry a typed list of songs through a parcel.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RankSong implements Parcelable {

	@SerializedName("track_id")
	protected int trackId;
	@SerializedName("thumbnail")
	protected String thumbnail;
	@SerializedName("track_nm")
	protected String trackName;
	@SerializedName("artist_nm")
	protected String artistName;
	@SerializedName("duration")
	protected String duration;

	public int getTrackId() {
		return trackId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTrackName() {
		return trackName;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getDuration() {
		return duration;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the int id first and then four strings; the Parcel constructor must read them in this
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(trackId);
		dest.writeString(thumbnail);
		dest.writeString(trackName);
		dest.writeString(artistName);
		dest.writeString(duration);
	}

	/**
	 * Mirrors writeToParcel field for field. A mismatch would shift strings into the wrong fields,
	 * for example putting the artist name into trackName.
	 */
	protected RankSong(Parcel in) {
		trackId = in.readInt();
		thumbnail = in.readString();
		trackName = in.readString();
		artistName = in.readString();
		duration = in.readString();
	}

	/**
	 * UserRankStatus also uses this, through createTypedArrayList, to rebuild its song list.
	 */
	public static final Creator<RankSong> CREATOR = new Creator<RankSong>() {
		@Override
		public RankSong createFromParcel(Parcel in) {
			return new RankSong(in);
		}

		@Override
		public RankSong[] newArray(int size) {
			return new RankSong[size];
		}
	};

	@Override
	public String toString() {
		return "RankSong{" +
				"trackId=" + trackId +
				", thumbnail='" + thumbnail + '\'' +
				", trackName='" + trackName + '\'' +
				", artistName='" + artistName + '\'' +
				", duration='" + duration + '\'' +
				'}';
	}
}
