/*
 * Bundles a count with a JSONObject of logs. Both are set by the constructor and read through
 * getters, and toString prints the JSONObject's own text.
 */
package kr.tordania.android.tapsonicorigin.model.log;

import org.json.JSONObject;

public class TapSonicLog {

    /**
     * Result strings "S" and "F".
     */
    public static String SUCCESS = "S";
    public static String FAIL = "F";

    private int count;
    private JSONObject logs;

    public TapSonicLog(int count, JSONObject logs) {
        this.count = count;
        this.logs = logs;
    }

    public int getCount() {
        return count;
    }

    public JSONObject getLogs() {
        return logs;
    }

    @Override
    public String toString() {
        return "TapSonicLog{" +
                "count=" + count +
                ", logs=" + logs +
                '}';
    }
}
