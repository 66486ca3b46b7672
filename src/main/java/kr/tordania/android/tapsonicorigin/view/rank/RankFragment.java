/*
 * Runs the ranking screen: three child ranking pages switched by buttons, a user status panel, and
 * per-track ranking views opened over the pager. All requests go through rankService, which
 * isReady must inject before onReady or any load runs; responses are bound into views by posting
 * work to a view. The isLoading flag is shared by the user status and track loads, so only one can
 * start until a slide-in ends, a request fails, or the status panel's back button is pressed. Open
 * track views are kept in detailViews by view id and carry their TrackRanking as a tag, which lets
 * onResume reload them and Facebook login rebind their own rank rows.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.rank.FacebookInfo;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;
import kr.tordania.android.tapsonicorigin.model.rank.TrackRanking;
import kr.tordania.android.tapsonicorigin.model.rank.UserRank;
import kr.tordania.android.tapsonicorigin.model.rank.UserRankStatus;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.response.TrackRankingResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRankStatusResponse;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.viewpager.NoSwipePager;
import kr.tordania.android.tapsonicorigin.util.IdGenerator;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.view.adapter.RankAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.RankSongAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import retrofit2.Call;

/**
 * Its child pages live in the activity's support FragmentManager, so they are saved and restored
 * through that manager under fixed string keys.
 */
public class RankFragment extends BaseFragment {
    @BindView(R.id.fragment_rank_globalButton)
    ImageView globalButton;
    @BindView(R.id.fragment_rank_localButton)
    ImageView localButton;
    @BindView(R.id.fragment_rank_songsButton)
    ImageView sonsButton;
    @BindView(R.id.fragment_rank_pointText)
    TextView pointText;

    /**
     * Paging is turned off in onReady, so pages change only through the three navigation buttons.
     */
    @BindView(R.id.fragment_rank_pager)
    NoSwipePager rankPager;
    /**
     * Set in onReady, either newly created or fetched back from the FragmentManager; the adapter
     * holds them in the order global, local, songs.
     */
    GlobalRankFragment globalRankFragment;
    LocalRankFragment localRankFragment;
    SongsRankFragment songsRankFragment;
    RankPagerAdapter pagerAdapter;

    @BindView(R.id.fragment_rank_container)
    FrameLayout detailContainer;
    /**
     * Open track views keyed by the id each got when inflated; entries are added in
     * loadTrackRanking and removed 300 ms after that view's back button is pressed.
     */
    HashMap<Integer, View> detailViews = new HashMap<>();
    /**
     * Its tag holds the last UserRankStatus shown, which reloadUserStatus reads to know which user
     * to fetch again.
     */
    @BindView(R.id.fragment_rank_userStatus)
    View userStatusView;
    /**
     * Shown while a user status or track request started by a load method is pending.
     */
    @BindView(R.id.fragment_rank_progressView)
    View progressView;

    /**
     * The views from here down to rankRecyclerView sit inside the status panel and are filled by
     * bindUserStatus.
     */
    @BindView(R.id.item_rank_status_flag)
    ImageView rankStatusFlag;
    @BindView(R.id.item_rank_status_thumbnail)
    SimpleDraweeView rankStatusthumbnail;
    @BindView(R.id.item_rank_status_playerName)
    TextView rankStatusPlayerName;
    @BindView(R.id.include_rank_status_playCount)
    TextView rankStatusPlayCount;
    @BindView(R.id.include_rank_status_sRankCount)
    TextView rankStatusSRankCount;
    @BindView(R.id.include_rank_status_score)
    TextView rankStatusScore;
    @BindView(R.id.include_rank_status_globalRank)
    TextView rankStatusGlobalRank;
    @BindView(R.id.include_rank_status_localRank)
    TextView rankStatusLocalRank;
    @BindView(R.id.include_rank_status_recyclerView)
    RecyclerView rankRecyclerView;
    /**
     * Replaced with a new adapter on every bindUserStatus call.
     */
    RankSongAdapter mostRankSongAdapter;

