/*
 * Prepares the app directory in the background. It checks free storage, makes the song folder and
 * copies three base data packs from the assets when they are absent. Unless the Boolean passed to
 * execute is true, it also copies the tutorial tracks and registers them through SongUtil. It then
 * deletes every song-folder entry that lacks its folder or any of its four files. The Integer
 * result goes to the ResultListener: -1 means success, 1 too little storage, 2 a failed copy or
 * folder, 3 an exception, and 0 comes from cancellation.
 */
package kr.tordania.android.tapsonicorigin.file;

import android.app.Activity;
import android.os.AsyncTask;

import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.song.SongUtil;

public class CheckResourcesTask extends AsyncTask<Boolean, String, Integer> {

    /**
     * Its Application must be TapSonicApplication to supply appDirectory(); it is also the context
     * for asset copies and tutorial lookups.
     */
    private Activity activity;

    private ResultListener listener;

    @Inject
    public CheckResourcesTask(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Boolean... params) {
        return checkResources(params);
    }

    /**
     * Needs at least one non-null Boolean from execute. params[0] is unboxed before the try, so a
     * missing value throws instead of returning 3.
     */
    protected Integer checkResources(Boolean... params) {
        boolean isFirstSetting = params[0];
        int result;
        try {
            long availableStorage = FileUtil.getAvailableStorage();
            // 104857600 is 100 × 1024 × 1024; when the available amount is at or below it, the
            // task returns 1 before creating or copying anything.
            if (104857600L >= availableStorage) {
                return 1;
            }
            String appDirectoryPath = ((TapSonicApplication) activity.getApplication()).appDirectory();
            // appDirectory() is joined to "song" with no separator, so it must end with a slash
            // for this path to lie inside it.
            String songDirectoryPath = appDirectoryPath + "song";

            if (!FileUtil.ensureDirectory(songDirectoryPath)) {
                result = 2;
                return result;
            }
            // Each pack is copied only when missing. For ingame_data.pak the asset read is
            // ingame_data.pak.mp3, which is still saved as ingame_data.pak.
            if ( !copyAsset(appDirectoryPath, "ingame_data.pak", ".mp3")) {
                result = 2;
                return result;
            }
            if ( !copyAsset(appDirectoryPath, "outgame_data.pak", "")) {
                result = 2;
                return result;
            }
            if ( !copyAsset(appDirectoryPath, "default_skin.pak", "")) {
                result = 2;
                return result;
            }
            DebugLog.log("CheckingBaseResourceFile", "isFirstSetting = " + isFirstSetting);
            if (!isFirstSetting) { // 첫 설치 아닐 때에만..
                // For each tutorial track, for example t1, the files _t1_thumbnail.jpg, _t1.jpg,
                // t1.mp3 and t1.pak are copied from the assets into song/t1/ when absent. These
                // are the same four files checkSongFiles requires, so these folders survive
                // removeUnknownFiles.
                ArrayList<String> trackMaps = SongUtil.getTutorialTrackMaps(activity);
                for (int i = 0; i < trackMaps.size(); i++) {
                    String trackMap = trackMaps.get(i);
                    DebugLog.log("CheckingBaseResourceFile", "trackMaps = " + trackMaps);
                    FileUtil.ensureDirectory(songDirectoryPath + "/" + trackMap);

                    String trackMapCheckingPath = "song/" + trackMap + "/_" + trackMap + "_thumbnail.jpg";
                    String externalPath = songDirectoryPath + "/" + trackMap + "/";
                    String copiedFilename = "_" + trackMap + "_thumbnail.jpg";
                    if (!checkAndCopy(externalPath, trackMapCheckingPath, copiedFilename)) {
                        result = 2;
                        return result;
                    }

                    trackMapCheckingPath = "song/" + trackMap + "/_" + trackMap + ".jpg";
                    copiedFilename = "_" + trackMap + ".jpg";
                    if (!checkAndCopy(externalPath, trackMapCheckingPath, copiedFilename)) {
                        result = 2;
                        return result;
                    }

                    trackMapCheckingPath = "song/" + trackMap + "/" + trackMap + ".mp3";
                    copiedFilename = trackMap + ".mp3";
                    if (!checkAndCopy(externalPath, trackMapCheckingPath, copiedFilename)) {
                        result = 2;
                        return result;
                    }

                    trackMapCheckingPath = "song/" + trackMap + "/" + trackMap + ".pak";
                    copiedFilename = trackMap + ".pak";
                    if (!checkAndCopy(externalPath, trackMapCheckingPath, copiedFilename)) {
                        result = 2;
                        return result;
                    }
                }

                SongUtil.initTutorialSongs(activity);
            }

            // This runs whether or not this is the first setting, so any incomplete song folder is
            // deleted on every successful pass.
            removeUnknownFiles(songDirectoryPath);
        } catch (Exception e) {
            DebugLog.log("CheckingBaseResourceFile", "ERROR_CODE_UNKNOWN");
            result = 3;
            e.printStackTrace();
            return result;
        }
        return -1;
    }

