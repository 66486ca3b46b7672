/*
 * Runs its work on an AsyncTask worker thread and skips files that already exist on disk.
 * doInBackground calls copyAndAnimate four times in order. Each call runs copyAssetFile and then
 * animateProgress, whose publishProgress calls reach onProgressUpdate on the main thread. The
 * copyFailed flag is set on the worker and read in onPostExecute, which runs only after
 * doInBackground returns.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

/**
 * Copies the four bundled asset files of one track into bundlePath + "song/<trackMap>/", then
 * calls the listener on the main thread: onDownloadFailed if any copy failed. Each copy is
 * followed by a fixed-length progress animation, whether or not a copy happened.
 */
public class BundleDownloadTask extends AsyncTask<Void, Integer, Void> {
    ProgressBar progressBar;
    Context context;
    private DownloadCompleteListener listener;
    private String bundlePath;
    private String trackMap;
    /**
     * Once a copy fails this stays true, and the remaining files are still copied and animated.
     */
    private boolean copyFailed;


    public BundleDownloadTask(Context context, ProgressBar progressBar, TrackType trackType, String bundlePath, DownloadCompleteListener listener) {
        this.progressBar = progressBar;
        this.context = context;
        this.listener = listener;
        // No separator is added, so the given path needs a trailing one: "/x/" becomes "/x/song",
        // while "/x" would become "/xsong".
        this.bundlePath = bundlePath + "song";
        this.trackMap = trackType.getTrackMap();
    }


    @Override
    protected Void doInBackground(Void... params) {
        FileUtil.ensureDirectory(bundlePath + "/" + trackMap);

        // The durations add up to 7000 ms of animation per task, and that time is spent even when
        // every file already exists.
        copyAndAnimate("_" + trackMap + "_thumbnail.jpg", "_thumbnail.jpg", true, 1000);
        copyAndAnimate("_" + trackMap + ".jpg", ".jpg", true, 1000);
        copyAndAnimate(trackMap + ".mp3", ".mp3", false, 3000);
        copyAndAnimate(trackMap + ".pak", ".pak", false, 2000);

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        int max = progress[0];
        int curProgress = progress[1];

        Log.e("BundleDownloadAsync", "onProgressUpdate: max =  " + max);
        Log.e("BundleDownloadAsync", "onProgressUpdate: progress =  " + curProgress);

        // Each file brings its own max (100, 100, 300, 200), so the bar is rescaled and starts
        // again from 0 for every file.
        if (max != progressBar.getMax()) {
            progressBar.setMax(max);
        }

        progressBar.setProgress(curProgress);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // listener is called without a null check, so the constructor needs a non-null one.
        if (copyFailed) listener.onDownloadFailed();
        else listener.onDownloadComplete();
    }

    private void copyAndAnimate(String destFileName, String suffix, boolean isThumb, int delay) {
        if (!copyAssetFile(suffix, destFileName, isThumb)) copyFailed = true; //복사 에러 발생
        animateProgress(delay);
    }

    /**
     * The parameter order is (suffix, destFileName), the reverse of copyAndAnimate. With trackMap
     * "abc", thumbnail suffix "_thumbnail.jpg" reads asset "song/abc/_abc_thumbnail.jpg", while
     * ".mp3" reads "song/abc/abc.mp3". Both land in bundlePath + "/abc/".
     */
    private boolean copyAssetFile(String suffix, String destFileName, boolean isThumb) {
        String destPath = bundlePath + "/" + trackMap + "/";
        String folderName = (isThumb ? "/_" : "/");
        String assetFileName = "song/" + trackMap + folderName + trackMap + suffix;

        if (!FileUtil.isFilePath(destPath + destFileName)) {
            DebugLog.log("BundleDownloadAsync", destPath + destFileName + "파일 없음");
            DebugLog.log("BundleDownloadAsync", "asset path = " + assetFileName);
            DebugLog.log("BundleDownloadAsync", "복사될 디렉토리 경로 = " + destPath);
            DebugLog.log("BundleDownloadAsync", "복사될 파일 이름 = " + destFileName);

            boolean result = FileUtil.copyAsset(context, assetFileName, destPath, destFileName);
            DebugLog.log("BundleDownloadAsync", "카피 성공? = " + result);
            if (!result) {
                DebugLog.log("BundleDownloadAsync", "CopyError assetFileName = " + assetFileName);
                return false;
            }

        } else {
            DebugLog.log("BundleDownloadAsync", destPath + destFileName + "파일존재");
        }

        return true;
    }

    /**
     * Example: 3000 ms gives maxProgress 300. The bar is set to 300 and 0, then advanced by one
     * every 10 ms up to 300. An exception from sleep ends the animation early but does not fail
     * the copy.
     */
    private void animateProgress(int duration) {
        int interval = 10;
        int maxProgress = duration / interval;

        publishProgress(maxProgress, 0);

        for (int progressStart = 0; progressStart < maxProgress; progressStart++) {
            try {
                Thread.sleep(interval);
                publishProgress(maxProgress, progressStart + 1);
            } catch (Exception e) {
                break;
            }
        }
    }

    public interface DownloadCompleteListener {
        void onDownloadComplete();

        void onDownloadFailed();
    }

}
