/*
 * Checks in the background that the song named by setTrackName has its folder and four files,
 * after copying the three base data packs from the assets when they are absent. Progress runs from
 * 0 to 100 in steps of 10, is published as string pairs and reaches the ProgressListener as
 * integers. If any of the song's checks fails, its folder is deleted and the result is 1.
 * Otherwise -1 means success, 2 a failed copy, 4 an exception, and 0 comes from cancellation.
 */
package kr.tordania.android.tapsonicorigin.file;

import android.app.Activity;
import android.os.AsyncTask;

import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class CheckSongTask extends AsyncTask<Void, String, Integer> {

    private Activity activity;
    private String trackName;
    /**
     * Shared by every reportProgress call and only ever grows; an AsyncTask runs once, so it
     * starts at 0 for each run.
     */
    private int progress=0;
    private ProgressListener listener;

    /**
     * setListener and setTrackName must be called before execute, because onPreExecute and
     * onProgress use the listener without a null check.
     */
    public CheckSongTask(Activity activity){
        this.activity = activity;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fully successful run calls reportProgress ten times, four in checkResources and six in
        // checkSong. Each call adds 10, so progress ends exactly at this maximum of 100.
        listener.setMax(100);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        onProgress(values);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return checkResources(params);
    }

    protected Integer checkResources(Void... params) {
        int result;
        try {
            String appDirectoryPath = ((TapSonicApplication) activity.getApplication()).appDirectory();

            if ( !copyAsset(appDirectoryPath, "ingame_data.pak", ".mp3")) {
                result = 2;
                return result;
            }
            reportProgress();
            if ( !copyAsset(appDirectoryPath, "outgame_data.pak", "")) {
                result = 2;
                return result;
            }
            reportProgress();
            if ( !copyAsset(appDirectoryPath, "default_skin.pak", "")) {
                result = 2;
                return result;
            }
            reportProgress();
            if(!checkSong(trackName)){
                // The folder is removed whichever check failed, so a partly present song is
                // cleared before 1 is reported.
                File failedSongFile = new File(appDirectoryPath + "song/" + trackName + "/");
                FileUtil.deleteDirectory(failedSongFile);
                result = 1;
                return result;
            }
            reportProgress();
        } catch (Exception e) {
            DebugLog.log("CheckingBaseResourceFile", "ERROR_CODE_UNKNOWN");
            result = 4;
            e.printStackTrace();
            return result;
        }
        return -1;
    }

    /**
     * Adds 1 to progress ten times, with a 10 ms sleep each time, and publishes "progress" with
     * the new value. One call therefore takes about 100 ms and moves the bar by 10; a run that
     * fails at the mp3 check stops at 70.
     */
    private void reportProgress() throws InterruptedException {
        int max = 10;
        for(int i = 0; i < max; i++){
            progress++;
            Thread.sleep(10);
            publishProgress("progress", Integer.toString(progress));
        }
    }

    /**
     * Returns false at the first missing item for a song n: the folder, then _n_thumbnail.jpg,
     * _n.jpg, n.mp3 and n.pak. It reports progress before each check and once after the last.
     */
    public boolean checkSong(String songName) throws InterruptedException {
        DebugLog.log("CheckingBaseResourceFile", songName + " 파일확인중...");
        String appDirectoryPath = ((TapSonicApplication) activity.getApplicationContext()).appDirectory();
        String songDirectoryPath = appDirectoryPath + "song";
        String resultName = songDirectoryPath + "/" + songName;
        reportProgress();
        if(!FileUtil.isDirectoryPath(resultName)) {
            DebugLog.log("CheckingBaseResourceFile", "폴더체크 " + resultName);
            return false;
        } else{
            reportProgress();
            // 썸네일 이미지 체크
            resultName = songDirectoryPath + "/" + songName + "/_" + songName + "_thumbnail.jpg";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "썸네일 이미지 체크 " + resultName);
                return false;
            }
            reportProgress();
            // 이미지 체크
            resultName = songDirectoryPath + "/" + songName + "/_" + songName + ".jpg";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "이미지 체크 " + resultName);
                return false;
            }
            reportProgress();
            // mp3 체크
            resultName = songDirectoryPath + "/" + songName + "/" + songName + ".mp3";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "mp3 체크 " + resultName);
                return false;
            }
            reportProgress();
            // pak 체크
            resultName = songDirectoryPath + "/" + songName + "/" + songName + ".pak";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "pak 체크 " + resultName);
                return false;
            }
            reportProgress();
            DebugLog.log("CheckingBaseResourceFile", songName + " 파일 이상 무");
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onFailure(0);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        reportResult(result);
    }

    /**
     * Runs on the main thread with the pairs from publishProgress; values[1] is the running total,
     * parsed back to an int.
     */
    protected void onProgress(String... values) {
        if (values[0].equals("progress"))
            listener.onProgress(Integer.parseInt(values[1]));
        else if(values[0].equals("max")) { // max is set in onPreExecute
        }
    }

    /**
     * -1 goes to onSuccess, and every other code goes to onFailure unchanged.
     */
    protected void reportResult(Integer result) {
        super.onPostExecute(result);
        if (result == -1) {
            if (listener != null) { // no error
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onFailure(result);
            }
        }
    }

    /**
     * Copies assetFileName + otherFiletype from the assets to path as assetFileName only when no
     * such file is there; for ingame_data.pak the asset read is ingame_data.pak.mp3.
     */
    private boolean copyAsset(String path, String assetFileName, String otherFiletype) {
        boolean result;
        if (!FileUtil.isFileAt(path, assetFileName)) {
            if (!FileUtil.copyAsset(activity.getApplication(), assetFileName + otherFiletype, path, assetFileName)) {
                result = false;
                DebugLog.log("CheckingBaseResourceFile", "CopyError assetFileName = " + assetFileName);
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * setMax and onProgress drive a progress display, and then onSuccess or onFailure ends the
     * run.
     */
    public interface ProgressListener {

        void setMax(int max);

        void onProgress(int progress);

        void onSuccess();

        void onFailure(int errorCode);

    }
}
