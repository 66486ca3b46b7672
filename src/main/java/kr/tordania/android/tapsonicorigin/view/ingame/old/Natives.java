/*
 * Everything is static. Java calls into the engine through the native methods, and the engine
 * calls back through the single static listener; setListener replaces that listener rather than
 * adding one, so only one game receives callbacks at a time. The native side finds these methods
 * and the GameListener callbacks by name and signature, so renaming them, this class or its
 * package, or changing a parameter list, breaks the link to the library.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

/**
 * Native 게임 엔진 연결
 * JNI bridge to the game engine in the native library that TapSonicApplication loads. Pattern
 * reading, drawing, judging and scoring all happen on the native side; it calls back into the
 * listener set here for buffer swaps, sounds, the music clock, items, vibration and the end of
 * the game.
 */
public class Natives {

    /**
     * Receives the engine's callbacks (GameThread).
     */
    public interface GameListener {
        void glSwapBuffers();

        void loadSound(String filePath, int index);

        void stopSound(int index);

        void playSound(int index, long position, boolean isLoop);

        void pauseSound(int index);

        // music clock in ms
        int getBgmPosition();

        int getBgmPosition2();

        void usedInGameItem(int itemType);

        // 1 playing, 0 not playing, -1 unknown index
        int isPlaying(int index);

        /**
         * The three end-of-game callbacks differ at the end of their parameter lists: goSelectMenu
         * takes boolean musicEnabled and int laneCount, while the other two take int musicEnabled
         * and int saveEnabled. The engine calls each one with its own signature.
         */
        void goSelectMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                          int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                          int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                          boolean musicEnabled, int laneCount, int counterB, String returnTo);

        void goMainMenu(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                        int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                        int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                        int musicEnabled, int saveEnabled, int counterB, String returnTo);

        void goResult(int speedtype, int timepoint, int fadetype, int randomtype, int shieldtype,
                      int autofinger, int attracteffect, int missbar, int jewelguide, int showlounge,
                      int showfinger, float baseTime, int playMode, int roomNumber, int tapCount,
                      int musicEnabled, int saveEnabled, int counterB, String returnTo);

        void inputVibration();
    }

    // the engine's callbacks go to this listener
    static GameListener listener = null;

    /**
     * Passing null removes the listener; a later call replaces the earlier one.
     */
    public static void setListener(GameListener gameListener) {
        listener = gameListener;
    }

    // outgame_data.pak, ingame_data.pak, default_skin.pak
    public static native void NativeInitialize(String outgameData, String ingameData, String defaultSkin);

    /**
     * Each parameter name matches a label beside a GameConfig field, in the same order; reserved1
     * and reserved2 have no field of their own.
     */
    public static native void NativeSetGameInfo(String songId, String bgmFile, String ptFile, String bgFile,
                                                int gameMode, int keyType, int difficulty, int speedType,
                                                int fadeType, int randomType, boolean previewMode, boolean mute,
                                                boolean vibration, boolean effectVoice, int startPoint,
                                                int baseScore, float baseGauge, int baseMaxCombo, int bestScore,
                                                int points, boolean reserved1, int maxPressUseCnt,
                                                int maxPressTimeMS, int sonicBlastCnt, boolean enableNoteGuide,
                                                boolean reserved2, int singlePiid);

    public static native boolean NativeStart(int mode);

    public static native void NativeRun();

    // draws one frame (GameRenderer2.drawFrame)
    public static native void NativeRender();

    public static native void NativeEnd();

    public static native void NativeDeinitialize();

    public static native void NativesShowMenu();

    // touch slots in the 480x320 space; a free slot has id -1
    public static native void NativeTouchEvent(int[] ids, float[] x, float[] y);
}
