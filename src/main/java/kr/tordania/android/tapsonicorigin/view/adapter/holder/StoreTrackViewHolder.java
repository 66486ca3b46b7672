/*
 * Displays one store track row and reports taps to a TrackSelectListener. bind styles the row with
 * or without a caption, fills in track name, artist, thumbnail and difficulty, picks the store
 * button image from the store type and installs a throttled click listener. Each bind attaches a
 * new listener object, replacing the one from the row's previous item.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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

import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.util.click.ThrottledClickListener;
import kr.tordania.android.tapsonicorigin.view.adapter.type.StoreTrackType;

public class StoreTrackViewHolder extends TypedHolder<StoreTrackType> {

    @BindView(R.id.item_store_trackNameText)
    TextView trackNameText;
    @BindView(R.id.item_store_artistText)
    TextView artistText;
    @BindView(R.id.item_store_iconView)
    SimpleDraweeView iconView;
    @BindView(R.id.item_store_storeButton)
    ImageView storeButton;
    @BindView(R.id.item_store_descText)
    TextView descText;
    @BindView(R.id.item_store_difficultyView)
    DifficultyView difficultyView;
    /**
     * This field hides ViewHolder.itemView; inside this class the name means the RelativeLayout
     * with id item_store_itemView, not the row root passed to the constructor.
     */
    @BindView(R.id.item_store_itemView)
    RelativeLayout itemView;
    @BindView(R.id.item_store_trackView)
    RelativeLayout trackView;

    private Activity activity;
    /**
     * May be null, in which case taps on the row do nothing.
     */
    private TrackSelectListener listener;

    public static StoreTrackViewHolder create(ViewGroup parent, Activity activity, TrackSelectListener listener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        return new StoreTrackViewHolder(v, activity, listener);
    }

    public StoreTrackViewHolder(View itemView, Activity activity, TrackSelectListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void bind(final StoreTrackType type) {
        // The caption background and descText appear only when isShowCaption and isCaption are
        // both true. The other two cases reset to the plain background and hide descText, so a
        // recycled row does not keep the caption style.
        if (type.isShowCaption()) {
            if (type.isCaption()) {
                trackView.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_list_cap));
                descText.setVisibility(View.VISIBLE);
            } else {
                trackView.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_list));
                descText.setVisibility(View.GONE);
            }
        } else {
            trackView.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_list));
            descText.setVisibility(View.GONE);
        }

        trackNameText.setText(type.getTrackName());
        artistText.setText(type.getArtistName());
        ImageLoader.loadThumbnail(activity, iconView, type);
        difficultyView.setDifficulty(type.getDifficultyTypeWith5LineAndBasicMode());
        // Store types 0 to 3 each pick a button image; for any other value the image is left
        // unchanged, so a reused row keeps the icon from its previous bind.
        switch (type.getStoreType()) {
            case 0:
                storeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_list_free));
                break;
            case 1:
                storeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_list_playnow));
                break;
            case 2:
                storeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_list_purchased));
                break;
            case 3:
                storeButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_list_buy));
                break;
            default:
                break;
        }

        // The anonymous listener captures type, so each tap reports the item of this bind through
        // onThrottledClick.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.select(type);
                }
            }
        });
    }

    public interface TrackSelectListener {
        void select(StoreTrackType unplayedTrackType);
    }
}
