/*
 * Drives an in-app purchase from the store web page's buy link through billing, the server's
 * effectuate call, and consumption of the purchase. buyFromStore opens the store tab and passes
 * BUY to the web view's client. IabHelper.setPaysForTest decides whether billing pays, and adding
 * EFFECTUATE to server.failing makes that call fail. owned() counts the purchases left unconsumed
 * in the inventory. reset() puts billing, the failing set and adDownload back after every test,
 * because all tests share one server.
 */
package kr.tordania.android.tapsonicorigin.purchase;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.brareno.ui.billing.googleplay.IabHelper;
import com.brareno.ui.billing.googleplay.IabResult;
import com.brareno.ui.billing.googleplay.Inventory;
import com.prilevik.game.origin.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.view.download.DownloadTestActivity;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.selectmode.SelectModeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A purchase from the store page's buy command, with billing as the stand-in answers or as a test sets it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * This is the link the page's buy command loads; the paid test expects track 103 to be granted
     * from it.
     */
    private static final String BUY = "mmpstore://action?type=3&iapId=song_103";
    /**
     * A regular expression for the effectuate path with any numeric user id, used as the key in
     * server.failing.
     */
    private static final String EFFECTUATE = "/tapi/2/users/\\d+/store/effectuate";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void reset() {
        IabHelper.setPaysForTest(false);
        // Removing a key that was never added leaves the set unchanged, so reset is safe to run
        // after every test.
        server.failing.remove(EFFECTUATE);
        server.adDownload = "N";
    }

    /** The store tab, then the page's buy link as the web view hands it to its client. */
    private static MainActivity buyFromStore() {
        MainActivity main = AppDriver.startApp();
        AppDriver.click(main.findViewById(R.id.activity_main_storeButton));
        WebView page = main.findViewById(R.id.fragment_store_webview);
        // shouldOverrideUrlLoading must return true, which means the app handles the buy link
        // itself instead of letting the page navigate to it.
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BUY));
        AppDriver.settle(2000);
        return main;
    }

    private static StandInServer.User me() {
        return server.user(new AccountPreference(RuntimeEnvironment.getApplication()).getUserId());
    }

    private static int owned() {
        // A one-element array lets the anonymous listener write the count. The value is read right
        // after the call, so this relies on the listener having run by then.
        final int[] count = new int[1];
        new IabHelper(RuntimeEnvironment.getApplication()).queryInventoryAsync(false, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                count[0] = inventory.getAllPurchases().size();
            }
        });
        return count[0];
    }

    /**
     * The newest AlertDialog must be showing with the effectuate-failure title; it is returned so
     * that a test can press its button.
     */
    private static AlertDialog failureDialog(MainActivity main) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.shin_dialog_effectuate_fail_title), Shadows.shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void aPurchaseEndsUnpaidAndTheFailureIsShown() {
        int effectuated = server.effectuated.size();
        MainActivity main = buyFromStore();

        failureDialog(main);
        // When billing does not pay, the payload request is still made, but nothing is effectuated
        // and nothing is left owned.
        assertTrue(server.requests.contains("POST /global/pay/payload/market"));
        assertEquals(effectuated, server.effectuated.size());
        assertEquals(0, owned());
    }

    /** With ads on the downloads, the bought song comes in without one and opens owned: no Buy. */
    @Test
    public void aPaidPurchaseIsEffectuatedGrantedFinishedAndConsumed() {
        IabHelper.setPaysForTest(true);
        server.adDownload = "Y";
        int effectuated = server.effectuated.size(), finished = server.finished.size();
        MainActivity main = buyFromStore();

        // A paid purchase raises the effectuated and finished counts by one each, adds 103 to the
        // user's songs, and is consumed, so owned() is 0.
        assertEquals(effectuated + 1, server.effectuated.size());
        assertTrue(me().songs.contains(103));
        assertEquals(finished + 1, server.finished.size());
        assertEquals(0, owned());
        WebView page = main.findViewById(R.id.fragment_store_webview);
        // The page learns that the action completed through this javascript URL, which carries the
        // granted track list [103].
        assertEquals("javascript:gameConfig.actionComplete(3,3,[103],1)", Shadows.shadowOf(page).getLastLoadedUrl());
        DownloadTestActivity download = AppDriver.follow(main);
        AppDriver.settle(2000);
        // A visible close button on the download screen, and after Play Now a hidden Buy text on
        // the mode screen, show that the song came in and opens as owned.
        assertEquals(View.VISIBLE, download.findViewById(R.id.activity_download_closeButton).getVisibility());
        AppDriver.click(download.findViewById(R.id.activity_download_playNowButton));
        AppDriver.settle(1500);
        SelectModeActivity select = AppDriver.follow(main);
        assertEquals(View.GONE, select.findViewById(R.id.activity_select_mode_buyText).getVisibility());
    }

    @Test
    public void aFailedEffectuateKeepsThePurchaseAndTryAgainGrantsIt() {
        IabHelper.setPaysForTest(true);
        server.failing.add(EFFECTUATE);
        int effectuated = server.effectuated.size();
        MainActivity main = buyFromStore();

        AlertDialog dialog = failureDialog(main);
        assertEquals(effectuated, server.effectuated.size());
        // While effectuate fails, the paid purchase stays unconsumed, so owned() is 1. Once
        // failing is cleared, the dialog's positive button retries it, effectuates it once and
        // consumes it.
        assertEquals(1, owned());

        server.failing.remove(EFFECTUATE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(2000);
        assertEquals(effectuated + 1, server.effectuated.size());
        assertEquals(0, owned());
    }

    @Test
    public void anUnfinishedPurchaseIsRetriedAtTheNextStart() {
        IabHelper.setPaysForTest(true);
        server.failing.add(EFFECTUATE);
        int effectuated = server.effectuated.size();
        buyFromStore();
        assertEquals(1, owned());
        server.failing.remove(EFFECTUATE);

        // A new start with the failure cleared effectuates the kept purchase once and consumes it,
        // with no dialog involved.
        AppDriver.startApp();
        assertEquals(effectuated + 1, server.effectuated.size());
        assertEquals(0, owned());
    }
}
