/*
 * Carries the local flag, the Song and its RankSong fixed at creation, and on each click hands
 * them with the clicked view to the RankFragment's onSongButtonClick. This lets one song row call
 * back without the fragment looking up which row was pressed.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;

final class RankSongClickListener implements View.OnClickListener {
  private final RankFragment fragment;
  private final boolean isLocal;
  private final Song song;
  private final RankSong rankSong;

  private RankSongClickListener(RankFragment fragment, boolean isLocal, Song song, RankSong rankSong) {
    this.fragment = fragment;
    this.isLocal = isLocal;
    this.song = song;
    this.rankSong = rankSong;
  }

  public static View.OnClickListener create(RankFragment fragment, boolean isLocal, Song song, RankSong rankSong) {
    return new RankSongClickListener(fragment, isLocal, song, rankSong);
  }

  @Override
  public void onClick(View view) {
    // The values sent are the captured ones, not state read at click time.
    fragment.onSongButtonClick( isLocal,  song, rankSong, view);
  }
}
