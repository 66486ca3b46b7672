package kr.tordania.android.tapsonicorigin.view.rank;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;

/**
 * Forwards a click to onUserRankClick with the rank captured at creation, not one looked up at
 * click time.
 */
final class RankUserClickListener implements View.OnClickListener {
  private final RankFragment fragment;
  private final UserRank rank;

  private RankUserClickListener(RankFragment fragment, UserRank rank) {
    this.fragment = fragment;
    this.rank = rank;
  }

  public static View.OnClickListener create(RankFragment fragment, UserRank rank) {
    return new RankUserClickListener(fragment, rank);
  }

  @Override
  public void onClick(View view) {
    fragment.onUserRankClick(rank, view);
  }
}
