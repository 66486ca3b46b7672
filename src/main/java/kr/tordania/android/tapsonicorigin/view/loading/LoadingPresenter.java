/*
 * Turns loading-screen requests into network calls, each with a new LoadingCallback that carries
 * the current view and a type code choosing which LoadingView method gets the reply. setView must
 * run before any request method, because each callback captures the view when it is created; a
 * request sent with no view set gets a null view and throws NullPointerException once the callback
 * reaches the view.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import android.app.Activity;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.RequestSender;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;

public class LoadingPresenter {
    private final RequestSender requestSender;

    private final SessionClient sessionClient;

    private final ConfigClient configClient;

    private final ExtendedClient extendedClient;

    /**
     * Not final and not injected; a later setView affects only requests sent afterwards, since
     * earlier callbacks keep the view they captured.
     */
    private LoadingView view;

    private final Activity activity;

    @Inject
    public LoadingPresenter(RequestSender requestSender, SessionClient sessionClient,
                            ConfigClient configClient, ExtendedClient extendedClient, Activity activity) {
        this.requestSender = requestSender;

        this.sessionClient = sessionClient;

        this.configClient = configClient;

        this.extendedClient = extendedClient;

        this.activity = activity;
    }

    public void setView(LoadingView view) {
        this.view = view;
    }

    /**
     * The codes 0, 5, 6 and 3 used here match LoadingCallback's switch; both login methods use 0,
     * so both replies reach showLogin.
     */
    public void loginWithId(String playerId) {
        requestSender.sendMessage(new LoadingCallback(activity, view, 0), playerId);
    }

    public void loginWithPassword(String email, String password) {
        requestSender.sendMessageWithTag(new LoadingCallback(activity, view, 0), email, password);
    }

    public void requestChoice(String country, long memberId, long leaderboardId) {
        requestSender.sendTimedMessage(new LoadingCallback(activity, view, 5), country, memberId, leaderboardId);
    }

    public void requestResult(String country, long memberId, long rankId, long songId) {
        requestSender.sendTimedMessageWithTag(new LoadingCallback(activity, view, 6), country, memberId, rankId, songId);
    }

    public void requestRecords(long playerId, long guestId, int rank) {
        // Goes through extendedClient rather than requestSender; code 3 routes the reply to
        // showUserRecords.
        extendedClient.submitScore(new LoadingCallback(activity, view, 3), playerId, guestId, rank);
    }
}
