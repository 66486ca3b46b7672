/*
 * Tracks a point balance and a log of point changes in the "PointPreference" file. Each change
 * first appends a Points entry to a JSON list under KEY_POINTS_LOG, then adjusts the balance under
 * KEY_POINTS. getPointsLogs turns that list into a JSONArray, and clearPointsLog drops the first
 * entries up to a given count.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.point.Points;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointPreference extends BasePreference {

    private static final String TAG = "PointPreference";

    private static final String KEY_POINTS = "KEY_POINTS";
    private static final String KEY_POINTS_LOG = "KEY_POINTS_LOG";

    @Inject
    public PointPreference(Context context) {
        super(context, "PointPreference");
    }

    public void setPoints(long points) {
        putLong(KEY_POINTS, points);
    }

    public long getPoints() {
        return getLong(KEY_POINTS);
    }

    /**
     * The amount is logged with code 0 and added as given, so a negative amount lowers the
     * balance.
     */
    public void addPoints(long points) {
        DebugLog.log(TAG, "addPoints");
        appendPointsLog(
                new Points(points, 0, Calendar.getInstance().getTimeInMillis()),
                KEY_POINTS_LOG);
        setPoints(getPoints() + points);
        DebugLog.log(TAG, "계산된 포인트 = " + getPoints());
    }

    /**
     * Logs 100 with code 1 and subtracts 100 with no balance check, so the balance can drop below
     * 0; for example, 60 becomes -40.
     */
    public void useScoreBonusItem() {
        DebugLog.log(TAG, "useScoreBonusItemAsPoints");
        appendPointsLog(
                new Points(100, 1, Calendar.getInstance().getTimeInMillis()),
                KEY_POINTS_LOG);
        setPoints(getPoints() - 100);
        DebugLog.log(TAG, "계산된 포인트 = " + getPoints());
    }

    /**
     * Follows the same pattern as useScoreBonusItem, with 200 and code 2.
     */
    public void useEnergyUpItem() {
        DebugLog.log(TAG, "useEnergyUpItemAsPoints");
        appendPointsLog(
                new Points(200, 2, Calendar.getInstance().getTimeInMillis()),
                KEY_POINTS_LOG);
        setPoints(getPoints() - 200);
        DebugLog.log(TAG, "계산된 포인트 = " + getPoints());
    }

    public JSONArray getPointsLogs () throws JSONException {
        DebugLog.log(TAG, "getPointsLogs");
        Type type = new TypeToken<List<Points>>() {
        }.getType();

        List<Points> pointsList = readPointsList(type, KEY_POINTS_LOG);
        // When no log is stored, the caller gets null rather than an empty array.
        if(pointsList == null){
            return null;
        } else {
            JSONArray pointsLogs = new JSONArray();
            try {
                if (pointsList != null && pointsList.size() > 0) {
                    for (int index = 0; index < pointsList.size(); index++) {
                        Points points = pointsList.get(index);
                        // Each entry goes through Gson to a JSON string and back into a
                        // JSONObject, so the field names match what Gson writes. Any parse failure
                        // returns null for the whole result.
                        JSONObject pointsLog = new JSONObject(new Gson().toJson(points));
                        pointsLogs.put(pointsLog);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            DebugLog.log(TAG, "pointsLogs: " + pointsLogs.toString());
            return pointsLogs;
        }
    }

    /** Removes the first sentCount logs, the ones an upload sent; logs added since then stay. */
    public void clearPointsLog(int sentCount) {
        DebugLog.log(TAG, "clearPointsLog");
        Type type = new TypeToken<List<Points>>() {
        }.getType();
        List<Points> pointsList = readPointsList(type, KEY_POINTS_LOG);
        // Storing null removes the key, so when sentCount covers every entry the log is gone.
        // Example: five entries and a sentCount of 3 keep the last two. A negative sentCount makes
        // subList throw.
        putString(KEY_POINTS_LOG, pointsList == null || pointsList.size() <= sentCount ? null
                : new Gson().toJson(pointsList.subList(sentCount, pointsList.size())));
    }

    private void appendPointsLog(Points points, String key) {
        Type type = new TypeToken<List<Points>>() {
        }.getType();
        // Reads, appends to and writes back the full list, the same pattern LogPreference uses for
        // its event lists.
        List<Points> pointsList = readPointsList(type, key);
        if (pointsList == null) {
            pointsList = new ArrayList<>();
        }
        pointsList.add(points);
        putString(key, new Gson().toJson(pointsList));
    }

    private <T> List<T> readPointsList(Type type, String key) {
        return new Gson().fromJson(getString(key), type);
    }
}