    @BindView(R.id.fragment_rank_title)
    TextView rankTitle;

    /**
     * True means a new user status or track request may start. The load methods set it false
     * before sending; it becomes true again when the slide-in ends, on an error or failure, or
     * when the status panel's back button is pressed.
     */
    private boolean isLoading = true;
    /**
     * Track id of the last track load, or -1 when none is held; a load for the same id is ignored
     * until this is cleared.
     */
    private int currentTrackId = -1;

    private ViewComponent rankComponent;
    /**
     * Null until isReady injects it.
     */
    @Inject
    ApiService rankService;

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rank, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Builds the component from the host activity and injects rankService. The host must be a
     * BaseActivity, or the cast throws ClassCastException. Always returns true.
     */
    @Override
    protected boolean isReady() throws IllegalStateException {
        rankComponent = AppComponent2.builder()
                .appComponent(((BaseActivity) getActivity()).getAppComponent())
                .activityModule(new ActivityModule(((BaseActivity) getActivity())))
                .statsBindingModule(new StatsBindingModule())
                .build();
        rankComponent.inject(this);
        return true;
    }

    /**
     * Shows the stored points, sets up the three child pages, and opens the global page with its
     * button selected and the matching title.
     */
    @Override
    protected void onReady(Bundle savedInstanceState) {
        super.onReady(savedInstanceState);
        refreshPoints();

        // A fresh start creates the pages; after recreation the keys written in
        // onSaveInstanceState fetch the instances the FragmentManager kept, so those are reused.
        if(savedInstanceState == null) {
            globalRankFragment = GlobalRankFragment.newInstance();
            localRankFragment = LocalRankFragment.newInstance();
            songsRankFragment = SongsRankFragment.newInstance();
        } else {
            globalRankFragment = (GlobalRankFragment) restoreFragment(savedInstanceState, "GlobalRankFragment");
            localRankFragment = (LocalRankFragment) restoreFragment(savedInstanceState, "LocalRankFragment");
            songsRankFragment = (SongsRankFragment) restoreFragment(savedInstanceState, "SongsRankFragment");
        }
        rankTitle.setText(R.string.rank_title_global_rank);

        // Uses the activity's FragmentManager, the same one restoreFragment and saveFragment use,
        // so the saved keys resolve against the manager that holds the pages.
        pagerAdapter = new RankPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.addFragment(globalRankFragment, "GlobalRankFragment");
        pagerAdapter.addFragment(localRankFragment, "LocalRankFragment");
        pagerAdapter.addFragment(songsRankFragment, "SongsRankFragment");
        // With three pages a limit of 3 keeps every page alive, so the global and local pages stay
        // added and can take Facebook and rank refresh calls while hidden.
        rankPager.setOffscreenPageLimit(3);
        rankPager.setPagingEnabled(false);
        rankPager.setAdapter(pagerAdapter);

        globalButton.setSelected(true);
        localButton.setSelected(false);
        sonsButton.setSelected(false);
    }

    /**
     * Tapping the point count opens the item store; the host must be a MainActivity.
     */
    @OnClick(R.id.fragment_rank_pointText)
    public void onClickShowDialog(View view) {
        ((MainActivity)getActivity()).showItemStoreDialog();
    }

    /**
     * Each button maps to the pager index that matches addFragment order: global 0, local 1, songs
     * 2. Selection states and the title are set together so one button shows as selected; any
     * other id does nothing.
     */
    @OnClick({R.id.fragment_rank_globalButton, R.id.fragment_rank_localButton, R.id.fragment_rank_songsButton})
    public void onClickNaviButtons(View view) {
        switch (view.getId()) {
            case R.id.fragment_rank_globalButton:
                rankPager.setCurrentItem(0);
                globalButton.setSelected(true);
                localButton.setSelected(false);
                sonsButton.setSelected(false);
                rankTitle.setText(R.string.rank_title_global_rank);
                break;
            case R.id.fragment_rank_localButton:
                rankPager.setCurrentItem(1);
                globalButton.setSelected(false);
                localButton.setSelected(true);
                sonsButton.setSelected(false);
                rankTitle.setText(R.string.rank_title_local_rank);
                break;
            case R.id.fragment_rank_songsButton:
                rankPager.setCurrentItem(2);
                globalButton.setSelected(false);
                localButton.setSelected(false);
                sonsButton.setSelected(true);
                rankTitle.setText(R.string.rank_title_rank_by_song);
                break;
        }
    }

