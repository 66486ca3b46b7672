/*
 * Plain public static fields with no locking, so every screen and the game thread share one copy,
 * and the values of the last game stay until they are overwritten. Each label beside a field is
 * also the name of a parameter of Natives.NativeSetGameInfo, and the labelled fields come in the
 * same order as those parameters.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old;

/**
 * 인게임 설정 값
 * Static holder of the values one game is started with. SelectModeActivity (or TestActivity)
 * fills it before the loading screen opens; GameThread hands it to the native engine, and the
 * loading, result and game-over screens read the chosen options back from it. The meaning of
 * each field is the label GameThread logs for it.
 */
public class GameConfig {

    /**
     * File name suffix of an encrypted BGM file. SoundManager opens such a file through the
     * decrypting decoder.
     */
    public static final String dataExtension = ".dat";

    // data paks: outgame_data.pak, ingame_data.pak, default_skin.pak
    public static String trackName;
    public static String songName;
    public static String hash;

    // SongID (Res/song/<map>/bg/default.vce)
    public static String artist;
    // BGMFile (<map>.mp3)
    public static String composer;
    // PTFile1 (Res/song/<map>/<map>_<N>key_0<M>.xml)
    public static String patternData;
    // BGFile (<map>.pak)
    public static String token;

    // GameMode
    public static int tapCount;
    // KeyType: 4, 5 or 6 lines
    public static int laneCount;
    // Difficulty: 1 basic, 2 pro, 3 legend
    public static int difficulty;
    // SpeedType: 0..3
    public static int frameCount;
    // FadeType: 0..3
    public static int startTime;
    // RandomType: 0..2
    public static int elapsedTime;

    // PreviewMode
    public static boolean vibrationEnabled;
    // Mute
    public static boolean paused;
    // Vibration
    public static boolean finished;
    // EffectVoice (also lets the score_bonus sound play)
    public static boolean loaded;

    // StartPoint
    public static int score;
    // BaseScore
    public static int combo;
    // BaseGauge
    public static float speed;
    // BaseMaxCombo
    public static int hitCount;
    // best score of the chosen line and mode
    public static int missCount;
    // points the player holds
    public static int bonusScore;
    // maxPressUseCnt
    public static int greatWindow;
    // maxPressTimeMS
    public static int maxNotes;
    // SonicBlastCnt
    public static int maxCombo;
    // EnableNoteGuide
    public static boolean musicEnabled;
    // singlePiid (pattern id)
    public static int counterB;

    // set when the game thread starts
    public static boolean networkReady;
}
