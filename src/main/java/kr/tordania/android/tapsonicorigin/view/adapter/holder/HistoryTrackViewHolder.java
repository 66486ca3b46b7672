/*
 * Displays one played track in the history list. create inflates item_history and passes the row
 * to the constructor, which binds the annotated views and keeps the Activity and click listener.
 * bind then fills the row from a HistoryTrackType: it picks the line-count icon, loads the
 * thumbnail, sets the difficulty and shows one rank badge for each mode that has a grade. A tap on
 * the row reaches HistoryTrackClickListener.onTrackClicked with the bound item, and
 * getRankDrawable turns each numeric grade into a badge image.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.support.annotation.DrawableRes;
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

import kr.tordania.android.tapsonicorigin.util.click.ThrottledClickListener;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.view.adapter.type.HistoryTrackType;

/**
 * 히스토리 화면에서 Track 리스트 아이템
 *
 */

public class HistoryTrackViewHolder extends TypedHolder<HistoryTrackType> {

    @BindView(R.id.item_history_trackNameText)
    TextView trackNameText;
    @BindView(R.id.item_history_artistText)
    TextView artistText;
    @BindView(R.id.item_history_iconView)
    SimpleDraweeView iconView;
    @BindView(R.id.item_history_lineIconView)
    ImageView lineIconView;
    @BindView(R.id.item_history_basicRankView)
    ImageView basicRankView;
    @BindView(R.id.item_history_proRankView)
    ImageView proRankView;
    @BindView(R.id.item_history_legendRankView)
    ImageView legendRankView;
    @BindView(R.id.item_history_difficultyView)
    DifficultyView difficultyView;
    @BindView(R.id.item_history_itemView)
    RelativeLayout itemView;

    /**
     * Used as the Context for drawables and for thumbnail loading.
     */
    private Activity activity;
    /**
     * May be null, in which case taps are ignored.
     */
    private HistoryTrackClickListener listener;

    public HistoryTrackViewHolder(View rootView, Activity activity, HistoryTrackClickListener listener) {
        super(rootView);
        // Must run before bind, since bind writes straight into the annotated view fields.
        ButterKnife.bind(this, rootView);

        this.activity = activity;
        this.listener = listener;
    }

    public static HistoryTrackViewHolder create(ViewGroup parent, Activity activity, HistoryTrackClickListener listener) {
        // attachToRoot is false, so the row gets its layout params from parent but is left for the
        // list to attach.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryTrackViewHolder(view, activity, listener);
    }

    @Override
    public void bind(final HistoryTrackType type) {
        // Only 4 and 5 have their own icons; any other value, such as 6 or 0, falls through to the
        // 6-line icon.
        if(type.getCurLine() == 4) {
            lineIconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_list_4lines));
        } else if(type.getCurLine() == 5){
            lineIconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_list_5lines));
        } else {
            lineIconView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_list_6lines));
        }

        trackNameText.setText(type.getTrackName());
        artistText.setText(type.getArtistName());

        ImageLoader.loadThumbnail(activity, iconView, type);

        // The difficulty badge always uses the 5-line basic-mode difficulty, whatever getCurLine
        // returned.
        difficultyView.setDifficulty(type.getDifficultyTypeWith5LineAndBasicMode());

        // Each badge is set to VISIBLE or GONE on every bind, so rebinding to another track never
        // keeps a badge from the previous one; a null grade hides the badge.
        if(type.getBasicGrade() != null) {
            basicRankView.setVisibility(View.VISIBLE);
            basicRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getBasicGrade())));
        } else {
            basicRankView.setVisibility(View.GONE);
        }

        if(type.getProGrade() != null) {
            proRankView.setVisibility(View.VISIBLE);
            proRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getProGrade())));
        } else {
            proRankView.setVisibility(View.GONE);
        }

        if(type.getLegendGrade() != null) {
            legendRankView.setVisibility(View.VISIBLE);
            legendRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getLegendGrade())));
        } else {
            legendRankView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the old one; it captures this bind's
        // type, so a tap reports the item shown now.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View view) {
                if(listener != null) {
                    listener.onTrackClicked(type);
                }
            }
        });
    }

    @DrawableRes
    private int getRankDrawable(int grade) {
        int rank = 0;
        switch (grade) {
            case 5:
                rank = R.drawable.rank_s;
                break;
            case 4:
                rank = R.drawable.rank_a;
                break;
            case 3:
                rank = R.drawable.rank_b;
                break;
            case 2:
                rank = R.drawable.rank_c;
                break;
            case 1:
                rank = R.drawable.rank_d;
                break;
            default:
                rank = R.drawable.rank_f;
                break;
        }
        return rank;
    }

    public interface HistoryTrackClickListener {
        void onTrackClicked(HistoryTrackType type);
    }
}
