package kr.tordania.android.tapsonicorigin.view.more;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.prilevik.game.origin.R;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.video.VideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The more-games tab and the video screen, reached from the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreGameTabTest {

    /**
     * Shared by every test in the class; request and tracking lists keep entries from earlier
     * tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Clicks the main screen's more-games button and then looks up the tab's recycler view on the
     * activity.
     */
    private static RecyclerView openMoreGames(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.activity_main_moreGameButton));
        return main.findViewById(R.id.fragment_moregame_recyclerView);
    }

    private static VideoView player(VideoActivity activity) {
        return activity.findViewById(R.id.activity_video_videoView);
    }

    /** What the video screen asked its player to play. */
    private static String playing(VideoActivity activity) throws Exception {
        // VideoView keeps the URI it was given in its private mUri field, which has no public
        // getter, so it is read by reflection; null means nothing was set to play.
        Field uri = VideoView.class.getDeclaredField("mUri");
        uri.setAccessible(true);
        Object value = uri.get(player(activity));
        return value == null ? null : value.toString();
    }

    @Test
    public void theMoreGamesTabListsTheGamesAndARowOpensItsVideoOrItsStoreLink() {
        MainActivity main = AppDriver.startApp();
        // setUserApp is requested at startup, and index only once the tab is opened.
        assertTrue(server.requests.contains("GET /:more_Web/setUserApp"));
        RecyclerView list = openMoreGames(main);
        AppDriver.screenshot(main, "more_games");
        assertTrue(server.requests.contains("GET /:more_Web/index"));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_moregame_emptyView).getVisibility());
        // Three games; row 2 is the cards game, whose image tap starts nothing.
        assertEquals(3, list.getAdapter().getItemCount());

        View cards = list.getChildAt(2);
        AppDriver.click(cards.findViewById(R.id.item_moregame_imageView));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // The download button opens the Play Store market URI for the game and reports a DOWNLOAD
        // tracking event.
        AppDriver.click(cards.findViewById(R.id.item_moregame_downButton));
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.cards", store.getDataString());
        assertTrue(server.tracking.contains("MOREGAME_C_2002_2:DOWNLOAD"));

        AppDriver.settle(700);
        // Row 1's image opens VideoActivity with video type 1.
        AppDriver.click(list.getChildAt(1).findViewById(R.id.item_moregame_imageView));
        Intent video = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("EXTRA_VIDEO_TYPE", 0));
    }

    @Test
    public void aGamesVideoPlaysToItsEndAndTheHowToPlayVideoIsTheBundledOne() throws Exception {
        MainActivity main = AppDriver.startApp();
        RecyclerView list = openMoreGames(main);
        AppDriver.click(list.getChildAt(1).findViewById(R.id.item_moregame_imageView));
        VideoActivity game = AppDriver.follow(main);
        AppDriver.settle(500);
        // The video URL is the server base plus the file path; it starts playing at once and
        // VIEW_START is tracked.
        assertEquals(server.base() + "/files/video/puzzle.mp4", playing(game));
        assertTrue(player(game).isPlaying());
        assertTrue(server.tracking.contains("MOREGAME_C_2001_1_puzzle:VIEW_START"));
        // Moving the main looper on by 31 seconds plays the video to its end; the screen then
        // finishes and VIEW_END is tracked.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        AppDriver.settle(500);
        assertTrue(game.isFinishing());
        assertTrue(server.tracking.contains("MOREGAME_C_2001_1_puzzle:VIEW_END"));

        // A new player is a guest, for whom the my-songs banner is hidden; the options' more-info opens the same video.
        assertEquals(new AccountPreference(main).isGuest() ? View.GONE : View.VISIBLE,
                main.findViewById(R.id.fragment_mysong_howToPlayBanner).getVisibility());
        // My songs, then its option dialog, then more info opens the bundled how_to_play raw
        // resource and records the banner as clicked.
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        AppDriver.click(main.findViewById(R.id.fragment_mysong_optionButton));
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_game_option_moreInfoButton));
        VideoActivity howTo = AppDriver.follow(main);
        AppDriver.settle(1200);
        assertEquals("android.resource://com.prilevik.game.origin/" + R.raw.how_to_play, playing(howTo));
        assertTrue(new AccountPreference(howTo).isHowToPlayBannerClicked());
    }

    @Test
    public void aFailedListShowsTheEmptyViewUntilRefreshAndAGamesVideoOfflineOnlyCloses() throws Exception {
        // The index route fails from startup, so opening the tab shows the empty view and hides
        // the content view.
        server.failing.add("/:more_Web/index");
        try {
            MainActivity main = AppDriver.startApp();
            RecyclerView list = openMoreGames(main);
            AppDriver.screenshot(main, "more_games_empty");
            assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_moregame_emptyView).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.fragment_moregame_contentView).getVisibility());
            // Removed before the refresh so that the refresh loads the three games; the finally
            // block removes it again in case an earlier assert fails.
            server.failing.remove("/:more_Web/index");
            AppDriver.click(main.findViewById(R.id.activity_moregame_refreshButton));
            assertEquals(View.GONE, main.findViewById(R.id.fragment_moregame_emptyView).getVisibility());
            assertEquals(3, list.getAdapter().getItemCount());

            AppDriver.click(list.getChildAt(1).findViewById(R.id.item_moregame_imageView));
            // The active network is cleared before following to the video screen, which then gives
            // the player no URI and shows a dialog whose positive button, button1, finishes it.
            Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            VideoActivity offline = AppDriver.follow(main);
            assertNull(playing(offline));
            AppDriver.click(AppDriver.latestDialog().findViewById(android.R.id.button1));
            assertTrue(offline.isFinishing());
        } finally {
            server.failing.remove("/:more_Web/index");
        }
    }
}
