/*
 * Inflates the item_unplayed_header layout as one RecyclerView row and displays it with no item
 * data filled in.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.adapter.type.UnPlayedHeaderType;

public class UnPlayedHeaderHolder extends TypedHolder<UnPlayedHeaderType> {

    private final Activity activity;

    /**
     * The parent is used only for layout parameters; attachToRoot is false because the
     * RecyclerView attaches the row view itself.
     */
    public static UnPlayedHeaderHolder create(ViewGroup parent, Activity activity) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unplayed_header, parent, false);
        return new UnPlayedHeaderHolder(v, activity);
    }

    public UnPlayedHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Nothing is written per item, so all of this header's content comes from the layout.
     */
    @Override
    public void bind(UnPlayedHeaderType type) {
    }
}
