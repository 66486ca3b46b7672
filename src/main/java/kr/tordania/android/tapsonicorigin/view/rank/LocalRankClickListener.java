/*
 * Ties one UserRank to a LocalRankFragment: the rank is fixed when the listener is built, and each
 * click forwards it with the clicked view to the fragment's onMyRankClick.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;

final class LocalRankClickListener implements View.OnClickListener {
  private final LocalRankFragment fragment;
  private final UserRank rank;

  private LocalRankClickListener(LocalRankFragment fragment, UserRank rank) {
    this.fragment = fragment;
    this.rank = rank;
  }

  public static View.OnClickListener create(LocalRankFragment fragment, UserRank rank) {
    return new LocalRankClickListener(fragment, rank);
  }

  @Override
  public void onClick(View view) {
    fragment.onMyRankClick(rank, view);
  }
}
