/*
 * Stand-in for the game engine behind Natives (the native library is not in the repo): a
 * Robolectric shadow of its native methods. It draws and judges no pattern (the .pak and pattern
 * files are opened by nobody). It runs on the music clock that the app gives it
 * (GameListener.getBgmPosition), asks the app's listener to load and play the music and the
 * effects as the engine would, and ends the song through the listener with a result computed
 * from what it received: the touches, the clock and the values of NativeSetGameInfo.
 *
 * Its plain rules: the clock runs from the first frame, the music starts after LEAD_IN_MS, and
 * from then on a note is due every BEAT_MS. A touch-down within WINDOW_MS of the
 * due note hits it (the nearer, the better the grade of the hit and its points); a note that
 * passes unhit is a miss and costs gauge (more on harder difficulties). An empty gauge ends the
 * game at once with the gauge at 0 (the game over); the end of the music ends it with the result.
 * NativesShowMenu pauses the music and waits for a touch on one of the menu's three buttons,
 * side by side across the 480x320 touch space: resume, select mode, main screen.
 * Listed in robolectric.properties.
 */
package host;

import java.util.ArrayList;
import java.util.List;

import kr.tordania.android.tapsonicorigin.view.ingame.old.Natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(Natives.class)
public class ShadowNatives {

    static final int FRAME_MS = 5;
    public static final int BEAT_MS = 500;
    public static final int LEAD_IN_MS = 1000;
    // perfect4, perfect3, perfect2, perfect1, good
    static final int[] WINDOW_MS = {40, 80, 120, 160, 200};
    static final int[] POINTS = {100, 90, 80, 70, 50};
    // gauge lost per miss on basic, pro, legend
    static final float[] MISS_LOSS = {4f, 8f, 12f};

    // sound indexes: the music, then the effects the app bundles
    static final int BGM = 0;
    static final String[] EFFECTS = {"combo_crowd.wav", "game_over.wav", "gauge_refill.wav", "item_fail.wav",
            "item_use.wav", "resume_count.wav", "blast_effect_1.wav", "new_record.wav", "score_bonus.wav"};

    enum Phase { IDLE, READY, PLAYING, MENU, ENDED }

    /** What the engine was given and what it counted; public for a look from tests. */
    public static final class Game {
        public String outgameData, ingameData, defaultSkin;
        public String songId, bgmFile, ptFile, bgFile;
        public int keyType, difficulty, speedType, fadeType, randomType;
        public boolean mute, vibration, effectVoice;
        public int startPoint, baseScore, bestScore, points, singlePiid;
        public float baseGauge;

        Phase phase = Phase.IDLE;
        public final int[] hits = new int[WINDOW_MS.length];
        public int failed, combo, maxCombo, score, touches;
        // the music clock at the last frame
        public volatile int clock;
        public float gauge;
        /**
         * Notes follow this fixed beat and not a pattern: with LEAD_IN_MS 1000 and BEAT_MS 500 the
         * first due note is note 3, due at 1500 on the music clock, and each note counts as missed
         * once the clock is more than 200 past its time.
         */
        int nextNote = LEAD_IN_MS / BEAT_MS + 1;
        int pausedAt;
        boolean menuShown;
        int[] lastIds = new int[0];
        final List<float[]> pendingTouches = new ArrayList<>();

        public synchronized String phase() {
            return phase.name();
        }
    }

    private static volatile Game game = new Game();

    /** The game the engine runs now (a new one at each NativeInitialize). */
    public static Game game() {
        return game;
    }

    private static Natives.GameListener listener() {
        return ReflectionHelpers.getStaticField(Natives.class, "listener");
    }

    private static String effect(String name) {
        return "Res/sound/" + name;
    }

    private static int effectIndex(String name) {
        for (int i = 0; i < EFFECTS.length; i++) {
            if (EFFECTS[i].equals(name)) {
                return i + 1;
            }
        }
        return -1;
    }

    @Implementation
    protected static void NativeInitialize(String outgameData, String ingameData, String defaultSkin) {
        Game g = new Game();
        g.outgameData = outgameData;
        g.ingameData = ingameData;
        g.defaultSkin = defaultSkin;
        game = g;
    }

