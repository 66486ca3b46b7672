/*
 * Turns a difficulty number into a horizontal row of bar images, one image for each difficulty
 * point. Every bar in a row uses the same drawable, chosen by the range the difficulty falls in.
 * Each constructor and each setDifficulty call rebuilds the row through updateBars, which clears
 * the children and adds them again. applyMargins and dpToPx give each bar a 1dp right margin
 * scaled to the screen density.
 */
package kr.tordania.android.tapsonicorigin.ui.difficulty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilevik.game.origin.R;

public class DifficultyView extends LinearLayout {

    private Context context;
    /**
     * Tier index from 0 to 3 that picks the bar drawable; it is worked out again from difficulty
     * on every rebuild.
     */
    private int barLevel = 0;
    /**
     * Number of bars to draw; the default of 0 leaves the row empty.
     */
    private int difficulty = 0;

    public DifficultyView(Context context) {
        super(context);
        this.context = context;
        updateBars();
    }

    public DifficultyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        updateBars();
    }

    public DifficultyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        updateBars();
    }

    private void updateBars() {
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        // A difficulty of 0 skips everything after removeAllViews, so the view ends up empty; a
        // negative value also adds nothing, because the loop below never runs.
        if(difficulty != 0) {
            // Ranges: 1–3 gives tier 0, 4–6 gives 1, 7–9 gives 2, and 10 or more gives 3; for
            // example, difficulty 8 gives tier 2 and eight diff_bar_03 images.
            if (difficulty >= 0 && difficulty < 4) barLevel = 0;
            else if (difficulty >= 4 && difficulty < 7) barLevel = 1;
            else if (difficulty >= 7 && difficulty < 10) barLevel =2;
            else barLevel =3;
            for (int i = 0; i < difficulty; i++) {
                ImageView iv = new ImageView(context);
                // Starting value only; every tier from 0 to 3 has a case that overwrites it.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.diff_bar_01);
                switch (barLevel) {
                    case 0:
                        drawable = ContextCompat.getDrawable(context, R.drawable.diff_bar_01);
                        break;
                    case 1:
                        drawable = ContextCompat.getDrawable(context, R.drawable.diff_bar_02);
                        break;
                    case 2:
                        drawable = ContextCompat.getDrawable(context, R.drawable.diff_bar_03);
                        break;
                    case 3:
                        drawable = ContextCompat.getDrawable(context, R.drawable.diff_bar_04);
                }
                iv.setImageDrawable(drawable);
                // A 1dp right margin keeps neighbouring bars apart; margins are given in dp and
                // converted to pixels inside applyMargins.
                applyMargins(iv, 0, 0, 1, 0);
                addView(iv);
            }
        }
    }

    /**
     * sets layout difficulty
     */
    public void setDifficulty(int difficulty) {
        // The whole row is rebuilt, so calling this again with a new value discards the earlier
        // bars.
        this.difficulty = difficulty;
        updateBars();
    }

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        Resources r = view.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();

        // Each bar gets its own wrap-content params, centred vertically so bars of different
        // heights line up on the row's centre.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(left, metrics), dpToPx(top, metrics), dpToPx(right, metrics), dpToPx(bottom, metrics));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
    }

    private int dpToPx(int dp, DisplayMetrics displayMetrics) {
        // applyDimension returns a float pixel size for the density, rounded to the nearest pixel;
        // 1dp is 2px at density 2.0, and 1.5 rounds to 2px at density 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}
