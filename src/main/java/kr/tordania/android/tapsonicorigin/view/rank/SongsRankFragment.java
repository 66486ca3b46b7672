/*
 * Shows the song rankings in a list. isReady builds a view component from the activity's app
 * component and injects apiService. onReady then sets up the list and its adapter before starting
 * the first request. requestRanking shows a progress view, then asks the service for rankings
 * asynchronously. On success it hands the songs to the adapter and hides the error view. On an
 * error result, a failed call or an exception while starting the call, it shows the error view
 * instead. The refresh button calls the same method, so each retry takes the same path.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;

import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.net.response.SongsRankResponse;
import kr.tordania.android.tapsonicorigin.view.adapter.RankSongAdapter;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import retrofit2.Call;

public class SongsRankFragment extends BaseFragment {

  /**
   * Rebuilt and replaced each time isReady runs.
   */
  private ViewComponent component;

  public static SongsRankFragment newInstance() {
    return new SongsRankFragment();
  }

  /**
   * Created in setupRecyclerView; the success callback uses it, so it must exist before any
   * request completes.
   */
  public RankSongAdapter adapter;

  @BindView(R.id.fragment_songs_rank_errorView)
  View errorView;

  @BindView(R.id.fragment_songs_rank_progressView)
  View progressView;

  @BindView(R.id.fragment_songs_rank_list)
  RecyclerView recyclerView;

  /**
   * Holds the last successful result; stays null until the first success.
   */
  private List<RankSong> rankSongs;
  @Inject ApiService apiService;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_songs_rank, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected boolean isReady() throws IllegalStateException {
    // The activity must be a BaseActivity, or these casts throw ClassCastException.
    component = AppComponent2.builder()
        .appComponent(((BaseActivity) getActivity()).getAppComponent())
        .activityModule(new ActivityModule((BaseActivity) getActivity()))
        .statsBindingModule(new StatsBindingModule())
        .build();
    // Sets apiService, which requestRanking needs, so injection must happen before onReady.
    component.inject(this);
    // Always reports ready; a failed cast or build throws instead of returning false.
    return true;
  }

  @Override
  protected void onReady(Bundle savedInstanceState) {
    super.onReady(savedInstanceState);
    // Runs first so adapter is non-null when the first response arrives.
    setupRecyclerView();
    // The view argument is not used, so null is passed for the first load.
    requestRanking(null);
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The activity must be a MainActivity here, a narrower type than isReady requires.
    adapter = new RankSongAdapter((MainActivity) getActivity(),  true);
    recyclerView.setAdapter(adapter);
  }

  @OnClick(R.id.fragment_songs_rank_refreshBtn)
  public void requestRanking(View view){
    // Shown before each request, and hidden again by every outcome below.
    progressView.setVisibility(View.VISIBLE);
    try{
      apiService.getSongRankings()
          .enqueue(new ApiCallback2<SongsRankResponse>(getActivity()) {
            @Override
            protected void handleSuccess(Call<SongsRankResponse> call, SongsRankResponse response) {
              // Hides an error left by an earlier failed attempt once a refresh succeeds.
              errorView.setVisibility(View.GONE);
              progressView.setVisibility(View.GONE);
              // The new list replaces the previous one; the adapter receives the same reference.
              rankSongs = response.rankSongList;
              adapter.setRankSongs(rankSongs);
            }

            @Override
            protected void onError(Error error) {
              // Reached when the call completes but reports an error; the current list stays on
              // screen.
              errorView.setVisibility(View.VISIBLE);
              progressView.setVisibility(View.GONE);
            }

            @Override
            protected void handleFailure(Call<SongsRankResponse> call, Throwable t) {
              // Reached when the call itself fails, such as a network error; treated the same as
              // an error result.
              errorView.setVisibility(View.VISIBLE);
              progressView.setVisibility(View.GONE);
            }
          });
    }catch (Exception e){
      // Handles exceptions raised while building or enqueuing the call, so the spinner never stays
      // visible.
      errorView.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
    }
  }
}
