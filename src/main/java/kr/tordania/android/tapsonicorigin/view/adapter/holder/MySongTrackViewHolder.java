/*
 * Displays one song of the mysong list. create inflates item_mysong, and the constructor binds the
 * annotated views and stores the Activity and click listener. bind fills the text, thumbnail and
 * difficulty from a MySongTrackType, decides the ad icon's visibility and shows a badge for each
 * mode that has a best grade. Row taps go to MySongTrackClickListener.onTrackClicked, and
 * getRankDrawable converts the numeric grades to badge images.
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
import kr.tordania.android.tapsonicorigin.song.SongUtil;
import kr.tordania.android.tapsonicorigin.ui.difficulty.DifficultyView;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MySongTrackType;

/**
 * myspage의 mysong 리스트 아이템
 *
 */

public class MySongTrackViewHolder extends TypedHolder<MySongTrackType> {

    @BindView(R.id.item_mysong_trackNameText)
    TextView trackNameText;
    @BindView(R.id.item_mysong_artistText)
    TextView artistText;
    @BindView(R.id.item_mysong_durationText)
    TextView durationText;
    @BindView(R.id.item_mysong_iconView)
    SimpleDraweeView iconView;
    @BindView(R.id.item_mysong_adIconView)
    ImageView adIconView;
    @BindView(R.id.item_mysong_basicRankView)
    ImageView basicRankView;
    @BindView(R.id.item_mysong_proRankView)
    ImageView proRankView;
    @BindView(R.id.item_mysong_legendRankView)
    ImageView legendRankView;
    @BindView(R.id.item_mysong_difficultyView)
    DifficultyView difficultyView;
    @BindView(R.id.item_mysong_itemView)
    RelativeLayout itemView;

    private Activity activity;
    /**
     * May be null, in which case a tap has no effect.
     */
    private MySongTrackClickListener listener;

    public MySongTrackViewHolder(View rootView, Activity activity, MySongTrackClickListener listener) {
        super(rootView);
        ButterKnife.bind(this, rootView);

        this.activity = activity;
        this.listener = listener;
    }

    public static MySongTrackViewHolder create(ViewGroup parent, Activity activity, MySongTrackClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysong, parent, false);
        return new MySongTrackViewHolder(view, activity, listener);
    }

    @Override
    public void bind(final MySongTrackType type) {
        trackNameText.setText(type.getTrackName());
        artistText.setText(type.getArtistName());
        durationText.setText(type.getDuration());

        ImageLoader.loadThumbnail(activity, iconView, type);

        // Uses the 5-line basic-mode difficulty regardless of anything else on the track.
        difficultyView.setDifficulty(type.getDifficultyTypeWith5LineAndBasicMode());

        //item_mysong_adIconView - 광고제거아이콘 visibility 제어
        if (type.getSong().isTempPurchased()) { // case1.
            adIconView.setVisibility(View.GONE);
        }

        // The purchase check is kept in isBought because case 3 below needs it as well.
        boolean isBought = SongUtil.containsTrackId(activity, type.getTrackId()); // case2.
        if(isBought) {
            adIconView.setVisibility(View.GONE);
        }

        // Hides the icon for a song that has no product and is not bought, for example when
        // getProduct() is null and isBought is false.
        if (type.getSong().getProduct() == null && !isBought) { // case3. 팩 제외한 기본 곡
            adIconView.setVisibility(View.GONE);
        }

        // Runs after the three checks and without any condition, so adIconView ends GONE on every
        // bind whatever the checks decided.
        adIconView.setVisibility(View.GONE); // 광고제거 구매 버튼 중지

        // Uses the best grade for each mode. A null grade hides that badge; any other value sets
        // it VISIBLE again, so a reused holder shows it.
        if(type.getBestBasicGrade() != null) {
            basicRankView.setVisibility(View.VISIBLE);
            basicRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getBestBasicGrade())));
        } else {
            basicRankView.setVisibility(View.GONE);
        }

        if(type.getBestProGrade() != null) {
            proRankView.setVisibility(View.VISIBLE);
            proRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getBestProGrade())));
        } else {
            proRankView.setVisibility(View.GONE);
        }

        if(type.getBestLegendGrade() != null) {
            legendRankView.setVisibility(View.VISIBLE);
            legendRankView.setImageDrawable(ContextCompat.getDrawable(activity, getRankDrawable(type.getBestLegendGrade())));
        } else {
            legendRankView.setVisibility(View.GONE);
        }

        // Replaced on each bind; the captured type is the item currently shown.
        itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View itemView) {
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

    /**
     * Gets the MySongTrackType from the most recent bind.
     */
    public interface MySongTrackClickListener {
        void onTrackClicked(MySongTrackType type);
    }
}
