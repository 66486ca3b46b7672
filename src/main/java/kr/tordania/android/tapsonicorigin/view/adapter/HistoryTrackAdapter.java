/*
 * Creates the history-track rows for a list. MultiTypeAdapter holds the typed items and binds
 * them, and this class only turns view type 101 into a HistoryTrackViewHolder. Each holder
 * receives the activity and the click listener as they are when it is created, so a listener set
 * later reaches only rows created after that.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.view.adapter.holder.HistoryTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.TypedHolder;

public class HistoryTrackAdapter extends MultiTypeAdapter {

    private Activity activity;
    private HistoryTrackViewHolder.HistoryTrackClickListener listener;

    @Inject
    public HistoryTrackAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(HistoryTrackViewHolder.HistoryTrackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TypedHolder createHolder(ViewGroup parent, int viewType) {

        TypedHolder holder = null;

        // 101 is the code that MultiTypeAdapter.typeOf assigns to HistoryTrackType items. Any
        // other view type has no case here and leaves holder null.
        switch (viewType) {
            case 101:
                holder = HistoryTrackViewHolder.create(parent, activity, listener);
                break;
        }

        return holder;

    }


}
