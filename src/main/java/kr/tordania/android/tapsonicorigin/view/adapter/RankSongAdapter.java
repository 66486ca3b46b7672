/*
 * Shows a list of ranked songs, each inflated from item_rank_song and filled by a RankSongHolder.
 * A single compact flag, fixed at construction, is passed to every holder. The list is held by
 * reference, and while it is null the adapter reports zero rows.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilevik.game.origin.R;

import java.util.List;

import kr.tordania.android.tapsonicorigin.model.rank.RankSong;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.RankSongHolder;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

public class RankSongAdapter extends RecyclerView.Adapter {
    public List<RankSong> rankSongs;

    public MainActivity activity;

    /**
     * Set only by the constructor. Every holder this adapter creates gets the same value.
     */
    private boolean compact = false;

    public RankSongAdapter(MainActivity activity, boolean compact) {
        this.compact = compact;
        this.activity = activity;
    }

    public void setRankSongs(List<RankSong> rankSongs) {
        this.rankSongs = rankSongs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RankSongHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder class.
        View rankItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_song, parent, false);
        return new RankSongHolder(activity, rankItemView, compact);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankSongHolder) holder, position);
    }

    public void bindViewHolder(RankSongHolder holder, int position) {
        holder.bind(getRankSong(position));
    }

    public RankSong getRankSong(int position) {
        // Returns null while no list is set. Otherwise an out-of-range position throws from
        // List.get.
        return rankSongs == null ? null : rankSongs.get(position);
    }

    @Override
    public int getItemCount() {
        return rankSongs == null ? 0 : rankSongs.size();
    }
}
