/*
 * Inflates the item_mysongs_header layout as one RecyclerView row and shows it without filling in
 * any item data.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongsHeaderType;

public class MySongsHeaderHolder extends TypedHolder<MySongsHeaderType> {

    private final Activity activity;

    /**
     * Inflating against the parent with attachToRoot false keeps the layout's parameters while
     * leaving the RecyclerView to attach the view.
     */
    public static MySongsHeaderHolder create(ViewGroup parent, Activity activity) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysongs_header, parent, false);
        return new MySongsHeaderHolder(v, activity);
    }

    public MySongsHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * The header item is ignored; all of the row's look comes from the layout.
     */
    @Override
    public void bind(MySongsHeaderType header) {
    }
}
