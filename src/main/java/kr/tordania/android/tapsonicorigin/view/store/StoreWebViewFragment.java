package kr.tordania.android.tapsonicorigin.view.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;
import com.brareno.ui.PPImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.audio.BgmPlayManager;
import kr.tordania.android.tapsonicorigin.model.Effectuate;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.net.ServiceFactory;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.util.account.AccountManager2;
import kr.tordania.android.tapsonicorigin.util.locale.LocaleHelper;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store web view fragment
 */
public class StoreWebViewFragment extends BaseFragment {

    private static final String TAG = "StoreWebViewFragment";

    /**
     * Filled by component.inject(this) in isReady.
     */
    @Inject Activity activity;
    /**
     * The four view fields are set by StoreWebViewFragment_ViewBinding when ButterKnife.bind runs
     * in onCreateView, and are null before that and after unbind.
     */
    @BindView(R.id.fragment_store_webview) WebView webView;
    @BindView(R.id.fragment_store_webview_refreshBtn) TextView refreshButton;
    @BindView(R.id.fragment_store_webview_errorView) RelativeLayout errorView;
    @BindView(R.id.fragment_store_webview_progressView) RelativeLayout progressView;

    /**
     * Set to true in onPageFinished and never set back to false in this class.
     */
    boolean pageLoaded = false;

    /**
     * While true, action, youtube, store and link URLs are still consumed but ignored; it is set
     * after each such dispatch (and after audio URLs) and cleared 300 ms later by
     * clearNavigationLock.
     */
    boolean actionPending = false;

    /**
     * Set when the page reports errId=1, so the refresh button calls retryLogin instead of
     * reloading; only a successful retry clears it.
     */
    boolean loginPending = false;

    private ViewComponent component;
    /**
     * Created in onAttach; buildLoginParams reads the token and country code from it, so login
     * parameters can't be built before the fragment is attached.
     */
    private AccountPreference session;

    public static StoreWebViewFragment newInstance() {
        return new StoreWebViewFragment();
    }

