/*
 * Plays a YouTube video in a full-screen WebView. onCreate reads the id from EXTRA_YOUTUBE_ID,
 * formats it into an HTML page that embeds the player in an iframe with autoplay, and loads that
 * page. Once the page finishes loading, sendTapEvents fakes a tap in the view's centre so playback
 * starts without the user touching the screen.
 */
package kr.tordania.android.tapsonicorigin.view.store;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class StoreYoutubeActivity extends BaseActivity {

    /**
     * "%%" yields a literal "%" after String.format, and "%s" receives the id; a missing extra is
     * inserted as the text "null".
     */
    String htmlTemplate = "<html><body style=\"margin:0 0 0 0; padding:0 0 0 0;\">" +
            "<iframe width=\"100%%\" height=\"100%%\" src=\"http://www.youtube.com/embed/%s?autoplay=1&controls=0&modestbranding=1\"" +
            " frameborder=\"0\" allowfullscreen></iframe>" +
            "</body></html>";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_youtube);

        Intent intent = getIntent();
        String youtubeId = intent.getStringExtra("EXTRA_YOUTUBE_ID");

        DebugLog.log("EXTRA_YOUTUBE_ID", " " + youtubeId);


        WebView mWebView = (WebView) findViewById(R.id.activity_store_youtube);
        mWebView.setWebViewClient(new WebViewClient() {
            // Both overloads return false so every navigation, including the player's, stays
            // inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {


                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendTapEvents(view);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The setter exists from API 17; false lets the video start without a real user
            // gesture.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // loadData renders the formatted HTML directly, with no base URL.
        mWebView.loadData(String.format(htmlTemplate, youtubeId), "text/html", "utf-8");
    }

    // Simulates a tap in the middle of the view so that the embedded video starts playing
    private void sendTapEvents(final WebView view) {
        long downTime = SystemClock.uptimeMillis();
        // Integer division picks the centre, e.g. a view at left 0 and top 0 sized 1080x601 gives
        // x 540 and y 300.
        float    x = view.getLeft() + (view.getWidth() / 2);
        float    y = view.getTop() + (view.getHeight() / 2);

        // The down event carries downTime with an event time 100 ms later, and the up event starts
        // at downTime+101 with an event time of downTime+200, so the pair looks like a 100 ms tap.
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime + 100,
                MotionEvent.ACTION_DOWN, x, y, 0);

        final MotionEvent upEvent = MotionEvent.obtain(downTime + 100 + 1,
                downTime + (2 * 100), MotionEvent.ACTION_UP, x, y, 0);

        final Runnable thread1 = new Runnable() {
            public void run() {
                if (view != null) {
                    view.dispatchTouchEvent(downEvent);
                }
            }
        };

        final Runnable thread2 = new Runnable() {
            public void run() {
                if (view != null) {
                    view.dispatchTouchEvent(upEvent);
                }
            }
        };

        // Both runnables go on the view's message queue, so the down event is dispatched after 100
        // ms and the up event after 200 ms, always in that order.
        view.postDelayed(thread1, 100);
        view.postDelayed(thread2, 200);
    }
}
