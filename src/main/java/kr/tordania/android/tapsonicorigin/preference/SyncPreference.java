/*
 * Tracks three lists of string ids whose sync failed, each stored as JSON under its own key in the
 * SyncPreference store and loaded into memory by the constructor. Add methods skip duplicates and
 * persist their list immediately. Clear methods empty the list and overwrite its stored value.
 * removeFailedSongInfo reloads before removing by numeric id, while add and clear work on the list
 * already in memory, so writes made by another instance since the last load are not seen.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SyncPreference extends BasePreference {
    List<String> failedRecordUpdates = new ArrayList<>();
    List<String> failedMySongUpdates = new ArrayList<>();
    List<String> failedSongInfos = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, which is why the three loads there can
     * use this type.
     */
    private Type stringListType = new TypeToken<ArrayList<String>>() {
    }.getType();

    @Inject
    public SyncPreference(Context context) {
        super(context, "SyncPreference");
        loadFailedRecordUpdates();
        loadFailedMySongUpdates();
        loadFailedSongInfos();
    }

    public List<String> loadFailedRecordUpdates() {
        failedRecordUpdates = new Gson().fromJson(getString("KEY_RECORD_UPDATE_FAIL_LIST"), stringListType);
        // A missing value and a stored empty array both end as a fresh empty list.
        if (failedRecordUpdates == null || failedRecordUpdates.size() == 0) {
            failedRecordUpdates = new ArrayList<>();
        }
        return failedRecordUpdates;
    }

    public List<String> loadFailedMySongUpdates() {
        failedMySongUpdates = new Gson().fromJson(getString("KEY_MYSONG_UPDATE_FAIL_LIST"), stringListType);
        if (failedMySongUpdates == null || failedMySongUpdates.size() == 0) {
            failedMySongUpdates = new ArrayList<>();
        }
        return failedMySongUpdates;
    }

    public List<String> loadFailedSongInfos() {
        failedSongInfos = new Gson().fromJson(getString("KEY_SONGINFO_FAIL_LIST"), stringListType);
        if (failedSongInfos == null || failedSongInfos.size() == 0) {
            failedSongInfos = new ArrayList<>();
        }
        return failedSongInfos;
    }

    public void addFailedMySongUpdate(String update) {
        // Entries are compared with String equals, so "12" and "012" count as different entries
        // here.
        if (!failedMySongUpdates.contains(update)) {
            failedMySongUpdates.add(update);
            putString("KEY_MYSONG_UPDATE_FAIL_LIST", new Gson().toJson(failedMySongUpdates));
        }
    }

    public void addFailedRecordUpdate(String update) {
        if (!failedRecordUpdates.contains(update)) {
            failedRecordUpdates.add(update);
            putString("KEY_RECORD_UPDATE_FAIL_LIST", new Gson().toJson(failedRecordUpdates));
        }
    }

    public void addFailedSongInfo(String pagerId) {
        if (!failedSongInfos.contains(pagerId)) {
            failedSongInfos.add(pagerId);
            putString("KEY_SONGINFO_FAIL_LIST", new Gson().toJson(failedSongInfos));
        }
    }

    public void clearFailedMySongUpdates() {
        failedMySongUpdates.clear();
        // Empties the in-memory list and overwrites the stored JSON in one step.
        putString("KEY_MYSONG_UPDATE_FAIL_LIST", "");
    }

    public void clearFailedRecordUpdates() {
        failedRecordUpdates.clear();
        putString("KEY_RECORD_UPDATE_FAIL_LIST", "");
    }

    public void removeFailedSongInfo(int pagerId) {
        // Reloads first, unlike the add and clear methods, so the removal works on the stored
        // list.
        loadFailedSongInfos();
        for (int i = 0; i < failedSongInfos.size(); i++) {
            // Entries are parsed as decimal integers: a stored "42" or "042" matches pagerId 42,
            // and a non-numeric entry reached before a match throws NumberFormatException.
            if (pagerId == Integer.parseInt(failedSongInfos.get(i))) {
                failedSongInfos.remove(i);
                putString("KEY_SONGINFO_FAIL_LIST", new Gson().toJson(failedSongInfos));
                break;
            }
        }
        // An emptied list is stored the same way the clear methods store one, whether or not this
        // call removed an entry.
        if (failedSongInfos.size() == 0) {
            putString("KEY_SONGINFO_FAIL_LIST", "");
        }
    }
}
