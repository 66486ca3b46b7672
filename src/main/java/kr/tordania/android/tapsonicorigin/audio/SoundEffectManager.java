/*
 * Plays short sound effects through one shared SoundPool, with each effect selected by an integer
 * type that initSoundMap maps to a raw resource. getInstance builds the pool and the map once and
 * stores the Application used for loading. Each playEffect loads the sample, plays it in the
 * load-complete listener, records the stream id, and unloads the sample. stopAllEffects stops the
 * recorded streams.
 */
package kr.tordania.android.tapsonicorigin.audio;

import android.app.Application;
import android.media.SoundPool;

import com.prilevik.game.origin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundEffectManager {
	
	public static SoundEffectManager instance;
	private static Map soundIdMap;
	private static Application application;
	// the streams that play returned, for stopAllEffects
	private static final List<Integer> streamIds = new ArrayList<>();
	private static SoundPool soundPool;

	/**
	 * The pool of 14 streams and the map are built only on the first call. The application is
	 * replaced on every call.
	 */
	public static SoundEffectManager getInstance(Application application) {
		if (instance == null) {
			instance = new SoundEffectManager();
		}

		SoundEffectManager.application = application;

		if (soundPool == null) {
			soundPool = SoundPoolFactory.createSoundPool(14);
			initSoundMap();
		}

		return instance;
	}

	/**
	 * Types 1, 2, 3, 8 and 9 play over whatever is already sounding. Every other type first stops
	 * all recorded streams. A type with no map entry, such as 20, makes the Integer unboxing throw
	 * NullPointerException.
	 */
	public void playEffect(int currentPlayType) {

		// All effects except these stop the effects already playing
		if(currentPlayType != 1 && currentPlayType != 2 
		&& currentPlayType != 3 && currentPlayType != 8 
		&& currentPlayType != 9) {
			stopAllEffects();			
		}
		
		int tempSoundId = (Integer)soundIdMap.get(currentPlayType);
		soundPool.load(application, tempSoundId, 1);
		// The listener is set again on each call, so the most recent one handles every completed
		// load. Unloading right after play means each effect is loaded anew every time it is
		// played.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				streamIds.add(soundPool.play(sampleId, 1, 1, 0, 0, 1));
				soundPool.unload(sampleId);
			}
		});

	}
	
	/**
	 * Keys run from 0 to 19, and types 2 and 3 share one resource.
	 */
	public static void initSoundMap() {
		soundIdMap = new HashMap<Integer, Integer>();

		soundIdMap.put(0, R.raw.title_narr);
		soundIdMap.put(1, R.raw.decide);
		soundIdMap.put(2, R.raw.cancel_back);
		soundIdMap.put(3, R.raw.cancel_back);
		soundIdMap.put(4, R.raw.mode_select_narr);
		soundIdMap.put(5, R.raw.single_narr);
		soundIdMap.put(6, R.raw.song_select_narr);
		soundIdMap.put(7, R.raw.screen_move);
		soundIdMap.put(8, R.raw.result_newrecord);
		soundIdMap.put(9, R.raw.result_cleared_narr);
		soundIdMap.put(10, R.raw.game_start);
		soundIdMap.put(11, R.raw.roulette_roll);
		soundIdMap.put(12, R.raw.itemget_normal);
		soundIdMap.put(13, R.raw.itemget_special);
		soundIdMap.put(14, R.raw.rank_a);
		soundIdMap.put(15, R.raw.rank_b);
		soundIdMap.put(16, R.raw.rank_c);
		soundIdMap.put(17, R.raw.rank_d);
		soundIdMap.put(18, R.raw.rank_f);
		soundIdMap.put(19, R.raw.rank_s);

	}
	
	/**
	 * Stops every stream that play returned.
	 */
	public void stopAllEffects() {
		for(int streamId : streamIds) {
			soundPool.stop(streamId);
		}
		// Ids are cleared after stopping, so the list only keeps streams started since the last
		// stop.
		streamIds.clear();
	}

}
