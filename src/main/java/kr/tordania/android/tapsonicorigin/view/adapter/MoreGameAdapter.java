/*
 * Creates the rows for a list of other games that is headed by a header row. View type 104 becomes
 * a MoreGameHeaderHolder, which gets only the activity. View type 105 becomes a
 * MoreGameViewHolder, which also gets the click listener. The items come from
 * MultiTypeAdapter.typeOf, which gives MoreGameHeaderType 104 and MoreGameType 105.
 */
package kr.tordania.android.tapsonicorigin.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.view.adapter.holder.MoreGameHeaderHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.MoreGameViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.TypedHolder;

public class MoreGameAdapter extends MultiTypeAdapter {

    private Activity activity;
    private MoreGameViewHolder.MoreGameClickListener listener;

    @Inject
    public MoreGameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(MoreGameViewHolder.MoreGameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TypedHolder createHolder(ViewGroup parent, int viewType) {

        TypedHolder holder = null;

        // Only the game rows take the listener, because header rows handle no clicks here. Other
        // view types fall through and return null.
        switch (viewType) {
            case 104:
                holder =  MoreGameHeaderHolder.create(parent, activity);
                break;
            case 105:
                holder = MoreGameViewHolder.create(parent, activity, listener);
                break;
        }

        return holder;

    }


}
