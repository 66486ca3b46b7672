/*
 * Shows one ranked song row: thumbnail, track, artist, duration and a button whose icon and action
 * depend on whether SongPreference holds the track. bind looks up the stored song by track id,
 * sets the button to play or get, and attaches a RankSongClickListener that calls back into
 * handlePlayClick. When the holder is built as clickable, tapping the row also asks the
 * MainActivity to show that song by track id.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.rank.RankSong;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

public class RankSongHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_rank_song_container)
    View container;
    @BindView(R.id.item_rank_song_thumbnail)
    SimpleDraweeView thumbnail;
    @BindView(R.id.item_rank_song_trackName)
    TextView trackName;
    @BindView(R.id.item_rank_song_artistName)
    TextView artistName;
    @BindView(R.id.item_rank_song_duration)
    TextView duration;
    @BindView(R.id.item_rank_song_playOrGet)
    ImageView playOrGet;
    MainActivity activity;
    /**
     * Fixed at construction; in every bind it decides whether the row container gets a click
     * listener.
     */
    boolean clickable = false;

    /**
     * Its own onClick does nothing; bind subclasses it anonymously and acts on the rankSong stored
     * here.
     */
    public class SongClickListener implements View.OnClickListener{
        public RankSong rankSong;

        public SongClickListener(RankSong rankSong) {
            this.rankSong = rankSong;
        }

        @Override
        public void onClick(View v) {

        }
    }

    public RankSongHolder(MainActivity activity, View itemView, boolean clickable) {
        super(itemView);
        this.activity = activity;
        this.clickable = clickable;
        ButterKnife.bind(this, itemView);
    }

    public void bind(RankSong song) {
        ImageLoader.loadImage(activity, thumbnail, song.getThumbnail());
        trackName.setText(song.getTrackName());
        artistName.setText(song.getArtistName());
        duration.setText(song.getDuration());

        // A null result means the track is not stored, which selects the get icon and the
        // event-bus path in handlePlayClick.
        SongPreference preference = new SongPreference(activity);
        Song saved = preference.findSong(song.getTrackId());
        final boolean playable = (saved != null);
        playOrGet.setBackgroundResource(playable ? R.drawable.btn_list_play : R.drawable.btn_list_get);

        playOrGet.setOnClickListener(RankSongClickListener.create(this, playable, saved, song));

        // Holders that are not clickable get an explicit null listener, so taps on the container
        // trigger nothing.
        if(clickable){
            container.setOnClickListener(new SongClickListener(song){
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    activity.showRankSongById(rankSong.getTrackId());
                }
            });
        }else{
            container.setOnClickListener(null);
        }
    }

    /**
     * A stored song goes straight to the song selector. Without one, only the track id is posted
     * as a ScoreHolder through getEventBus.
     */
    final void handlePlayClick(boolean playable, Song saved, RankSong song, View v) {
        // On this branch saved is non-null, because bind computes playable as saved != null.
        if (playable) {
            // 재생가능하면.. 저장된 곡을 선택.
            final TrackType type = new TrackType(saved);
            activity.songSelector.openSelectMode(activity, type);
        } else {
            // 저장된 곡이 없으면.. 트랙 아이디로 이벤트 전달
            activity.getEventBus().post(new ValueHolders.ScoreHolder(song.getTrackId()));
        }
    }
}
