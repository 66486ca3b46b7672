package kr.tordania.android.tapsonicorigin.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.component.AppComponent;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.SyncPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the main screen sends the servers: points, owned songs, the tutorial mission, the login log. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Shared by every test in the class, so user records, flags and the request list carry over
     * from earlier tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    /** The main screen opened again later (not the first connection after loading). */
    private static void returnToMain() {
        // setup() takes a new MainActivity through create, start and resume; settling for 1500 ms
        // then lets the server replies be handled before anything is checked.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle(1500);
    }

    @Test
    public void pointsGainedAndSpentAreSentAndTheServerTotalIsTaken() throws Exception {
        MainActivity main = AppDriver.startApp();
        StandInServer.User user = server.user(new AccountPreference(main).getUserId());
        long before = user.points;
        PointPreference points = new PointPreference(main);
        // A gain of 500 and then one score bonus item; the assert below expects a net +400, so in
        // this test the item costs 100.
        points.addPoints(500);
        points.useScoreBonusItem();

        returnToMain();

        assertEquals(before + 400, user.points);
        // The local balance is set to the server's total rather than worked out on the device.
        assertEquals(user.points, points.getPoints());
        assertNull("the sent log is cleared", points.getPointsLogs());
    }

    @Test
    public void aPointGainedWhileTheUploadIsUnderwayIsSentNextTime() throws Exception {
        MainActivity main = AppDriver.startApp();
        StandInServer.User user = server.user(new AccountPreference(main).getUserId());
        long before = user.points;
        PointPreference points = new PointPreference(main);
        points.addPoints(500);
        AppComponent app = main.getAppComponent();
        // Starts the points upload directly with a RetrofitManager built from the app component's
        // services, so a gain can be added while the request is still open.
        new RetrofitManager(main, app.getApiService(), app.getLogService(), app.getMoreGameService(),
                app.getPpGameLogService()).requestPoints(null);
        points.addPoints(300); // before the server has answered
        AppDriver.settle(1500);
        // Only the 300 added after the upload started stays in the log; the 500 was sent and
        // removed.
        assertEquals(1, points.getPointsLogs().length());

        returnToMain();

        // 500 from the first upload plus 300 from this one.
        assertEquals(before + 800, user.points);
        assertNull(points.getPointsLogs());
    }

    @Test
    public void ownedSongsAreReportedAndANewerSongIsFetchedAgain() {
        MainActivity main = AppDriver.startApp();
        StandInServer.User user = server.user(new AccountPreference(main).getUserId());
        SongPreference songs = new SongPreference(main);
        // Each song stored locally after startup must be in the server's owned list, and no
        // my-song update may be waiting for a retry.
        for (Song song : songs.loadSongs()) {
            assertTrue(user.songs.contains(song.getTrackId()));
        }
        assertTrue(new SyncPreference(main).loadFailedMySongUpdates().isEmpty());

        Gson gson = new Gson();
        Song stored = songs.loadSongs().get(0);
        // Writes back a copy of a stored song with updated_at 1 and a local play time, and marks
        // it as failed so the next open fetches it again.
        JsonObject older = gson.toJsonTree(stored).getAsJsonObject();
        older.addProperty("updated_at", 1L);
        older.addProperty("currentPlayTime", 4321L);
        songs.addSong(gson.fromJson(older, Song.class));
        new SyncPreference(main).addFailedSongInfo(String.valueOf(stored.getTrackId()));

        returnToMain();

        Song fetched = songs.findSong(stored.getTrackId());
        // The fetched copy brings a newer timestamp but keeps the local currentPlayTime, and the
        // failed list is emptied.
        assertTrue(fetched.getUpdatedAt() > 1L);
        assertEquals("local play time kept", 4321L, fetched.getCurrentPlayTime());
        assertTrue(new SyncPreference(main).loadFailedSongInfos().isEmpty());
    }

    @Test
    public void theTutorialMissionIsSentOnce() {
        // Resets every user on the shared server to an unfinished tutorial, because earlier tests
        // may have left it at Y.
        for (StandInServer.User u : server.users.values()) {
            u.finishTut = "N";
        }
        int mark = server.requests.size();
        MainActivity main = AppDriver.startApp();
        returnToMain();

        long userId = new AccountPreference(main).getUserId();
        // Exactly one mission update across startApp and a second open, so the second open must
        // not send it again.
        assertEquals(1, count(server.requests.subList(mark, server.requests.size()),
                "POST /tapi/1/users/" + userId + "/missions/1/update"));
        assertEquals("Y", server.user(userId).finishTut);
        assertEquals("Y", new AccountPreference(main).getUser().getIsFinishTut());
    }

    @Test
    public void thePlatformLoginIsLogged() {
        int mark = server.requests.size();
        AppDriver.startApp();
        assertEquals(1, count(server.requests.subList(mark, server.requests.size()), "GET /prod/ppglgs"));
    }

    @Test
    public void aClearedRetryListStaysClearedInMemory() {
        // Reading through a second instance shows what was stored: after the clear, adding "9"
        // must not bring back "7".
        SyncPreference sync = new SyncPreference(org.robolectric.RuntimeEnvironment.getApplication());
        sync.addFailedMySongUpdate("7");
        sync.clearFailedMySongUpdates();
        sync.addFailedMySongUpdate("9");
        assertEquals(java.util.Collections.singletonList("9"), new SyncPreference(org.robolectric.RuntimeEnvironment.getApplication()).loadFailedMySongUpdates());
    }

    private static int count(List<String> requests, String request) {
        // retainAll on the subList view would remove entries from the server's own log, so a copy
        // is filtered; any duplicates are kept, so the size is the count.
        List<String> found = new ArrayList<>(requests);
        found.retainAll(java.util.Collections.singleton(request));
        return found.size();
    }
}
