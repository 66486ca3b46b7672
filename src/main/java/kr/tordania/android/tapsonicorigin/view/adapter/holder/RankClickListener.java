/*
 * Captures a RankHolder and the UserRank of its row, and on a click hands both, plus the clicked
 * view, to the holder's onBgClicked.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;

final class RankClickListener implements View.OnClickListener {

  private final RankHolder holder;
  private final UserRank rank;

  /**
   * Private, so instances come only from create.
   */
  private RankClickListener(RankHolder holder, UserRank rank) {
    this.holder = holder;
    this.rank = rank;
  }

  public static View.OnClickListener create(RankHolder holder, UserRank rank) {
    return new RankClickListener(holder, rank);
  }

  @Override public void onClick(View view) {
    holder.onBgClicked(rank, view);
  }
}
