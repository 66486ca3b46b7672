/*
 * Profile-level ranking summary for one user: global and local ranking, play count, score, S-grade
 * count, country, name, image URL and an optional list of most-played songs. Gson fills it from
 * JSON, and setters let callers change any field afterwards. As a Parcelable it can pass between
 * Android components. The song list is the only nested data, and it goes through the parcel as a
 * typed RankSong list built with RankSong.CREATOR.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRankStatus implements Parcelable {

	@SerializedName("user_id")
	protected int userId;

	@SerializedName("global_ranking")
	protected int globalRanking;

	@SerializedName("local_ranking")
	protected int localRanking;

	@SerializedName("fb_profile_img_url")
	protected String imgUrl;

	@SerializedName("country_code")
	protected String countryCode;

	@SerializedName("player")
	protected String playerName;

	@SerializedName("play_count")
	protected int playCount;

	@SerializedName("score")
	protected int score;

	@SerializedName("s_grade_count")
	protected int sGradeCount;

	/**
	 * Gson leaves this null when the response has no such key, so callers must check before
	 * iterating.
	 */
	@SerializedName("most_played_songs")
	@Nullable
	protected List<RankSong> mostRankSongs;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getGlobalRanking() {
		return globalRanking;
	}

	public void setGlobalRanking(int globalRanking) {
		this.globalRanking = globalRanking;
	}

	public int getLocalRanking() {
		return localRanking;
	}

	public void setLocalRanking(int localRanking) {
		this.localRanking = localRanking;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getsGradeCount() {
		return sGradeCount;
	}

	public void setsGradeCount(int sGradeCount) {
		this.sGradeCount = sGradeCount;
	}

	/**
	 * As the annotation says, the result can be null whether the data came from JSON or from a
	 * parcel.
	 */
	@Nullable
	public List<RankSong> getMostRankSongs() {
		return mostRankSongs;
	}

	public void setMostRankSongs(@Nullable List<RankSong> mostRankSongs) {
		this.mostRankSongs = mostRankSongs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes three ints, three strings and three ints, then the song list; the Parcel constructor
	 * reads the same sequence. writeTypedList accepts a null list and marks it so that the reading
	 * side gets null back rather than an empty list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.userId);
		dest.writeInt(this.globalRanking);
		dest.writeInt(this.localRanking);
		dest.writeString(this.imgUrl);
		dest.writeString(this.countryCode);
		dest.writeString(this.playerName);
		dest.writeInt(this.playCount);
		dest.writeInt(this.score);
		dest.writeInt(this.sGradeCount);
		dest.writeTypedList(this.mostRankSongs);
	}

	/**
	 * Mirrors writeToParcel step by step. The list is read last because it is written last, and
	 * createTypedArrayList builds each song through RankSong.CREATOR.
	 */
	protected UserRankStatus(Parcel in) {
		this.userId = in.readInt();
		this.globalRanking = in.readInt();
		this.localRanking = in.readInt();
		this.imgUrl = in.readString();
		this.countryCode = in.readString();
		this.playerName = in.readString();
		this.playCount = in.readInt();
		this.score = in.readInt();
		this.sGradeCount = in.readInt();
		this.mostRankSongs = in.createTypedArrayList(RankSong.CREATOR);
	}

	public static final Creator<UserRankStatus> CREATOR = new Creator<UserRankStatus>() {
		@Override
		public UserRankStatus createFromParcel(Parcel source) {
			return new UserRankStatus(source);
		}

		@Override
		public UserRankStatus[] newArray(int size) {
			return new UserRankStatus[size];
		}
	};

	/**
	 * Unlike the other strings, imgUrl is printed without quotes.
	 */
	@Override
	public String toString() {
		return "UserRankStatus{" +
				"userId=" + userId +
				", globalRanking=" + globalRanking +
				", localRanking=" + localRanking +
				", imgUrl=" + imgUrl +
				", countryCode='" + countryCode + '\'' +
				", playerName='" + playerName + '\'' +
				", playCount=" + playCount +
				", score=" + score +
				", sGradeCount=" + sGradeCount +
				", mostRankSongs=" + mostRankSongs +
				'}';
	}
}
