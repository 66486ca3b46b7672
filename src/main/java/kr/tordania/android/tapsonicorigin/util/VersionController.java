/*
 * Runs one-time data migrations when the installed version code is newer than the saved one, or
 * when none is saved. checkVersion compares the package's version code with VersionPreference and
 * then runs guarded blocks in order. Each block is chosen by the old saved code and by a migration
 * step counter, so a block whose step is already reached is skipped. On a first run it only
 * records the version and sets the step to 2. Otherwise the saved version is updated after the
 * blocks run.
 */
package kr.tordania.android.tapsonicorigin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.preference.VersionPreference;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.song.SongUtil;

public class VersionController {

    public void checkVersion(Context context) {
        // 현재 버전 가져오기
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = packageInfo.versionCode;
        String versionName = packageInfo.versionName;

        VersionPreference versionPreference = new VersionPreference(context);

        // 이전 버전 가져오기
        if (versionCode > versionPreference.getVersionCode() || versionPreference.getVersionCode() == 0) {
            // Entered on an upgrade, or when the saved code is 0 because nothing has been saved
            // yet. If the installed code is equal to or below the saved one, nothing here runs.
            AccountPreference accountPreference = new AccountPreference(context);

            // 버전별 마이그레이션 시작
            /*
                1. 곡 파일 목록에 없는 곡을 저장 목록에서 정리
             */
            if (versionPreference.getVersionCode() <= 16 && accountPreference.isFirstSettingDone()) {
                // A saved code of 0 also passes the <= 16 check, so a first run still prunes once
                // first setting is done.
                pruneDownloads(context);
            }

            /*
                최초 실행: 현재 버전을 저장하고 마이그레이션 단계는 2로 설정
            */
            if (versionPreference.getVersionCode() == 0) {
                // A first run sets the step to 2, so the song-deletion and banner blocks never run
                // for this install. The pak blocks for steps 3 and 4 can still run on a later
                // upgrade.
                versionPreference.setVersionCode(versionCode);
                versionPreference.setVersionName(versionName);
                versionPreference.setMigrationStep(2);
            } else {

                /*
                    1. 일부 곡(12, 7, 27) 삭제
                    2. 마이그레이션 팝업 표시
                */
                if (versionPreference.getVersionCode() <= 23 && versionPreference.getMigrationStep() < 1) {
                    // deleteLegacySongs casts the context to TapSonicApplication, so checkVersion
                    // must be given the application object whenever this block can run.
                    deleteLegacySongs(context);
                    versionPreference.setShowMigrationPopup(true);
                    versionPreference.setMigrationStep(1);
                }

                /*
                    1. 다운로드 받지 않은 곡이 있으면 배너 다운로드 상태 표시
                 */
                if (versionPreference.getVersionCode() <= 27 && versionPreference.getMigrationStep() < 2) {
                    SongPreference songPreference = new SongPreference(context);
                    ArrayList<Song> songs = songPreference.loadSongs();
                    // markBannerDownloaded is called once for each song missing from SongUtil's
                    // track list. The step advances to 2 whatever the result.
                    for (Song song : songs) {
                        boolean downloaded = SongUtil.containsTrackId(context, song.getTrackId());
                        if (!downloaded) {
                            accountPreference.markBannerDownloaded();
                        }
                    }

                    versionPreference.setMigrationStep(2);
                }

                /*
                    1. ingame_data.pak 덮어씌우기
                    2. default_skin.pak 덮어씌우기
                 */
                if (versionPreference.getVersionCode() <= 36 && versionPreference.getMigrationStep() < 3) {
                    String dir = TapSonicApplication.getTapSonicApplication().appDirectory();
                    // The && short-circuits: if ingame_data.pak fails to copy, default_skin.pak is
                    // not tried and the step stays below 3.
                    if (extractPak(context, dir, "ingame_data.pak", ".mp3") && extractPak(context, dir, "default_skin.pak", "")) {
                        DebugLog.log("VersionController", "FILE_NAME_INGAME_DATA_PAK, FILE_NAME_DEFAULT_SKIN_PAK 바꾸기 성공");
                        versionPreference.setMigrationStep(3);
                    }
                }

                /*
                    1. ingame_data.pak 덮어씌우기
                    2. default_skin.pak 덮어씌우기
                 */
                if (versionPreference.getVersionCode() <= 42 && versionPreference.getMigrationStep() < 4) {
                    String dir = TapSonicApplication.getTapSonicApplication().appDirectory();
                    // This block repeats the step-3 copy under step 4. For example, a saved code
                    // of 35 at step 2 runs both blocks in one call, copies each pak twice and ends
                    // at step 4.
                    if (extractPak(context, dir, "ingame_data.pak", ".mp3") && extractPak(context, dir, "default_skin.pak", "")) {
                        DebugLog.log("VersionController", "아이템 적용된 팩으로 마이그레이션");
                        versionPreference.setMigrationStep(4);
                    }
                }

                // 버전 갱신
                versionPreference.setVersionCode(versionCode);
                versionPreference.setVersionName(versionName);
            }
        }
    }

    private void deleteLegacySongs(Context context) {
        SongPreference songPreference = new SongPreference(context);

        deleteSongFile((TapSonicApplication) context, songPreference, 12);
        deleteSongFile((TapSonicApplication) context, songPreference, 7);
        deleteSongFile((TapSonicApplication) context, songPreference, 27);
    }

    /**
     * The folder is appDirectory + "song" + separator + track map. The stored entry is removed
     * only if the folder deletion throws no IOException, and an unknown track id does nothing.
     */
    private void deleteSongFile(TapSonicApplication application, SongPreference songPreference, int trackId) {
        Song song = songPreference.findSong(trackId);
        if (song != null) {
            try {
                String songDir = application.appDirectory() + "song" + File.separator + song.getTrackMap();
                FileUtil.deleteDirectory(new File(songDir));

                songPreference.removeSong(trackId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void pruneDownloads(Context context) {
        SongPreference songPreference = new SongPreference(context);
        removeUnlistedSongs(context, songPreference);
    }

    /**
     * Keep only the stored songs whose track map matches one of the song file names.
     */
    private void removeUnlistedSongs(Context context, SongPreference songPreference) {
        ArrayList<Song> matchedSongs = new ArrayList<>();

        ArrayList<Song> storedSongs = songPreference.loadSongs();
        ArrayList<String> fileNames = SongUtil.getSongFileNames(context);

        // Every match is added, so a track map listed twice in fileNames gives two copies of the
        // song. An empty fileNames list clears every stored song.
        for (Song song : storedSongs) {
            for (String fileName : fileNames) {
                if (song.getTrackMap().equals(fileName)) {
                    matchedSongs.add(song);
                }
            }
        }

        // The stored list is wiped and then rebuilt from the matches, in their stored order.
        songPreference.clearAll();
        for (int i = 0; i < matchedSongs.size(); i++) {
            songPreference.addSong(matchedSongs.get(i));
        }
    }

    /**
     * The asset name passed is fileName plus extension, and fileName alone is the target name,
     * e.g. "ingame_data.pak.mp3" and "ingame_data.pak". The result is copyAsset's boolean.
     */
    private boolean extractPak(Context context, String dir, String fileName, String extension) {
        return FileUtil.copyAsset(context, fileName + extension, dir, fileName);
    }
}