    /**
     * 노래폴더에 불필요한 파일 제거.
     */
    private void removeUnknownFiles(String songDirectoryPath) throws IOException {
        // Each direct entry of the song folder, file or folder, is judged by its name alone
        // through checkSongFiles and is passed to FileUtil.deleteDirectory when that returns
        // false.
        File songDirectory = new File(songDirectoryPath);
        File[] songFiles = songDirectory.listFiles();
        for (int i = 0; i < songFiles.length; i++) {
            boolean hasSong = checkSongFiles(songFiles[i].getName());
            if (!hasSong) {
                File failedSongFile = songFiles[i];
                FileUtil.deleteDirectory(failedSongFile);
            }
        }
    }

    /**
     * A song named n is kept only if song/n is a folder holding _n_thumbnail.jpg, _n.jpg, n.mp3
     * and n.pak; the first missing item returns false. This reads appDirectory() through
     * getApplicationContext(), which must also be a TapSonicApplication.
     */
    public boolean checkSongFiles(String songName){
        DebugLog.log("CheckingBaseResourceFile", songName + " 파일확인중...");
        String appDirectoryPath = ((TapSonicApplication) activity.getApplicationContext()).appDirectory();
        String songDirectoryPath = appDirectoryPath + "song";
        String resultName = songDirectoryPath + "/" + songName;
        if(!FileUtil.isDirectoryPath(resultName)) {
            DebugLog.log("CheckingBaseResourceFile", "폴더체크 " + resultName);
            return false;
        } else{
            // 썸네일 이미지 체크
            resultName = songDirectoryPath + "/" + songName + "/_" + songName + "_thumbnail.jpg";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "썸네일 이미지 체크 " + resultName);
                return false;
            }
            // 이미지 체크
            resultName = songDirectoryPath + "/" + songName + "/_" + songName + ".jpg";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "이미지 체크 " + resultName);
                return false;
            }
            // mp3 체크
            resultName = songDirectoryPath + "/" + songName + "/" + songName + ".mp3";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "mp3 체크 " + resultName);
                return false;
            }
            // pak 체크
            resultName = songDirectoryPath + "/" + songName + "/" + songName + ".pak";
            if(!FileUtil.isFilePath(resultName)) {
                DebugLog.log("CheckingBaseResourceFile", "pak 체크 " + resultName);
                return false;
            }
            DebugLog.log("CheckingBaseResourceFile", songName + " 파일 이상 무");
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports 0, a code the background step never returns. AsyncTask calls this
        // instead of onPostExecute for a cancelled task.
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
     * Runs on the main thread; -1 goes to onSuccess and any other code goes to onFailure
     * unchanged.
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
     * Copies the asset named assetFileName plus otherFiletype into path under the name
     * assetFileName, but only when isFileAt finds no such file there; an existing file counts as
     * success.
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
     * Returns true when externalPath + filename already exists or the asset at assetPath was
     * copied there. externalPath must end with a slash, because the two are joined directly.
     */
    private boolean checkAndCopy(String externalPath, String assetPath, String filename) {
        boolean result;
        DebugLog.log("CheckingBaseResourceFile" , externalPath + filename + "파일 체크시작");
        if (!FileUtil.isFilePath(externalPath + filename)) {
            DebugLog.log("CheckingBaseResourceFile", externalPath + filename + "파일 없음");
            DebugLog.log("CheckingBaseResourceFile", "asset path = " + assetPath);
            DebugLog.log("CheckingBaseResourceFile", "복사될 디렉토리 경로 = " + externalPath);
            DebugLog.log("CheckingBaseResourceFile", "복사될 파일 이름 = " + filename);
            boolean success = FileUtil.copyAsset(activity.getApplication(), assetPath, externalPath, filename);
            DebugLog.log("CheckingBaseResourceFile", "카피 성공? = " + success);
            if (!success) {
                result = false;
                DebugLog.log("CheckingBaseResourceFile", "CopyError assetFileName = " + assetPath);
                return result;
            }
        }else{
            DebugLog.log("CheckingBaseResourceFile", externalPath + filename + "파일존재");
        }
        result = true;
        return result;
    }


    /**
     * Gets onSuccess for code -1, or onFailure with 1, 2 or 3 from the run, or 0 from
     * cancellation.
     */
    public interface ResultListener {

        void onSuccess();

        void onFailure(int errorCode);

    }
}
