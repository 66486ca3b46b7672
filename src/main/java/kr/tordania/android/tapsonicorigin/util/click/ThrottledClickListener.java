/*
 * Forwards a click to onThrottledClick only if more than 600 ms have passed since the previous
 * click.
 */
package kr.tordania.android.tapsonicorigin.util.click;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;

    public abstract void onThrottledClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;
        // This is updated for dropped clicks too, so taps at 1000, 1400 and 1900 ms pass only the
        // first.
        lastClickTime = now;
        if (elapsed > 600) {
            onThrottledClick(v);
        }
    }
}
