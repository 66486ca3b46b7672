/*
 * Keeps a list of loaded sounds keyed by the caller's soundId and plays them through two paths. A
 * non-wav file becomes the BGM: it is opened in a BgmPlayer and its id becomes currentSoundId. A
 * wav file is matched by name to a bundled raw resource, which is loaded into the SoundPool. Play,
 * pause and playing checks find the entry by id, then use the player for the BGM and the pool for
 * the rest; getPosition reads the BGM entry. The pool and the list are static, so every
 * SoundManager instance shares them.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;

import com.prilevik.game.origin.R;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer.BgmPlayer;

/**
 * 인게임 재생 파일 관리
 */
public class SoundManager {

    /**
     * Created lazily by getSoundPool on first use and never released in this class, so it outlives
     * releaseAll.
     */
    private static SoundPool soundPool = null; // android sound API

    // 렌더링된 사운드를 제어하기 위해 클래스들을 저장하는 매개 변수
    private static ArrayList<SoundEntry> sounds = new ArrayList<SoundEntry>();

    /**
     * Set by each non-wav load, so the last BGM loaded is the one used for position, play2 and
     * pause2.
     */
    private int currentSoundId = 0; // 현재 게임에서 플레이하고 있는 BGM

    private SoundPool getSoundPool() {
        if (soundPool == null) {
            soundPool = createSoundPool();
        }
        return soundPool;
    }

