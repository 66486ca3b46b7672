/*
 * Forwards a View click to DownloadActivity.onCloseClick, so the activity's handler can be passed
 * wherever a View.OnClickListener is needed. Instances are built only through create.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.view.View;

final class DownloadActivityClickListener implements View.OnClickListener {
    private final DownloadActivity activity;

    private DownloadActivityClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DownloadActivity activity) {
        return new DownloadActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseClick(view);
    }
}
