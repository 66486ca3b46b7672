/*
 * Renders one track row in the track management list. create inflates item_manage and hands the
 * view to the constructor, which binds the annotated fields and keeps the Activity and listener.
 * bind fills the name, artist, duration, thumbnail and difficulty from a ManageTrackType, and
 * sends a row tap to ManageTrackClickListener.onTrackClicked.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.util.click.ThrottledClickListener;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.view.adapter.type.ManageTrackType;

/**
 * track 관리창의 Track 리스트 아이템
 *
 */

public class ManageTrackViewHolder extends TypedHolder<ManageTrackType> {

    @BindView(R.id.item_manage_trackNameText)
    TextView trackNameText;
    @BindView(R.id.item_manage_artistText)
    TextView artistText;
    @BindView(R.id.item_manage_durationText)
    TextView durationText;
    @BindView(R.id.item_manage_iconView)
    SimpleDraweeView iconView;
    @BindView(R.id.item_manage_deleteButton)
    ImageView deleteButton;
    @BindView(R.id.item_manage_difficultyView)
    DifficultyView difficultyView;
    @BindView(R.id.item_manage_itemView)
    RelativeLayout itemView;

    private Activity activity;
    /**
     * May be null, in which case row taps do nothing.
     */
    private ManageTrackClickListener listener;

    public ManageTrackViewHolder(View rootView, Activity activity, ManageTrackClickListener listener) {
        super(rootView);
        // The fields are usable only after this call, and bind depends on it.
        ButterKnife.bind(this, rootView);

        this.activity = activity;
        this.listener = listener;
    }

    public static ManageTrackViewHolder create(ViewGroup parent, Activity activity, ManageTrackClickListener listener) {
        // The parent supplies the layout params; attachToRoot false leaves adding the row to the
        // list.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage, parent, false);
        return new ManageTrackViewHolder(rootView, activity, listener);
    }

    @Override
    public void bind(final ManageTrackType type) {
        trackNameText.setText(type.getTrackName());
        artistText.setText(type.getArtistName());
        durationText.setText(type.getDuration());

        ImageLoader.loadThumbnail(activity, iconView, type);

        // The difficulty is always the track's 5-line basic-mode value.
        difficultyView.setDifficulty(type.getDifficultyTypeWith5LineAndBasicMode());

        // Set anew on every bind, so the click reports the ManageTrackType bound last rather than
        // one from an earlier use of the holder.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if(listener != null) {
                    listener.onTrackClicked(type);
                }
            }
        });
    }

    /**
     * Receives the exact ManageTrackType passed to the latest bind.
     */
    public interface ManageTrackClickListener {
        void onTrackClicked(ManageTrackType type);
    }
}