    /**
     * Only forwards to updatePointText.
     */
    private void refreshPoints() {
        updatePointText();
    }

    /**
     * Only pages that are added get stored; for a page that was not, the FragmentManager returns
     * null for its key on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFragment(outState, globalRankFragment, "GlobalRankFragment");
        saveFragment(outState, localRankFragment, "LocalRankFragment");
        saveFragment(outState, songsRankFragment, "SongsRankFragment");
    }

    private Fragment restoreFragment(Bundle args, String fragKey){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        return fm.getFragment(args, fragKey);
    }

    /**
     * A fragment that is not added is skipped, because the FragmentManager cannot store it.
     */
    private void saveFragment(Bundle outState, Fragment fragment, String fragKey){
        if(fragment.isAdded()) {
            getActivity().getSupportFragmentManager().putFragment(outState, fragKey, fragment);
        }
    }

    /**
     * Reads the point count from PointPreference on every call and shows it as a plain decimal
     * number.
     */
    public void updatePointText() {
        PointPreference preference = new PointPreference(getActivity());
        pointText.setText(String.valueOf(preference.getPoints()));
    }

    /**
     * Only the global and local pages get the info, and only when added; open track views are then
     * rebound through refreshMyRankViews.
     */
    public void updateFacebookInfo(FacebookInfo facebookInfo) {
        if (globalRankFragment != null && globalRankFragment.isAdded()) {
            globalRankFragment.onFacebookInfo(facebookInfo);
        }

        if (localRankFragment != null && localRankFragment.isAdded()) {
            localRankFragment.onFacebookInfo(facebookInfo);
        }

        refreshMyRankViews(facebookInfo);
    }

