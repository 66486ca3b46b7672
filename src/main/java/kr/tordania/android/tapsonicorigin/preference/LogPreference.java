/*
 * Queues play, ad, download, feedback and launch events in the "LogPreference" file, each kind as
 * a JSON array string under its own key. Every add call reads the whole list for its key, appends
 * one entry and writes the list back. getLogs reads all five lists and gathers the non-empty ones
 * into one JSON object with a total entry count. Record entries pair up: addRecordWithSync stamps
 * a start time in LogTimeHolder and in this file, and a later addRecord reuses that time for the
 * END entry.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brareno.ui.PPImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.log.AdvertisingLog;
import kr.tordania.android.tapsonicorigin.model.log.DownloadLog;
import kr.tordania.android.tapsonicorigin.model.log.FeedbackLog;
import kr.tordania.android.tapsonicorigin.model.log.LaunchLog;
import kr.tordania.android.tapsonicorigin.model.log.RecordLog;
import kr.tordania.android.tapsonicorigin.model.log.TapSonicLog;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPreference extends BasePreference {

    private static final String TAG = "LogPreference";

    private static final String KEY_REC = "KEY_REC";
    private static final String KEY_AD = "KEY_AD";
    private static final String KEY_DW = "KEY_DW";
    private static final String KEY_FB = "KEY_FB";
    private static final String KEY_LL = "KEY_LL";

    private static final String KEY_RECORD_TIME_SYNC = "KEY_RECORD_TIME_SYNC";

    @Inject
    public LogPreference(Context context) {
        super(context, "LogPreference");
    }

    /**
     * The start time is stored both in the process-wide holder and on disk. addRecord can then
     * still find it after a new process starts with the holder at 0.
     */
    public void addRecordWithSync(int musicId, int level, int score) {
        LogTimeHolder.getInstance().timestamp = Calendar.getInstance().getTimeInMillis();
        putLong(KEY_RECORD_TIME_SYNC, LogTimeHolder.getInstance().timestamp);
        saveRecordLog(musicId, level, score, 9, 0, 0, RecordLog.START, LogTimeHolder.getInstance().timestamp);
    }


    public void addRecord(int musicId, int level, int gradeForm, int score, long dateAchieved, int rank) {
        // Uses the in-memory start time when it is set and falls back to the saved one. If neither
        // was ever written, the END entry gets 0.
        long startTime = LogTimeHolder.getInstance().timestamp != 0 ? LogTimeHolder.getInstance().timestamp : getLong(KEY_RECORD_TIME_SYNC);
        saveRecordLog(musicId, level, gradeForm, score, dateAchieved, rank, RecordLog.END, startTime);
    }

    private void saveRecordLog(int musicId, int level, int gradeForm, int score, long dateAchieved, int rank, String supportPerMonth, long timestamp) {
        // The anonymous TypeToken subclass keeps the element type, List of RecordLog. Gson needs
        // it to rebuild the list despite generic erasure.
        Type type = new TypeToken<List<RecordLog>>() {
        }.getType();
        appendLogEntry(
                new RecordLog(musicId, level, gradeForm, score, dateAchieved, rank, supportPerMonth, timestamp),
                type,
                KEY_REC);
    }

    public void addAdvertisingLog(int musicId, String placement) {
        Type type = new TypeToken<List<AdvertisingLog>>() {
        }.getType();
        // The advertising ID is read from PPImpl at the moment of logging. It is stored in the
        // entry with the placement and the current time.
        String adid = PPImpl.getInstanceIfValid().getAdvertisingID();
        DebugLog.log(TAG, adid + "");
        appendLogEntry(
                new AdvertisingLog(musicId, adid, placement, Calendar.getInstance().getTimeInMillis()),
                type,
                KEY_AD);
    }

    public void addDownloadLog(int musicId, int result, String size) {
        Type type = new TypeToken<List<DownloadLog>>() {
        }.getType();
        appendLogEntry(
                new DownloadLog(musicId, result, size, Calendar.getInstance().getTimeInMillis()),
                type,
                KEY_DW);
    }

    public void addFeedbackLog(String text) {
        Type type = new TypeToken<List<FeedbackLog>>() {
        }.getType();
        appendLogEntry(
                new FeedbackLog(text, Calendar.getInstance().getTimeInMillis()),
                type,
                KEY_FB);
    }

    public void addLaunchLog() {
        Type type = new TypeToken<List<LaunchLog>>() {
        }.getType();
        appendLogEntry(
                new LaunchLog(Calendar.getInstance().getTimeInMillis()),
                type,
                KEY_LL);
    }

    /**
     * Reading removes nothing, so the same entries come back on each call until clearAll or a new
     * write replaces them.
     */
    public TapSonicLog getLogs() throws JSONException {
        Type typeRecord = new TypeToken<List<RecordLog>>() {
        }.getType();
        Type typeAd = new TypeToken<List<AdvertisingLog>>() {
        }.getType();
        Type typeDownload = new TypeToken<List<DownloadLog>>() {
        }.getType();
        Type typeFeedback = new TypeToken<List<FeedbackLog>>() {
        }.getType();
        Type typeLaunch = new TypeToken<List<LaunchLog>>() {
        }.getType();

        List<RecordLog> recordLogs = readLogList(typeRecord, KEY_REC);
        List<AdvertisingLog> advertisingLogs = readLogList(typeAd, KEY_AD);
        List<DownloadLog> downloadLogs = readLogList(typeDownload, KEY_DW);
        List<FeedbackLog> feedbackLogs = readLogList(typeFeedback, KEY_FB);
        List<LaunchLog> launchLogs = readLogList(typeLaunch, KEY_LL);

        // Example: two stored records and one launch give a count of 3 and an object holding only
        // rd_logs and lc_logs. Each array is parsed from the stored string as saved, and a
        // malformed string throws JSONException to the caller.
        JSONObject logs = new JSONObject();
        int count = 0;
        // The typed lists serve only for the null and size checks; the output uses the raw stored
        // JSON.
        if (recordLogs != null && recordLogs.size() > 0) {
            count += recordLogs.size();
            logs.put("rd_logs", new JSONArray(getString(KEY_REC)));
        }

        if (advertisingLogs != null && advertisingLogs.size() > 0) {
            count += advertisingLogs.size();
            logs.put("ad_logs", new JSONArray(getString(KEY_AD)));
        }

        if (downloadLogs != null && downloadLogs.size() > 0) {
            count += downloadLogs.size();
            logs.put("dw_logs", new JSONArray(getString(KEY_DW)));
        }

        if (feedbackLogs != null && feedbackLogs.size() > 0) {
            count += feedbackLogs.size();
            logs.put("fb_logs", new JSONArray(getString(KEY_FB)));
        }

        if (launchLogs != null && launchLogs.size() > 0) {
            count += launchLogs.size();
            logs.put("lc_logs", new JSONArray(getString(KEY_LL)));
        }

        DebugLog.log(TAG, "getLogs: " + logs.toString());
        return new TapSonicLog(count, logs);
    }

    private <T> void appendLogEntry(T log, Type type, String key) {
        // With no stored value the read gives null and a new list is started, so the first entry
        // for a key writes a one-element array.
        List<T> logs = readLogList(type, key);
        if (logs == null) {
            logs = new ArrayList<>();
        }
        logs.add(log);
        putString(key, new Gson().toJson(logs));
    }

    private <T> List<T> readLogList(Type type, String key) {
        return new Gson().fromJson(getString(key), type);
    }
}
