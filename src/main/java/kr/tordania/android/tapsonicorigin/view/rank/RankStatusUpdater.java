package kr.tordania.android.tapsonicorigin.view.rank;

import kr.tordania.android.tapsonicorigin.model.rank.UserRankStatus;

/**
 * Defers a call to bindUserStatus with the status captured at creation, whenever the
 * runnable is run.
 */
final class RankStatusUpdater implements Runnable {
  private final RankFragment fragment;
  private final UserRankStatus status;

  private RankStatusUpdater(RankFragment fragment, UserRankStatus status) {
    this.fragment = fragment;
    this.status = status;
  }

  public static Runnable create(RankFragment fragment, UserRankStatus status) {
    return new RankStatusUpdater(fragment, status);
  }

  @Override
  public void run() {
    fragment.bindUserStatus( status);
  }
}
