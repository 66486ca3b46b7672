/*
 * Creates the rows for the song list, which mixes three kinds of header with two kinds of track
 * row. View types 1, 2 and 3 give the new, my-songs and unplayed headers, 100 gives owned song
 * rows and 102 gives store rows, matching the codes that MultiTypeAdapter.typeOf assigns. Item
 * storage and binding come from MultiTypeAdapter. This class only creates holders, giving each the
 * activity and, for track rows, the listener for that row kind.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.view.adapter.holder.MySongTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.MySongsHeaderHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.NewHeaderHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.StoreTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.TypedHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.UnPlayedHeaderHolder;

public class MySongTrackAdapter extends MultiTypeAdapter {

    private Activity activity;
    /**
     * Given to each MySongTrackViewHolder at creation, so only rows created after
     * setMySongListener receive a new value.
     */
    private MySongTrackViewHolder.MySongTrackClickListener mySongListener;
    private StoreTrackViewHolder.TrackSelectListener storeListener;

    @Inject
    public MySongTrackAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMySongListener(MySongTrackViewHolder.MySongTrackClickListener mySongListener) {
        this.mySongListener = mySongListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TypedHolder createHolder(ViewGroup parent, int viewType) {

        TypedHolder holder = null;

        // Header holders get only the activity, while track holders also get a listener. View type
        // 0 and the codes used by other lists (101, 103, 104, 105) have no case here and return
        // null.
        switch (viewType) {
            case 1:
                holder = NewHeaderHolder.create(parent, activity);
                break;
            case 2:
                holder = MySongsHeaderHolder.create(parent, activity);
                break;
            case 3:
                holder = UnPlayedHeaderHolder.create(parent, activity);
                break;
            case 100:
                holder = MySongTrackViewHolder.create(parent, activity, mySongListener);
                break;
            case 102:
                holder = StoreTrackViewHolder.create(parent, activity, storeListener);
                break;

        }

        return holder;

    }


}
