/*
 * A VideoView that sizes itself to what its parent offers instead of the size the base class works
 * out for the video.
 */
package kr.tordania.android.tapsonicorigin.ui.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Overwrites the dimensions that super.onMeasure just set with the values passed in by the
        // parent.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
