package kr.tordania.android.tapsonicorigin.view.download;

/**
 * Calls finishSongDownload when the bundle copy task completes. The task's onPostExecute runs it
 * on the main thread.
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
}
