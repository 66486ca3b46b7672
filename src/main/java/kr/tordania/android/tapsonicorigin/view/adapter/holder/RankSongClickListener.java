/*
 * Ties one play-or-get button click to a row's data: the holder, whether the song is stored, the
 * stored Song and the ranked song. On click, all four and the clicked view go to
 * RankSongHolder.handlePlayClick.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.view.View;

import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;

final class RankSongClickListener implements View.OnClickListener {

  private final RankSongHolder holder;
  private final boolean playable;
  private final Song song;
  private final RankSong rankSong;

  private RankSongClickListener(RankSongHolder holder, boolean playable, Song song, RankSong rankSong) {
    this.holder = holder;
    this.playable = playable;
    this.song = song;
    this.rankSong = rankSong;
  }

  /**
   * A new instance per bind keeps each row's values fixed until the next bind replaces it.
   */
  public static View.OnClickListener create(RankSongHolder holder, boolean playable, Song song, RankSong rankSong) {
    return new RankSongClickListener(holder, playable, song, rankSong);
  }

  @Override public void onClick(View view) {
    holder.handlePlayClick(playable, song, rankSong, view);
  }
}
