/*
 * Fades pages by their distance from the current position and moves them vertically instead of
 * horizontally.
 */
package kr.tordania.android.tapsonicorigin.ui.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Position 0.25 gives alpha 0.75, and so does -0.25; at -1 or below, or above 1, the page
        // stays fully transparent.
        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        page.setAlpha(alpha);
        // Cancels the pager's own horizontal offset and shifts the page vertically by the same
        // fraction of its height.
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
