/*
 * Inflates the item_moregame_header layout as one RecyclerView row and leaves it as inflated,
 * since bind writes no data into it.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameHeaderType;

public class MoreGameHeaderHolder extends TypedHolder<MoreGameHeaderType> {

    private final Activity activity;

    /**
     * The parent is passed so the layout's parameters resolve against it, and attachToRoot is
     * false because the RecyclerView adds the row view itself.
     */
    public static MoreGameHeaderHolder create(ViewGroup parent, Activity activity) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moregame_header, parent, false);
        return new MoreGameHeaderHolder(v, activity);
    }

    public MoreGameHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Nothing is set per item, so every header row looks the same.
     */
    @Override
    public void bind(MoreGameHeaderType header) {
    }
}
