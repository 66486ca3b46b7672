/*
 * Requests a rank for an anchor id and name through rankRepository and hands the answer to the
 * current RankView via RankResponseCallback with request code 0. setView must run before loadRank,
 * because each call captures the view held at that moment.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import android.app.Activity;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.net.wrapper.ExtendedClient;
import kr.tordania.android.tapsonicorigin.net.wrapper.SessionClient;

public class RankPresenter {

    private final Activity activity;

    private final SessionClient rankExecutor;
    private final ExtendedClient rankRepository;

    private RankView view;

    @Inject
    public RankPresenter(final ExtendedClient rankRepository, final SessionClient rankExecutor, final Activity activity) {
        this.rankExecutor = rankExecutor;
        this.rankRepository = rankRepository;
        this.activity = activity;
    }

    public void loadRank(long anchorId, String name) {
        this.rankRepository.submitName(new RankResponseCallback(this.activity, this.view, 0), anchorId, name);
    }

    public void setView(RankView view) {
        this.view = view;
    }
}
