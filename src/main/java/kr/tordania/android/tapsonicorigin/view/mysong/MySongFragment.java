/*
 * Builds the screen that lists the player's songs. It injects its collaborators and binds its
 * views, then loads songs and their records from preferences, wraps each pair in a track item,
 * sorts them by the active mode and gives the adapter a header plus the sorted tracks. Three mode
 * flags and three direction flags hold the sort state; the sort buttons rewrite them and their
 * icons, then rebuild the list. Other buttons and banners open dialogs on the host, start a video
 * or post an event on the bus. The host is cast to MainActivity for dialogs and track clicks, so
 * the fragment expects to sit inside one.
 */
package kr.tordania.android.tapsonicorigin.view.mysong;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.PointPreference;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.sort.TrackComparators;
import kr.tordania.android.tapsonicorigin.util.analytics.AnalyticsTracker;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.adapter.MultiTypeAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.MySongTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.MySongTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongsHeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

/**
 * MySong 플레이 페이지
 */

public class MySongFragment extends BaseFragment implements MySongTrackViewHolder.MySongTrackClickListener {
    /**
     * Looked up by id from the inflated layout; every view here except the recycler view also
     * routes its clicks to onClickMySongButtons.
     */
    @BindView(R.id.fragment_mysong_myPointText) TextView myPointText;
    @BindView(R.id.fragment_mysong_optionButton) ImageView optionButton;
    @BindView(R.id.fragment_mysong_manageButton) ImageView manageButton;
    @BindView(R.id.fragment_mysong_difficultyButton) ImageView difficultyButton;
    @BindView(R.id.fragment_mysong_titleButton) ImageView titleButton;
    @BindView(R.id.fragment_mysong_recentlyButton) ImageView recentlyButton;
    @BindView(R.id.fragment_mysong_recyclerView) RecyclerView mySongRecyclerView;
    @BindView(R.id.fragment_mysong_howToPlayBanner) RelativeLayout howToPlayBanner;
    @BindView(R.id.fragment_mysong_storeTopBanner) RelativeLayout storeTopBanner;
    @BindView(R.id.fragment_mysong_storeBottomBanner) RelativeLayout storeBottomBanner;
    /**
     * Supplied by injection in isReady; used as the context for drawables and sound effects, and
     * cast to MainActivity for dialogs and mode changes.
     */
    @Inject Activity activity;
    @Inject MySongTrackAdapter adapter;
    @Inject ActivityNavigator navigator;
    @Inject AnalyticsTracker tracker;

    /**
     * Built and used for injection in isReady, then kept as a field.
     */
    private ViewComponent component;

    /**
     * Exactly one of sortByRecently, sortByTitle and sortByDifficulty is true at a time, starting
     * with recently; the click handler keeps this by clearing the other two whenever one is
     * chosen.
     */
    private boolean sortByRecently = true;
    /**
     * In recently mode this flag does not reverse one key: true selects added-time order and false
     * selects play-time order.
     */
    private boolean recentlyAscending = true;
    private boolean sortByTitle = false;
    private boolean sortByDifficulty = false;
    /**
     * Whenever another mode is picked, the title or difficulty direction flag is reset to true, so
     * returning to that mode starts ascending.
     */
    private boolean titleAscending = true;
    private boolean difficultyAscending = true;


    // =============================================================================================
    // Factory Method
    // =============================================================================================

    public static MySongFragment newInstance() {
        // Plain constructor; no arguments are passed in a Bundle.
        return new MySongFragment();
    }


    // =============================================================================================
    // Override Method
    // =============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mysong, container, false);
        // setupViews, updateBanner and refreshPoint use the views bound here, so they can only
        // work after this binding; before it the @BindView fields are null.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected boolean isReady() throws IllegalStateException {
        // Builds the component from the host's app component plus an activity module on the same
        // host, then fills the four @Inject fields that onReady relies on; the casts throw
        // ClassCastException if the host is not a BaseActivity.
        component = AppComponent2.builder()
                        .appComponent(((BaseActivity) getActivity()).getAppComponent())
                        .activityModule(new ActivityModule((BaseActivity) getActivity()))
                        .statsBindingModule(new StatsBindingModule())
                        .build();
        component.inject(this);

