package kr.tordania.android.tapsonicorigin.view.download;

/**
 * Calls finishSongDownload when the bundle copy task completes, onBundleCopyFailed when a copy
 * failed. The task's onPostExecute runs them on the main thread.
 */
final class DownloadTestCallback implements BundleDownloadTask.DownloadCompleteListener {
    private final DownloadTestActivity activity;

    private DownloadTestCallback(DownloadTestActivity activity) {
        this.activity = activity;
    }

    public static BundleDownloadTask.DownloadCompleteListener create(DownloadTestActivity activity) {
        return new DownloadTestCallback(activity);
    }

    @Override
    public void onDownloadComplete() {
        this.activity.finishSongDownload();
    }

    @Override
    public void onDownloadFailed() {
        this.activity.onBundleCopyFailed();
    }
}
