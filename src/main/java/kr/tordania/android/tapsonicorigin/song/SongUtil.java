/*
 * Handles song lists: it seeds stored songs with tutorial songs read from a bundled JSON asset,
 * and it lists song files in the app's song folder. Several methods call loadTutorialSongs, which
 * reads and parses the asset again on every call. The ownership checks look only at a Song's
 * product information.
 */
package kr.tordania.android.tapsonicorigin.song;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class SongUtil {

	/**
	 * Seeds preferences only when the stored list is empty. If even one song is stored, no
	 * tutorial song is added.
	 */
	public static void initTutorialSongs(Context context) {

		SongPreference songPreference = new SongPreference(context);

		ArrayList<Song> tutorialSongs;
		ArrayList<Song> songs = songPreference.loadSongs();

		if (songs.size() == 0) {
			tutorialSongs = loadTutorialSongs(context);
			for (Song song : tutorialSongs) {
				songPreference.addSong(song);
			}
		}
	}

	/**
	 * The TypeToken keeps the generic ArrayList<Song> type so Gson can build Song elements. The
	 * asset is read again on each call.
	 */
	public static ArrayList<Song> loadTutorialSongs(Context context) {
		String tutorialSongsString = FileUtil.readAsset(context, "torigin_tutorial.json");

		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<Song>>() {
		}.getType();
		ArrayList<Song> tutorialSongs;
		tutorialSongs = gson.fromJson(tutorialSongsString, type);
		return tutorialSongs;
	}

	public static ArrayList<Integer> getTutorialTrackIds(Context context) {
		ArrayList<Song> tutorialSongs = loadTutorialSongs(context);
		ArrayList<Integer> trackIds = new ArrayList<Integer>();
		for (Song song : tutorialSongs) {
			trackIds.add(song.getTrackId());
		}
		return trackIds;
	}

	public static ArrayList<String> getTutorialTrackMaps(Context context) {
		ArrayList<Song> tutorialSongs = loadTutorialSongs(context);
		ArrayList<String> trackMaps = new ArrayList<String>();
		for (Song song : tutorialSongs) {
			trackMaps.add(song.getTrackMap());
		}
		return trackMaps;
	}

	public static ArrayList<String> getSongFileNames(Context context) {
		ArrayList<String> fileNames = new ArrayList<String>();

		// The result of appDirectory() is joined to "song" with no separator added. listFiles
		// returns null when the folder is missing or is not a directory, and the method then
		// returns an empty list.
		File folder = new File(((TapSonicApplication) context.getApplicationContext()).appDirectory() + "song");
		File[] listOfFiles = folder.listFiles();
		if (listOfFiles == null) {
			return fileNames;
		}

		for (File file : listOfFiles) {
			fileNames.add(file.getName());
		}
		return fileNames;
	}

	/**
	 * Checks only the tutorial asset, not the songs stored in preferences. The search is linear
	 * over the parsed list.
	 */
	public static boolean containsTrackId(Context context, int trackId) {
		ArrayList<Integer> trackIds = getTutorialTrackIds(context);
		for (int tempTrackId : trackIds) {
			if (tempTrackId == trackId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A song with no product counts as free, as does one whose paymentType is 0.
	 */
	public static boolean isFreeSong(Song song) {
		return song.getProduct() == null || song.getProduct().getPaymentType() == 0;
	}

	/**
	 * Needs a product. A temporary purchase wins first. Otherwise paymentType must be 1 and
	 * isOwner must equal "y" in any case. For example, type 1 with "Y" gives true, and type 2 with
	 * "Y" gives false.
	 */
	public static boolean isPurchased(Song song) {
		DebugLog.log("SongUtil", song);

		if (song.getProduct() != null) {
			if (song.isTempPurchased()) {
				return true;
			} else if (song.getProduct().getPaymentType() == 1 && song.getProduct().getIsOwner().toLowerCase().equals("y")) {
				return true;
			}
		}

		return false;
	}
}
