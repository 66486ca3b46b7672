/*
 * Ties one UserRank to a GlobalRankFragment: the rank is fixed when the listener is built, and
 * each click forwards it with the clicked view to the fragment's onMyRankClick.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;

final class GlobalRankClickListener implements View.OnClickListener {
  private final GlobalRankFragment fragment;
  private final UserRank rank;

  private GlobalRankClickListener(GlobalRankFragment fragment, UserRank rank) {
    this.fragment = fragment;
    this.rank = rank;
  }

  public static View.OnClickListener create(GlobalRankFragment fragment, UserRank rank) {
    return new GlobalRankClickListener(fragment, rank);
  }

  @Override
  public void onClick(View view) {
    fragment.onMyRankClick(rank, view);
  }
}
