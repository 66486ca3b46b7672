/*
 * Connects DownloadTestActivity to its layout. The constructor finds each view by id in source,
 * casts it to the field's type and stores it in the activity, and attaches debounced click
 * listeners to the play-now and my-song buttons that call the activity's handlers. unbind undoes
 * this: it nulls the fields, removes the two listeners and clears the target, so a second call
 * throws. The constructor must run before any bound field is read.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

public class DownloadTestActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private DownloadTestActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View playNowButtonView;
    private View mySongButtonView;

    @UiThread
    public DownloadTestActivity_ViewBinding(final DownloadTestActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field, and the method where there is one, for the error
        // raised when an id is missing from the layout or has the wrong type.
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.activity_download_closeButton, "field 'closeBtn'", ImageView.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.activity_download_trackThumbnailView, "field 'thumbnailView'", SimpleDraweeView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.activity_download_titleText, "field 'titleText'", TextView.class);
        target.artistText = Utils.findRequiredViewAsType(source, R.id.activity_download_artistText, "field 'artistText'", TextView.class);
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.activity_download_downloadText, "field 'downloadText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_download_progressBar, "field 'progressBar'", ProgressBar.class);
        target.completeLayout = Utils.findRequiredViewAsType(source, R.id.activity_download_completeLayout, "field 'completeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_download_playNowButton, "field 'playNowButton' and method 'onClickPlayNowButton'");
        target.playNowButton = Utils.castView(view, R.id.activity_download_playNowButton, "field 'playNowButton'", ImageView.class);
        playNowButtonView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlayNowButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_download_mySongButton, "field 'mySongButton' and method 'onClickMySongButton'");
        target.mySongButton = Utils.castView(view, R.id.activity_download_mySongButton, "field 'mySongButton'", ImageView.class);
        mySongButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMySongButton(v);
            }
        });
        // Only the two buttons get listeners here; the activity's bindTrackViews wires closeBtn.
        target.packageInfoText = Utils.findRequiredViewAsType(source, R.id.activity_download_packageInfoText, "field 'packageInfoText'", TextView.class);
    }

    public void unbind() {
        DownloadTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat call fail at the check above instead of nulling the
        // fields again.
        this.target = null;

        target.closeBtn = null;
        target.thumbnailView = null;
        target.titleText = null;
        target.artistText = null;
        target.downloadText = null;
        target.progressBar = null;
        target.completeLayout = null;
        target.playNowButton = null;
        target.mySongButton = null;
        target.packageInfoText = null;

        // The listeners are removed so that the views no longer call back into the activity after
        // unbind.
        playNowButtonView.setOnClickListener(null);
        playNowButtonView = null;
        mySongButtonView.setOnClickListener(null);
        mySongButtonView = null;
    }
}