        return true;
    }

    @Override
    protected void onReady(Bundle savedInstanceState) {
        // setupViews attaches the adapter to the recycler view, then refreshSongList fills that
        // adapter from preferences.
        super.onReady(savedInstanceState);

        // 인터페이스 리스너 초기화
        setupViews();

        // 트랙 정보를 불러서, 뷰에 적용시킨다.
        refreshSongList();
    }

    /**
     * Row holders reach this through the listener registered in setupViews; it plays the click
     * effect and asks the host MainActivity to open select mode for that track id.
     */
    @Override
    public void onTrackClicked(MySongTrackType trackType) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        ((MainActivity) activity).moveToSelectMode(trackType.getTrackId());
    }


    // =============================================================================================
    // Click Event
    // =============================================================================================

    @OnClick({R.id.fragment_mysong_myPointText, R.id.fragment_mysong_optionButton, R.id.fragment_mysong_manageButton,
              R.id.fragment_mysong_difficultyButton, R.id.fragment_mysong_titleButton, R.id.fragment_mysong_recentlyButton,
              R.id.fragment_mysong_howToPlayBanner, R.id.fragment_mysong_storeTopBanner, R.id.fragment_mysong_storeBottomBanner})
    public void onClickMySongButtons(View view) {
        // 버튼클릭 사운드는 기본적으로 재생한다.
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);

        // The click sound has already played for every control before this switch.
        switch (view.getId()) {
            case R.id.fragment_mysong_myPointText:
                // 보유 포인트를 눌렀을 때
                ((MainActivity) activity).showItemStoreDialog();
                break;

            case R.id.fragment_mysong_optionButton:
                // 옵션 버튼을 눌렀을 때
                ((MainActivity) activity).showGameOptionDialog();
                break;

            case R.id.fragment_mysong_manageButton:
                // 해금버튼을 눌렀을 때
                ((MainActivity) activity).showUnlockDialog();
                break;

            // The first press switches mode: title and recently get their default icons and their
            // flags are reset, while difficultyAscending keeps its value, which is true after any
            // reset. Later presses only flip the direction. Example: from recently, press
            // difficulty for ascending, press again for descending, then press title, which puts
            // the default difficulty icon back and sorts titles ascending.
            case R.id.fragment_mysong_difficultyButton:
                // 난이도 정렬 버튼을 눌렀을 때
                if (!sortByDifficulty) {
                    sortByDifficulty = true;
                    sortByTitle = false;
                    titleAscending = true;
                    sortByRecently = false;
                    recentlyAscending = true;
                    titleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_default_title));
                    recentlyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_recently_default_nm));
                } else {
                    difficultyAscending = !difficultyAscending;
                }

                // The icon shows the direction after the update, and the list is then rebuilt with
                // the matching comparator.
                if (difficultyAscending) {
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_asc_difficulty));
                } else {
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_desc_difficulty));
                }

                refreshSongList();
                break;

            // Same switch-or-toggle rule as difficulty, with title as the active mode and the
            // other two reset.
            case R.id.fragment_mysong_titleButton:
                // 제목 정렬 버튼을 눌렀을 때
                if (!sortByTitle) {
                    sortByTitle = true;
                    sortByDifficulty = false;
                    difficultyAscending = true;
                    sortByRecently = false;
                    recentlyAscending = true;
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_default_difficulty));
                    recentlyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_recently_default_nm));
                } else {
                    titleAscending = !titleAscending;
                }

                if (titleAscending) {
                    titleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_asc_title));
                } else {
                    titleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_desc_title));
                }

                refreshSongList();
                break;

            // Same rule for recently, except that the toggle moves between added-time order (added
            // icon) and play-time order (played icon).
            case R.id.fragment_mysong_recentlyButton:
                // 최근 정렬 버튼을 눌렀을 때
                if (!sortByRecently) {
                    sortByRecently = true;
                    sortByTitle = false;
                    titleAscending = true;
                    sortByDifficulty = false;
                    difficultyAscending = true;
                    titleButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_default_title));
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_default_difficulty));
                } else {
                    recentlyAscending = !recentlyAscending;
                }

                if (recentlyAscending) {
                    recentlyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_recently_added));
                } else {
                    recentlyButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_sort_recently_played));
                }

                refreshSongList();
                break;

            case R.id.fragment_mysong_howToPlayBanner:
                // 하우투플레이 배너 버튼을 눌렀을 때
                navigator.openVideo(activity, 0, null);
                break;

            // Both store banners fall through to the same bus event.
            case R.id.fragment_mysong_storeTopBanner:
            case R.id.fragment_mysong_storeBottomBanner:
                // 아이템스토어 Navigation
                getEventBus3().post(new ValueHolders.OffsetHolder(1));
                break;
        }
    }


    // =============================================================================================
    // Method
    // =============================================================================================

    @Subscribe
    public void moveToScroll(ValueHolders.TimestampHolder timestamp) {
        // Otto calls this for each posted TimestampHolder while this object is registered on that
        // bus. The list scrolls to the first track row whose track id equals the holder's
        // timestamp value; position stays 0 when none matches, so the list then goes to the top.
        int position = 0;
        List items = adapter.getItems();

        // The instanceof test skips the header. indexOf returns the adapter position, and that
        // position counts the header, so a match on the first track gives position 1.
        for (Object item : items) {
            if (((MultiTypeAdapter.TypedItem) item).getValue() instanceof MySongTrackType) {
                MySongTrackType trackType = (MySongTrackType) ((MultiTypeAdapter.TypedItem) item).getValue();

                if (timestamp.getTimestamp() == trackType.getTrackId()) {
                    position = items.indexOf(item);
                    break;
                }
            }
        }

        mySongRecyclerView.scrollToPosition(position);
    }

    /**
     * Lays the rows out with a vertical LinearLayoutManager and registers this fragment for row
     * clicks, then brings the banners and the point text in line with the stored preferences.
     */
    private void setupViews() {
        tracker.sendScreenView("MySongFragment");
        // 트랙을 표시할 리스트 리사이클러뷰를 초기화한다.
        mySongRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mySongRecyclerView.setAdapter(adapter);
        adapter.setMySongListener(this);

        // 하우투플레이 배너 표시/숨김여부 갱신
        updateBanner();
        // 보유포인트 갱신
        refreshPoint();
    }

    /**
     * Public way for other code to rebuild the list with the current sort state.
     */
    public void updateSongs() {
        DebugLog.log("MySongFragment", "updateSongs");
        refreshSongList();
    }

    /**
     * Both store banners start hidden, and then four cases apply. A guest who has not downloaded
     * the banner sees only the top one, and a guest who has sees none. A regular user who has not
     * sees how-to plus bottom, and one who has sees how-to only. At most one store banner is
     * visible, and how-to shows exactly when the user is not a guest.
     */
    public void updateBanner() {
        // 숨김 시키고 시작
        storeTopBanner.setVisibility(View.GONE);
        storeBottomBanner.setVisibility(View.GONE);

        AccountPreference accountPreference = new AccountPreference(getActivity());
        // 게스트모드(도전과제 달성 전)
        if (accountPreference.isGuest()) {
            // 무조건 하우투플레이는 숨김
            howToPlayBanner.setVisibility(View.GONE);

            if (!accountPreference.isBannerDownloaded()) {
                // 스토어 이용경험 없는 게스트
                storeTopBanner.setVisibility(View.VISIBLE);
                storeBottomBanner.setVisibility(View.GONE);
            } else {
                // 스토어 이용경험 있는 게스트
                storeTopBanner.setVisibility(View.GONE);
                storeBottomBanner.setVisibility(View.GONE);
            }

        // 일반모드(도전과제 달성 후)
        } else {
            // 무조건 하우투플레이는 표시
            howToPlayBanner.setVisibility(View.VISIBLE);

            if (!accountPreference.isBannerDownloaded()) {
                // 스토어 이용경험 없는 일반 사용자
                storeTopBanner.setVisibility(View.GONE);
                storeBottomBanner.setVisibility(View.VISIBLE);
            } else {
                // 스토어 이용경험 있는 일반 사용자
                storeTopBanner.setVisibility(View.GONE);
                storeBottomBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the whole list from preferences on every call; nothing is cached between calls.
     */
    private void refreshSongList() {
        // The points read here only feed the debug log.
        DebugLog.log("MySongFragment", "pointsPreference.getPoints() = " + new PointPreference(getContext()).getPoints());
        SongPreference songPreference = new SongPreference(getContext());
        RecordPreference recordPreference = new RecordPreference(getContext());

        // 트랙선택 페이지에서 사용될 간략으로 표시되는 트랙 썸네일 정보를 트랙정보로부터 생성 후 가져온다.
        List<Object> allLockedTrackList = new ArrayList<>();
        List<Song> songList = songPreference.loadSongs();
        List<TrackType> trackTypeList = new ArrayList<>();

        // The header is added ahead of the tracks only when at least one song was loaded, so an
        // empty song list leaves the adapter with no rows at all. Each track item pairs a song
        // with the record found for its track id.
        for (Song song : songList) {
            if (songList.indexOf(song)  == 0) {
                allLockedTrackList.add(new MySongsHeaderType());
            }

            trackTypeList.add(new MySongTrackType(song, recordPreference.findRecordByTrackId(song.getTrackId())));
        }

        // Only the active mode's comparator runs; with no mode flag set, the order from loadSongs
        // would be kept.
        if (sortByRecently) {
            if (recentlyAscending) {
                Collections.sort(trackTypeList, new TrackComparators.AddedTimeComparator());
            } else {
                Collections.sort(trackTypeList, new TrackComparators.PlayTimeComparator());
            }
        } else if (sortByTitle) {
            if (titleAscending) {
                Collections.sort(trackTypeList, new TrackComparators.TrackNameAscComparator());
            } else {
                Collections.sort(trackTypeList, new TrackComparators.TrackNameDescComparator());
            }
        } else if (sortByDifficulty) {
            if (difficultyAscending) {
                Collections.sort(trackTypeList, new TrackComparators.DifficultyAscComparator());
            } else {
                Collections.sort(trackTypeList, new TrackComparators.DifficultyDescComparator());
            }
        }

        // Tracks are appended after sorting, behind the header, so the header always stays at
        // position 0.
        for (TrackType trackType : trackTypeList) {
            allLockedTrackList.add(trackType);
        }

        // Replaces everything the adapter held with the header plus the sorted tracks.
        adapter.replaceItems(allLockedTrackList);
    }

    /**
     * Public, so other code can refresh the shown points after they change; the stored value is
     * read again on each call.
     */
    public void refreshPoint() {
        DebugLog.log("MySongFragment", "refreshPoint");
        // 보유포인트 갱신
        PointPreference pointPreference = new PointPreference(getActivity());
        DebugLog.log("MySongFragment", "pointsPreference.getPoints() = " + pointPreference.getPoints());
        myPointText.setText(String.valueOf(pointPreference.getPoints()));
    }
}
