/*
 * Holds three network clients and the host Activity, all passed in through the constructor, plus a
 * view that is set later by setView. startGame gives a score submission for a track, song and
 * level to the ExtendedClient. A MainCallback built from the Activity, the current view and the
 * caller's listener receives the outcome.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.Activity;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.wrapper.ConfigClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;
import kr.tordania.android.tapsonicorigin.view.base.EmptyViewListener;

public class MainPresenter {

    private final SessionClient scoreService;
    private final ConfigClient songService;
    private final ExtendedClient syncService;
    private final Activity activity;
    private MainView view;

    @Inject
    public MainPresenter(SessionClient scoreService, ConfigClient songService, ExtendedClient syncService, Activity activity) {
        this.scoreService = scoreService;
        this.songService = songService;
        this.syncService = syncService;
        this.activity = activity;
    }

    public void setView(MainView view) {
        this.view = view;
    }

    /**
     * The view is read when the callback is built, so setView must be called first; a view set
     * afterwards does not reach this request.
     */
    public void startGame(long trackId, long songId, int level, EmptyViewListener listener) {
        syncService.submitScore(new MainCallback(activity, view, 6, listener), trackId, songId, level);
    }
}