    /**
     * Default constructor.
     */
    public StoreWebViewFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_webview_store, container, false);
        // Populates the @BindView fields; everything in onReady that touches webView or the
        // overlays depends on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isReady() throws IllegalStateException {
        // Casts the host to BaseActivity twice, so a host of another type throws
        // ClassCastException here; the method always reports ready once injection succeeds.
        component = AppComponent2.builder()
                .appComponent(((BaseActivity)getActivity()).getAppComponent())
                .activityModule(new ActivityModule((BaseActivity)getActivity()))
                .statsBindingModule(new StatsBindingModule())
                .build();
        component.inject(this);
        return true;
    }

    @Override
    protected void onReady(Bundle savedInstanceState) {
        super.onReady(savedInstanceState);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClicked(view);
            }
        });

        // One client handles both loading state (progress and error overlays) and the store-scheme
        // bridge.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Forwards the request's URL to the String overload so both callback forms share
                // one dispatcher; otherwise the default decision is returned.
                if(Build.VERSION.SDK_INT >= 21) {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // getErrorCode exists only from API 23, so logging is guarded; the error view is
                // shown only for the main frame, so a failed image or script doesn't hide the
                // page.
                if(Build.VERSION.SDK_INT >= 23) {
                    DebugLog.log(TAG, "onReceivedError1: " + error.getErrorCode());
                }
                if (request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugLog.log(TAG, "onReceivedErro2r: " + errorCode);
                // This older callback has no frame information, so any failure shows the error
                // view.
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // The status code and URL are only logged on API 21+, while the main-frame check
                // below runs on every call.
                if(Build.VERSION.SDK_INT >= 21) {
                    DebugLog.log(TAG, "onReceivedHttpError: " + errorResponse.getStatusCode());
                    DebugLog.log(TAG, "onReceivedHttpError: " + request.getUrl().toString());
                }
                if (request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.log(TAG, "onPageStarted: started");
                // Starting any load, including a refresh, clears a previous error screen and shows
                // the progress overlay.
                errorView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.log(TAG, "onPageFinished: " + url);
                pageLoaded = true;

                // The progress overlay stays up for one extra second after the page reports
                // finished.
                progressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                }, 1000);

            }

            final void hideProgress() {
                progressView.setVisibility(View.GONE);
            }



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.log(TAG, "shouldOverrideUrlLoading: " + url);

                // Returning true stops the WebView from loading the URL itself.
                boolean consume = false;


                if (isStoreUrl(url)) {

                    consume = true;

                    // Built for every store URL from the session and the locally stored songs.
                    JSONObject param = buildLoginParams();


                    if (startsWithAction(url, "login")) {
                        // The JSON text is passed to the page's gameConfig.login inside single
                        // quotes.
                        view.loadUrl("javascript:gameConfig.login('" + param.toString() + "')");
                    } else if (startsWithAction(url, "error?")) {
                        int eventId = -1;
                        String rawUrl = url;
                        String eventParams = rawUrl.substring(rawUrl.indexOf("?"));
                        String[] params = eventParams.split("&");

                        for(String param2 : params) {
                            if(param2.contains("errId=")) {
                                eventId = Integer.parseInt(param2.split("=")[1]);
                            }
                        }

                        // The error view is shown for every reported error; errId 1 additionally
                        // marks loginPending so refresh retries the login, and a missing errId
                        // leaves eventId at -1.
                        errorView.setVisibility(View.VISIBLE);

                        if(eventId == 1) {
                            loginPending = true;
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    } else if (startsWithAction(url, "new_song?")) {

                        // Stays 0 when latestId is missing or not a number, because the parse
                        // exception is swallowed.
                        long latestId = 0;

                        try {
                            latestId = Long.parseLong(url.split("latestId=")[1]);
                        } catch (Exception e) {
                        }


                        DebugLog.log(TAG, "shouldOverrideUrlLoading: " + latestId);

                        SongPreference songPreference = new SongPreference(getActivity());

                        long oldAnchor = songPreference.getLastAnchorId();

                        // Only a strictly newer id updates the stored anchor and posts
                        // NewStoreIconEvent, so repeated reports of the same id post the event
                        // once.
                        if (oldAnchor < latestId) {
                            songPreference.setLastAnchorId(latestId);
                            getEventBus3().post(new ValueHolders.NewStoreIconEvent());


                        }
                    } else {
                        // Audio URLs are handled before the actionPending check, so they are never
                        // debounced, but they still fall into the block below and start the 300 ms
                        // lock.
                        if(startsWithAction(url, "audio?")) {
                            // Everything after "bm=" is the command; "stop" in any case pauses the
                            // main BGM, and any other value resumes it unless the application is
                            // flagged as in the background.
                            String bm = url.split("bm=")[1];

                            DebugLog.log(TAG, "bm = " + bm);

                            if(bm.toLowerCase().equals("stop")) {
                                DebugLog.log(TAG, "MAIN BGM PAUSE / PREVIEW START");
                                BgmPlayManager.getInstance(getContext()).pause(0);
                            } else {
                                DebugLog.log(TAG, "MAIN BGM START / PREVIEW STOP");

                                if(!((TapSonicApplication)getActivity().getApplicationContext()).isBackground) {
                                    BgmPlayManager.getInstance(getContext()).play(0, null);
                                }
                            }

                        }


                        // Only the first action within each 300 ms window is dispatched.
                        if (!actionPending) {


                            if (startsWithAction(url, "action?")) {



                                // All defaults are inert: action 0 matches no case, so a URL
                                // without "type=" does nothing.
                                int songId = 0;
                                int action = 0;
                                boolean isAd = false;
                                String purchaseSongId = null;

                                String rawUrl = url;

                                String eventParams = rawUrl.substring(rawUrl.indexOf("?"));
                                String[] params = eventParams.split("&");

                                for(String param2 : params) {
                                    if(param2.contains("type=")) {
                                        action = Integer.parseInt(param2.split("=")[1]);
                                    } else if(param2.contains("trackId")) {
                                        songId = Integer.parseInt(param2.split("=")[1]);
                                    } else if(param2.contains("isAd")) {
                                        String adFlag = param2.split("=")[1];
                                        if(adFlag.toLowerCase().equals("y")) {
                                            isAd = true;
                                        }
                                    } else if(param2.contains("iapId")) {
                                        purchaseSongId = param2.split("=")[1];
                                    }
                                }

                                // Codes 1, 2 and 3 go to download, play and buy, each telling the
                                // page to stop its preview before leaving; other codes are
                                // ignored.
                                switch (action) {
                                    case 1: {
                                        DebugLog.log(TAG, "ACTION_DOWNLOAD");
                                        stopPreview(true);

                                        DebugLog.log(TAG, "isAd = " + isAd);

                                        ((MainActivity)getActivity()).moveToDownload(songId, isAd, false, null);

                                        break;
                                    }
                                    case 2: {
                                        DebugLog.log(TAG, "ACTION_PLAY");
                                        stopPreview(true);
                                        ((MainActivity)getActivity()).moveToSelectMode(songId);
                                        break;
                                    }
                                    case 3: {

                                        DebugLog.log(TAG, "ACTION_BUY");


                                        // Buying needs an iapId; without one the action only logs.
                                        if (purchaseSongId != null) {
                                            DebugLog.log(TAG, "inAppId = " + purchaseSongId);
                                            stopPreview(true);
                                            PPImpl.getInstanceIfValid().purchase(getActivity(), purchaseSongId, false);
                                        }
                                        break;
                                    }
                                }
                            } else if (startsWithAction(url, "youtube?")) {

                                String[] urlArr = url.split("id=");
                                String youtubeId = urlArr[1];
                                Intent intent = new Intent(getActivity(), StoreYoutubeActivity.class);
                                intent.putExtra("EXTRA_YOUTUBE_ID", youtubeId);
                                startActivity(intent);

                            } else if(startsWithAction(url, "store?") || startsWithAction(url, "link?")) {

                                String webUrl = null;


                                try {
                                    // The whole URL is percent-decoded before splitting, so the
                                    // value after "url=" is already decoded and keeps any "&"
                                    // parameters that follow; a URL without "url=" throws
                                    // ArrayIndexOutOfBoundsException.
                                    webUrl = URLDecoder.decode(url, "UTF-8").split("url=")[1];
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // ACTION_VIEW hands the address to whichever app handles it,
                                // outside this WebView.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                                startActivity(intent);
                            }


                            // Ignore further actions for a short while to avoid double dispatch
                            actionPending = true;

                            // new Handler() binds to the calling thread's looper; after 300 ms
                            // clearNavigationLock reopens dispatch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearNavigationLock();
                                }
                            }, 300);
                        }
                    }



                } else {
                    // Non-store URLs are left to the WebView's normal loading.
                    consume = false;

                }

                return consume;
            }

            // The only place that resets actionPending.
            final void clearNavigationLock() {
                actionPending = false;
            }


            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The handler is left to the framework default from the super call; the dialog
                // only informs the user, and its single button just dismisses it.
                super.onReceivedSslError(view, handler, error);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.ssl_error_msg));

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        // Remote inspection of the page is enabled only for debuggable builds on API 19+, where
        // the method exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.getSettings().setUseWideViewPort(true);
        // JavaScript must be on because every native-to-page call is made through "javascript:"
        // URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // Initial load; onRefreshClicked reloads the same address.
        webView.loadUrl(ServiceFactory.baseUrl("https://store-api.example/mweb/2"));


    }

    private void onRefreshClicked(View view) {
        SoundEffectManager.getInstance(getActivity().getApplication()).playEffect(1);
        // After a login error the refresh button retries the login rather than reloading the page.
        if(loginPending) {
            retryLogin(webView);
        } else {
            webView.loadUrl(ServiceFactory.baseUrl("https://store-api.example/mweb/2"));
        }
    }

    private void retryLogin(final WebView loginWebView) {
        // On success the flag and error view are cleared and the login parameters are sent to the
        // page again; on failure the error view stays up so the user can press refresh once more.
        AccountManager2.getInstance(getActivity()).retryLogin(new AccountManager2.LoginCallback() {
            @Override
            public void onSuccess() {
                loginPending = false;
                errorView.setVisibility(View.GONE);
                JSONObject param = buildLoginParams();
                loginWebView.loadUrl("javascript:gameConfig.login('" + param.toString() + "')");
            }

            @Override
            public void onFailure() {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Case-sensitive check on the scheme prefix.
     */
    private boolean isStoreUrl(String url) {
        String prefix = "mmpstore://";
        return url.startsWith(prefix);
    }

    final boolean startsWithAction(String url, String actionName) {

        boolean consume = false;
        String prefix = "mmpstore://";
        try {
            String str = url.substring(prefix.length(), prefix.length() + actionName.length());
            consume = str.equals(actionName);
        } catch (Exception e) {
        }

        return consume;
    }

    /**
     * Combines the session token and country, the locale tag and every locally stored track id; a
     * JSONException is only printed, so a partly filled object can be returned.
     */
    final JSONObject buildLoginParams() {
        JSONObject param = new JSONObject();

        JSONArray trackIds = getTrackIds();

        try {
            param.put("gameId", 1);


            param.put("ppAccessToken", session.getPpToken());
            param.put("countryCode", session.getPpCountryCode());

            String localeTag = LocaleHelper.getLocaleTag();

            param.put("langCode", localeTag);
            param.put("trackIds", trackIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DebugLog.log(TAG, "onViewCreated: " + param.toString());
        return param;
    }

    @NonNull
    private JSONArray getTrackIds() {
        // Reads the stored song list on each call, so the ids reflect the songs stored at call
        // time.
        SongPreference songPreference = new SongPreference(getContext());

        List<Song> songList = songPreference.loadSongs();

        JSONArray trackIds = new JSONArray();



        for(Song song : songList) {
            trackIds.put(song.getTrackId());
        }
        return trackIds;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated on every attach, so it always uses the current host context.
        session = new AccountPreference(context);
    }

    /**
     * Results go back through gameConfig.actionComplete(kind, id, result): kind 1 for a download,
     * 4 for a delete and 3 for a purchase, and a last argument of 1 or 0 for success or failure;
     * exceptions, such as a null webView after unbind, are swallowed.
     */
    public void onDownloadSuccess(int trackId) {
        DebugLog.log(TAG, "downloadSuccess: " + trackId);

        try {
            webView.loadUrl("javascript:gameConfig.actionComplete(1," + trackId + ",1)");
        } catch (Exception e) {
        }
    }

    public void onDownloadFail(int trackId) {
        DebugLog.log(TAG, "downloadFail: " + trackId);

        try {
            webView.loadUrl("javascript:gameConfig.actionComplete(1," + trackId + ",0)");
        } catch (Exception e) {
        }
    }

    public void onDeleteSong(int trackId) {
        try {
            DebugLog.log(TAG, "deleteSong: " + trackId);
            webView.loadUrl("javascript:gameConfig.actionComplete(4," + trackId + ",1)");
        } catch (Exception e) {
        }
    }

    public void onPurchaseSuccess(Effectuate effectuate) {
        try {
            DebugLog.log(TAG, "purchasedSuccess: " + effectuate.toString());
            // The product id and the track ids' toString output are inserted unquoted into the
            // script.
            webView.loadUrl("javascript:gameConfig.actionComplete(3," + effectuate.getProductId() + "," + effectuate.getTrackIds().toString() + ",1)");
        } catch (Exception e) {
        }
    }

    public void moveToSongDetail(int trackId) {
        try {
            DebugLog.log(TAG, "moveToSongDetail: " + trackId);
            // Navigates the page to the "/song/<trackId>" route.
            webView.loadUrl("javascript:gameConfig.setNav('/song/" + trackId + "')");
        } catch (Exception e) {
        }
    }

    public void stopPreview(boolean stop) {
        try {
            DebugLog.log(TAG, "stopPreview");
            // The boolean is written into the script as the literal true or false.
            webView.loadUrl("javascript:gameConfig.stopPreview(" + stop + ")");
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the WebView consumed the press by going back in its history; otherwise the
     * caller handles it.
     */
    public boolean onBackPressed() {
        boolean consume = false;
        DebugLog.log(TAG, "onBackPressed: " + webView.canGoBack());
        if(webView.canGoBack()) {
            consume = true;
            webView.goBack();
        }
        return consume;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sends stopPreview(false), unlike the true sent before leaving for download,
        // play or buy.
        stopPreview(false);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so webView must still be bound at this
        // point.
        WebView storeWebView = webView;
        storeWebView.destroy();
        super.onDestroy();

    }


}
