/*
 * Drives MainActivity after a normal start. The first test checks that startup requested the
 * user's records and started the main music. It then checks that the tab buttons move the
 * ViewPager and the selected state and that the decide sound plays. Back must open ExitDialog,
 * whose close button keeps the app and whose OK button finishes it. The second test posts events
 * on the application's Otto bus, as other screens would, and checks the main screen's answer to
 * each: a popup, the store page, the item store, a review that leads to the market, purchases that
 * mark or download songs, and a failure alert. staticField reads private static fields of the
 * audio managers.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.model.Effectuate;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.EventPopupDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ExitDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ItemStoreDialog;
import kr.tordania.android.tapsonicorigin.ui.dialog.ReviewDialog;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen as a signed-in user finds it: its tabs, Back, its sounds and the bus relays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Kept so that the tests can check the requests the app sent.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void tabsSwitchPagesAndBackAsksToExit() {
        MainActivity main = AppDriver.startApp();
        // The records request is built from the stored user id, so the path must hold that id
        // exactly.
        long userId = new AccountPreference(main).getUserId();
        assertTrue(server.requests.contains("GET /tapi/2/users/" + userId + "/records"));
        MediaPlayer bgm = staticField(BgmPlayManager.class, "mainBgmPlayer");
        assertTrue(bgm.isPlaying());
        ShadowSoundPool sounds = Shadows.shadowOf((SoundPool) staticField(SoundEffectManager.class, "soundPool"));
        ViewPager pager = main.findViewById(R.id.activity_main_noSwipeViewpager);

        AppDriver.click(main.findViewById(R.id.activity_main_moreGameButton));
        // The tab buttons map to pages as My Songs 0, store 1, rank 2, more games 3.
        assertEquals(3, pager.getCurrentItem());
        sounds.notifyResourceLoaded(R.raw.decide, true);
        assertTrue(sounds.wasResourcePlayed(R.raw.decide));
        assertTrue(main.findViewById(R.id.activity_main_moreGameButton).isSelected());
        AppDriver.click(main.findViewById(R.id.activity_main_storeButton));
        assertEquals(1, pager.getCurrentItem());
        AppDriver.click(main.findViewById(R.id.activity_main_rankButton));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.activity_main_storeButton).isSelected());

        // Back on the rank page asks to exit even when the store page has a history.
        Shadows.shadowOf((WebView) main.findViewById(R.id.fragment_store_webview)).setCanGoBack(true);
        main.onBackPressed();
        AppDriver.settle(300);
        Dialog exit = AppDriver.latestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        AppDriver.click(exit.findViewById(R.id.dialog_exit_closeButton));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        assertEquals(0, pager.getCurrentItem());
        // Touching the points text on the My Songs page opens the item store dialog.
        AppDriver.click(main.findViewById(R.id.fragment_mysong_myPointText));
        assertTrue(AppDriver.latestDialog() instanceof ItemStoreDialog && AppDriver.latestDialog().isShowing());
        AppDriver.latestDialog().dismiss();
        // Back from the My Songs page, page 0, also asks to exit; OK there finishes the activity.
        main.onBackPressed();
        AppDriver.settle(300);
        exit = AppDriver.latestDialog();
        AppDriver.screenshot(exit, "main_exit_dialog");
        AppDriver.click(exit.findViewById(R.id.dialog_exit_okButton));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eventsPostedByOtherScreensReachTheMainScreen() {
        MainActivity main = AppDriver.startApp();
        Bus bus = TapSonicApplication.getTapSonicApplication().getEventBus();
        ViewPager pager = main.findViewById(R.id.activity_main_noSwipeViewpager);

        // SlotHolder(3) brings up the event popup, and its OK button switches to the store page.
        bus.post(new ValueHolders.SlotHolder(3));
        AppDriver.settle(300);
        Dialog popup = AppDriver.latestDialog();
        assertTrue(popup instanceof EventPopupDialog && popup.isShowing());
        AppDriver.screenshot(popup, "main_event_popup");
        AppDriver.click(popup.findViewById(R.id.dialog_event_popup_okButton));
        assertEquals(1, pager.getCurrentItem());

        // The store's "new song" icon stays until the store tab itself is opened.
        bus.post(new ValueHolders.NewStoreIconEvent());
        assertTrue(((ImageView) main.findViewById(R.id.activity_main_storeButton)).getDrawable() instanceof AnimationDrawable);
        // Opening another tab leaves the animated store icon as it is.
        AppDriver.click(main.findViewById(R.id.activity_main_mySongButton));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((ImageView) main.findViewById(R.id.activity_main_storeButton)).getDrawable() instanceof AnimationDrawable);

        // StoreShowEvent switches to the store page at once, with no settle and no dialog.
        bus.post(new ValueHolders.StoreShowEvent());
        assertEquals(1, pager.getCurrentItem());

        bus.post(new ValueHolders.MorePointHolder());
        AppDriver.settle(300);
        Dialog itemStore = AppDriver.latestDialog();
        assertTrue(itemStore instanceof ItemStoreDialog && itemStore.isShowing());
        AppDriver.screenshot(itemStore, "main_item_store");
        itemStore.dismiss();

        bus.post(new ValueHolders.SlotHolder(4));
        AppDriver.settle(300);
        Dialog review = AppDriver.latestDialog();
        assertTrue(review instanceof ReviewDialog && review.isShowing());
        AppDriver.screenshot(review, "main_review");
        // The review takes two steps, enjoy then rate; the rate step closes the dialog and starts
        // an intent whose data uses the market scheme.
        AppDriver.click(review.findViewById(R.id.dialog_review_enjoy_okButton));
        AppDriver.click(review.findViewById(R.id.dialog_review_rate_okButton));
        assertFalse(review.isShowing());
        assertEquals("market", Shadows.shadowOf(main).getNextStartedActivity().getData().getScheme());

        // A confirmed purchase marks a stored song as owned and downloads the missing ones.
        Gson gson = new Gson();
        // Track 1 is already stored, and it must be marked right away, with no settle in between.
        bus.post(new ValueHolders.EffectuateHolder(gson.fromJson("{\"product_id\":7,\"track_ids\":[1]}", Effectuate.class)));
        assertTrue(new SongPreference(main).findSong(1).isTempPurchased());
        // Tracks 101 and 102 have not been downloaded in this test, so after a settle the app must
        // start DownloadTestActivity.
        bus.post(new ValueHolders.EffectuateHolder(gson.fromJson("{\"product_id\":8,\"track_ids\":[101,102]}", Effectuate.class)));
        AppDriver.settle(1000);
        Intent download = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadTestActivity.class.getName(), download.getComponent().getClassName());

        bus.post(new ValueHolders.PurchaseFailHolder());
        AppDriver.settle(300);
        // ShadowAlertDialog is read here instead of AppDriver.latestDialog, and the message text
        // must match the app's string resource.
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());
        assertEquals(main.getString(R.string.shin_dialog_effectuate_fail_msg),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * get(null) reads a static field. A missing or unreadable field becomes an AssertionError that
     * carries its cause. The unchecked cast means a wrong type only fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T staticField(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