    @Implementation
    protected static void NativeSetGameInfo(String songId, String bgmFile, String ptFile, String bgFile,
                                            int gameMode, int keyType, int difficulty, int speedType,
                                            int fadeType, int randomType, boolean previewMode, boolean mute,
                                            boolean vibration, boolean effectVoice, int startPoint,
                                            int baseScore, float baseGauge, int baseMaxCombo, int bestScore,
                                            int points, boolean reserved1, int maxPressUseCnt,
                                            int maxPressTimeMS, int sonicBlastCnt, boolean enableNoteGuide,
                                            boolean reserved2, int singlePiid) {
        Game g = game;
        synchronized (g) {
            g.songId = songId;
            g.bgmFile = bgmFile;
            g.ptFile = ptFile;
            g.bgFile = bgFile;
            g.keyType = keyType;
            g.difficulty = difficulty;
            g.speedType = speedType;
            g.fadeType = fadeType;
            g.randomType = randomType;
            g.mute = mute;
            g.vibration = vibration;
            g.effectVoice = effectVoice;
            g.startPoint = startPoint;
            g.baseScore = baseScore;
            g.baseGauge = baseGauge;
            g.maxCombo = baseMaxCombo;
            g.bestScore = bestScore;
            g.points = points;
            g.singlePiid = singlePiid;
        }
    }

    @Implementation
    protected static boolean NativeStart(int mode) {
        Game g = game;
        synchronized (g) {
            g.score = g.baseScore;
            g.gauge = g.baseGauge;
            return g.bgmFile != null;
        }
    }

    /** The engine loads what it plays: the music and the effects. */
    @Implementation
    protected static void NativeRun() {
        Game g = game;
        Natives.GameListener listener = listener();
        if (listener == null || g.bgmFile == null) {
            return;
        }
        listener.loadSound(g.bgmFile, BGM);
        for (String name : EFFECTS) {
            listener.loadSound(effect(name), effectIndex(name));
        }
        synchronized (g) {
            g.phase = Phase.READY;
        }
    }

    /** One frame: the clock moves the game on; touches are taken in; the buffers are swapped. */
    @Implementation
    protected static void NativeRender() {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        Game g = game;
        Natives.GameListener listener = listener();
        if (listener == null) {
            return;
        }
        List<float[]> touches;
        boolean menu;
        synchronized (g) {
            touches = new ArrayList<>(g.pendingTouches);
            g.pendingTouches.clear();
            menu = g.menuShown;
            g.menuShown = false;
        }
        // The clock runs from the first frame; the music starts after the lead-in.
        if (g.phase != Phase.IDLE && g.phase != Phase.ENDED) {
            g.clock = listener.getBgmPosition();
        }
        if (g.phase == Phase.READY && !menu) {
            if (g.clock >= LEAD_IN_MS) {
                listener.playSound(BGM, 0, false);
                setPhase(g, Phase.PLAYING);
            }
        }
        if (menu && (g.phase == Phase.READY || g.phase == Phase.PLAYING)) {
            g.pausedAt = g.phase == Phase.PLAYING ? listener.getBgmPosition() : 0;
            listener.pauseSound(BGM);
            setPhase(g, Phase.MENU);
        }
        if (g.phase == Phase.PLAYING) {
            int clock = g.clock;
            passNotes(g, listener, clock);
            for (float[] touch : touches) {
                // The touch's x and y are never read, so a touch in any lane is judged only by its
                // time against the next due note; the engine judges touches against the notes of a
                // pattern.
                judge(g, listener, clock);
            }
            if (g.gauge <= 0f) {
                g.gauge = 0f;
                end(g, listener, clock);
            } else if (listener.isPlaying(BGM) == 0) {
                end(g, listener, clock);
            }
        } else if (g.phase == Phase.MENU) {
            for (float[] touch : touches) {
                if (chooseInMenu(g, listener, touch[0])) {
                    break;
                }
            }
        }
        if (g.phase != Phase.ENDED) {
            listener.glSwapBuffers();
        }
    }

    private static void setPhase(Game g, Phase phase) {
        synchronized (g) {
            g.phase = phase;
        }
    }

