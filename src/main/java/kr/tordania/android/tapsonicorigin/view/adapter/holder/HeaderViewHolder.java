/*
 * Shows a list header row: bind copies the HeaderType's title text into headerText, the TextView
 * with id item_header_titleText in the row layout.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.view.adapter.type.HeaderType;

public class HeaderViewHolder extends TypedHolder<HeaderType> {

    @BindView(R.id.item_header_titleText)
    TextView headerText;

    @Override
    public void bind(final HeaderType type) {
        headerText.setText(type.getTitleText());
    }

    protected HeaderViewHolder() {
        super(null);
    }

}
