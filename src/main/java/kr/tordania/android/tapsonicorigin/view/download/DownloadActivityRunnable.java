/*
 * Defers a call to DownloadActivity.animateProgress with the text and Handler captured by create,
 * so the call can be posted and run later. None of the three captured values can change after
 * construction.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.os.Handler;

final class DownloadActivityRunnable implements Runnable {
    private final String text;
    private final Handler handler;
    private final DownloadActivity activity;

    private DownloadActivityRunnable(DownloadActivity activity, String text, Handler handler) {
        this.activity = activity;
        this.text = text;
        this.handler = handler;
    }

    public static Runnable create(DownloadActivity activity, String text, Handler handler) {
        return new DownloadActivityRunnable(activity, text, handler);
    }

    @Override
    public void run() {
        this.activity.animateProgress(this.text, this.handler);
    }
}