    // notes whose window has passed unhit are misses
    private static void passNotes(Game g, Natives.GameListener listener, int clock) {
        int last = WINDOW_MS[WINDOW_MS.length - 1];
        while (g.nextNote * BEAT_MS + last < clock && g.gauge > 0f) {
            g.nextNote++;
            g.failed++;
            g.combo = 0;
            g.gauge -= MISS_LOSS[Math.max(0, Math.min(g.difficulty, MISS_LOSS.length - 1))];
            if (g.vibration) {
                listener.inputVibration();
            }
        }
    }

    private static void judge(Game g, Natives.GameListener listener, int clock) {
        g.touches++;
        int distance = Math.abs(clock - g.nextNote * BEAT_MS);
        for (int i = 0; i < WINDOW_MS.length; i++) {
            if (distance <= WINDOW_MS[i]) {
                g.hits[i]++;
                g.score += POINTS[i];
                g.combo++;
                g.maxCombo = Math.max(g.maxCombo, g.combo);
                g.gauge = Math.min(100f, g.gauge + 1f);
                g.nextNote++;
                if (g.effectVoice && g.combo % 10 == 0) {
                    listener.playSound(effectIndex("combo_crowd.wav"), 0, false);
                }
                return;
            }
        }
    }

    // 0..5 = F, D, C, B, A, S by the share of the points the notes could have given
    private static int grade(Game g) {
        int notes = g.failed;
        int earned = 0;
        for (int i = 0; i < WINDOW_MS.length; i++) {
            notes += g.hits[i];
            earned += g.hits[i] * POINTS[i];
        }
        if (notes == 0) {
            return 0;
        }
        float share = earned / (float) (notes * POINTS[0]);
        return share >= 0.95f ? 5 : share >= 0.85f ? 4 : share >= 0.75f ? 3 : share >= 0.65f ? 2 : share >= 0.5f ? 1 : 0;
    }

    private static void end(Game g, Natives.GameListener listener, int clock) {
        setPhase(g, Phase.ENDED);
        if (g.gauge <= 0f) {
            listener.playSound(effectIndex("game_over.wav"), 0, false);
        } else if (g.score > g.bestScore) {
            listener.playSound(effectIndex("new_record.wav"), 0, false);
        }
        listener.goResult(g.hits[0], g.hits[1], g.hits[2], g.hits[3], g.hits[4], g.failed,
                g.maxCombo, g.score, grade(g), g.startPoint, g.combo, g.gauge,
                0, 0, 0, 0, 0, g.singlePiid, "");
    }

    // the menu's buttons: resume, select mode, main screen
    private static boolean chooseInMenu(Game g, Natives.GameListener listener, float x) {
        int button = Math.max(0, Math.min(2, (int) (x / 160f)));
        if (button == 0) {
            listener.playSound(effectIndex("resume_count.wav"), 0, false);
            listener.playSound(BGM, g.pausedAt, false);
            setPhase(g, Phase.PLAYING);
            return true;
        }
        setPhase(g, Phase.ENDED);
        if (button == 1) {
            listener.goSelectMenu(g.speedType, g.pausedAt, g.fadeType, g.randomType, 0, 0, 0, g.failed, 0, 0, 0,
                    g.gauge, g.difficulty, 0, g.touches, false, g.keyType + 4, g.singlePiid, "select");
        } else {
            listener.goMainMenu(g.speedType, g.pausedAt, g.fadeType, g.randomType, 0, 0, 0, g.failed, 0, 0, 0,
                    g.gauge, g.difficulty, 0, g.touches, 0, 0, g.singlePiid, "main");
        }
        return true;
    }

    @Implementation
    protected static void NativeEnd() {
        setPhase(game, Phase.ENDED);
    }

    @Implementation
    protected static void NativeDeinitialize() {
        setPhase(game, Phase.IDLE);
    }

    @Implementation
    protected static void NativesShowMenu() {
        Game g = game;
        synchronized (g) {
            g.menuShown = true;
        }
    }

    /** Touch-downs are the slots whose id is new since the last event. */
    @Implementation
    protected static void NativeTouchEvent(int[] ids, float[] x, float[] y) {
        Game g = game;
        synchronized (g) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] >= 0 && !contains(g.lastIds, ids[i])) {
                    g.pendingTouches.add(new float[] {x[i], y[i]});
                }
            }
            g.lastIds = ids.clone();
        }
    }

    private static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
