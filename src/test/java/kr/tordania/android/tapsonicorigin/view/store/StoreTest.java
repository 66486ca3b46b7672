package kr.tordania.android.tapsonicorigin.view.store;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilevik.game.origin.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The store tab: its page from this machine, and the page's mmpstore:// commands as the web view hands them over. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Tests add path patterns to server.failing; clearing them after each test keeps a failing
     * path from reaching the next test.
     */
    @After
    public void serve() {
        server.failing.clear();
    }

    private MainActivity main;
    private StoreWebViewFragment store;

    private void openStore() {
        main = AppDriver.startApp();
        AppDriver.click(main.findViewById(R.id.activity_main_storeButton));
        // Picks the store fragment out of the added fragments; the assertion below fails when the
        // tab added none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreWebViewFragment) store = (StoreWebViewFragment) f;
        }
        assertNotNull(store);
    }

    private String loaded() {
        return Shadows.shadowOf(store.webView).getLastLoadedUrl();
    }

    /** The links of the page served at the address the tab loaded. */
    private List<String> pageLinks() throws Exception {
        String html;
        try (InputStream in = new URL(loaded()).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("(?:href=\"|location.href=')(mmpstore://[^\"']+)").matcher(html);
        while (m.find()) links.add(m.group(1));
        return links;
    }

    private static String link(List<String> links, String start) {
        for (String l : links) if (l.equals(start) || l.startsWith(start + "&") || start.endsWith("?") && l.startsWith(start)) return l;
        throw new AssertionError("no link " + start + " in " + links);
    }

    /** One command as the page sends it: a link that the web view asks its client about. */
    private boolean send(String url) {
        WebViewClient client = Shadows.shadowOf(store.webView).getWebViewClient();
        // A true result means the client took the command over instead of letting the web view
        // load it.
        boolean consumed = client.shouldOverrideUrlLoading(store.webView, url);
        AppDriver.settle(700);
        return consumed;
    }

    private Intent started() {
        // Takes the next started intent off the queue and fails when nothing was started.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theStorePageComesFromThisMachineAndItsCommandsWork() throws Exception {
        openStore();
        assertEquals(server.base() + "/mweb/2", loaded());
        List<String> links = pageLinks();

        assertTrue(send(link(links, "mmpstore://login")));
        assertTrue(loaded().startsWith("javascript:gameConfig.login('"));
        assertTrue(loaded().contains("\"ppAccessToken\":\"" + new AccountPreference(main).getPpToken() + "\""));
        // The tutorial, track 1, is the only track id the login call reports.
        assertTrue(loaded().contains("\"trackIds\":[1]"));

        assertTrue(send(link(links, "mmpstore://action?type=1&trackId=101")));
        Intent download = started();
        assertTrue(download.getComponent().getClassName().endsWith("download.DownloadTestActivity"));
        // A download command opens the download screen and requests track 101's song data from the
        // server.
        assertTrue(server.requests.contains("GET /tapi/2/songs/101"));

        assertTrue(send(link(links, "mmpstore://action?type=2&trackId=1")));
        assertTrue(started().getComponent().getClassName().endsWith("selectmode.SelectModeActivity"));

        assertTrue(send(link(links, "mmpstore://youtube?id=sunrise")));
        Intent youtube = started();
        assertEquals(StoreYoutubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("sunrise", youtube.getStringExtra("EXTRA_YOUTUBE_ID"));
        StoreYoutubeActivity preview = Robolectric.buildActivity(StoreYoutubeActivity.class, youtube).setup().get();
        WebView player = preview.findViewById(R.id.activity_store_youtube);
        // The preview loads an embed page for the id, with autoplay on and controls off.
        assertTrue(Shadows.shadowOf(player).getLastLoadData().data.contains("/embed/sunrise?autoplay=1&controls=0&modestbranding=1\""));

        assertTrue(send(link(links, "mmpstore://link?")));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.base() + "/csboard/1", view.getData().toString());

        assertTrue(send(link(links, "mmpstore://new_song?")));
        assertEquals(103, new SongPreference(main).getLastAnchorId());
    }

    @Test
    public void theStoreIsToldWhenADownloadFails() {
        openStore();
        // Makes signed URL requests fail for any numeric track id.
        server.failing.add("/tapi/2/songs/\\d+/signed_url");
        assertTrue(send("mmpstore://action?type=1&trackId=101&isAd=n"));
        AppDriver.follow(main);
        AppDriver.settle(3000);
        // The page is told type 1 and track 101, with 0 for the failed download.
        assertEquals("javascript:gameConfig.actionComplete(1,101,0)", loaded());
    }

    @Test
    public void errorsShowTheErrorViewAndRefreshRetries() {
        openStore();
        View errorView = main.findViewById(R.id.fragment_store_webview_errorView);
        WebViewClient client = Shadows.shadowOf(store.webView).getWebViewClient();

        client.onReceivedHttpError(store.webView, request(false), new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        // An error on a request that is not for the main frame leaves the error view hidden.
        assertEquals(View.GONE, errorView.getVisibility());
        client.onReceivedHttpError(store.webView, request(true), new WebResourceResponse("text/html", "UTF-8", 500, "Error", null, null));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // data: URLs are left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(store.webView, "data:,"));

        assertTrue(send("mmpstore://error?errId=2"));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        AppDriver.click(main.findViewById(R.id.fragment_store_webview_refreshBtn));
        // For errId 2, the refresh reloads the store page itself.
        assertEquals(server.base() + "/mweb/2", loaded());

        assertTrue(send("mmpstore://error?errId=1"));
        // For errId 1, the refresh signs in again, so a refused sign-in leaves the error view up.
        server.failing.add("/tapi/1/signin");
        AppDriver.click(main.findViewById(R.id.fragment_store_webview_refreshBtn));
        AppDriver.settle(2000);
        assertEquals("a refused sign-in keeps the refresh", View.VISIBLE, errorView.getVisibility());
        server.failing.clear();
        AppDriver.click(main.findViewById(R.id.fragment_store_webview_refreshBtn));
        AppDriver.settle(2000);
        assertEquals(View.GONE, errorView.getVisibility());
        // Once the sign-in goes through, the error view hides and the page gets the login call.
        assertTrue(loaded().startsWith("javascript:gameConfig.login('"));
    }

    /**
     * Builds a request that differs only in whether it is for the main frame.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/x"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
