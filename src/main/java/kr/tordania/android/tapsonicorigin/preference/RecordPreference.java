/*
 * Keeps a list of UserRecord objects in memory, read as JSON from the RecordPreference store when
 * the object is built. addRecord, removeRecord and updateRecord change only that list. Nothing is
 * written until saveRecords runs, either directly or through setFinishedApiCall(true). The same
 * store also keeps a finished-call flag and a last anchor id.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.UserRecord;

public class RecordPreference extends BasePreference {
    /**
     * Package-visible and shared by every method; loadRecords replaces the list object, so a list
     * handed out earlier does not reflect later loads.
     */
    List<UserRecord> records = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this type is ready when the
     * constructor calls loadRecords.
     */
    private Type recordListType = new TypeToken<ArrayList<UserRecord>>() {
    }.getType();

    @Inject
    public RecordPreference(Context context) {
        super(context, "RecordPreference");
        records = loadRecords();
    }

    public boolean isFinishedApiCall() {
        return getBooleanOr("KEY_IS_FINISHED_API_CALL", false);
    }

    public void setFinishedApiCall(boolean isFinished) {
        putBoolean("KEY_IS_FINISHED_API_CALL", isFinished);
        // Marking the call finished persists the in-memory records; passing false only stores the
        // flag.
        if (isFinished) {
            saveRecords();
        }
    }

    public List<UserRecord> loadRecords() {
        // When nothing usable is stored the parse gives null, and the check below turns that into
        // an empty list.
        records = new Gson().fromJson(getString("KEY_RECORD_LIST"), recordListType);
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    /**
     * Linear scan of the in-memory list: returns the first record with this track id, or null when
     * none matches or the list is empty.
     */
    public UserRecord findRecordByTrackId(int trackId) {
        if (records.size() != 0) {
            for (UserRecord record : records) {
                if (trackId == record.getTrackId()) {
                    return record;
                }
            }
        }
        return null;
    }

    public void addRecord(UserRecord record) {
        // Duplicate detection relies on UserRecord's equals rather than comparing track ids as
        // removeRecord does.
        if (!records.contains(record)) {
            records.add(record);
        }
    }

    public void removeRecord(UserRecord record) {
        // Removes only the first entry with a matching track id and does nothing if none matches.
        for (int i = 0; i < records.size(); i++) {
            if (record.getTrackId() == records.get(i).getTrackId()) {
                records.remove(i);
                break;
            }
        }
    }

    public void updateRecord(UserRecord record) {
        // Replaces by track id: updating the record for track 5 drops the stored one and appends
        // the new object at the end of the list.
        removeRecord(record);
        addRecord(record);
    }

    public void saveRecords() {
        // Writes the whole in-memory list, overwriting what was stored.
        putString("KEY_RECORD_LIST", new Gson().toJson(records));
    }

    public void setLastAnchorId(long lastAnchorId) {
        putLong("KEY_RECORD_LAST_ANCHOR_ID", lastAnchorId);
    }

    public long getLastAnchorId() {
        return getLong("KEY_RECORD_LAST_ANCHOR_ID");
    }
}
