/*
 * Renders one row of a user ranking list from a UserRank. It extends RecyclerView.ViewHolder
 * directly and takes a MainActivity, which it uses for resources, image loading and, on a
 * background tap, showRankSong with the row's user id. bind picks the background by position and
 * shows the number only below the top three. It also resolves a country flag drawable by name and
 * fills the name, score and S-grade count.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.model.rank.UserRank;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

public class RankHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.item_rank_thumbnail)
    SimpleDraweeView thumbnail;

    @BindView(R.id.item_rank_playerName)
    TextView playerNameText;

    @BindView(R.id.item_rank_playerScore)
    TextView scoreText;

    @BindView(R.id.item_rank_sRank)
    TextView sRankText;

    @BindView(R.id.item_rank_text)
    TextView rankText;

    @BindView(R.id.item_rank_flag)
    ImageView rankFlag;

    @BindView(R.id.item_rank_bg)
    View bgView;

    MainActivity activity;

    public RankHolder(MainActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    public void bind(final UserRank rank) {
        int ranking = rank.getRanking();
        int rankIcon = R.drawable.btn_list_user;
        // Rankings 1 to 3 get medal backgrounds and hide the number with INVISIBLE, which keeps
        // its space. Others, e.g. 7, keep btn_list_user and show "7".
        switch (ranking) {
            case 1:
                rankIcon = R.drawable.btn_list_user_1st;
                rankText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rankIcon = R.drawable.btn_list_user_2nd;
                rankText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                rankIcon = R.drawable.btn_list_user_3rd;
                rankText.setVisibility(View.INVISIBLE);
                break;

            default:
                rankText.setVisibility(View.VISIBLE);
                // String.valueOf is needed because setText with an int would look the number up as
                // a string resource id.
                rankText.setText(String.valueOf(ranking));
        }

        bgView.setBackgroundResource(rankIcon);

        ImageLoader.loadImage(activity, thumbnail, rank.getImageUrl());

        // flag drawables are named by the lower-case country code; "do" is a Java keyword, so that one has its own name
        String countryCode = rank.getCountryCode().toLowerCase(Locale.US);
        // Locale.US keeps the lower-casing independent of the device locale. getIdentifier returns
        // 0 when no drawable has that name, so "KR" looks up kr, and an unknown code falls back to
        // thumb_country_default.
        int flagId = activity.getResources().getIdentifier(countryCode, "drawable", activity.getPackageName());
        if(countryCode.equals("do"))
            rankFlag.setBackgroundResource(R.drawable.dodo);
        else
            rankFlag.setBackgroundResource(flagId != 0 ? flagId : R.drawable.thumb_country_default);

        playerNameText.setText(rank.getPlayer());

        scoreText.setText(String.valueOf(rank.getScore()));
        sRankText.setText(String.valueOf(rank.getsGradeCount()));
        // The lambda captures this bind's rank, so a tap reports the user shown now.
        bgView.setOnClickListener(view -> onBgClicked(rank, view));
    }


    /**
     * Passes the row's user id to the activity's showRankSong, which shows that user's rank status.
     */
    final void onBgClicked(UserRank feed, View view)
    {
        activity.showRankSong(feed.getUserId());
    }
}