    /**
     * Creates a pool of up to 10 simultaneous streams on the music stream; it is protected, so a
     * subclass can override it.
     */
    protected SoundPool createSoundPool() {
        // TODO Android Sound API 가 Deprecated 되서 다른 API 로 수정 필요
        return new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    // 인게임을 종료하기 전에 사운드 클래스들을 release한다.
    public void releaseAll() {
        if (sounds != null) {
            // Walks the list backwards, unloading each entry's pool id and stopping its player,
            // then empties the list and requests garbage collection.
            for (int i = sounds.size(); i > 0; i--) {
                SoundEntry sound = sounds.get(i - 1);
                if (sound != null) {
                    if (getSoundPool() != null)
                        getSoundPool().unload(sound.streamId);
                    sound.stop();
                }
            }
            sounds.clear();
        }
        System.gc();
    }

    // 인덱스에 해당하는 사운드를 release한다.
    public boolean unloadSound(int SoundID) {
        // Returns false for an unknown id. With duplicate ids only the first matching entry is
        // removed, and a later entry with the same id then becomes the one found.
        int i = indexOfSound(SoundID);
        if (i < 0)
            return false;
        SoundEntry sound = sounds.get(i);
        if (sound != null) {
            if (sound.streamId >= 0)
                getSoundPool().unload(sound.streamId);
            sound.stop();
        }
        sounds.remove(i);
        return true;
    }

    // sounds안의 파일들을 돌려가면서 sound.index와 index와 일치하는 파일의 순서를 반환한다.
    private int indexOfSound(int index) {
        for (int i = 0; i < sounds.size(); i++)
            if (index == sounds.get(i).soundId)
                return i;
        return -1;
    }

    // index에 해당하는 사운드가 플레이 중인지 아닌지 판별한다.
    public int isSoundPlaying(int SoundID) {
        // Returns -1 for an unknown id. Otherwise it returns 1 while the entry's player is playing
        // and 0 in every other case, including wav entries, which have no player.
        int i = indexOfSound(SoundID);
        if (i < 0)
            return -1;
        SoundEntry sound = sounds.get(i);
        return (sound != null ? sound.isPlaying() : -1);
    }

    // 사운드 클래스에 사운드 파일을 적재하고 sounds에 넣는다.
    public void loadSound(Application context, String szFileName, int SoundID) {
        DebugLog.log("InSoundPlayer", "LoadSound szFileName = " + szFileName);
        // All loading happens in the SoundEntry constructor; a non-wav file also switches
        // currentSoundId to this id.
        SoundEntry sound = new SoundEntry(context, SoundID, szFileName, getSoundPool());
        sounds.add(sound);
    }

    // SoundID 에 해당하는 사운드를 일시정지
    public void pauseSound(int SoundID) {
        // Unlike the other methods, this one locks the manager. The BGM is paused through its
        // player; other entries are paused through the id held in streamId.
        synchronized (this) {
            int i = indexOfSound(SoundID);
            if (i >= 0) {
                SoundEntry sound = sounds.get(i);
                if (sound != null) {
                    if (i == indexOfSound(currentSoundId))
                        sound.pause2();
                    else if (getSoundPool() != null && sound.streamId >= 0)
                        getSoundPool().pause(sound.streamId);
                }
            }
        }
    }

    // SoundID에 해당하는 Bgm 사운드 재생
    // 해당 SoundID 데이터가 sounds에 없으면 아무동작 하지 않는다
    public void playSound(int SoundID, long nStartPosition, boolean bIsLoop) {
        int i = indexOfSound(SoundID);
        if (i >= 0) {
            SoundEntry sound = sounds.get(i);
            // A file whose name contains score_bonus plays only while GameConfig.loaded is true;
            // every other sound plays regardless.
            if (sound != null && (!sound.getFileName().matches(".*score_bonus.*") || GameConfig.loaded)) {
                // Only the BGM uses nStartPosition, given in milliseconds. Pool sounds play once
                // at full volume, priority 0 and rate 1.
                if (i == indexOfSound(currentSoundId))
                    sound.play2(nStartPosition, bIsLoop);
                else if (getSoundPool() != null && sound.streamId >= 0)
                    getSoundPool().play(sound.streamId, 1.f, 1.f, 0, 0, 1.f);
            }
        }
    }

    // 현재 재생되고 있는 BGM 음원의 위치 반환(밀리 초 단위)합니다.
    public int getPosition() {
        // Reads the current BGM entry's position in milliseconds, cast from long to int.
        return (int) sounds.get(indexOfSound(currentSoundId)).getPosition();
    }

    public int getDuration() {
        // Returns the BGM entry's getDuration, which is its startTime plus the player's current
        // position.
        return (int) sounds.get(indexOfSound(currentSoundId)).getDuration();
    }

    // 사운드와 관련된 클래스 저장
    class SoundEntry {
        // 사운드를 대표하는 인덱스
        public int soundId;
        // 사운드 파일의 이름
        private String fileName;
        // Android SoundPool도 StreamID라는 값으로 SoundPool 내에서 사운드 파일을 구분
        private int streamId;

        /**
         * Timing fields in milliseconds, -1 while unset. startedAt is the clock time of the first
         * getPosition call and startTime the offset fixed at the first play2. endedAt is the clock
         * time when the end was first seen, and lastPosition the last position read while playing.
         */
        private long startTime;
        private long startedAt;
        private long endedAt;
        private long lastPosition;

        BgmPlayer player = null;

        public SoundEntry(Application context, int index, String szFileName, SoundPool soundPool) {
            startTime = -1;
            startedAt = -1;
            endedAt = -1;

            fileName = null;
            soundId = index;
            streamId = -1;

            fileName = szFileName;

            // getExtension takes the text after the last dot, so bgm.ogg gives ogg and hit.WAV
            // gives wav after lowercasing; a name without a dot is compared whole.
            if (!getExtension(szFileName).toLowerCase().equals("wav")) {
                currentSoundId = index;
                // The file counts as encrypted when its name ends with GameConfig.dataExtension.
                boolean encrypted = szFileName.endsWith(GameConfig.dataExtension);
                player = new BgmPlayer();
                player.prepareFile(szFileName, encrypted);
            } else if (soundPool != null) {
                int filterId = 0;
                // Each regex is a contains test, checked in order, and the first match wins; the
                // bundled resource is loaded instead of the named file.
                if (szFileName.matches(".*combo_crowd.*")) {
                    filterId = R.raw.combo_crowd;
                } else if (szFileName.matches(".*game_over.*")) {
                    filterId = R.raw.game_over;
                } else if (szFileName.matches(".*gauge_refill.*")) {
                    filterId = R.raw.gauge_refill;
                } else if (szFileName.matches(".*item_fail.*")) {
                    filterId = R.raw.item_fail;
                } else if (szFileName.matches(".*item_use.*")) {
                    filterId = R.raw.item_use;
                } else if (szFileName.matches(".*resume_count.*")) {
                    filterId = R.raw.resume_count;
                } else if (szFileName.matches(".*blast_effect_1.*")) {
                    filterId = R.raw.blast_effect_1;
                } else if (szFileName.matches(".*new_record.*")) {
                    filterId = R.raw.new_record;
                } else if (szFileName.matches(".*score_bonus.*")) {
                    filterId = R.raw.score_bonus;
                } else {
                    // An unmatched wav name is logged and not loaded (there is no resource 0).
                    DebugLog.log("InSoundPlayer", "not found file:" + szFileName);
                }
                // The id returned by load is stored in streamId and later passed to the pool's
                // play, pause and unload.
                if (filterId != 0)
                    streamId = soundPool.load(context, filterId, 1);
            }
        }

        public String getExtension(String path){
            return path.substring(path.lastIndexOf(".")+1, path.length());
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Sets soundId to -1, so indexOfSound no longer matches this entry.
         */
        public void stop() {
            if (player != null) {
                player.release();
            }
            soundId = -1;
            streamId = 0;
        }

        public int isPlaying() {
            return (player != null && player.isPlaying() ? 1 : 0);
        }

        public void pause2() {
            if (player != null) player.pause();
        }

        public void play2(long position, boolean looping) {
            if (player != null) {

                // Converts milliseconds to seconds: 2500 becomes 2.5.
                player.resumeFrom(position / 1000.0);

                // Fixed once. If getPosition was first called at clock 1000 and play2 at 4000,
                // startTime is 3000, and it is added to every later player position.
                if (startTime == -1) {
                    // 밀리 초 단위로 반환, 0에서 시작
                    startTime = System.nanoTime() / 1000000 - startedAt;
                }
            }
        }

        public long getPosition() {
            long currentTime = System.nanoTime() / 1000000;
            BgmPlayer.PlayerState state = player.getState();

            if (startedAt == -1) {

                startedAt = currentTime;
            }

            long position = 0;

            // Before playback the position is the wall time since the first call, so it keeps
            // advancing while the file prepares.
            if (state == BgmPlayer.PlayerState.NOT_PREPARED || state == BgmPlayer.PlayerState.PREPARED) {

                position = currentTime - startedAt;
            } else if (state == BgmPlayer.PlayerState.ENDED) {

                // After the end, the position continues from lastPosition. With lastPosition 90000
                // and the end seen at clock 500000, clock 502000 gives 92000.
                if (endedAt == -1) {

                    endedAt = currentTime;
                }
                position = currentTime + lastPosition - endedAt;
            } else {

                // In any other state the position is startTime plus the player's position, and
                // that value is kept for the ended case.
                lastPosition = startTime + player.getPosition();
                position = lastPosition;
            }
            return position;
        }

        public long getDuration() {
            return startTime + player.getCurrentPosition();
        }
    }
}
