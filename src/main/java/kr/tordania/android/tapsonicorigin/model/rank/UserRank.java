/*
 * One leaderboard row: player id, position, score, S-grade count, country code, name, image URL,
 * and a Facebook-connected flag stored as a string. Gson fills it from JSON. Ranking and
 * TrackRanking hold it both as the caller's entry and as list items. As a Parcelable it can pass
 * between Android components. After loading, updateMyRank can change the name, the image and the
 * flag.
 */
package kr.tordania.android.tapsonicorigin.model.rank;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserRank implements Parcelable {

	@SerializedName("user_id")
	protected long userId;
	@SerializedName("ranking")
	protected int ranking;
	@SerializedName("fb_profile_img_url")
	protected String imageUrl;
	@SerializedName("country_code")
	protected String countryCode;
	@SerializedName("player")
	protected String player;
	@SerializedName("score")
	protected int score;

	@SerializedName("s_grade_count")
	protected int sGradeCount;

	/**
	 * Raw flag string from the server; isConnectedFacebook() turns it into a boolean.
	 */
	@SerializedName("is_connected_facebook")
	protected String isConnectedFacebook;

	/**
	 * Reads in writeToParcel's order: a long, an int, three strings, two ints, then a string.
	 * Changing one method without the other puts values into the wrong fields.
	 */
	protected UserRank(Parcel in) {
		userId = in.readLong();
		ranking = in.readInt();
		imageUrl = in.readString();
		countryCode = in.readString();
		player = in.readString();
		score = in.readInt();
		sGradeCount = in.readInt();
		isConnectedFacebook = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeInt(ranking);
		dest.writeString(imageUrl);
		dest.writeString(countryCode);
		dest.writeString(player);
		dest.writeInt(score);
		dest.writeInt(sGradeCount);
		dest.writeString(isConnectedFacebook);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UserRank> CREATOR = new Creator<UserRank>() {
		@Override
		public UserRank createFromParcel(Parcel in) {
			return new UserRank(in);
		}

		@Override
		public UserRank[] newArray(int size) {
			return new UserRank[size];
		}
	};

	public long getUserId() {
		return userId;
	}

	public int getRanking() {
		return ranking;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getPlayer() {
		return player;
	}

	public int getScore() {
		return score;
	}

	public int getsGradeCount() {
		return sGradeCount;
	}

	/**
	 * Returns true only for a non-empty value equal to "y" ignoring case. "Y" and "y" give true,
	 * while null, "" and "yes" give false.
	 */
	public boolean isConnectedFacebook() {
		if (TextUtils.isEmpty(isConnectedFacebook) == false
				&& isConnectedFacebook.toLowerCase().equals("y")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the flag to "Y", so isConnectedFacebook() returns true from then on, and replaces the
	 * name and image URL. The id, ranking and score keep their loaded values.
	 */
	public void updateMyRank(String name, String url) {
		isConnectedFacebook = "Y";
		player = name;
		imageUrl = url;
	}

	@Override
	public String toString() {
		return "UserRank{" +
				"userId=" + userId +
				", ranking=" + ranking +
				", imageUrl='" + imageUrl + '\'' +
				", countryCode='" + countryCode + '\'' +
				", player='" + player + '\'' +
				", score=" + score +
				", sGradeCount=" + sGradeCount +
				", isConnectedFacebook='" + isConnectedFacebook + '\'' +
				'}';
	}
}
