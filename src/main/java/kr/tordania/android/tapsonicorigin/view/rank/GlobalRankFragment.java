/*
 * Shows a ranking list in a RecyclerView plus a separate row holding the current user's own entry,
 * both filled from apiService.getRankings(). isReady builds the dependency component and injects
 * apiService; onReady then creates the adapter and sends the first request, so injection has to
 * happen before onReady runs. A successful response stores the user's entry in myRank and the list
 * in rankings, then pushes them into the own-rank row and the adapter. The own-rank row is shown
 * only for an entry linked to Facebook; otherwise a login button is shown, and the login result
 * comes back through onFacebookInfo. refreshMyRank depends on myRank, rankings and isRankingLoaded
 * having been set by a successful request.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.rank.FacebookInfo;
import kr.tordania.android.tapsonicorigin.model.rank.Ranking;
import kr.tordania.android.tapsonicorigin.model.rank.UserRank;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.response.RankingResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRankResponse;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.view.adapter.RankAdapter;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import retrofit2.Call;

public class GlobalRankFragment extends BaseFragment {

    /**
     * Filled by component.inject in isReady and null before that; requestRanking calls it inside
     * its try block, so a null here ends in the error view rather than a crash.
     */
    @Inject
    ApiService apiService;

    /**
     * This view and the five TextView/ImageView fields below belong to the own-rank row and are
     * written only by showMyRank.
     */
    @BindView(R.id.item_rank_thumbnail)
    SimpleDraweeView thumbnail;

    @BindView(R.id.item_rank_flag)
    ImageView rankFlag;

    @BindView(R.id.item_rank_playerName)
    TextView playerNameText;

    @BindView(R.id.item_rank_playerScore)
    TextView scoreText;

    @BindView(R.id.item_rank_text)
    TextView rankText;

    @BindView(R.id.item_rank_sRank)
    TextView sRankText;

    /**
     * Shown by every failed ranking request and hidden again by the next success.
     */
    @BindView(R.id.fragment_globalRank_errorView)
    View errorView;

    /**
     * Made visible at the start of each ranking request and hidden by every one of its outcomes.
     */
    @BindView(R.id.fragment_globalRank_progressView)
    View progressView;

    @BindView(R.id.fragment_rank_myRank)
    View itemMyRank;
    @BindView(R.id.fragment_globalRank_facebookLogin)
    View facebookLoginBtn;

    @BindView(R.id.fragment_globalRank_list)
    RecyclerView recyclerView;

    /**
     * Created in setupRecyclerView; receives the list from each successful ranking request and
     * name/image updates from onFacebookInfo.
     */
    public RankAdapter rankAdapter;

    /**
     * List from the last successful ranking response; refreshMyRank compares the user's position
     * with its size.
     */
    private List<UserRank> rankings;

    /**
     * The user's own entry, replaced by every ranking or user-rank response and changed in place
     * by onFacebookInfo.
     */
    private UserRank myRank;

    private ViewComponent component;

    /**
     * Set to false in setupRecyclerView and to true only by a successful ranking request; no
     * failure sets it back to false, so once true it stays true and refreshMyRank keeps working
     * against the last loaded list.
     */
    private boolean isRankingLoaded;

    public static GlobalRankFragment newInstance() {
        return new GlobalRankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the caller, which attaches it.
        View view = inflater.inflate(R.layout.fragment_global_rank, container, false);
        // Fills every @BindView field and wires both @OnClick handlers; no view field can be used
        // before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isReady() throws IllegalStateException {
        // Casting getActivity() requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        component = AppComponent2.builder()
                .appComponent(((BaseActivity) getActivity()).getAppComponent())
                .activityModule(new ActivityModule((BaseActivity) getActivity()))
                .statsBindingModule(new StatsBindingModule())
                .build();
        component.inject(this);
        // Returns true unconditionally once injection has completed.
        return true;
    }

    @Override
    protected void onReady(Bundle arguments) {
        super.onReady(arguments);

        // The adapter must exist before the request is sent, because the success callback calls
        // rankAdapter.setRankList.
        setupRecyclerView();
        this.requestRanking(null);
    }

    private void setupRecyclerView() {
        // Resets the flag so refreshMyRank does nothing until the first request after this setup
        // has succeeded.
        isRankingLoaded = false;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankAdapter = new RankAdapter((MainActivity)getActivity());
        recyclerView.setAdapter(rankAdapter);
    }

    /**
     * A null entry, or one not linked to Facebook, hides the row and shows the login button;
     * otherwise the row is filled and the button is hidden.
     */
    private void showMyRank(UserRank myRank) {
        if (myRank == null || !myRank.isConnectedFacebook()) {
            itemMyRank.setVisibility(View.GONE);
            facebookLoginBtn.setVisibility(View.VISIBLE);
            return;
        }
        itemMyRank.setBackgroundResource(R.drawable.btn_list_my);
        itemMyRank.setVisibility(View.VISIBLE);
        facebookLoginBtn.setVisibility(View.GONE);
        int rank = myRank.getRanking();
        rankText.setVisibility(View.VISIBLE);
        // A ranking of 0 is shown as "-", and any other value is shown as its number, for example
        // 12 becomes "12".
        if (rank == 0) {
            rankText.setText("-");
        } else {
            rankText.setText(String.valueOf(rank));
        }

        ImageLoader.loadImage(getActivity(), thumbnail, myRank.getImageUrl());

        // The lowercased code is looked up as a drawable name, so "KR" looks up a drawable named
        // "kr"; getIdentifier returns 0 when there is no such drawable. getCountryCode must not
        // return null, since toLowerCase is called on it directly.
        String countryCode = myRank.getCountryCode().toLowerCase();
        int resourceId = this.getResources().getIdentifier(countryCode, "drawable", this.getActivity().getPackageName());
        if(countryCode.equals("do")) {
            rankFlag.setBackgroundResource(R.drawable.dodo); // "do" is a keyword of java
        } else {
            // Countries with no matching drawable fall back to the default flag.
            if(resourceId == 0) {
                resourceId = R.drawable.thumb_country_default;
            }
            rankFlag.setBackgroundResource(resourceId);
        }

        playerNameText.setText(myRank.getPlayer());
        scoreText.setText(String.valueOf(myRank.getScore()));
        sRankText.setText(String.valueOf(myRank.getsGradeCount()));

        // The listener captures the entry passed in, and each call to showMyRank replaces it, so a
        // click always opens the entry that was last shown.
        itemMyRank.setOnClickListener(view -> onMyRankClick(myRank, view));
    }

    /**
     * Passes the entry's user id to MainActivity.showRankSong; the cast requires the host to be a
     * MainActivity.
     */
    final void onMyRankClick(UserRank myRank, View view) {
        ((MainActivity) getActivity()).showRankSong(myRank.getUserId());
    }

    /**
     * Starts the login through the host activity and makes the button unclickable, so repeated
     * taps cannot start a second login; onFacebookInfo(null) makes it clickable again.
     */
    @OnClick(R.id.fragment_globalRank_facebookLogin)
    public void facebookLogin(View view) {
        ((MainActivity) getActivity()).loginWithFacebook();
        view.setClickable(false);
    }

    /**
     * A null result means the login produced no data, so only the button is re-enabled. With no
     * loaded entry the method returns without changing any view.
     */
    public void onFacebookInfo(FacebookInfo facebookInfo) {
        if (facebookInfo == null) {
            facebookLoginBtn.setClickable(true);
            return;
        }

        if (myRank == null)
            return;

        // Updates the stored entry's name and image, then redraws the own-rank row from it.
        myRank.updateMyRank(facebookInfo.getPlayer(), facebookInfo.getImageUrl());

        showMyRank(myRank);
        // Updates the matching row in the list by user id, so the list and the own-rank row show
        // the same name and image.
        rankAdapter.updateRank(facebookInfo.getUserId(), facebookInfo.getPlayer(), facebookInfo.getImageUrl());
    }

    /**
     * The view argument is not used, so onReady and refreshMyRank can call this with null.
     */
    @OnClick(R.id.fragment_globalRank_refreshBtn)
    public void requestRanking(View view) {

        progressView.setVisibility(View.VISIBLE);

        try {
            apiService.getRankings().enqueue(new ApiCallback2<RankingResponse>(getActivity()) {
                @Override
                protected void handleSuccess(Call<RankingResponse> call, RankingResponse response) {

                    errorView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);

                    // A success is expected to carry a non-null ranking, since getUserRanking is
                    // called on it directly.
                    Ranking ranking = response.ranking;
                    myRank = ranking.getUserRanking();
                    rankings = ranking.getRankings();

                    showMyRank(myRank);
                    rankAdapter.setRankList(rankings);
                    // Set only after the adapter holds the list, which enables refreshMyRank.
                    isRankingLoaded = true;
                }

                @Override
                protected void onError(Error error) {
                    errorView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }

                @Override
                protected void handleFailure(Call<RankingResponse> call, Throwable t) {
                    errorView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            errorView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }

    }

    /**
     * If the user's position lies beyond the loaded list, only the user's own rank is fetched;
     * otherwise the whole list is reloaded. With 100 loaded entries, rank 150 takes the
     * single-user path, while rank 40 or rank 0 reloads the list.
     */
    public void refreshMyRank() {
        if (!isRankingLoaded || myRank == null || !myRank.isConnectedFacebook()) {
            return;
        }

        if (myRank.getRanking() > rankings.size()) {

            // The user id for the single-rank request comes from the stored account preferences.
            AccountPreference accountPreference = new AccountPreference(getActivity());

            try {
                apiService.getUserRank(accountPreference.getUserId()).enqueue(new ApiCallback2<UserRankResponse>(getActivity()) {
                    @Override
                    protected void handleSuccess(Call<UserRankResponse> call, UserRankResponse response) {
                        // Only the own-rank row is refreshed; rankings and the adapter keep the
                        // list from the earlier request.
                        myRank = response.userRank;
                        showMyRank(myRank);
                    }

                    // Errors and failures here leave the previously shown row unchanged.
                    @Override
                    protected void onError(Error error) {

                    }

                    @Override
                    protected void handleFailure(Call<UserRankResponse> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                // The progress view is hidden here even though this path never made it visible.
                errorView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }

        } else {
            requestRanking(null);
        }

    }
}
