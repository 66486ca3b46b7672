/*
 * Starts DownloadActivity by hand with a TrackType built from the server's own answer for song
 * 102, then checks that the song's four files land in the data directory, that the song is stored
 * locally and that the server lists it among the user's songs.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older download screen: nothing in the app starts it; started with its extra, it works. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void theOlderScreenDownloadsStoresAndReportsASong() throws Exception {
        MainActivity main = AppDriver.startApp();
        // The \\A delimiter makes Scanner return the whole response body as one token.
        String answer = new Scanner(new URL(server.base() + "/tapi/2/songs/102").openStream()).useDelimiter("\\A").next();
        Song song = new Gson().fromJson(new JsonParser().parse(answer).getAsJsonObject().get("song"), Song.class);

        // setup takes the screen through create, start and resume, after which the download runs
        // on its own.
        Robolectric.buildActivity(DownloadActivity.class, new Intent(main, DownloadActivity.class)
                .putExtra("EXTRA_DOWNLOAD_STORE_TRACK_TYPE", new TrackType(song))).setup();
        // Eight seconds of settling for the downloads to end.
        AppDriver.settle(8000);

        // list returns null when the folder is missing, hence the null check; its order is
        // unspecified, so the names are sorted before comparing.
        String[] files = new File(main.getApplicationInfo().dataDir, "song/nightdrive").list();
        assertNotNull(files);
        Arrays.sort(files);
        assertEquals(Arrays.asList("_nightdrive.jpg", "_nightdrive_thumbnail.jpg", "nightdrive.mp3", "nightdrive.pak"), Arrays.asList(files));
        assertNotNull(new SongPreference(main).findSong(102));
        assertTrue(server.user(new kr.tordania.android.tapsonicorigin.preference.AccountPreference(main).getUserId()).songs.contains(102));
    }
}
