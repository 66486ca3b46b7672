/*
 * Keeps three looping background-music players in static fields: the main theme, music from a song
 * file, and the result-screen music. Callers select one with a play type of 0, 1 or 2 through
 * play, pause and stop. The players are created lazily from the Context last passed to
 * getInstance, so getInstance must run before the first play. play starts the requested player and
 * pauses the others, and pauseOverlappingBgm then settles any overlap. stop releases a player so
 * the next play builds a new one, while pause keeps its position.
 */
package kr.tordania.android.tapsonicorigin.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.prilevik.game.origin.R;

import java.io.File;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

// Play types: 0 = main BGM, 1 = BGM from a song file, 2 = result BGM
public class BgmPlayManager {

	/**
	 * Holds no state of its own; all players and the context are static, so every caller shares
	 * them.
	 */
	private static final BgmPlayManager INSTANCE = new BgmPlayManager();
	
	private static MediaPlayer mainBgmPlayer;
	private static MediaPlayer fileBgmPlayer;
	private static MediaPlayer resultBgmPlayer;
	
	private BgmPlayManager () {}

    /**
     * Overwritten on each getInstance call, and MediaPlayer.create reads it whenever a player is
     * built.
     */
    private static Context appContext;

	public static BgmPlayManager getInstance(Context context){
		appContext = context;
		return INSTANCE;
	}
	
	private static void createPlayer(int currentPlayType){
		createPlayerOfType(null, currentPlayType);
	}
	
	/**
	 * Builds and loops one player per type. For type 1, MediaPlayer.create returns null when the
	 * file cannot be opened, so fileBgmPlayer is checked before setLooping. Any other type value
	 * builds nothing.
	 */
	private static void createPlayerOfType(File file, int currentPlayType) {
		if(currentPlayType == 0) {
			mainBgmPlayer = MediaPlayer.create(appContext, R.raw.bgm_main);
			mainBgmPlayer.setLooping(true);
		}else if(currentPlayType == 1) {
			DebugLog.log("BgmPlayManager", "file = " + file);
			fileBgmPlayer = MediaPlayer.create(appContext, Uri.fromFile(file));
			if(fileBgmPlayer != null) {
				fileBgmPlayer.setLooping(true);
			}
		}else if(currentPlayType == 2) {
			resultBgmPlayer = MediaPlayer.create(appContext, R.raw.result_nonstop_bgm);
			resultBgmPlayer.setLooping(true);
		}
	}
	
	private boolean isFileBgmPlaying() {
		if(fileBgmPlayer != null && fileBgmPlayer.isPlaying()) {
			return true;
		}else {
			return false;				
		}
	}
	
	private boolean isResultBgmPlaying() {
		if(resultBgmPlayer != null && resultBgmPlayer.isPlaying()) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Type 0 does not pause the other players itself. The final pauseOverlappingBgm covers that
	 * case: if result music is playing and play(0) is called, main starts and is then paused
	 * again, and the result music keeps playing. For type 1, an existing file player is resumed
	 * and the file argument is ignored, so stop(1) must come first to switch songs.
	 */
	public void play(int currentPlayType, File file) {
		switch (currentPlayType) {
		case 0:
			if(mainBgmPlayer == null) {
				BgmPlayManager.createPlayer(0);
				mainBgmPlayer.start();				
			}else if(mainBgmPlayer != null && !mainBgmPlayer.isPlaying()) {
				mainBgmPlayer.start();
			}
			break;
		case 1:
			pause(0);
			pause(2);
			if(fileBgmPlayer == null) {
				BgmPlayManager.createPlayerOfType(file, 1);
				// Creation failed, for example on an unreadable file, so the method leaves with no
				// file music playing.
				if(fileBgmPlayer == null) {
					break;
				}
				fileBgmPlayer.start();			
			}else if(fileBgmPlayer != null && !fileBgmPlayer.isPlaying()) {
				fileBgmPlayer.start();
			}
			break;
		case 2:
			pause(0);
			pause(1);
			if(resultBgmPlayer == null) {
				BgmPlayManager.createPlayer(2);
				resultBgmPlayer.start();				
			}else if(resultBgmPlayer != null && !resultBgmPlayer.isPlaying()) {
				resultBgmPlayer.start();
			}
			break;
		}
		pauseOverlappingBgm();
	}
	
	public void pause(int playType) {
		switch (playType) {
		case 0:
			if(mainBgmPlayer != null && mainBgmPlayer.isPlaying()) {
				mainBgmPlayer.pause();				
			}
			break;
		case 1:
			if(fileBgmPlayer != null && fileBgmPlayer.isPlaying()) {
				fileBgmPlayer.pause();				
			}
			break;
		case 2:
			if(resultBgmPlayer != null && resultBgmPlayer.isPlaying()) {
				resultBgmPlayer.pause();				
			}
			break;
		}
	}
	
	/**
	 * Stops and releases the player, then nulls the field so play recreates it from scratch.
	 * Calling stop on a type with no player does nothing.
	 */
	public void stop(int playType) {
		DebugLog.log("BgmPlayManager" , "stopBGM currentPlayType = " + playType);
		switch (playType) {
		case 0:
			if(mainBgmPlayer != null) {
				mainBgmPlayer.stop();			
				mainBgmPlayer.release();			
				mainBgmPlayer = null;
			}
			break;
		case 1:
			DebugLog.log("BgmPlayManager" , "stopBGM1");
			if(fileBgmPlayer != null) {
				DebugLog.log("BgmPlayManager" , "stopBGM2");
				DebugLog.log("BgmPlayManager" , "stopBGM3");
				fileBgmPlayer.stop();			
				fileBgmPlayer.release();			
				fileBgmPlayer = null;								
			}
			break;
		case 2:
			if(resultBgmPlayer != null) {
				resultBgmPlayer.stop();			
				resultBgmPlayer.release();			
				resultBgmPlayer = null;			
			}
			break;
		}
	}
	
	/**
	 * Result music takes precedence: it is checked first and pauses main and file. If file music
	 * is still playing after that, it pauses main and result.
	 */
	public void pauseOverlappingBgm() {
		if(isResultBgmPlaying()) {
			pause(0);
			pause(1);
		}
		if(isFileBgmPlaying()) {
			pause(0);
			pause(2);
		}
	}
	
	public void pauseAll() {
		pause(0);
		pause(1);
		pause(2);
	}
	
}
