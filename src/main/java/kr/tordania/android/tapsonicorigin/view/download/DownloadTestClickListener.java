/*
 * Forwards a View click to DownloadTestActivity.onCloseButtonClick, so that handler can be used as
 * a View.OnClickListener. Instances are built only through create.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.view.View;

final class DownloadTestClickListener implements View.OnClickListener {
    private final DownloadTestActivity activity;

    private DownloadTestClickListener(DownloadTestActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DownloadTestActivity activity) {
        return new DownloadTestClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseButtonClick(view);
    }
}
