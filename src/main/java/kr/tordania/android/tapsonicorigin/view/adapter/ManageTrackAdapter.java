/*
 * Creates the rows for the track-management list. MultiTypeAdapter stores and binds the items, and
 * this class maps view type 103 to a ManageTrackViewHolder. Each holder is given the activity and
 * the listener as they are at creation time, so a later setListener call reaches only rows created
 * afterwards.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.view.adapter.holder.ManageTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.TypedHolder;

public class ManageTrackAdapter extends MultiTypeAdapter {

    private Activity activity;
    private ManageTrackViewHolder.ManageTrackClickListener listener;

    @Inject
    public ManageTrackAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ManageTrackViewHolder.ManageTrackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TypedHolder createHolder(ViewGroup parent, int viewType) {

        TypedHolder holder = null;

        // 103 is what MultiTypeAdapter.typeOf gives ManageTrackType items. Any other view type has
        // no case and returns null.
        switch (viewType) {
            case 103:
                holder = ManageTrackViewHolder.create(parent, activity, listener);
                break;
        }

        return holder;

    }


}
