/*
 * Inflates the item_new_header layout as one RecyclerView row and leaves its content exactly as
 * the layout defines it.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.adapter.type.NewHeaderType;

public class NewHeaderHolder extends TypedHolder<NewHeaderType> {

    private final Activity activity;

    /**
     * The parent supplies layout parameters only; attachToRoot is false because the RecyclerView
     * attaches the row.
     */
    public static NewHeaderHolder create(ViewGroup parent, Activity activity) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_header, parent, false);
        return new NewHeaderHolder(v, activity);
    }

    public NewHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Binding sets nothing, so a recycled header shows the same content.
     */
    @Override
    public void bind(NewHeaderType header) {
    }
}
