/*
 * Shows a ranking list of UserRank entries. Each row is inflated from item_rank and filled by a
 * RankHolder that also receives the MainActivity. The list is kept by reference and not copied,
 * and while it is null the adapter reports zero rows. updateRank finds one entry by user id,
 * rewrites its nickname and score in place, and redraws the whole list.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilevik.game.origin.R;

import java.util.List;

import kr.tordania.android.tapsonicorigin.model.rank.UserRank;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.RankHolder;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

public class RankAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list object, set by setRankList. Direct changes to it appear only after
     * a notify call.
     */
    public List<UserRank> rankList;

    public MainActivity activity;

    public RankAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public void setRankList(List<UserRank> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RankHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout parameters from the
        // RecyclerView without adding it there, because RecyclerView attaches the row itself.
        View rankItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new RankHolder(activity, rankItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankHolder) holder, position);
    }

    public void bindViewHolder(RankHolder holder, int position) {
        holder.bind(getRank(position));
    }

    public UserRank getRank(int position) {
        // Returns null while no list is set. With a list, an out-of-range position throws from
        // List.get.
        return rankList == null ? null : rankList.get(position);
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    /**
     * Requires a non-null list set through setRankList. The scan stops at the first matching id,
     * so later entries with the same id stay unchanged. If no id matches, nothing is redrawn.
     */
    public void updateRank(int user_id, String nickName, String score) {
        for (int i = 0; i < rankList.size(); i++) {
            UserRank rank = rankList.get(i);
            if (rank.getUserId() == user_id) {
                rank.updateMyRank(nickName, score);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
