/*
 * Plays the tutorial song to its result screen through SongEnd.play with false, then checks what
 * the screen shows, what RecordPreference keeps, what the server's user record holds and which
 * uploads were made. Records are kept per line count, 4 to 6, with a separate entry per mode, and
 * only a higher score replaces one. The helpers read a shown text, the resource of a shown image,
 * the local and server copies of track 1's record, and how many requests since a given count ended
 * in a path. Failed record uploads wait in SyncPreference and go out with the next result.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.ItemStoreDialog;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameResultTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(Activity a, int id) {
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Local record of track 1 for the given line count; before any play it is a new Record for
     * those lines.
     */
    private static Record stored(Activity a, int lines) {
        UserRecord record = new RecordPreference(a).findRecordByTrackId(1);
        return record == null ? new Record(lines, null) : record.getRecord(lines);
    }

    /**
     * Server copy: element lines − 4 of its rs array, so 4 lines read index 0 and 6 lines index 2;
     * null if the server has no record for track 1.
     */
    private static String sent(long userId, int lines) {
        JsonObject record = server.user(userId).records.get(1);
        return record == null ? null : record.getAsJsonArray("rs").get(lines - 4).getAsJsonObject().get("r").getAsString();
    }

    /**
     * Counts requests made since index from whose text ends with the path.
     */
    private static long uploads(int from, String path) {
        return server.requests.subList(from, server.requests.size()).stream().filter(r -> r.endsWith(path)).count();
    }

    @Test
    public void aFinishedSongShowsItsResultKeepsItsRecordAndSendsIt() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        // 85000 above the stored basic best, so this play must set a new record.
        int score = Integer.parseInt(stored(main, 4).getBasicScore()) + 85000;
        OptionPreference options = new OptionPreference(main); // as the game options dialog keeps them
        // Speed 1 and fade 1 appear as the x2 speed and fade-in icons checked below.
        options.setSpeed(1);
        options.setFade(1);
        int before = server.requests.size();
        Activity result = SongEnd.play(main, SongEnd.tutorial(main), 4, 1, false, score, 4, 70);
        AppDriver.screenshot(result, "game_result");

        // The current score is split over five text views that together spell the whole number.
        assertEquals(String.valueOf(score), text(result, R.id.activity_game_result_curScore0) + text(result, R.id.activity_game_result_curScore1)
                + text(result, R.id.activity_game_result_curScore2) + text(result, R.id.activity_game_result_curScore3)
                + text(result, R.id.activity_game_result_curScore4));
        assertEquals(String.valueOf(score), text(result, R.id.activity_game_result_bestScore));
        assertEquals("70", text(result, R.id.activity_game_result_maxhitScore));
        assertEquals(View.VISIBLE, result.findViewById(R.id.activity_game_result_newRecordView).getVisibility());
        assertEquals(R.drawable.result_rank_a, image(result, R.id.activity_game_result_rankView));
        assertEquals(R.drawable.ic_4lines, image(result, R.id.activity_game_result_lineView));
        assertEquals(R.drawable.ic_basic, image(result, R.id.activity_game_result_modeView));
        assertEquals(R.drawable.ic_ef_speed_x2, image(result, R.id.activity_game_result_speedView));
        assertEquals(R.drawable.ic_ef_fade_in, image(result, R.id.activity_game_result_fadeView));

        Record record = stored(result, 4);
        // The basic entry is 4B= followed by the score and the two values after it in the
        // SongEnd.play call, joined by |.
        assertEquals("4B=" + score + "|4|70", record.getBasic());
        assertEquals(record.getRecord(), sent(userId, 4));
        // The anchor id the server gave the record is kept locally.
        assertEquals(server.user(userId).records.get(1).get("anchor_id").getAsLong(), new RecordPreference(result).getLastAnchorId());
        assertTrue(server.logs.toString().contains("{\"tid\":1,\"pid\":11,\"mo\":0,\"gr\":4,\"sc\":" + score + ",\"hi\":70"));
        // Exactly one points update per result.
        assertEquals(1, uploads(before, "/tapi/1/users/" + userId + "/points/update"));

        // Retry here goes to SelectModeActivity, not back into the game as on the game-over
        // screen.
        AppDriver.click(result.findViewById(R.id.activity_game_result_retryButton));
        assertTrue(result.isFinishing());
        assertEquals(SelectModeActivity.class.getName(),
                Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAHigherScoreReplacesTheBestOfItsLineAndMode() {
        MainActivity main = AppDriver.startApp();
        TrackType track = SongEnd.tutorial(main);
        // Targets above the stored pro and legend bests of the 5-line record, so each play below
        // can set one.
        int best = Integer.parseInt(stored(main, 5).getProScore()) + 70000;
        int legend = Integer.parseInt(stored(main, 5).getLegendScore()) + 1000;
        // Snapshot of the 4-line record, which no 5-line play may change.
        String otherLines = stored(main, 4).getRecord();
        SongEnd.play(main, track, 5, 2, false, best, 3, 40).finish();

        // One point under best: the shown best, the stored 3|40 entry and the hidden new-record
        // view prove nothing was replaced.
        Activity lower = SongEnd.play(main, track, 5, 2, false, best - 1, 5, 90);
        assertEquals(String.valueOf(best), text(lower, R.id.activity_game_result_bestScore));
        assertEquals(View.INVISIBLE, lower.findViewById(R.id.activity_game_result_newRecordView).getVisibility());
        assertEquals(R.drawable.result_rank_s, image(lower, R.id.activity_game_result_rankView));
        assertEquals("5P=" + best + "|3|40", stored(lower, 5).getPro());

        // No new record: "more points" shows and opens the item store on the main screen.
        assertEquals(View.VISIBLE, lower.findViewById(R.id.activity_game_result_morePoint).getVisibility());
        AppDriver.click(lower.findViewById(R.id.activity_game_result_morePoint));
        AppDriver.settle(600);
        assertTrue(lower.isFinishing());
        assertTrue(AppDriver.latestDialog() instanceof ItemStoreDialog && AppDriver.latestDialog().isShowing());
        // Dismissed so it cannot be the latestDialog of a later step.
        AppDriver.latestDialog().dismiss();

        // A legend play writes only the legend entry: pro and the 4-line record stay as they were.
        Activity other = SongEnd.play(main, track, 5, 3, false, legend, 0, 5);
        assertEquals("5P=" + best + "|3|40", stored(other, 5).getPro());
        assertEquals("5L=" + legend + "|0|5", stored(other, 5).getLegend());
        assertEquals(otherLines, stored(other, 4).getRecord());
        AppDriver.click(other.findViewById(R.id.activity_game_result_homeButton));
        assertTrue(other.isFinishing());
    }

    @Test
    public void aFailedUploadIsQueuedAndSentWithTheNextResult() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        TrackType track = SongEnd.tutorial(main);
        String path = "/tapi/1/users/" + userId + "/records/update";
        int score = Integer.parseInt(stored(main, 6).getBasicScore()) + 50000;
        // Every records/update request fails during the first play; finally lifts that even if the
        // play throws.
        server.failing.add(path);
        try {
            SongEnd.play(main, track, 6, 1, false, score, 2, 30).finish();
        } finally {
            server.failing.remove(path);
        }
        // The failed upload leaves track 1 in the queue and the server's record behind the local
        // one.
        assertEquals("[1]", new SyncPreference(main).loadFailedRecordUpdates().toString());
        assertNotEquals(stored(main, 6).getRecord(), sent(userId, 6));

        int before = server.requests.size();
        // A score of 1 sets no record, yet exactly one upload is made and it carries the queued
        // record, after which the queue is empty.
        SongEnd.play(main, track, 6, 2, false, 1, 1, 1);
        assertEquals(1, uploads(before, path));
        assertEquals(stored(main, 6).getRecord(), sent(userId, 6));
        // The sent 6-line record begins with the basic entry of the failed play.
        assertTrue(sent(userId, 6).startsWith("6B=" + score + "|2|30:"));
        assertTrue(new SyncPreference(main).loadFailedRecordUpdates().isEmpty());
    }

    @Test
    public void pointsAreSyncedAndTheRankShownWhenConnected() {
        MainActivity main = AppDriver.startApp();
        long userId = new AccountPreference(main).getUserId();
        server.user(userId).points = 500;
        // Server points of 500 and a connected account for this play only; facebook is turned off
        // right after it.
        server.user(userId).facebook = true;
        new PointPreference(main).useScoreBonusItem(); // an item the player used during the song
        int score = Integer.parseInt(stored(main, 6).getLegendScore()) + 9000;
        Activity result = SongEnd.play(main, SongEnd.tutorial(main), 6, 3, false, score, 5, 300);
        server.user(userId).facebook = false;

        // Both copies end at 400: the 100 below the server's 500 matches the score bonus item used
        // before the play.
        assertEquals(400, server.user(userId).points);
        assertEquals(400, new PointPreference(main).getPoints());
        View rankUp = result.findViewById(R.id.activity_game_result_rankUp);
        View yourRank = result.findViewById(R.id.activity_game_result_yourRank);
        // Exactly one of rank-up and your-rank shows, and the rank text is a positive number
        // without leading zeros.
        assertTrue(rankUp.getVisibility() == View.VISIBLE ^ yourRank.getVisibility() == View.VISIBLE);
        assertTrue(text(result, R.id.activity_game_result_rankText).matches("[1-9][0-9]*"));

        // Whichever shows is clicked; it closes the result and asks the server for track 1's
        // ranking.
        AppDriver.click(rankUp.getVisibility() == View.VISIBLE ? rankUp : yourRank);
        AppDriver.settle(1000);
        assertTrue(result.isFinishing());
        assertTrue(server.requests.contains("GET /tapi/1/rankings/tracks/1"));
    }
}