    /**
     * Fetches the status for userId and slides the panel in. The call is ignored while isLoading
     * is false, so a second tap during a request or slide-in does nothing.
     */
    public void loadUserRankStatus(long userId) {
        if (isLoading) {
            isLoading = false;
            progressView.setVisibility(View.VISIBLE);
            rankService.getUserRankStatus(userId).enqueue(new ApiCallback2<UserRankStatusResponse>(getActivity()) {
                @Override
                protected void handleSuccess(Call<UserRankStatusResponse> call, UserRankStatusResponse response) {
                    Log.e("RankFragment", "onResponse: "+response.toString());
                    // Kept so onResume can fetch this user's status again.
                    userStatusView.setTag(response.userRankStatus);
                    showUserStatus(response.userRankStatus);
                    progressView.setVisibility(View.GONE);
                    showWithAnimation(userStatusView);
                }

                @Override
                protected void onError(Error error) {
                    // Clearing the block lets the user retry; the host must be a MainActivity for
                    // the error dialog.
                    isLoading = true;
                    Log.e("RankFragment", "onResponse: "+error.toString());
                    progressView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).showMoreGameError();
                }

                @Override
                protected void handleFailure(Call<UserRankStatusResponse> call, Throwable t) {
                    Log.e("RankFragment", "onResponse: "+t.toString());
                    isLoading = true;
                    progressView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).showMoreGameError();
                }
            });
        }
    }

    /**
     * Example: loadTrackRanking(5) with nothing open sets currentTrackId to 5 and blocks loads;
     * another call for 5 is ignored, while a call for 7 after the slide-in ends adds a second view
     * on top of the first in detailContainer.
     */
    public void loadTrackRanking(int trackId) {
        // Opening the track that is already shown does nothing. currentTrackId goes back to -1
        // through that view's own back button or a failed load, so the same track can then be
        // opened again.
        if (isLoading && currentTrackId != trackId) {
            // Both are set before the request is sent, so a repeat call while it is pending is
            // dropped.
            currentTrackId = trackId;
            isLoading = false;
            progressView.setVisibility(View.VISIBLE);
            rankService.getTrackRanking(trackId).enqueue(new ApiCallback2<TrackRankingResponse>(getActivity()) {
                @Override
                protected void handleSuccess(Call<TrackRankingResponse> call, final TrackRankingResponse response) {
                    // The view is built and added inside a Runnable posted to the container, which
                    // runs on the UI thread.
                    detailContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            View trackRankView = createRankSongView(null, response.trackRanking);
                            // Added as GONE so that showWithAnimation makes it visible only when
                            // its slide-in starts.
                            trackRankView.setVisibility(View.GONE);
                            detailContainer.addView(trackRankView);

                            if (detailViews == null) {
                                detailViews = new HashMap<>();
                            }
                            // Keyed by the id createRankSongView gave the new view, the same id
                            // the back button uses to remove it.
                            detailViews.put(trackRankView.getId(), trackRankView);
                            showWithAnimation(trackRankView);
                        }
                    });
                    progressView.setVisibility(View.GONE);
                }

                @Override
                protected void onError(Error error) {
                    isLoading = true;
                    currentTrackId = -1;
                    Log.e("RankFragment", "onResponse: "+error.toString());
                    progressView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).showMoreGameError();
                }

                @Override
                protected void handleFailure(Call<TrackRankingResponse> call, Throwable t) {
                    Log.e("RankFragment", "onResponse: "+t.toString());
                    isLoading = true;
                    currentTrackId = -1;
                    progressView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).showMoreGameError();
                }
            });
        }
    }

    /**
     * Unblocks loads and slides the status panel out. The panel keeps its tag, but once it is GONE
     * reloadUserStatus skips it because it checks visibility.
     */
    @OnClick(R.id.include_rank_backButton)
    public void backButton(View view) {
        isLoading = true;
        switch (view.getId()) {
            case R.id.include_rank_backButton:
                hideWithAnimation(userStatusView);
                break;
        }
    }

    /**
     * The view is made visible before the 300 ms slide-in; ending the animation is what unblocks
     * loads after a successful load.
     */
    private void showWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight).duration(300)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isLoading = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(view);
    }

    /**
     * The view stays visible during the 300 ms slide-out and is set GONE only when it ends;
     * createRankSongView waits the same 300 ms before removing a track view.
     */
    private void hideWithAnimation(final View view) {
        YoYo.with(Techniques.SlideOutRight).duration(300)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(view);
    }

    /**
     * Binding is posted to the panel's message queue, so it runs on the UI thread even when called
     * from elsewhere.
     */
    public void showUserStatus(final UserRankStatus rankStatus) {
        userStatusView.post(() -> bindUserStatus(rankStatus));
    }

    /**
     * Fills the status panel: thumbnail, flag, name, counts, score, both rankings and the list of
     * the user's top songs.
     */
    final void bindUserStatus(UserRankStatus rankStatus) {
        ImageLoader.loadImage(getActivity(), rankStatusthumbnail, rankStatus.getImgUrl());

        // The code is lowercased to match drawable names; getIdentifier returns 0 when no drawable
        // has that name, which picks the default flag. Example: "KR" looks up drawable "kr", while
        // an unknown code gets thumb_country_default.
        String countryCode = rankStatus.getCountryCode().toLowerCase();
        int res = getResources().getIdentifier(countryCode, "drawable", getActivity().getPackageName());
        // "do" cannot be a resource name, so that flag has its own drawable
        if(countryCode.equals("do")) {
            rankStatusFlag.setBackgroundResource(R.drawable.dodo);
        } else {
            rankStatusFlag.setBackgroundResource(res == 0 ? R.drawable.thumb_country_default : res);
        }

        rankStatusPlayerName.setText(rankStatus.getPlayerName());
        rankStatusPlayCount.setText(String.valueOf(rankStatus.getPlayCount()));
        rankStatusSRankCount.setText(String.valueOf(rankStatus.getsGradeCount()));
        rankStatusScore.setText(String.valueOf(rankStatus.getScore()));
        // A ranking of 0 means the user has none and is shown as "-"; 37 shows as "37".
        rankStatusGlobalRank.setText(rankStatus.getGlobalRanking() == 0 ? "-" : String.valueOf(rankStatus.getGlobalRanking()));
        rankStatusLocalRank.setText(rankStatus.getLocalRanking() == 0 ? "-" : String.valueOf(rankStatus.getLocalRanking()));

        List<RankSong> mostRankSongs = rankStatus.getMostRankSongs();
        // A null list is swapped for an empty one so the adapter always gets a list.
        if(mostRankSongs == null) mostRankSongs = new ArrayList<>();
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mostRankSongAdapter = new RankSongAdapter(((MainActivity) getActivity()), false);
        rankRecyclerView.setAdapter(mostRankSongAdapter);
        mostRankSongAdapter.setRankSongs(mostRankSongs);
    }

    /**
     * Builds a new track detail view when view is null, or rebinds an existing one in place when
     * reloadTrackRankings passes it back. The caller adds a new view to detailContainer.
     */
    public View createRankSongView(View view, TrackRanking trackRanking) {
        // A new view gets its id once; a view passed back in to be rebound keeps it, so it stays
        // under the same key in detailViews.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.include_rank_song, null);
            view.setId(IdGenerator.nextId());
        }
        // The tag is how refreshMyRankViews and reloadTrackRankings later find the ranking behind
        // each open view.
        view.setTag(trackRanking);

        SimpleDraweeView rankSongThumbnail = (SimpleDraweeView) view.findViewById(R.id.item_rank_song_thumbnail);
        RankSong rankSong = trackRanking.getRankSong();
        TextView rankSongTrackName = (TextView) view.findViewById(R.id.item_rank_song_trackName);
        TextView rankSongArtistName = (TextView) view.findViewById(R.id.item_rank_song_artistName);
        TextView rankSongDuration = (TextView) view.findViewById(R.id.item_rank_song_duration);
        ImageView rankSongPlayOrGet = (ImageView) view.findViewById(R.id.item_rank_song_playOrGet);

        ImageLoader.loadImage(getActivity(), rankSongThumbnail, rankSong.getThumbnail());
        rankSongTrackName.setText(rankSong.getTrackName());
        rankSongArtistName.setText(rankSong.getArtistName());
        rankSongDuration.setText(rankSong.getDuration());

        // SongPreference decides the button: if it finds a song with this track id, the play image
        // is shown and a tap opens the song selector; otherwise the get image is shown and a tap
        // posts a score event.
        SongPreference songPreference = new SongPreference(getActivity());
        Song localSong = songPreference.findSong(rankSong.getTrackId());
        boolean isLocal = localSong != null;

        rankSongPlayOrGet.setBackgroundResource(isLocal ? R.drawable.btn_list_play : R.drawable.btn_list_get);
        // isLocal and localSong are fixed when the view is bound; a rebind in onResume picks up a
        // song stored since.
        rankSongPlayOrGet.setOnClickListener(v -> onSongButtonClick(isLocal, localSong, rankSong, v));

        bindMyRank(view, trackRanking.getUserRanking());

        final View songView = view;
        // Each bind installs a new RankAdapter; refreshMyRankViews later reaches it through
        // getAdapter and casts it back to RankAdapter.
        RecyclerView rankingRecycler = (RecyclerView) view.findViewById(R.id.include_rank_song_recyclerView);
        rankingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        RankAdapter rankAdapter = new RankAdapter(((MainActivity) getActivity()));
        rankingRecycler.setAdapter(rankAdapter);
        rankAdapter.setRankList(trackRanking.getRankings());

        ((ImageView) view.findViewById(R.id.include_rank_song_backButton))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentTrackId = -1;
                        hideWithAnimation(songView);
                        // Removal waits 300 ms, the slide-out length, so the view leaves the
                        // screen first; dropping it from detailViews at the same time stops
                        // onResume and Facebook refreshes from touching it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailContainer.removeView(songView);
                                // Removal uses the view's id, which it was given when inflated.
                                detailViews.remove(songView.getId());
                            }

                        }, 300);
                    }
                });

        return view;
    }

    /**
     * A local song opens the selector for that song; any other posts a ScoreHolder with the track
     * id on the activity's event bus. The host must be a MainActivity.
     */
    final void onSongButtonClick(boolean isLocal, Song localSong, RankSong rankSong, View view) {
        if (isLocal) {
            TrackType trackType = new TrackType(localSong);
            ((MainActivity)getActivity()).songSelector.openSelectMode(getActivity(), trackType);
        } else {
            ((MainActivity) getActivity()).getEventBus().post(new ValueHolders.ScoreHolder(rankSong.getTrackId()));
        }
    }

    /**
     * Shows the user's own rank row when myRank is non-null and linked to Facebook, otherwise
     * shows the Facebook login row. A ranking of 0 is shown as "-", 12 as "12"; flags use the same
     * lookup and default as bindUserStatus.
     */
    private void bindMyRank(final View bindView, UserRank myRank) {
        final View myRankLayout = bindView.findViewById(R.id.include_rank_song_myRank);
        View loginFacebook = bindView.findViewById(R.id.include_rank_song_facebookLogin);

        TextView rank = (TextView) bindView.findViewById(R.id.item_rank_text);
        SimpleDraweeView thumbnail = (SimpleDraweeView) bindView.findViewById(R.id.item_rank_thumbnail);
        ImageView flag = (ImageView) bindView.findViewById(R.id.item_rank_flag);
        TextView playerName = (TextView) bindView.findViewById(R.id.item_rank_playerName);
        TextView playerScore = (TextView) bindView.findViewById(R.id.item_rank_playerScore);
        TextView playerSRank = (TextView) bindView.findViewById(R.id.item_rank_sRank);

        if (myRank != null && myRank.isConnectedFacebook()) {

            myRankLayout.setBackgroundResource(R.drawable.btn_list_my);

            myRankLayout.setVisibility(View.VISIBLE);
            loginFacebook.setVisibility(View.GONE);

            int intRank = myRank.getRanking();
            rank.setVisibility(View.VISIBLE);
            if (intRank == 0) {
                rank.setText("-");
            } else {
                rank.setText(String.valueOf(intRank));
            }
            ImageLoader.loadImage(getActivity(), thumbnail, myRank.getImageUrl());
            String countryCode = myRank.getCountryCode().toLowerCase();
            int res = getResources().getIdentifier(countryCode, "drawable", getActivity().getPackageName());
            // "do" cannot be a resource name, so that flag has its own drawable
            if(countryCode.equals("do")) {
                flag.setBackgroundResource(R.drawable.dodo);
            } else {
                flag.setBackgroundResource(res == 0 ? R.drawable.thumb_country_default : res);
            }
            playerName.setText(myRank.getPlayer());
            playerScore.setText(String.valueOf(myRank.getScore()));
            playerSRank.setText(String.valueOf(myRank.getsGradeCount()));

            // Tapping the own rank row opens that user's ranked songs.
            myRankLayout.setOnClickListener(v -> onUserRankClick(myRank, v));

        } else {
            myRankLayout.setVisibility(View.GONE);
            loginFacebook.setVisibility(View.VISIBLE);

            loginFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).loginWithFacebook();
                    // bindView is the root of the whole track view, not just the login row.
                    bindView.setClickable(false);
                }
            });
        }

    }

    /**
     * The host must be a MainActivity; the user id comes from the bound UserRank.
     */
    final void onUserRankClick(UserRank myRank, View view) {
        ((MainActivity) getActivity()).showRankSong(myRank.getUserId());
    }

    /**
     * For each open track view with a tagged ranking, writes the new name and image into its
     * UserRank so later rebinds keep them, rebinds the own rank row, and updates the matching row
     * in the list by user id. A null facebookInfo changes nothing.
     */
    public void refreshMyRankViews(FacebookInfo facebookInfo) {
        if (detailViews.size() > 0) {
            for (int id : detailViews.keySet()) {
                View view = detailViews.get(id);
                TrackRanking trackRanking = (TrackRanking) view.getTag();
                if (trackRanking != null && facebookInfo != null) {
                    if (trackRanking.getUserRanking() != null) {
                        trackRanking.getUserRanking().updateMyRank(facebookInfo.getPlayer(), facebookInfo.getImageUrl());
                    }
                    bindMyRank(view, trackRanking.getUserRanking());
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.include_rank_song_recyclerView);
                    ((RankAdapter) recyclerView.getAdapter()).updateRank(facebookInfo.getUserId(),
                            facebookInfo.getPlayer(), facebookInfo.getImageUrl());
                }
            }
        }
    }

    /**
     * Only the global and local pages are refreshed, and only when they are added.
     */
    public void refreshRankFragments() {
        if (globalRankFragment != null && globalRankFragment.isAdded()) {
            globalRankFragment.refreshMyRank();
        }
        if (localRankFragment != null && localRankFragment.isAdded()) {
            localRankFragment.refreshMyRank();
        }
    }

    /**
     * Each return to the screen fetches fresh data for the visible status panel and for every open
     * track view.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadUserStatus();
        reloadTrackRankings();
    }

    /**
     * Runs only when the panel is visible and tagged. It does not touch isLoading or progressView,
     * and on error or failure the panel keeps its old data.
     */
    private void reloadUserStatus() {
        if (userStatusView != null && userStatusView.getVisibility() == View.VISIBLE) {
            if (userStatusView.getTag() != null) {
                final UserRankStatus userRankStatus = (UserRankStatus) userStatusView.getTag();
                rankService.getUserRankStatus(userRankStatus.getUserId()).enqueue(new ApiCallback2<UserRankStatusResponse>(getActivity()) {
                    @Override
                    protected void handleSuccess(Call<UserRankStatusResponse> call, UserRankStatusResponse response) {
                        Log.e("RankFragment", "onResponse: "+response.toString());
                        userStatusView.setTag(response.userRankStatus);
                        showUserStatus(response.userRankStatus);
                    }

                    @Override
                    protected void onError(Error error) {

                    }

                    @Override
                    protected void handleFailure(Call<UserRankStatusResponse> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Sends one request per open view, using the track id from its tagged ranking; failures leave
     * that view as it was.
     */
    private void reloadTrackRankings() {
        if (detailViews.size() > 0) {
            for (int key : detailViews.keySet()) {
                View detailView = detailViews.get(key);
                TrackRanking trackRanking = (TrackRanking) detailView.getTag();
                if (trackRanking != null) {
                    rankService.getTrackRanking(trackRanking.getRankSong().getTrackId()).enqueue(
                            new ApiCallback2<TrackRankingResponse>(getActivity()) {
                                @Override
                                protected void handleSuccess(Call<TrackRankingResponse> call, final TrackRankingResponse response) {
                                    detailContainer.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Passing the existing view rebinds it in place, so
                                            // its id and detailViews key stay the same and no
                                            // second view is added.
                                            createRankSongView(detailView, response.trackRanking);
                                        }
                                    });
                                }

                                @Override
                                protected void onError(Error error) {

                                }

                                @Override
                                protected void handleFailure(Call<TrackRankingResponse> call, Throwable t) {

                                }
                            }
                    );
                }
            }
        }
    }
}
